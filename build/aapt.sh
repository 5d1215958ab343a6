#!/bin/bash
# Runs Debian's aapt v1 over the app's processed res (target/res, app first) and the AARs' res: R for the
# app and for every library package, and the resources APK; then tells Robolectric where they are.
set -e
base=$1
framework=$2
target="$base/target"
args=(-S "$target/res")
packages=""
for dir in "$target"/aars/*/; do
  if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$package" ]; then packages="$packages:$package"; fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" --extra-packages "${packages#:}" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorbeza.partpay
PROPS
