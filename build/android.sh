#!/usr/bin/env bash
# Copies src/main/java less the files listed in build/excluded.txt to target/src. Unpacks the AARs that Maven copied to target/aar-files (their classes go into target/aar-classes, copied into a fresh
# target/classes on each run, so that no class of a file listed since an earlier build is left there), then links src/main/res with the unpacked AARs' res through Debian's aapt: writes the R classes of the app,
# of every package the code imports R from and of each AAR, the resource APK, and Robolectric's test_config.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
packages="com.pelvador.business_interactive:com.dramerex.lib_common:com.dramerex.lib_coremodel:com.dramerex.module_personal:com.dramerex.module_operationalbible:com.dramerex.module.channel:com.dramerex.module_servicemarket:com.pelvador.uilibs:com.pelvador.business:com.dramerex.example:com.lihang:com.taobao.weex:io.dcloud.base:com.aliyun.player.alivcplayerexpand"
rm -rf "$target/src" "$target/kotlin-classes" "$target/classes" && mkdir -p "$target/src" "$target/aar-classes"
[ -n "$(ls -A "$target/aar-classes")" ] || rm -rf "$target/aars"
cp -r "$base/src/main/java/." "$target/src/"
(cd "$target/src" && xargs -r -d '\n' rm -rf < "$base/build/excluded.txt")
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] && continue
  mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes" -x 'META-INF/*'
  done
done
cp -r "$target/aar-classes" "$target/classes"
res_args=(-S "$base/src/main/res")
for aar in "$target"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1 || true)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  case "$aar" in */support-compat-*) continue ;; esac  # its res repeats androidx core's
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
PROPS
