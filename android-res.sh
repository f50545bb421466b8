#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in target/classes, and makes R and target/app.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar gen=target/generated-sources/r
mkdir -p target/classes "$gen"
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S "$aar/com.android.support.support-compat/res" -S "$aar/com.android.support.recyclerview-v7/res" \
  --extra-packages android.support.compat:android.support.v7.recyclerview -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/app.ap_
javac -nowarn -d target/classes $(find "$gen" -name R.java)
