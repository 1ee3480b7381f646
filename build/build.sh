#!/usr/bin/env bash
# Builds the app and runs its tests: bash build/build.sh [deps|r|test]   (no argument: all three)
#   deps: fetches the AARs of build/aars.xml, unzips them under target/aar and joins their
#         classes into target/aar-classes.jar (the pom's one system-scope dependency)
#   r:    Debian's aapt writes R for the app, its libraries and each AAR, and the resource apk
#         that Robolectric reads (target/resources.ap_)
#   test: mvn test
#   start: starts the app under Robolectric with the server replacement (StartTest) and writes its
#          first screen to target/start-screen.png
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)

deps() {
  rm -rf target/aars
  mvn -q -B -f build/aars.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$top/target/aars"
  rm -rf target/aar target/aar-classes && mkdir -p target/aar target/aar-classes
  for f in target/aars/*.aar; do
    d=target/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d target/aar-classes -x "META-INF/*" > /dev/null || true
    done
  done
  (cd target/aar-classes && jar cf ../aar-classes.jar .)
}

r() {
  local res=() pkgs=com.evmeto.ez_video_player:com.rennoto.wiget.uikit:com.nornelin.rfilepicker:com.nornelin.ezaudioinputlib
  for d in target/aar/*/; do
    case "$d" in *monitor-*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  done
  rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/test-config/com/android/tools
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$pkgs"
  printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$top/target/resources.ap_" \
    "$top/src/main/AndroidManifest.xml" > target/test-config/com/android/tools/test_config.properties
}

case "${1:-all}" in
  deps) deps ;;
  r) r ;;
  test) mvn -B -ntp test ;;
  start) [ -f target/aar-classes.jar ] || deps; r; mvn -B -ntp test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false ;;
  all) deps; r; mvn -B -ntp test ;;
esac
