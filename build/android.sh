#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class paths (their classes.jar and libs/*.jar
# into target/classes, the test libraries' into target/test-classes), links their resources and the
# app's with aapt2, writes R for every package, and tells Robolectric where the app's resources are.
set -euo pipefail
t=target
# Hilt would skip a root that an earlier build left processed in target/classes.
rm -rf $t/classes $t/test-classes $t/aar-res $t/aar-flat $t/generated-sources/r
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar-res $t/aar-flat $t/generated-sources/r $t/assets
packages=()
links=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in androidx.test*|androidx.compose.ui.ui-test*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  tmp=$t/aar-res/$name
  mkdir -p "$tmp"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ -s "$tmp/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$tmp/res" ]; then
    # The API 29 framework that aapt2 links against has no android:lStar.
    find "$tmp/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    aapt2 compile --dir "$tmp/res" -o "$t/aar-flat/$name.zip"
    links+=(-R "$t/aar-flat/$name.zip")
  fi
done
aapt2 compile --dir src/main/res -o $t/aar-flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  "${links[@]}" -R $t/aar-flat/app.zip --auto-add-overlay --java $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velreto.movieplayer
PROPS
