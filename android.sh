#!/usr/bin/env bash
# The part of the Android build that Maven lacks, run by the build in generate-sources after the
# AARs are copied to target/aar: their classes go into target/classes, Debian's aapt makes R for
# com.taldatia and for each AAR's package from src/main/res and the AARs' res, javac compiles those
# R classes, and target/resources.ap_ is the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt reads <item type="id" .../> where newer AARs write <id .../>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/generated-sources/r" -F "$out/resources.ap_" -M src/main/AndroidManifest.xml \
    "${res[@]}" --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk
javac -nowarn -d "$out/classes" $(find "$out/generated-sources/r" -name R.java)
