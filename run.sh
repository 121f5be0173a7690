#!/usr/bin/env bash
# Builds the app, starts the server replacement (stubs/stubserver) as a process on 127.0.0.1, then
# runs the app in Robolectric from its launcher (StartTest), printing each screen and its texts.
# The port is the setting hui.server.port: HUI_SERVER_PORT, default 8080.
set -e
cd "$(dirname "$0")"
port=${HUI_SERVER_PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" -Dhui.server.port="$port" stubserver.HuiServer &
server=$!
trap 'kill $server' EXIT
for i in $(seq 1 50); do
  (echo > /dev/tcp/127.0.0.1/"$port") 2>/dev/null && break
  sleep 0.2
done
mvn -B -q surefire:test -Dtest=StartTest -Dhui.server.port="$port"
