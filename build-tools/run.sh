#!/usr/bin/env bash
# Starts an activity under Robolectric (default: the launcher), writes its window to a PNG and
# prints the texts on screen. Usage: build-tools/run.sh [activity class] [png path]
set -euo pipefail
cd "$(dirname "$0")/.."
activity=${1:-com.belrozo.videobox.LoginActivity}
png=${2:-target/screen.png}
mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dactivity="$activity" -Dpng="$png" -DtrimStackTrace=false
