#!/usr/bin/env bash
# Unpacks each aar copied to $1/aars: its classes into $1/classes, its res/ into $1/aar-res/<name>,
# and lists the packages of those with resources in $1/aar-res/packages.txt (for aapt's --extra-packages).
set -euo pipefail
target=$1
rm -rf "$target/aar-res" && mkdir -p "$target/aar-res" "$target/classes"
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  work="$target/aar-res/$name"
  mkdir -p "$work"
  unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$work" 2>/dev/null || true
  [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -d "$target/classes" -x 'META-INF/*'
  rm -f "$work/classes.jar"
  [ -d "$work/res" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)")
done
(IFS=:; echo "${packages[*]}") > "$target/aar-res/packages.txt"
