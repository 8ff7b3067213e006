-- Stand-in XMPP server for tests and runs: Debian's prosody on loopback only, plain auth without TLS.
-- Started by stubs/start-servers.sh; accounts are created by the API stand-in (prosodyctl register).
local dir = "/tmp/tallatix-prosody" -- also made by ApiServer and start-servers.sh
data_path = dir
pidfile = dir .. "/prosody.pid"
run_as_root = true
certificates = dir
log = { info = dir .. "/prosody.log"; error = dir .. "/prosody.err" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "carbons"; "pep"; "private"; "vcard"; "mam"; "lastactivity" }
modules_disabled = { "s2s"; "tls"; "http" }

-- The XMPP domain is ServerConfig.socketHost: 127.0.0.1 under the local setting (-Dtallatix.xmppHost), else the
-- fixed hosts; MUC rooms live on conference.<domain> (ChatListener.conferenceDomain).
for _, domain in ipairs({ "127.0.0.1", "chat.service.example", "chat-test.service.example" }) do
    VirtualHost(domain)
    Component("conference." .. domain)("muc")
end
