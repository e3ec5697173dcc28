#!/usr/bin/env bash
# One command on a clean checkout: installs Debian's aapt and android-framework-res when missing,
# builds and installs libs/ (the relocated outside classes), then builds the app and runs its tests.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res; }
mvn -q -B -f libs/pom.xml install
mvn -B test "$@"
