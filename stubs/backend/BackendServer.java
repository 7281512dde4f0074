// Stand-in for the app's PHP backend, which cannot be had here: a small in-memory HTTP server with the endpoints
// of com.dorlanex.Connect and the uploaded photos at /images/NAME. It starts empty.
// Started as `BackendServer PORT` (0 takes a free port); the app reaches it through the JVM's proxy setting,
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so requests come with absolute URIs and are routed on the path.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class BackendServer {

    public final List<Map<String, Object>> users = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("Backend listening on 127.0.0.1:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/images/")) {
            byte[] image = images.get(path.substring("/images/".length()));
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
            return;
        }
        Map<String, Object> form = form(new String(body, StandardCharsets.UTF_8));
        Object answer;
        switch (path) {
            case "/uyecek.php":
                answer = users;
                break;
            case "/yeniuye.php":
                users.add(form);
                answer = form;
                break;
            case "/bisikletciveri.php":
                answer = products;
                break;
            case "/bisikletci.php":
                form.put("ID", products.size() + 1);
                form.put("status", 0);
                products.add(form);
                answer = form;
                break;
            case "/urunsahibi.php":
                answer = where(products, "urunsahibi", form.get("urunsahibi"));
                break;
            case "/status.php":
                List<Map<String, Object>> product = where(products, "ID", Integer.valueOf((String) form.get("ID")));
                product.forEach(p -> p.put("status", Integer.valueOf((String) form.get("status"))));
                answer = product.isEmpty() ? null : product.get(0);
                break;
            case "/mesajat.php":
                messages.add(form);
                answer = form;
                break;
            case "/mesajal.php":
                answer = where(messages, "alan", form.get("alan"));
                break;
            case "/resimyukle.php":
                Object name = form(exchange.getRequestURI().getRawQuery()).get("isim");
                images.put((String) name, body);
                answer = Map.of("isim", name);
                break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        if (answer == null) {
            send(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> form(String encoded) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        return rows.stream().filter(row -> Objects.equals(row.get(key), value)).collect(Collectors.toList());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
