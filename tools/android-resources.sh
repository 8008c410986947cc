#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar: their
# classes go to target/classes (the compile and test class path), their res/ is compiled with
# the app's in one call of Debian's aapt (v1), which writes every R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r"
packages=()
libres=()
for aar in "$t"/aar/*.aar; do
    dir="$t/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes"; fi
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads the older resource syntax only.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
                -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
                -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
            find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$dir/res" ]; then libres+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$t/r-tmp"
mkdir -p "$t/r-tmp"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
    -I "$framework" -J "$t/r-tmp" --extra-packages "$extra" -F "$t/resources.ap_"
# Copy only the R files that changed, so an unchanged build does not recompile them.
(cd "$t/r-tmp" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$t/r-tmp/$f" "$t/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$t/generated-sources/r/$f")"
        cp "$t/r-tmp/$f" "$t/generated-sources/r/$f"
    fi
done
