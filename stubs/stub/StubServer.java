// Stand-in for the app's content server, which cannot be had here: serves stubs/data.json and stubs/pic.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private final JsonObject data;
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            query.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=?", ""));
        }
        try {
            byte[] body = path.endsWith(".png") ? Files.readAllBytes(Path.of("stubs/pic", path))
                    : answer(path, query).toString().replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    // search: products (of chid, if given) whose titles hold every word of key; pro_list: a page of two.
    private JsonArray answer(String path, Map<String, String> query) {
        if (path.equals("channel") || path.equals("ad")) {
            return data.getAsJsonArray(path);
        }
        String chid = query.get("chid");
        String[] words = query.getOrDefault("key", "").trim().split("\\s+");
        boolean search = path.equals("search");
        int page = search ? 1 : Integer.parseInt(query.get("page"));
        JsonArray found = new JsonArray();
        data.getAsJsonArray("products").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(p -> chid.isEmpty() || chid.equals(p.get("chid").getAsString()))
                .filter(p -> Arrays.stream(words).allMatch(p.get("title").getAsString()::contains))
                .skip((page - 1) * 2).limit(search ? Long.MAX_VALUE : 2).forEach(found::add);
        return found;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving at " + new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }
}
