#!/usr/bin/env bash
# Starts the backend stand-in (this module) on localhost and the app (KnowledgeBaseNavigator5) on the
# device stand-in against it, headless. Usage: stubs/server/run-app.sh [event-script-file | -]
#   event script: default stubs/server/events.txt (opens the sample application); "-" runs without one.
#   BACKEND_PORT (default 8080, where the app's push registration also looks), DEVICE_OUT (PNGs, default ./screens),
#   DEVICE_SANDBOX (device files, default a new temporary folder), BUILD=0 to skip the Maven build.
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
SCRIPT=${1:-$HERE/events.txt}
PORT=${BACKEND_PORT:-8080}
OUT=${DEVICE_OUT:-$PWD/screens}
SANDBOX=${DEVICE_SANDBOX:-$(mktemp -d)}
M2=${M2_REPO:-$HOME/.m2/repository}
if [ "${BUILD:-1}" != 0 ]; then
	(cd "$ROOT" && mvn -q -B -DskipTests -pl stubs/server,KnowledgeBaseNavigator5 -am package)
fi
CP=$ROOT/stubs/server/target/classes:$ROOT/KnowledgeBaseNavigator5/target/classes:$ROOT/stubs/device/target/classes
CP=$CP:$ROOT/stubs/barcode/target/classes:$ROOT/advertising/target/classes
CP=$CP:$M2/org/json/json/20240303/json-20240303.jar:$M2/com/google/zxing/core/3.5.3/core-3.5.3.jar

java -cp "$CP" -Dbackend.port="$PORT" com.ralvono.backend.BackendServer &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/localhost/"$PORT") 2>/dev/null && break; sleep 0.2; done

# The simulator's start file names no application to open at start.
mkdir -p "$SANDBOX/SDCard/BlackBerry/Prototyper" "$OUT"
: > "$SANDBOX/SDCard/BlackBerry/Prototyper/start.dat"
EVENTS=()
[ "$SCRIPT" != - ] && EVENTS=("-Ddevice.script=@$(cd "$(dirname "$SCRIPT")" && pwd)/$(basename "$SCRIPT")")
java -Djava.awt.headless=true -Ddevice.sandbox="$SANDBOX" -Ddevice.out="$OUT" "${EVENTS[@]}" -cp "$CP" \
	com.ralvono.KnowledgeBaseNavigator5.main.PrototyperMain "http://localhost:$PORT/catalog.json"
