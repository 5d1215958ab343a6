#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes (classes.jar and
# libs/*.jar) go into target/classes, so that they are on the compile and test class paths; their res/
# is rewritten in the three places where Debian's aapt v1 reads it otherwise.
set -e
aars=$1
classes=$2
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
      find "$dir/res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
done
