// Replacement for the moreapps.example server, which can't be had here. json.php answers the apps of the category
// asked for, from apps.tsv beside this file (category, logo, link_path), the logos it names are served from here,
// and customegcmusers1.php records each appname POSTed to it. The tests start it in-process; alone, as root,
// from the project's root: java stubs/server/moreapps/MoreAppsServer.java
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MoreAppsServer {
    static final Path DIR = Paths.get("stubs/server/moreapps");
    // every path asked for, and every app name registered, in order
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static final List<String> registered = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
    }

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", MoreAppsServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        List<String> apps = Files.readAllLines(DIR.resolve("apps.tsv"));
        byte[] body = null;
        if (path.equals("/GCM/customegcmusers1.php")) {
            registered.add(param(form, "appname"));
            body = "registered".getBytes(UTF_8);
        } else if (path.equals("/More Apps/json.php")) {
            String category = param(form, "categoryName");
            StringJoiner json = new StringJoiner(",", "{\"frontlink\":[", "]}");
            for (String line : apps) {
                String[] app = line.split("\t");
                if (app[0].equals(category)) {
                    json.add("{\"logo\":\"" + app[1] + "\",\"link_path\":\"" + app[2] + "\"}");
                }
            }
            body = json.toString().getBytes(UTF_8);
        } else {
            for (String line : apps) {
                String logo = line.split("\t")[1];
                if (path.equals("/More Apps/" + logo)) {
                    body = Files.readAllBytes(DIR.resolve(logo));
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    static String param(String form, String name) {
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], UTF_8).equals(name)) {
                return URLDecoder.decode(keyValue[1], UTF_8);
            }
        }
        return null;
    }
}
