#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR that Maven copied to aar/, puts its classes on the
# class path (androidx.test's on the tests'), and gives its res/ and package to aapt, which makes R
# for the app and each package, and the resource package that Robolectric loads.
# Usage: aapt.sh <project dir> <framework-res.apk>
set -e
base=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r
S=(); P=
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in aar/androidx.test*) out=test-classes;; *) out=classes;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${S[@]}" -I "$2" -J generated-sources/r --extra-packages "${P#:}" -F resources.ap_
printf '%s\n' "android_merged_manifest=$base/src/main/AndroidManifest.xml" \
  "android_resource_apk=$PWD/resources.ap_" \
  android_custom_package=com.midevex.lovedoors3d > test-classes/com/android/tools/test_config.properties
