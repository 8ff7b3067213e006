// Stand-in for the app's REST server behind io.tallatix.app.api.WochatApi: a small HTTP server (JDK httpserver) that
// answers from the request and its state. Users register with name and phone (user id = the phone's digits) and get a
// token, which is also their XMPP password on the prosody of stubs/prosody (account made with prosodyctl); contact sync
// returns the registered users among the numbers sent; languages come from stubs/languages.json; language and country
// updates change the user; stanzas and call offers are kept per recipient (GET /received/{userId}); translation marks
// the text with the target language; call tokens are random ids.
package io.tallatix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final String XMPP_DOMAIN = System.getProperty("tallatix.xmppHost", "127.0.0.1"); // as ServerConfig.socketHost
    private static final String DIR = System.getProperty("tallatix.stubs", "stubs");
    private static final Pattern TO = Pattern.compile("\\bto=['\"]([^@'\"/]+)");

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> received = new ConcurrentHashMap<>();
    private HttpServer http;

    /** Starts on 127.0.0.1:port (0 = any free port); returns the base URL, e.g. http://127.0.0.1:8080/ */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in at " + new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath().substring(1);
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject user = users.get(String.valueOf(ex.getRequestHeaders().getFirst("X-User-Id")));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            boolean signedIn = user != null && ("Bearer " + user.get("token").getAsString()).equals(auth);
            if (path.equals("register")) {
                out = register(str(req, "name"), str(req, "phone"));
            } else if (path.equals("languages")) {
                out.add("languages", JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "languages.json")), StandardCharsets.UTF_8)));
            } else if (path.startsWith("received/")) {
                out = received.computeIfAbsent(path.substring(9), k -> emptyBox());
            } else if (!signedIn) {
                code = 401;
                out.addProperty("message", "not signed in");
            } else if (path.equals("contacts/sync")) {
                JsonArray contacts = new JsonArray();
                for (JsonElement phone : req.getAsJsonArray("phones")) {
                    JsonObject u = users.get(phone.getAsString().replaceAll("\\D+", ""));
                    if (u != null) contacts.add(contact(u));
                }
                out.add("contacts", contacts);
            } else if (path.equals("user/language")) {
                user.addProperty("language", str(req, "language"));
            } else if (path.equals("user/country")) {
                user.addProperty("country_code", str(req, "country_code"));
            } else if (path.equals("translate")) {
                out.addProperty("message", "[" + String.valueOf(str(req, "to")).toLowerCase() + "] " + str(req, "text"));
            } else if (path.equals("call/session")) {
                String id = str(req, "session_id");
                out.addProperty("session_id", id == null || id.isEmpty() ? UUID.randomUUID().toString() : id);
                out.addProperty("token", UUID.randomUUID().toString());
            } else if (path.equals("call/token")) {
                out.addProperty("token", UUID.randomUUID().toString());
            } else if (path.equals("stanzas")) {
                for (JsonElement s : req.getAsJsonArray("stanzas")) {
                    String to = str(s.getAsJsonObject(), "to");
                    received.computeIfAbsent(to, k -> emptyBox()).getAsJsonArray("stanzas").add(s);
                }
            } else if (path.equals("call/offer")) {
                Matcher m = TO.matcher(String.valueOf(str(req, "stanza")));
                if (m.find()) {
                    received.computeIfAbsent(m.group(1), k -> emptyBox()).getAsJsonArray("call_offers").add(str(req, "stanza"));
                } else {
                    code = 400;
                    out.addProperty("message", "call offer without recipient");
                }
            } else {
                code = 404;
                out.addProperty("message", "no such endpoint: " + path);
            }
        } catch (RuntimeException | IOException | InterruptedException e) {
            code = 500;
            out = new JsonObject();
            out.addProperty("message", String.valueOf(e.getMessage()));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject register(String name, String phone) throws IOException, InterruptedException {
        String id = String.valueOf(phone).replaceAll("\\D+", "");
        if (name == null || id.isEmpty()) throw new IllegalArgumentException("name and phone needed");
        JsonObject u = users.get(id);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("user_id", id);
            u.addProperty("token", UUID.randomUUID().toString());
            String cfg = Paths.get(DIR, "prosody", "prosody.cfg.lua").toAbsolutePath().toString();
            Files.createDirectories(Paths.get("/tmp/tallatix-prosody")); // the config's data_path
            Process p = new ProcessBuilder("prosodyctl", "--config", cfg, "register", id, XMPP_DOMAIN,
                    u.get("token").getAsString()).redirectErrorStream(true).start();
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException("XMPP account not created: " + log);
            users.put(id, u);
        }
        u.addProperty("user_name", name);
        u.addProperty("phone", phone);
        JsonObject out = new JsonObject();
        out.add("user_id", u.get("user_id"));
        out.add("token", u.get("token"));
        return out;
    }

    private static JsonObject contact(JsonObject u) {
        JsonObject c = new JsonObject(); // keys as the fields of db.entity.ContactServer, which Gson fills
        String[] keys = {"user_id", "userId", "user_name", "userName", "language", "language", "country_code", "countryCode"};
        for (int i = 0; i < keys.length; i += 2) {
            if (u.has(keys[i])) c.add(keys[i + 1], u.get(keys[i]));
        }
        return c;
    }

    private static JsonObject emptyBox() {
        JsonObject box = new JsonObject();
        box.add("stanzas", new JsonArray());
        box.add("call_offers", new JsonArray());
        return box;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
