#!/usr/bin/env bash
# Compiles a copy of the tree in /tmp/chk-NAME, so that several people can check at once: build/check.sh NAME [mvn goals...]
set -uo pipefail
cd "$(dirname "$0")/.."; N=${1:?name}; shift; D=/tmp/chk-$N
mkdir -p $D/target
rsync -a --delete --exclude target --exclude .git ./ $D/
rsync -a target/prep target/aar-classes.jar target/kotlin-android-extensions.jar $D/target/
cd $D && touch target/prep/aars.done && bash build/prepare.sh >$D/prepare.log 2>&1 || { cat $D/prepare.log | tail -30; exit 1; }
mvn -B -q -o ${@:-compile} > $D/mvn.log 2>&1; rc=$?
grep -E "^\[ERROR\] |FAIL|Tests run:" $D/mvn.log | sed "s#$D/##" | head -${LINES_MAX:-400}
cat target/surefire-reports/*.txt 2>/dev/null | grep -E "Tests run|FAIL|<<<" | head -40
echo "exit $rc (full log: $D/mvn.log)"
