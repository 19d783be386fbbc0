#!/usr/bin/env bash
# Run by Maven before compiling, with the build folder as $1. Unpacks the AARs that Maven copied
# to $1/aars, puts their classes in $1/classes, and has Debian's aapt make R (for the app and each
# library) and the compiled resource file that Robolectric loads.
set -euo pipefail
out=$1
res=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    # The library's classes go on the compile and test class path
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    fi
    # Its resources are overlaid on the app's
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    # Its manifest's package names the R class that its code reads
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
