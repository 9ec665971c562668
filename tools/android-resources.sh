#!/bin/bash
# Build step called by the pom (generate-sources): unpacks the AARs that Maven copied
# (their classes into target/classes, or target/aar/test-classes for the tests, their res/ for aapt), runs
# Debian's aapt over src/main/res and the AARs' res to make R and resources.ap_, and
# writes Robolectric's test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(pwd)
aar="$target/aar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack() { # aar file, classes folder
  local name dir
  name=$(basename "$1" .aar); dir="$aar/x/$name"
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1" && [ ! -f classes.jar ] || (cd "$2" && jar xf "$dir/classes.jar"))
    rm -rf "$2/META-INF"
    touch "$dir/.done"
  fi
}
for f in "$aar"/main/*.aar; do unpack "$f" "$target/classes"; done
mkdir -p "$aar/test-classes"
for f in "$aar"/all/*.aar; do [ -f "$aar/main/$(basename "$f")" ] || unpack "$f" "$aar/test-classes"; done

res=() pkgs=()
for f in "$aar"/main/*.aar; do
  dir="$aar/x/$(basename "$f" .aar)"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case "$pkg" in me.dm7.*|"") ;; *) pkgs+=("$pkg") ;; esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$target/test-classes/com/android/tools/test_config.properties"
