#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes, and runs
# Debian's aapt once over the app's and the AARs' resources: it writes every R class (the app's,
# the colour picker's and each AAR's package) and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=picker.color.com.colorpicker
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
