#!/usr/bin/env bash
# Android steps Maven has no plugin for here: unpack the AARs that maven-dependency-plugin listed
# (classes into target/classes or target/test-classes, res/ dirs collected), run Debian's aapt for
# R.java and the packaged resources, and tell Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aars"

res_dirs=()
packages="com.gj.basemodule:com.zenlemex.login:com.zenlemex.chatapp"
unpack() { # $1 = list file, $2 = classes dir
    [ -s "$1" ] || return 0
    tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$T/aars/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
            [ -d "$dir/res/values" ] && sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"|\1|g; s|(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")|\1\2|g' "$dir"/res/values*/*.xml
        fi
        [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*')
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$2" && unzip -qq -o "$jar" -x 'META-INF/*'); done
        echo "$dir"
    done
}
while read -r dir; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done < <(unpack "$T/aars-main.txt" "$T/classes")
main_aars=$(tr ':' '\n' < "$T/aars-main.txt")
tr ':' '\n' < "$T/aars-test.txt" | grep -v -x -F "$main_aars" | tr '\n' ':' > "$T/aars-test-only.txt" || true
unpack "$T/aars-test-only.txt" "$T/test-classes" > /dev/null

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" --custom-package com.milian.jiaoyouba --extra-packages "$packages" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.milian.jiaoyouba
EOF
