#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies that copy-dependencies put in
# target/aar (their classes into target/classes, androidx.test ones into target/test-classes),
# makes R for the app and every library package with one aapt run, and writes the
# test_config.properties through which Robolectric finds the app's resources.
set -euo pipefail
framework_res=$1
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"
res_args=() packages=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar) x=$t/aar-x/$(basename "$aar" .aar)
  rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
  dest=$t/classes; [[ $name == androidx.test* ]] && dest=$t/test-classes
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest" -x 'META-INF/*'
  for jar in "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'; done
  [[ $name == androidx.test* ]] && continue
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res_args+=(-S "$x/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
app_res=(-S src/main/res)
[ -d stubs/res ] && app_res+=(-S stubs/res)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${app_res[@]}" \
  "${res_args[@]}" --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -I "$framework_res" -F "$t/resources.ap_"
# the app's own sources already hold the Manifest class that aapt makes from the declared permission
rm -f "$t/generated-sources/r/cn/melvirio/xihihiuser/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cn.melvirio.xihihiuser
PROPS
