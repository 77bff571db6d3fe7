#!/usr/bin/env bash
# Fetches the AARs of build/aars.txt, merges their classes into target/aar-classes.jar (Maven puts no AAR on a
# class path), and compiles the app's resources with Debian's aapt: R.java for the app and each library package,
# and target/app.ap_ (resources.arsc) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/prep; mkdir -p $T
if [ ! -f $T/aars.done ] || [ build/aars.txt -nt $T/aars.done ]; then
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    grep -v '^#' build/aars.txt | while IFS=: read g a v; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > $T/aars-pom.xml
  rm -rf $T/aar && mvn -q -B -f $T/aars-pom.xml dependency:copy-dependencies -DoutputDirectory=aar
  rm -rf $T/x $T/classes && mkdir -p $T/classes
  for f in $T/aar/*.aar; do
    n=$(basename "$f" .aar); mkdir -p $T/x/$n && unzip -q -o "$f" -d $T/x/$n
    [ -f $T/x/$n/classes.jar ] && unzip -q -o $T/x/$n/classes.jar -d $T/classes
  done
  # aapt (v1) reads no <id> tag: write it as <item type="id">
  grep -rl '<id name=' $T/x/*/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
  find $T/classes/META-INF -type f ! -name '*.kotlin_module' -delete  # Kotlin finds top-level functions (core-ktx) by these
  rm -f target/aar-classes.jar && (cd $T/classes && jar cf ../../aar-classes.jar .)
  mvn -q -B -f build/kae/pom.xml package
  touch $T/aars.done
fi
# resources: the app's first, then each AAR's; one R per library package
RES=(-S src/main/res); PKGS=()
for d in $T/x/*; do
  [ -d $d/res ] && RES+=(-S $d/res)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2); [ -n "$p" ] && PKGS+=($p)
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/assets
python3 build/make_dbs.py src/main/sql target/assets/databases
cp -r src/main/assets/. target/assets/ 2>/dev/null || true
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# where Robolectric finds the app's manifest, resources and assets
mkdir -p target/robolectric-config/com/android/tools
cat > target/robolectric-config/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/target/assets
android_resource_apk=$PWD/target/app.ap_
android_custom_package=ir.calritia.bimehyaar
EOT
