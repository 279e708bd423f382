#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each AAR's classes in target/classes, rewrites its res for
# Debian's aapt (v1), links the app's and the libraries' res in one aapt call (R.java for each
# package, target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
work=$target/aar-unpacked
gen=$target/generated-sources/r
if [ "${1:-}" = copy ]; then  # after kotlinc (process-sources): its classes beside the rest, for javac
  [ -d "$target/kotlin-classes" ] && cp -r "$target/kotlin-classes/." "$target/classes/"
  exit 0
fi
mkdir -p "$work" "$gen" "$target/classes/com/android/tools" "$target/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ixvelio.app.remove
PROPS
cp "$target/test-classes/com/android/tools/test_config.properties" "$target/classes/com/android/tools/"
