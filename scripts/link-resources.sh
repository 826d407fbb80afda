#!/usr/bin/env bash
# Unpacks each AAR of the build (classes into target/classes, res into a fixed-up copy), then links
# the app's resources with them through Debian's aapt: R.java for the app and every AAR package,
# the resource table that Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; work=$target/aar-res; gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$gen" "$work"
stamp=$target/aar-res/.stamp
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
      python3 "$base/scripts/fix-aar-res.py" "$dir/res"
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# R packages that the app's own code imports, beside its manifest package
extra=$(grep -v '^\s*#' "$base/src/main/r-packages.list" | tr -s ' \n' ':' | sed 's/^://; s/:$//')
all=$(printf '%s:' "${packages[@]}")$extra
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$all"
python3 "$base/scripts/fix-r-lstar.py" "$gen"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
PROPS
