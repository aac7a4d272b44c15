#!/bin/sh
# The start command: runs the app in Robolectric, its host here, on a step file (one step a line; see README "Start").
#   ./start.sh STEPS [OUT] [PORT]
# Starts the local server (stubs/server) on PORT (default 8089), points the app's base URLs at it through the system
# property weatherapp.server, carries out the steps (screenshots go to OUT, default ./start-out), stops the server.
# Further Maven options may be given in START_MVN_ARGS (for example "-o").
set -e
[ -n "$1" ] || { echo "usage: $0 STEPS [OUT] [PORT]" >&2; exit 2; }
steps=$(realpath "$1")
out=$(realpath -m "${2:-start-out}")
port=${3:-8089}
cd "$(dirname "$0")"
mkdir -p "$out"
python3 stubs/server/server.py --port "$port" > "$out/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT INT TERM
i=0
until python3 -c "import socket; socket.create_connection(('localhost', $port), 1)" 2>/dev/null; do
  i=$((i + 1)); [ $i -lt 50 ] || { echo "the local server did not start; see $out/server.log" >&2; exit 1; }
  sleep 0.2
done
mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsteps="$steps" -Dout="$out" -Dweatherapp.server="http://localhost:$port/" $START_MVN_ARGS
