// Stand-in for the app's web server, wallpaper-host.example, which can't be had here.
// Serves /json/app_list4.php from the app list in <folder>/apps.json and any other /json/ path
// from <folder>; stubs/hosts points wallpaper-host.example at it on 127.0.0.1:80.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperHost {
    private final HttpServer server;
    /** The body of the last request, form fields as posted. */
    public volatile String lastBody;

    public WallpaperHost(Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json/", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = exchange.getRequestURI().getPath().substring("/json/".length());
            try {
                if (name.equals("app_list4.php")) {
                    JSONArray apps = new JSONArray(Files.readString(folder.resolve("apps.json")));
                    JSONObject answer = new JSONObject().put("success", 0);
                    if (apps.length() > 0) answer.put("success", 1).put("category", apps);
                    send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
                } else if (Files.isRegularFile(folder.resolve(name))) {
                    send(exchange, 200, Files.readAllBytes(folder.resolve(name)));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (JSONException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
