#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes), then has
# Debian's aapt2 compile their resources and the app's, and link them into R (target/r) and the
# resource APK that Robolectric loads (target/resources.ap_).
set -e
T=target; mkdir -p $T/classes $T/r $T/res
pkgs=(); libs=()
for aar in $T/aar/*.aar; do
  d=$T/res/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$d.zip"
    libs+=(-R "$d.zip")
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" -R $T/res/app.zip --java $T/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $T/resources.ap_
