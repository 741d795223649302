#!/usr/bin/env bash
# Makes R.java and the resources apk from ../src/main/res and the libraries' res/ (unpacked by
# ../libs), and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
here=$(cd "$(dirname "$0")" && pwd)
main="$here/../src/main"
libs="$here/../libs/target/aar-res"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$main/res")
for dir in "$libs"/*/res; do res+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" "${res[@]}" -A "$main/assets" \
  --extra-packages "$(cat "$libs/packages.txt")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$main/assets
android_custom_package=com.mideto.copalibertadores
PROPS
