#!/bin/bash
# Start command (README "Start"): the launcher in stubs/launcher under Robolectric; screens go to target/screens/.
# Options as -D arguments, e.g. stubs/start.sh -Dlauncher.screens=5 -Dlauncher.seconds=60
cd "$(dirname "$0")/.." && exec mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false "$@"
