#!/usr/bin/env bash
# 0. Copy the compile set into $COMPILE_SRC_DIR: every file of $SOURCE_DIRS (src/main/java, stubs)
#    less the paths (files or folders, relative to a source root) that $LEFT_OUT lists; only this copy
#    is on javac's source path, so a left-out file is never compiled through another one.
# Then turn the AARs that maven-dependency-plugin:copy-dependencies copied into
#   $AAR_MAIN_DIR (compile/runtime scope) and $AAR_TEST_DIR (test scope)
# into something javac, surefire and Robolectric can use:
#   1. unzip each AAR into its own folder under $AAR_UNPACK_DIR
#   2. extract every classes.jar + libs/*.jar into $CLASSES_DIR (main AARs)
#      or $TEST_CLASSES_DIR (test AARs), which are already on Maven's class paths
#   3. run Debian's aapt once over the app's res + every AAR's res:
#      R.java for the app and each library package (-J $GEN_DIR) and the binary
#      resource package for Robolectric's binary resources mode (-F $RESOURCE_APK)
# Called by exec-maven-plugin in generate-sources; all settings come from the pom.
set -euo pipefail
export LC_ALL=C   # deterministic glob order => deterministic -S order

: "${AAR_MAIN_DIR:?}" "${AAR_TEST_DIR:?}" "${AAR_UNPACK_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${COMPILE_SRC_DIR:?}" "${SOURCE_DIRS:?}" "${GEN_DIR:?}" "${RESOURCE_APK:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}" "${JAR:?}"
AAPT="${AAPT:-aapt}"
ASSETS_DIR="${ASSETS_DIR:-}"

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$COMPILE_SRC_DIR"
mkdir -p "$COMPILE_SRC_DIR"
for d in $SOURCE_DIRS; do
  if [ -d "$d" ]; then cp -r "$d"/. "$COMPILE_SRC_DIR"/; fi
done
if [ -n "${LEFT_OUT:-}" ] && [ -f "$LEFT_OUT" ]; then
  sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$LEFT_OUT" | while read -r path; do rm -rf "${COMPILE_SRC_DIR:?}/$path"; done
fi

rm -rf "$AAR_UNPACK_DIR" "$GEN_DIR"
mkdir -p "$AAR_UNPACK_DIR" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$(dirname "$RESOURCE_APK")"

extract() {      # extract <zip> <dest-dir>: unzip if present (fast), else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

res_args=()      # -S <aar>/res for every AAR that has resources
packages=()      # Java package of every AAR that has an R class (non-empty R.txt)

unpack() {       # unpack <aar-dir> <classes-dest>
  local src="$1" dest="$2" aar name dir jar pkg
  shopt -s nullglob
  for aar in "$src"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$AAR_UNPACK_DIR/$name"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$dest"
    done
    if [ "$dest" = "$CLASSES_DIR" ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
      fi
      if [ -s "$dir/R.txt" ]; then
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        packages+=("$pkg")
      fi
    fi
  done
  shopt -u nullglob
  # classes.jar manifests would otherwise land in target/classes
  rm -rf "$dest/META-INF/MANIFEST.MF"
}

unpack "$AAR_MAIN_DIR" "$CLASSES_DIR"
unpack "$AAR_TEST_DIR" "$TEST_CLASSES_DIR"

# the app's own R packages beside com.mm.michat (same resources, other package names)
for pkg in ${APP_EXTRA_PACKAGES:-}; do packages+=("$pkg"); done
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
asset_args=()
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && asset_args=(-A "$ASSETS_DIR")

# The first -S wins; --auto-add-overlay lets the later (library) folders add new resources.

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$RES_DIR" ${res_args[@]+"${res_args[@]}"} \
  ${asset_args[@]+"${asset_args[@]}"} \
  ${extra_args[@]+"${extra_args[@]}"} \
  -J "$GEN_DIR" \
  -F "$RESOURCE_APK"
