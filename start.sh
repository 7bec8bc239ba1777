#!/bin/sh
# Starts YiJianMieTian in Robolectric with the SDK server stand-in and makes the game's calls
# given as arguments (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
    org.cocos2dx.yijianmietian_alritra.Start "$@"
