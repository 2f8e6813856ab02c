#!/bin/bash
# Called by exec-maven-plugin at generate-sources. Needs target/cp.txt (dependency:build-classpath, compile scope).
# Writes target/generated-sources/r (R.java for the app and every AAR with res), target/resources.ap_,
# target/generated-test-resources/com/android/tools/test_config.properties
set -e
B=$1; BD=$B/target; I=${AAPT2_I:-/usr/share/android-framework-res/framework-res.apk}
W=$BD/aapt2; rm -rf $W $BD/generated-sources/r; mkdir -p $W/flat $W/aar $BD/generated-sources/r $BD/generated-test-resources/com/android/tools
aapt2 compile --dir $B/src/main/res -o $W/flat/app.zip
R=""; PK=""; i=0
for j in $(tr ':' '\n' < $BD/cp.txt); do
  base=$(basename "${j%.jar}"); d0=$(dirname "$j"); aar=""
  # aar-shim/G/A/V/A-V.jar stands for ~/.m2/.../G/A/V/A-V.aar
  case "$j" in */aar-shim/*) rel=${d0#*/aar-shim/}; aar=$HOME/.m2/repository/$rel/$base.aar;; *) aar="${j%.jar}.aar";; esac
  [ -f "$aar" ] || continue
  i=$((i+1)); d=$W/aar/$i; mkdir -p $d; unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  aapt2 compile --dir $d/res -o $W/flat/lib$i.zip; R="$R -R $W/flat/lib$i.zip"; PK="$PK:$pkg"
done
STABLE=""; [ -f $B/build/stable-ids.txt ] && STABLE="--stable-ids $B/build/stable-ids.txt"
ASSETS=""; [ -d $B/src/main/assets ] && ASSETS="-A $B/src/main/assets"
aapt2 link -o $BD/resources.ap_ -I $I --manifest $B/src/main/AndroidManifest.xml --java $BD/generated-sources/r \
  --auto-add-overlay $STABLE $ASSETS ${PK:+--extra-packages ${PK#:}} $R -R $W/flat/app.zip
# an R that the project writes itself (fixed ids) wins over the generated one
(cd $BD/generated-sources/r && find . -name R.java) | while read f; do if [ -f $B/src/main/java/$f ]; then rm $BD/generated-sources/r/$f; fi; done
mkdir -p $BD/merged-assets; [ -d $B/src/main/assets ] && cp -r $B/src/main/assets/. $BD/merged-assets/
cat > $BD/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$BD/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$BD/merged-assets
android_custom_package=com.welsatec.cloudwpfun
P
echo "aapt2-link: $(echo ${PK#:} | tr ':' '\n' | grep -c .) libs, -I $I"
