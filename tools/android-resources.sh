#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR into target/aar/{main,test}/<artifactId>-<version>.aar
#  0. unzip each AAR into target/aar/{main,test}/<artifactId>-<version>/ (with the JDK's jar tool)
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test scope)
#  2. aapt v1: app res + all AAR res -> R.java for the app package, the packages the code imports
#     R from, and every AAR package, plus the binary resource APK
#  3. com/android/tools/test_config.properties for Robolectric's binary-resources mode
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
TARGET=${2:-$BASEDIR/target}
mkdir -p "$TARGET" && TARGET=$(cd "$TARGET" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/app-resources.ap_
# packages the code imports an R from
CODE_R_PACKAGES=(com.yq.retrive app.res resource)

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 0. unzip AARs ----------------------------------------------------------------------------
for dir in "$TARGET"/aar/main/*/ "$TARGET"/aar/test/*/; do
  [ -d "$dir" ] && [ ! -f "${dir%/}.aar" ] && rm -rf "$dir"
done
for aar in "$TARGET"/aar/main/*.aar "$TARGET"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir" "$dir.tmp" && mkdir -p "$dir.tmp"
  (cd "$dir.tmp" && jar xf "$aar")
  # aapt v1 cannot read two constructs that AGP-built AARs contain in res/values*/
  if [ -d "$dir.tmp/res" ]; then
    find "$dir.tmp/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -E -i \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  fi
  mv "$dir.tmp" "$dir"
done

# --- 1. classes ------------------------------------------------------------------------------
extract_jars() { # $1 = aar dir root, $2 = destination classes dir
  local root=$1 dest=$2 stamp=$2/.aar-classes.stamp
  [ -d "$root" ] || return 0
  mkdir -p "$dest"
  local sig; sig=$(ls -1 "$root"/*.aar | sort | md5sum | cut -d' ' -f1)
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sig" ] && return 0
  rm -rf "$dest" && mkdir -p "$dest"
  for jar in "$root"/*/classes.jar "$root"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$dest" && jar xf "$jar")
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
  echo "$sig" > "$stamp"
}
extract_jars "$TARGET/aar/main" "$TARGET/classes"
extract_jars "$TARGET/aar/test" "$TARGET/test-classes"

# --- 2. resources ----------------------------------------------------------------------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$RES")
extra_pkgs=("${CODE_R_PACKAGES[@]}")
for aar in "$TARGET"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then extra_pkgs+=("$pkg"); fi
done
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
extra=$(IFS=:; echo "${extra_pkgs[*]}")

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --extra-packages "$extra" -F "$APK"

# --- 3. Robolectric build-system config ------------------------------------------------------
cfg=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$app_pkg"
  [ -d "$ASSETS" ] && echo "android_merged_assets=$ASSETS"
} > "$cfg"
echo "android-resources: R for $app_pkg + ${#extra_pkgs[@]} more packages, $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
