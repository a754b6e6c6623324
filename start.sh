#!/usr/bin/env bash
# Starts the app under Robolectric (its host) with the stand-ins, then takes the user's steps, e.g.
#   ./start.sh "wait 1500; tap 同意; wait 500; tap 我的"
# Steps: wait MS | tap, hold, scroll TEXT|id/NAME | drag X1 Y1 X2 Y2 | type id/NAME TEXT | code id/NAME TARGET | allow | back
#   | glasses MODEL PHONE | k900 PHONE | say WORDS | calendar | aisession on|off | measure TYPE VALUE | notify PACKAGE TITLE
#   | enter id/NAME | place NAME LAT LON | location LAT LON | logs SN [TYPE] | push LOCALPATH [NAME]
#   | open CLASS [key=value ...] | release VERSION [force] | wechat NAME | google EMAIL (README.md).  PNGs: target/start/step-N.png
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false "-Dstart.steps=${1:-wait 1500}"
