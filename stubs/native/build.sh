#!/bin/bash
# Builds the native stand-ins for this machine into DIR (default target/native), where the tests'
# java.library.path looks: the AMR encoder (armEncoderDecoder.c) and the Cocos2d-x game library
# (game.c). Needs gcc and libopencore-amrnb-dev (installed here when missing).
set -euo pipefail
DIR=${1:-target/native}
HERE=$(cd "$(dirname "$0")" && pwd)
if [ ! -f /usr/include/opencore-amrnb/interf_enc.h ]; then
    apt-get install -y -q libopencore-amrnb-dev >/dev/null 2>&1 || { apt-get update -q && apt-get install -y -q libopencore-amrnb-dev; }
fi
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$DIR"
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$DIR/libarmEncoderDecoder.so" "$HERE/armEncoderDecoder.c" -lopencore-amrnb
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$DIR/libgame.so" "$HERE/game.c"
