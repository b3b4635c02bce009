#!/usr/bin/env bash
# Unpacks every AAR that Maven copied into target/aar: classes.jar (and libs/*.jar), res and manifest
# go to target/aar/<name>/, and all classes go into one jar, target/aar/aar-classes.jar, that the
# build puts on the class path. Run by Maven in the initialize phase.
set -e
aar=target/aar
rm -rf "$aar/merged" && mkdir -p "$aar/merged"
for f in "$aar"/*.aar; do
  name=$(basename "$f" .aar)
  rm -rf "$aar/$name" && mkdir -p "$aar/$name"
  unzip -q -o "$f" 'classes.jar' 'res/*' 'libs/*.jar' 'AndroidManifest.xml' -d "$aar/$name" 2>/dev/null || true
  for j in "$aar/$name/classes.jar" "$aar/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$aar/merged" || [ $? -eq 11 ]; fi
  done
done
rm -f "$aar/aar-classes.jar"
rm -rf "$aar/merged/META-INF"
jar cf "$aar/aar-classes.jar" -C "$aar/merged" .
rm -rf "$aar/merged"
