#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources); not meant to be run by hand.
#   $1 = ${project.build.directory}   $2 = ${project.basedir}
# Before it, maven-dependency-plugin has copied the AARs of runtime scope to target/aar/main and
# those of test scope (which include the runtime ones) to target/aar/test.
# It:
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (main scope)
#     or target/test-classes (test scope), so both compilers and surefire see them;
#  2. compiles the app's res/ (and packs its assets/) together with every AAR's res/ using
#     Debian's aapt (v1) into target/resources.ap_, and writes R.java for the app and for every
#     AAR package into target/generated-sources/aapt (same ids everywhere, as on a device);
#  3. writes com/android/tools/test_config.properties, which points Robolectric at the
#     manifest and resources.ap_.
set -euo pipefail
target=$1
basedir=$2
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
unpacked=$target/aar-unpacked

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework_res" ] || { echo "android-prep: $framework_res missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen"
res_args=()
packages=()
for scope in main test; do
  if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # the test copy holds every AAR; those already handled as main ones are skipped
    if [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ]; then continue; fi
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 predates the <id name="x"/> shorthand and android:lStar (API 31, absent
      # from Debian's framework-res, API 29): rewrite the first, drop the second.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      res_args+=(-S "$dir/res")
    fi
  done
done

app_pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
extra=$(IFS=:; echo "${packages[*]}")
# The app's res/ comes first: with several -S, the first one wins; --auto-add-overlay lets the
# libraries add resources the app does not have. Ids pinned in res/values/public.xml are kept.
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$basedir/src/main/res" "${res_args[@]}" \
  -A "$basedir/src/main/assets" \
  -I "$framework_res" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prep: unpacked $(ls "$unpacked" | wc -l) AARs; R classes for $app_pkg and ${#packages[@]} library packages"
