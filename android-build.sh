#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, and runs Debian's aapt to write R (for the app, cn.tornerio.libs and every
# library package) and the resource apk that Robolectric loads.
# Usage: android-build.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)

res=()
packages=cn.tornerio.libs
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    # Robolectric's own test AARs belong to the test class path
    case "$name" in
        androidx.test*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    if [ ! -f "$dir/.unpacked" ]; then
        mkdir -p "$dir" "$classes"
        (cd "$dir" && jar xf "$aar")
        for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jarfile" ] && (cd "$classes" && jar xf "$jarfile")
        done
        rm -rf "$classes/META-INF"
        touch "$dir/.unpacked"
    fi
    [ "$classes" = "$target/classes" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)"
    fi
done

gen="$target/generated-sources/r"
rm -rf "$gen" "$target/generated-sources/butterknife"
mkdir -p "$gen" "$target/generated-sources/butterknife"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"

# Robolectric finds the app's resources through this file
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalnotor.doctor
EOF
