#!/usr/bin/env bash
# build/run.sh test : builds the app and runs all tests.   build/run.sh start : builds it and starts it under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/prepare.sh
case "${1:-test}" in
  test)  mvn -B test ;;
  start) mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.redirect=false
         ls target/screens ;;
  *) echo "usage: build/run.sh [test|start]"; exit 2 ;;
esac
