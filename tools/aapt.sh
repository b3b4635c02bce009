#!/usr/bin/env bash
# Makes R.java and the resource APK (target/resources.ap_) with Debian's aapt, from src/main/res and
# every unpacked AAR's res, against Debian's framework-res.apk. Run by Maven in generate-sources.
set -e
aar=target/aar
out=target/generated-sources/r
mkdir -p "$out"
res=(-S src/main/res)
pkgs="com.sytevio.wq.modules.work:cn.dorbetec.contactmodule:cn.dorbetec.remotemsgmodule"
for d in "$aar"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_ \
  --extra-packages "$pkgs"
