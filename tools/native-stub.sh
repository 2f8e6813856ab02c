#!/bin/bash
# Builds target/native/libmsaoaidsec.so: an empty shared library standing in for the OAID SDK's
# native msaoaidsec, which FzApp.onCreate loads with System.loadLibrary. Tests and the start
# command put target/native on java.library.path.
set -e
B=$1; OUT=$B/target/native
mkdir -p $OUT
[ -f $OUT/libmsaoaidsec.so ] && exit 0
echo '/* stand-in for the OAID SDK native library msaoaidsec: exports nothing */' > $B/target/msaoaidsec-stub.c
gcc -shared -fPIC -o $OUT/libmsaoaidsec.so $B/target/msaoaidsec-stub.c
