#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (test-only AARs to target/test-classes), and aapt links their res/ with
# src/main/res into R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$out/$name"
    unzip -qo "$aar" -d "$out/$name"
    for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
        # unzip exits 11 when a jar holds nothing but META-INF
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
    if [ -d "$out/$name/res" ] && [ -n "$(ls -A "$out/$name/res")" ]; then
        res_args+=(-S "$out/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test monitor): classes to target/test-classes
mkdir -p target/test-classes
for aar in target/test-aars/*.aar; do
    [ -f "target/aars/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar)
    mkdir -p "$out/test/$name"
    unzip -qo "$aar" -d "$out/test/$name"
    unzip -qo "$out/test/$name/classes.jar" -d target/test-classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F target/resources.ap_
