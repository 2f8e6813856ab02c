#!/bin/bash
# The start command: builds, starts the server replacement and launches the app from its launcher
# under Robolectric (StartApp); PNGs of the screens it reaches go to target/screens.
set -e
cd "$(dirname "$0")/.."
bash tools/resolve-aars.sh
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep -E "START:|Tests run:|ERROR|FAIL" 
