#!/bin/bash
# Puts every AAR that Maven wants as a jar into ./aar-shim (its classes.jar with libs/*.jar merged,
# tools/aar2shim.py), after building the extension that maps dependency type "aar" to that jar.
cd "$(dirname "$0")/.."; mkdir -p logs target
H=aar-shim/local/aar-as-jar-handler/1.0
if [ ! -f $H/aar-as-jar-handler-1.0.jar ]; then
  mkdir -p $H && jar cf $H/aar-as-jar-handler-1.0.jar -C tools/aar-handler META-INF
  printf '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-as-jar-handler</artifactId><version>1.0</version></project>\n' > $H/aar-as-jar-handler-1.0.pom
fi
for round in 1 2 3 4 5 6 7 8; do
  mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/cp-test.txt > logs/resolve-$round.log 2>&1
  if [ $? = 0 ]; then
    # Glide is served as a jar as well, which Maven takes; its resources (R.id) are in its AAR
    PROBE_DIR=. python3 tools/aar2shim.py com.github.bumptech.glide:glide:4.16.0 > /dev/null
    echo "resolve-aars: round $round: resolved"; exit 0
  fi
  missing=$(grep -oE '([A-Za-z0-9_.-]+):([A-Za-z0-9_.-]+):jar:([A-Za-z0-9_.+-]+)' logs/resolve-$round.log | sort -u | awk -F: '{print $1":"$2":"$4}' | grep -vE "^(local|com.welsatec):")
  [ -z "$missing" ] && { echo "resolve-aars: round $round failed:"; grep -m5 ERROR logs/resolve-$round.log | cut -c1-600; exit 1; }
  echo "resolve-aars: round $round: $(echo $missing | wc -w) AARs -> aar-shim"
  PROBE_DIR=. python3 tools/aar2shim.py $missing | grep -v '^OK'
done; exit 1
