#!/bin/sh
# Installs what the build needs (Debian's aapt and the framework resources it links against),
# then builds the app and runs its tests under Robolectric. Extra arguments go to Maven.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    apt-get install -y aapt android-framework-res
fi
exec mvn -B test "$@"
