#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that Maven copied to target/aars,
# puts its classes into target/classes, and compiles the app's resources with the libraries'
# resources by Debian's aapt into R.java (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-unpacked"
res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
