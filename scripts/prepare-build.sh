#!/usr/bin/env bash
# Prepares the build: links the sources that are in the build (src/main/java less the files named in
# sources-excluded.txt, plus stubs/) into $OUT/src, unpacks the AndroidX AARs (classes into
# $OUT/classes, res for aapt), and makes R and the resource apk Robolectric reads with Debian's aapt.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=${1:-$ROOT/target}
cd "$ROOT"

# 1. Source tree of the build.
rm -rf "$OUT/src"
mkdir -p "$OUT/src" "$OUT/classes"
excluded=$(grep -v '^\s*#' sources-excluded.txt | sed '/^\s*$/d' || true)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | sort |
  grep -vxF -f <(printf '%s\n' "$excluded" | sed 's|^src/main/java/||') |
  while read -r f; do mkdir -p "$OUT/src/$(dirname "$f")"; ln -s "$ROOT/src/main/java/$f" "$OUT/src/$f"; done
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' |
    while read -r f; do mkdir -p "$OUT/src/stubs/$(dirname "$f")"; ln -s "$ROOT/stubs/$f" "$OUT/src/stubs/$f"; done
fi

# 2. AARs: classes onto the class path, res for aapt.
AARS="$OUT/aars"; EXP="$OUT/aar-res"
rm -rf "$EXP"; mkdir -p "$EXP"
res_args=(); packages=()
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$EXP/$name"
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$OUT/classes"
  for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes"; done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither aapt2's <id name=".."/> nor format= on android: attrs in declare-styleable.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. android:lStar (API 31) is missing from the API 29 framework that Debian's aapt links against.
LSTAR="$OUT/lstar"
mkdir -p "$LSTAR/res/values"
cat > "$LSTAR/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$LSTAR/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$LSTAR/AndroidManifest.xml" -S "$LSTAR/res" -F "$LSTAR/lstar.apk" 2>/dev/null

# 4. R for the SDK and every AAR package, and the resource apk.
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -f "$OUT/resources.ap_"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$LSTAR/lstar.apk" \
  ${extra:+--extra-packages "$extra"} -J "$OUT/src" -F "$OUT/resources.ap_" 2>&1 |
  grep -v 'beyond type entryCount' || true
test -f "$OUT/resources.ap_"
