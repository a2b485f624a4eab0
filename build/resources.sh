#!/bin/bash
# Build step (run by Maven in generate-sources, from the project folder): puts the classes of the AndroidX AARs
# into target/classes and links the app's resources with theirs through Debian's aapt, making R.java and
# target/resources.ap_ (read by Robolectric through test_config.properties).
set -e
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aar $T/generated-sources/r $T/classes
EXTRA_RES=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "../../aars/$n.aar")
    # Debian's aapt does not take <id name="x"/> in values.xml; <item type="id"> says the same
    for v in "$d"/res/values/values.xml; do
      [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$v"
    done
  fi
  if [ -f "$d/classes.jar" ]; then
    (cd $T/classes && jar xf "../aar/$n/classes.jar" && rm -rf META-INF)
  fi
  if [ -d "$d/res" ]; then
    EXTRA_RES+=(-S "$d/res")
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${EXTRA_RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" -F $T/resources.ap_
