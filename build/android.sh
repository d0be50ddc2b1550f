#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: puts each AAR's classes on the
# class path, runs Debian's aapt over the app's and the libraries' resources (the app's R
# with final ids, and target/resources.ap_ that Robolectric loads), and writes one R class
# per library with the symbols of its R.txt, valued from the app's R.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
aars=$target/aar
mkdir -p "$gen" "$aars" "$target/classes"
rm -rf "$target/rtxt"; mkdir -p "$target/rtxt"

res_args=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    cat "$dir/R.txt" >> "$target/rtxt/$pkg.txt"
  fi
done

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -m -J "$gen" \
  -F "$target/resources.ap_" --output-text-symbols "$target"

for txt in "$target"/rtxt/*.txt; do
  pkg=$(basename "$txt" .txt)
  [ "$pkg" = app.dallaren.online ] && continue
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "        public static " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}" }' "$target/R.txt" "$txt" > "$gen/${pkg//.//}/R.java"
done
