#!/bin/bash
# The one command: fills ./aar-shim, then builds and runs the tests.
set -e
cd "$(dirname "$0")/.."
bash tools/resolve-aars.sh
mvn -B test "$@"
