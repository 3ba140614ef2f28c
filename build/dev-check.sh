#!/usr/bin/env bash
# Developer check without Maven: makes R into a private folder and compiles every source
# (src/main/java, stubs/libs), printing the errors. Usage: build/dev-check.sh NAME [grep-pattern]
# Needs one `mvn generate-sources` run first (target/aar, target/classes, target/cp.txt).
set -uo pipefail
cd "$(dirname "$0")/.."
w=/tmp/dc-$1; rm -rf $w; mkdir -p $w/r $w/classes
res=()
for d in target/aar/*/res; do res+=(-S "$d"); done
pk=$(for d in target/aar/*; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1; done | paste -sd:)
if ! aapt package -f -m -J $w/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$pk" -I /usr/share/android-framework-res/framework-res.apk > $w/aapt.log 2>&1; then
  echo "AAPT FAILED:"; grep -v 'libpng warning' $w/aapt.log | head -40; exit 1
fi
find src/main/java stubs/libs $w/r -name '*.java' > $w/srcs.txt
javac -nowarn -proc:none -XDshould-stop.ifError=FLOW -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -cp "$(cat target/cp.txt):target/classes" \
  -d $w/classes @$w/srcs.txt > $w/javac.log 2>&1
echo "total errors: $(grep -c ' error: ' $w/javac.log)  (full log: $w/javac.log)"
if [ -n "${2:-}" ]; then grep -A2 ' error: ' $w/javac.log | grep -A2 -E "$2" | head -300; fi
