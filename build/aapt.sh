#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project folder:
#   build/aapt.sh <aapt> <AndroidManifest.xml> <framework-res.apk> <resources.ap_ to write>
# Unpacks the AARs that the dependency plugin copied, runs Debian's aapt over the app's and the
# libraries' res/ (R for the app and each library package with an R.txt, and the resource package
# Robolectric reads), and puts the libraries' classes on the class path through target/classes.
# AndroidX AARs (utilcode's classes-only setup) keep their res/ away from aapt.
set -e
aapt=$1 manifest=$2 framework=$3 apk=$4 t=target
unpack() {
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$2/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
  done
}
unpack $t/aar-files $t/aar
unpack $t/aar-test-files $t/aar-test
pkgs= res=
for d in $t/aar/*; do
  case $(basename "$d") in androidx.*) continue ;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2):"
done
rm -rf $t/aapt-r
mkdir -p $t/aapt-r $t/generated-sources/r $t/classes $t/test-classes
"$aapt" package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -A src/main/assets \
  -J $t/aapt-r -F "$apk" --extra-packages "$pkgs" -S src/main/res $res
# Copy only the R files whose content changed, so an unchanged build compiles nothing again.
(cd $t/aapt-r && find . -name R.java | while read -r f; do
  cmp -s "$f" "../generated-sources/r/$f" || { mkdir -p "../generated-sources/r/$(dirname "$f")"; cp "$f" "../generated-sources/r/$f"; }
done)
classes() {
  for j in $t/$1/*/classes.jar $t/$1/*/libs/*.jar; do
    [ -e "$j" ] || continue
    unzip -qn "$j" -x 'META-INF/*' -d "$t/$2" || [ $? = 11 ] # 11: nothing to exclude
  done
}
classes aar classes
classes aar-test test-classes
