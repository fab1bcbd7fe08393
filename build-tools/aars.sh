#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class
# path, so each AAR's classes go to target/classes (test-only ones to target/test-aar-classes),
# and Debian's aapt links src/main/res with the AARs' resources into R.java and resources.ap_.
set -euo pipefail
base=$1
t=$base/target
gen=$t/generated-sources/r
rm -rf "$t/aar-res" "$gen" && mkdir -p "$t/classes" "$t/test-aar-classes" "$t/aar-res" "$gen" "$t/test-config/com/android/tools"
res_args=() pkgs=()
unpack() { # aar, class folder
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar) tmp=$t/aar-res/$name
  mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
  done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    res_args+=(-S "$tmp/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
rm -rf "$t/classes/META-INF"
for aar in "$t"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/test-aar-classes"; done
extra=$(IFS=:; echo "${pkgs[*]}"):com.hyphenate.easeui
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -J "$gen" --custom-package com.garbenor.app --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.garbenor.app
PROPS
