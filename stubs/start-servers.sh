#!/usr/bin/env bash
# Starts the XMPP server (Debian's prosody, config stubs/prosody/prosody.cfg.lua) on 127.0.0.1:5222 in the
# background (once) and waits for its port. The API stand-in (io.tallatix.stubs.server.ApiServer) is started
# in-process by the tests and the launcher (new ApiServer().start(port)).
set -eu
cd "$(dirname "$0")"
cfg="$PWD/prosody/prosody.cfg.lua"
mkdir -p /tmp/tallatix-prosody
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  nohup prosody -F --config "$cfg" >/tmp/tallatix-prosody/stdout.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null || { cat /tmp/tallatix-prosody/*.log /tmp/tallatix-prosody/prosody.err >&2; exit 1; }
fi
echo "prosody on 127.0.0.1:5222"
