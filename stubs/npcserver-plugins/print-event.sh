#!/bin/sh
# Example plugin program of the NPC server replacement: prints the event it is given.
echo "$@"
