#!/bin/sh
# Builds the JNI stand-ins of the app's native libraries into lib<name>.so in the directory $1,
# with the machine's gcc. "rtmp-client" carries NativeHelper's natives too (NativeHelper loads it
# from API 21), so it is built from rtmp-client.c and leyosdk.c.
# usage: stubs/native/build.sh <output dir>   (then run with -Djava.library.path=<output dir>)
set -e
if [ -z "$1" ]; then
    echo "usage: $0 <output dir>" >&2
    exit 2
fi
src=$(cd "$(dirname "$0")" && pwd)
out=$1
mkdir -p "$out"
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
CFLAGS="-shared -fPIC -O2 -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"

gcc $CFLAGS -o "$out/librtmp-client.so" "$src/rtmp-client.c" "$src/leyosdk.c" -lpthread
gcc $CFLAGS -o "$out/libleyosdk.so" "$src/leyosdk.c"
gcc $CFLAGS -o "$out/libimagetrack.so" "$src/imagetrack.c"
gcc $CFLAGS -o "$out/libvideoeditor.so" "$src/videoeditor.c"
gcc $CFLAGS -o "$out/libffmpeg.so" "$src/ffmpeg.c"
