// Stand-in for the app's own config server, written for this project: a small program run on
// this machine (loopback only) that answers POST /app/config from its settings file config.json.
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * POST /app/config with the url-encoded form fields ver and chnId answers
 * {"code":0,"data":{"config":"<JSON text>"}}, the config text holding privacy and csjdj_id from the
 * settings file (read on each request); a missing or empty chnId answers {"code":1,"msg":...}.
 * Other paths answer 404, other methods on /app/config 405.
 */
public final class ConfigServer {

    public static final String CONFIG_PATH = "/app/config";

    private static final Gson GSON = new Gson();

    private ConfigServer() {
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes any free port (see getAddress().getPort()).
     */
    public static HttpServer start(int port, Path settingsFile) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, settingsFile);
            } catch (RuntimeException e) {
                JsonObject body = new JsonObject();
                body.addProperty("code", 1);
                body.addProperty("msg", "server error: " + e.getMessage());
                send(exchange, 500, body);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Arguments: port (0 or absent for any free one), then the settings file (default
     * stubs/configserver/config.json). Prints the port.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path settings = Path.of(args.length > 1 ? args[1] : "stubs/configserver/config.json");
        HttpServer server = start(port, settings);
        System.out.println(server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange, Path settingsFile) throws IOException {
        if (!CONFIG_PATH.equals(exchange.getRequestURI().getPath())) {
            sendText(exchange, 404, "Not Found");
            return;
        }
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Allow", "POST");
            sendText(exchange, 405, "Method Not Allowed");
            return;
        }
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(readBody(exchange.getRequestBody()), form);

        String ver = form.get("ver");
        String chnId = form.get("chnId");
        System.out.println("POST " + CONFIG_PATH + " ver=" + ver + " chnId=" + chnId);

        JsonObject body = new JsonObject();
        if (chnId == null || chnId.isEmpty()) {
            body.addProperty("code", 1);
            body.addProperty("msg", "chnId is required");
            send(exchange, 200, body);
            return;
        }
        JsonObject settings;
        try {
            settings = readSettings(settingsFile);
        } catch (IOException | RuntimeException e) {
            body.addProperty("code", 1);
            body.addProperty("msg", "settings unreadable: " + e.getMessage());
            send(exchange, 500, body);
            return;
        }
        JsonObject config = new JsonObject();
        config.add("privacy", settings.get("privacy"));
        config.add("csjdj_id", settings.get("csjdj_id"));
        JsonObject data = new JsonObject();
        data.addProperty("config", GSON.toJson(config));
        body.addProperty("code", 0);
        body.add("data", data);
        send(exchange, 200, body);
    }

    private static JsonObject readSettings(Path settingsFile) throws IOException {
        String text = Files.readString(settingsFile, StandardCharsets.UTF_8);
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            throw new IOException(settingsFile + " does not hold a JSON object");
        }
        return element.getAsJsonObject();
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Adds the fields of an url-encoded form (a=1&b=2) to form; later ones replace earlier ones.
     */
    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(exchange, status, bytes);
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        write(exchange, status, bytes);
    }

    private static void write(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
