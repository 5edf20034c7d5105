#!/bin/bash
# Unzips the AARs Maven resolved, runs Debian's aapt over the app's and the AARs' resources
# (R.java for the app and every library package, target/resources.ap_ for Robolectric) and
# writes the lists of AAR jars for the build.  Usage: aapt-package.sh <basedir> <local repository>
set -e
cd "$1"
T=target; REPO=$2
mkdir -p $T/aar $T/generated-sources/aapt
unpack() { # aar -> directory
  local aar=$REPO/$1 d=$T/aar/$(dirname "$1")
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$d"; else (cd "$d" && jar xf "$aar"); fi
    touch "$d/.done"
  fi
  echo "$d"
}
aars() { tr ':' '\n' < $T/aar-$1.txt | sed -n 's|^@REPO@/||p'; }
RES=(-S src/main/res); PKGS=(); : > $T/aar-main-jars.txt; : > $T/aar-test-jars.txt
for aar in $(aars main); do
  d=$(unpack "$aar")
  echo "${d#$T/aar/}/classes.jar" >> $T/aar-main-jars.txt
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then echo "${j#$T/aar/}" >> $T/aar-main-jars.txt; fi; done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [[ " ${PKGS[*]} " != *" $p "* ]]; then PKGS+=("$p"); fi
  fi
done
for aar in $(aars all); do
  if grep -qxF "$aar" <(aars main); then continue; fi
  d=$(unpack "$aar")
  echo "${d#$T/aar/}/classes.jar" >> $T/aar-test-jars.txt
done
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" "${ASSETS[@]}" \
  -J $T/generated-sources/aapt --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  --output-text-symbols $T -F $T/resources.ap_
