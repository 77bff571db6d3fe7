// Stand-in for the app's server: answers the calls of ir.calritia.bimehyaar.Interface.ApiInterface on this
// machine (JDK HttpServer + Gson), with its data kept as JSON files in a data directory. Test class path only.
package ir.calritia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data files (made from the seed on first start): users.json, prices.json, copons.json, free.json, version.json,
 * news.json, settings.json, and files/ with the update file. Coupons keep the partner's device id in plain text;
 * on the wire device ids are enciphered as the app does it (settings.json "cipher" = the app's Const.SecretKeys).
 * Purchase look-ups always answer "not purchased": this stand-in grants no subscription.
 */
public final class StubServer {
    private static final String[] DATA = {"settings", "users", "prices", "copons", "free", "version", "news"};
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final File dataDir;

    private StubServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1:port with its data in dataDir (seeded from stubs/server/seed, or -Dstubserver.seed). */
    public static StubServer start(int port, File dataDir) throws IOException {
        return start(port, dataDir, new File(System.getProperty("stubserver.seed", "stubs/server/seed")));
    }

    public static StubServer start(int port, File dataDir, File seedDir) throws IOException {
        seed(dataDir, seedDir);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, dataDir);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** java ir.calritia.stubserver.StubServer PORT DATA_DIR [SEED_DIR] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = new File(args.length > 1 ? args[1] : "stubserver-data");
        if (args.length > 2) start(port, dir, new File(args[2])); else start(port, dir);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ with data in " + dir.getAbsolutePath());
    }

    // ---- seed and storage ----

    private static void seed(File dataDir, File seedDir) throws IOException {
        new File(dataDir, "files").mkdirs();
        for (String name : DATA) {
            File target = new File(dataDir, name + ".json");
            if (target.exists()) continue;
            File source = new File(seedDir, name + ".json");
            if (!source.exists()) throw new IOException("no seed " + source.getAbsolutePath());
            write(target, parse(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8)));
        }
        JsonObject version = read(new File(dataDir, "version.json")).getAsJsonObject();
        File update = new File(dataDir, "files/" + version.get("filename").getAsString());
        if (!update.exists()) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(update))) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Update package " + version.get("version").getAsString()
                        + " served by the stand-in for the app's server.\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    /** Seed files may begin with // comments (lenient JSON). */
    private static JsonElement parse(String text) {
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    private static JsonElement read(File file) throws IOException {
        return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void write(File file, JsonElement value) throws IOException {
        Files.write(file.toPath(), GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement data(String name) throws IOException {
        return read(new File(dataDir, name + ".json"));
    }

    private void save(String name, JsonElement value) throws IOException {
        write(new File(dataDir, name + ".json"), value);
    }

    // ---- requests ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonElement body = "POST".equals(ex.getRequestMethod()) ? body(ex) : JsonNull.INSTANCE;
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
                return;
            }
            JsonElement answer = route(ex, path, query, body);
            if (answer == null) json(ex, 404, message("not found: " + path));
            else json(ex, 200, answer);
        } catch (RuntimeException e) {
            json(ex, 400, message("bad request: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(HttpExchange ex, String path, Map<String, String> q, JsonElement body) throws IOException {
        switch (path) {
            case "/users/one": {
                JsonObject user = findUser(q.get("MC_p"), q.get("IM_p"));
                return user != null ? user : new JsonObject();
            }
            case "/users/save": {
                JsonObject user = body.getAsJsonObject();
                JsonArray users = data("users").getAsJsonArray();
                user.addProperty("ID", nextId(users));
                if (!user.has("PayCode") || user.get("PayCode").isJsonNull()) user.addProperty("PayCode", ""); // nothing bought yet
                users.add(user);
                save("users", users);
                return user;
            }
            case "/users/edit": {
                JsonObject edit = body.getAsJsonObject();
                JsonArray users = data("users").getAsJsonArray();
                for (JsonElement e : users) {
                    JsonObject user = e.getAsJsonObject();
                    if (!same(user, edit, "MC_p") || !same(user, edit, "IM_p")) continue;
                    for (Map.Entry<String, JsonElement> field : edit.entrySet()) {
                        if (!field.getValue().isJsonNull() && !"ID".equals(field.getKey())) user.add(field.getKey(), field.getValue());
                    }
                    save("users", users);
                    JsonObject answer = user.deepCopy();
                    answer.remove("ID");
                    return answer;
                }
                return null;
            }
            case "/prices": {
                JsonArray prices = data("prices").getAsJsonArray();
                for (JsonElement row : prices) absolute(ex, row.getAsJsonObject(), "PayLink");
                return prices;
            }
            case "/copons/one": {
                int id = body.getAsJsonObject().get("ID").getAsInt();
                JsonArray found = new JsonArray();
                for (JsonElement e : data("copons").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("ID").getAsInt() == id) found.add(onWire(e.getAsJsonObject()));
                }
                return coponAnswer(found);
            }
            case "/copons/mine": {
                JsonObject ask = body.getAsJsonObject().getAsJsonObject("data");
                JsonArray found = new JsonArray();
                for (JsonElement e : data("copons").getAsJsonArray()) {
                    if (coponMatches(e.getAsJsonObject(), ask)) found.add(onWire(e.getAsJsonObject()));
                }
                return coponAnswer(found);
            }
            case "/copons/update": {
                JsonObject ask = body.getAsJsonObject();
                JsonArray copons = data("copons").getAsJsonArray();
                JsonArray found = new JsonArray();
                for (JsonElement e : copons) {
                    if (!coponMatches(e.getAsJsonObject(), ask)) continue;
                    e.getAsJsonObject().add("Code_Count_Used", ask.get("Code_Count_Used"));
                    found.add(onWire(e.getAsJsonObject()));
                }
                if (found.size() > 0) save("copons", copons);
                return coponAnswer(found);
            }
            case "/free/one": {
                JsonArray found = new JsonArray();
                for (JsonElement e : data("free").getAsJsonArray()) {
                    if (sameId(text(e.getAsJsonObject(), "Device_Id"), q.get("Device_Id"))) found.add(e);
                }
                return listAnswer(found, found.size() > 0 ? "found" : "no free plan taken");
            }
            case "/free/save": {
                JsonObject record = body.getAsJsonObject();
                JsonArray free = data("free").getAsJsonArray();
                record.addProperty("ID", nextId(free));
                free.add(record);
                save("free", free);
                JsonArray saved = new JsonArray();
                saved.add(record);
                return listAnswer(saved, "saved");
            }
            case "/purchases/last": {
                JsonObject statuses = new JsonObject();
                statuses.addProperty("status", "200");
                statuses.addProperty("error", "true");
                statuses.addProperty("message", "not purchased");
                JsonObject answer = new JsonObject();
                answer.add("statuses", statuses);
                answer.add("purchase_records", new JsonArray());
                return answer;
            }
            case "/purchases/save":
            case "/purchases/free":
                return message("not registered: the stand-in server grants no purchase");
            case "/graphql": {
                JsonObject sessions = new JsonObject();
                sessions.add("Session", new JsonArray());
                JsonObject answer = new JsonObject();
                answer.add("data", sessions);
                return answer;
            }
            case "/version":
            case "/version/notify": {
                JsonObject v = data("version").getAsJsonObject();
                absolute(ex, v, "link");
                if (path.equals("/version")) {
                    v.remove("notify_title");
                    v.remove("notify_message");
                }
                JsonArray list = new JsonArray();
                list.add(v);
                JsonObject answer = new JsonObject();
                answer.add("bimehyaar", list);
                return answer;
            }
            case "/news": {
                JsonObject answer = new JsonObject();
                answer.add("bimehyaarNotify", data("news"));
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject findUser(String mac, String imei) throws IOException {
        for (JsonElement e : data("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (sameId(text(user, "MC_p"), mac) && sameId(text(user, "IM_p"), imei)) return user;
        }
        return null;
    }

    /** A coupon matches its code and the device id the app sends enciphered. */
    private boolean coponMatches(JsonObject copon, JsonObject ask) throws IOException {
        String device = decrypt(text(ask, "Device_Id"));
        return text(copon, "Copon_Code").equals(text(ask, "Copon_Code")) && text(copon, "Device_Id").equals(device);
    }

    private JsonObject onWire(JsonObject copon) throws IOException {
        JsonObject wire = copon.deepCopy();
        wire.addProperty("Device_Id", encrypt(text(copon, "Device_Id")));
        return wire;
    }

    private static JsonObject coponAnswer(JsonArray found) {
        JsonObject answer = listAnswer(found, found.size() > 0 ? "found" : "no such coupon");
        answer.addProperty("success", found.size() > 0 ? "true" : "false");
        if (found.size() == 0) answer.addProperty("status", "error");
        return answer;
    }

    private static JsonObject listAnswer(JsonArray data, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    /** A link kept as "/path" in the data is answered as a link to this server. */
    private static void absolute(HttpExchange ex, JsonObject row, String key) {
        String link = text(row, key);
        if (link.startsWith("/")) row.addProperty(key, "http://" + ex.getRequestHeaders().getFirst("Host") + link);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            json(ex, 404, message("no file " + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void json(HttpExchange ex, int code, JsonElement value) throws IOException {
        byte[] bytes = GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) all.write(buf, 0, n);
            String text = new String(all.toByteArray(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? JsonNull.INSTANCE : parse(text);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return sameId(text(a, key), text(b, key));
    }

    /** Enciphered ids are compared without the line breaks of their base-64 text. */
    private static boolean sameId(String a, String b) {
        return b != null && !a.isEmpty() && a.replaceAll("\\s", "").equals(b.replaceAll("\\s", ""));
    }

    private static int nextId(JsonArray rows) {
        int max = 0;
        for (JsonElement e : rows) {
            JsonElement id = e.getAsJsonObject().get("ID");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    // ---- the app's cipher: AES/CBC, PBKDF2WithHmacSHA1 key (10000 rounds, 256 bit), base-64 text ----

    private Cipher cipher(int mode) throws IOException {
        JsonObject c = data("settings").getAsJsonObject().getAsJsonObject("cipher");
        try {
            Base64Codec b64 = new Base64Codec();
            PBEKeySpec spec = new PBEKeySpec(text(c, "secret_key").toCharArray(), b64.decode(text(c, "salt")), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(b64.decode(text(c, "iv"))));
            return cipher;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private String encrypt(String plain) throws IOException {
        try {
            return new Base64Codec().encode(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** null when the text is no ciphertext of this key. */
    private String decrypt(String text) throws IOException {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(new Base64Codec().decode(text)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Base-64 as the app writes it (lines of 76, each ending in a newline); any white space is skipped on reading. */
    private static final class Base64Codec {
        String encode(byte[] bytes) {
            String text = java.util.Base64.getEncoder().encodeToString(bytes);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < text.length(); i += 76) out.append(text, i, Math.min(text.length(), i + 76)).append('\n');
            return out.toString();
        }

        byte[] decode(String text) {
            return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        }
    }
}
