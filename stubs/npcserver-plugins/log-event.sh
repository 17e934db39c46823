#!/bin/sh
# Example plugin program of the NPC server replacement: appends the event to a log.
echo "$@" >> plugin-events.log
