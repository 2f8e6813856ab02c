#!/bin/bash
# Copies src/main/java less the files named in build/excluded-sources.txt (one path a line, relative to
# src/main/java; '#' starts a comment) into target/java-src, which the build compiles.
# With "kapt" as second argument it only lays out target/kapt-src: the @GlideModule classes, which are
# all that kapt (Glide's processor, which writes GlideApp) reads; target/java-src is emptied until then.
set -e
B=$1; OUT=$B/target/java-src; LIST=$B/build/excluded-sources.txt
rm -rf $OUT; mkdir -p $OUT
if [ "$2" = kapt ]; then
  rm -rf $B/target/kapt-src; mkdir -p $B/target/kapt-src
  grep -rl '^@GlideModule' $B/src/main/java | while read f; do cp $f $B/target/kapt-src/; done
  exit 0
fi
(cd $B/src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > $B/target/all-sources.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' $LIST 2>/dev/null | sort -u > $B/target/excluded.txt || true
comm -23 $B/target/all-sources.txt $B/target/excluded.txt > $B/target/included.txt
tar -C $B/src/main/java -cf - -T $B/target/included.txt | tar -C $OUT -xf -
echo "prepare-sources: $(find $OUT -type f | wc -l) of $(wc -l < $B/target/all-sources.txt) files, $(wc -l < $B/target/excluded.txt) excluded"
