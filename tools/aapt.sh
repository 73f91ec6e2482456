#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the AARs' classes on the class path, links the
# app's resources over the AARs' resources through aapt2 (the app's win), and writes R, R2, the resource
# package and the settings Robolectric reads to find them. aapt2 keeps every type id that
# res/values/public.xml pins, anims (0x7f01...) included.
set -euo pipefail
base="$1"; framework="$2"
target="${3:-$base/target}"; gen="$target/generated-sources/r"; flat="$target/res-flat"
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"; rm -rf "$flat"; mkdir -p "$flat"

overlays=(); pkgs=(); i=0
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}"; rm -rf "$aar"; unzip -qo "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$target/classes" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$flat/lib$i.zip"; overlays+=(-R "$flat/lib$i.zip"); i=$((i+1))
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")

aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
  ${extra:+--extra-packages "$extra"} "${assets[@]}" --java "$gen" -o "$target/resources.ap_" "${overlays[@]}" -R "$flat/app.zip"

r="$gen/com/normevo/whispering"
sed -e 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.normevo.whispering
PROPS
