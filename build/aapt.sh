#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs: writes R.java for the app and for
# each AAR package into target/generated-sources/r, and the .ap_ that Robolectric loads.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
res=(-S "$root/src/main/res")
for d in "$root"/stubs/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
pkgs=()
for d in "$target"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for d in "$root"/stubs/*/; do
  [ -f "$d/package" ] && pkgs+=("$(cat "$d/package")")
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$extra"
