#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir> <framework-res.apk> <own library packages>
# Unzips the AARs that maven-dependency-plugin copied to <build dir>/aar/{main,test}, extracts each one's
# classes.jar into classes (main) or test-classes (test), and compiles the app's and the AARs' resources
# with Debian's aapt into R.java (app package, own libraries and AARs via --extra-packages) and the
# resources apk that Robolectric loads.
set -euo pipefail
base=$1; out=$2; framework=$3; own=$4
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes" "$gen"

unpack() { # <dir with *.aar> <class output dir>; prints one directory per AAR
  local aar d j
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    echo "$d"
  done
}

res_args=(); pkgs=("$own")
for d in $(unpack "$out/aar/main" "$out/classes"); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2 accepts <id name="x"/>, aapt 1 only <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
unpack "$out/aar/test" "$out/test-classes" > /dev/null
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$out/app-resources.ap_"
