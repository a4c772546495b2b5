#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) as its own process, launches the app's launcher
# activity under Robolectric with hm_matka.server pointing at it, prints the texts of the screen
# that opened, and stops both.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8080}
# Two runs: includeArtifactIds would also narrow the build's own copy of the AARs.
mvn -q -B -Dstyle.color=never test-compile
mvn -q -B -Dstyle.color=never dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/server.classpath
java -cp "target/classes:$(cat target/server.classpath)" server.ServerStandIn "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then break; fi
    sleep 0.2
done
mvn -q -B -Dstyle.color=never surefire:test -Dtest=StartApp -Dhm_matka.server="http://127.0.0.1:$port/"
