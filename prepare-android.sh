#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR of the
# dependency closure to target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go to target/classes (main) or
#     target/test-classes (test), so javac, kotlinc and surefire see them;
#  2. compiles src/main/res plus every AAR's res/ with Debian's aapt (v1) into
#     target/resources.ap_, and writes R.java for the app and for each library package whose
#     R class the AAR code uses, to target/generated-sources/r;
#  3. writes the test_config.properties that tells Robolectric where the manifest and APK are;
#  0. first, lays target/sources/main: links to every file of src/main/java but those that
#     excluded-sources.txt lists (files that don't compile yet; see the README).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/sources/main"
mkdir -p "$T/sources"
cp -rs "$PWD/src/main/java" "$T/sources/main"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | awk NF | sed 's#^src/main/java/##' \
  | (cd "$T/sources/main" && xargs -r rm -f --)

mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=()
for scope in main test; do
  if [ "$scope" = main ]; then out=$T/classes; else out=$T/test-classes; fi
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" || [ $? = 1 ]; fi  # 1: empty jar
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

# aapt v1 rejects some aapt2-only syntax found in AAR resources; rewrite it:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/> in a declare-styleable -> <attr name="android:x"/>
#   "@id/x" (forward reference) in layouts  -> "@+id/x"
find "$T/aar/x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T/aar/x" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

# Library R classes: only for packages whose R the AAR bytecode references.
for jar in "$T"/aar/x/*/classes.jar; do unzip -p "$jar" '*.class' || true; done > "$T/aar/x/classes.bin"
extra=()
# R classes the project's own code names besides the app's (its resources are in src/main/res).
extra+=(com.bytedance.sdk.bdlynx.module com.bytedance.bdp.service com.tt.miniapp com.tt.miniapphost)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if grep -aqF "${p//.//}/R\$" "$T/aar/x/classes.bin"; then extra+=("$p"); fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.hh.wallpaper.c
EOF
