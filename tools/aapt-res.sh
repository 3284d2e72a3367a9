#!/usr/bin/env bash
# Android resources for a Maven build without the Android SDK (Debian's aapt v1 + framework-res API 29).
#   - unpacks the AARs listed by maven-dependency-plugin: classes.jar (+ libs/*.jar) -> target/classes
#     (test-scope AARs -> target/test-classes), res/ -> a work copy rewritten for aapt v1
#   - builds a stub "android" package with the public framework resources of API 30..35
#     (names + ids read from android.R$* in the android-all jar) so libraries can link against them
#   - one aapt run: R.java for the app and every library package (non-final ids) + resources.apk
#   - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# usage: aapt-res.sh <basedir> <builddir> <android-all.jar>
# env:   AAPT (default aapt), FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd); ANDROID_ALL=$3
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
W=$OUT/aapt; GEN=$OUT/generated-sources/aapt
command -v "$AAPT" >/dev/null && [ -f "$FW" ] || { echo "need Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_ALL" ] || { echo "android-all jar not found: $ANDROID_ALL" >&2; exit 1; }
rm -rf "$W" "$GEN"; mkdir -p "$W/aar" "$W/res" "$W/stub/res/values" "$GEN" "$OUT/classes" "$OUT/test-classes"

unz() { # unz ZIP DIR [unzip args]
  local z=$1 d=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$z" "$@" -d "$d"; else (cd "$d" && jar xf "$z"); fi
}
pkg_of() { sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p; s/^[[:space:]]*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# 1. unpack AARs
i=0; PKGS=(); RES=()
IN=$OUT/aapt-inputs; touch "$IN/aars-main.txt" "$IN/aars-all.txt"
tr ':' '\n' < "$IN/aars-main.txt" | grep . | sort > "$IN/main.lst" || true
tr ':' '\n' < "$IN/aars-all.txt" | grep . | sort | comm -23 - "$IN/main.lst" > "$IN/test.lst"
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in $(cat "$IN/$scope.lst"); do
    i=$((i + 1)); n=$(printf '%03d' $i)-$(basename "$aar" .aar); d=$W/aar/$n
    mkdir -p "$d"; unz "$aar" "$d"
    [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$dest"; done
    # R class needed if the library has symbols (R.txt), or res but no R.txt
    if [ -s "$d/R.txt" ] || { [ ! -e "$d/R.txt" ] && [ -d "$d/res" ]; }; then PKGS+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$W/res/$n"; RES+=("$W/res/$n"); fi
    # library assets (libphonenumber's metadata) go into the one asset folder aapt takes
    if [ $scope = main ] && [ -d "$d/assets" ]; then mkdir -p "$W/assets"; cp -r "$d/assets/." "$W/assets/"; fi
  done
done

# 2. rewrite aapt2-only syntax in the library res copies (aapt v1 rejects it)
if [ ${#RES[@]} -gt 0 ]; then
  find "${RES[@]}" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "${RES[@]}" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) \
    -exec sed -i 's#"@id/#"@+id/#g' {} +          # forward references to ids
  # <macro name="m">value</macro> + @macro/m (aapt2 compile-time aliases): inline and drop
  find "${RES[@]}" -name '*.xml' -print0 | perl -0777 -e '
    my (%m, %s); my @files = split /\0/, <STDIN>;      # one process: macros may be used across libraries
    for my $f (@files) { open my $h, "<", $f or die; $s{$f} = <$h>;
      $m{$1} = $2 while $s{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs }
    exit 0 unless %m;
    for my $f (@files) { my $t = $s{$f}; $t =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>\s*}{}gs;
      for (1..5) { $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge }
      if ($t ne $s{$f}) { open my $h, ">", $f or die; print $h $t } }'
fi

# 3. stub "android" package: public resources of the android-all SDK that framework-res (API 29) lacks,
#    at their real ids (from android.R$* constants). Each stub type is padded to at least framework-res's
#    entry count, because aapt v1 checks bag (e.g. attr format) indexes against the first package only.
"$AAPT" dump resources "$FW" 2>/dev/null > "$W/stub/fw.dump"
sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' "$W/stub/fw.dump" | tr . _ | sort -u > "$W/stub/fw.names"
sed -n 's/^ *type \([0-9]*\) configCount=[0-9]* entryCount=\([0-9]*\).*/\1 \2/p' "$W/stub/fw.dump" > "$W/stub/fw.counts"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$string' \
    'android.R$drawable' 'android.R$id' 'android.R$bool' 'android.R$integer' 'android.R$array' > "$W/stub/R.javap"
awk -v names="$W/stub/fw.names" -v counts="$W/stub/fw.counts" -v pub="$W/stub/res/values/public.xml" '
  BEGIN { while ((getline l < names) > 0) have[l] = 1
          while ((getline l < counts) > 0) { split(l, c, " "); fwcount[c[1] + 1] = c[2] }
          t["attr"] = "<attr name=\"%s\"%s/>"; t["color"] = "<color name=\"%s\">#00000000</color>"
          t["dimen"] = "<dimen name=\"%s\">0dp</dimen>"; t["string"] = "<string name=\"%s\"></string>"
          t["drawable"] = "<item type=\"drawable\" name=\"%s\">#00000000</item>"; t["id"] = "<item type=\"id\" name=\"%s\"/>"
          t["bool"] = "<bool name=\"%s\">false</bool>"; t["integer"] = "<integer name=\"%s\">0</integer>"
          t["array"] = "<array name=\"%s\"/>"; fmt["lStar"] = " format=\"float\""
          print "<resources>"; print "<resources>" > pub }
  /public final class android\.R\$/ { type = $4; sub(/.*\$/, "", type) }
  / public static final int [A-Za-z0-9_]+ = / { n = $5; v = $7; sub(/;/, "", v)   # flagged (non-constant) fields skipped
    if ((type " " n) in have) next
    printf "  " t[type] "\n", n, fmt[n]
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, v > pub
    tid[type] = int(v / 65536) % 256; e = v % 65536; if (!(type in maxe) || e > maxe[type]) maxe[type] = e }
  END { for (type in tid) if (fwcount[tid[type]] > maxe[type] + 1) {
          printf "  " t[type] "\n", "aapt_stub_pad", ""
          printf "  <public type=\"%s\" name=\"aapt_stub_pad\" id=\"0x%08x\"/>\n", type, 16777216 + tid[type] * 65536 + fwcount[tid[type]] > pub }
        print "</resources>"; print "</resources>" > pub }' "$W/stub/R.javap" > "$W/stub/res/values/values.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/stub/AndroidManifest.xml"
"$AAPT" package -f -x -M "$W/stub/AndroidManifest.xml" -S "$W/stub/res" -F "$W/android-stub.apk"

# 4. one aapt run: app res first (wins), then libraries as overlays
APP_PKG=$(pkg_of "$MANIFEST")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)
# the stub goes first: aapt v1 checks a bag's entry index against the first package of the type only, so
# with framework-res first the formats of API 30+ attrs (lStar: float) are not found and values get typed loosely
ARGS=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$W/android-stub.apk" -I "$FW"
      -J "$GEN" -F "$W/resources.apk")
[ -d "$BASE/src/main/res" ] && ARGS+=(-S "$BASE/src/main/res")
for r in "${RES[@]}"; do ARGS+=(-S "$r"); done
if [ -d "$BASE/src/main/assets" ]; then mkdir -p "$W/assets"; cp -r "$BASE/src/main/assets/." "$W/assets/"; fi
if [ -d "$W/assets" ]; then ARGS+=(-A "$W/assets"); fi
"$AAPT" "${ARGS[@]}" > "$W/aapt.log" 2>&1 || { cat "$W/aapt.log" >&2; exit 1; }
# noise: lookups of stub (API 30+) ids walk past framework-res's shorter types; untranslated strings
grep -v -e 'nothing matches overlay' -e 'is beyond type entryCount' -e 'entry count inconsistent' -e 'has no default translation' "$W/aapt.log" | grep . >&2 || true

# the app's R holds every library resource too (constant ids: the app switches on R.id). Each library
# package gets a small R whose nested classes extend the app's, so library code finds its fields by inheritance
APP_R=$GEN/$(echo "$APP_PKG" | tr . /)/R.java
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$APP_R"
TYPES=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$APP_R")
for p in $(echo "$EXTRA" | tr ':' ' '); do
  d=$GEN/$(echo "$p" | tr . /); mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP_PKG.R.$t {}"; done; echo "}"; } > "$d/R.java"
done

# the project keeps its own copy of androidx.lifecycle.runtime.R, which the build leaves out by name; that name also
# matches the generated copy, so the generated one is compiled here
javac -nowarn -d "$OUT/classes" -sourcepath "$GEN" "$GEN/androidx/lifecycle/runtime/R.java"

# 5. Robolectric build-system API (keys read by org.robolectric.internal.DefaultManifestFactory)
# (in test-classes, so that the tests and the start command both have it on their classpath)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.apk
android_custom_package=$APP_PKG
EOF
echo "aapt-res: $i AARs, ${#RES[@]} with res, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages -> $W/resources.apk"
