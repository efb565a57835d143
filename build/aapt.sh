#!/usr/bin/env bash
# Links the app's resources with the unpacked AARs' and the stub libraries' resources (Debian's
# aapt), writes the R classes, the linked resources.ap_ and Robolectric's test_config.properties,
# and unpacks each AAR's classes.jar into the class output so javac and surefire see it.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$out/aar
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes" "$out/test-config/com/android/tools"

for f in "$out"/aar-files/*.aar; do
    d=$aars/$(basename "$f" .aar)
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

res_args=()
packages=(com.feichang.base)
for dir in $(find "$aars" -mindepth 1 -name AndroidManifest.xml -printf '%h\n' | sort); do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
        (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*') && touch "$dir/.unpacked"
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -J "$gen" \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" -S "$root/stubs/lib/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quavazo.checkpaytreasure
PROPS
