// Stand-in for the ads-configuration server (not reachable here). It serves, on 127.0.0.1, the
// configuration of each app that has a file apps/<app_id>.json, and the images under images/, at
// the paths the app asks for: /Ads/Services/app_services.php?app_id=<app_id> and /Ads/<image>.
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsServer {
    private final HttpServer server;
    private final Path root;

    /** Serves the files under root (apps/ and images/) on 127.0.0.1:port. */
    public AdsServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Ads/", this::handle);
    }

    /** Starts the server on the port of the "ads.host" setting, from the files beside this one. */
    public static AdsServer startFromSetting() throws IOException {
        int port = Integer.parseInt(System.getProperty("ads.host").replaceAll(".*:", ""));
        AdsServer adsServer = new AdsServer(Paths.get("stubs", "adsserver"), port);
        adsServer.server.start();
        return adsServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Ads/".length());
        Path file;
        if (path.equals("Services/app_services.php")) {
            String query = exchange.getRequestURI().getRawQuery();
            String appId = query == null || !query.startsWith("app_id=") ? ""
                    : URLDecoder.decode(query.substring("app_id=".length()), StandardCharsets.UTF_8);
            file = root.resolve("apps").resolve(appId + ".json").normalize();
        } else {
            file = root.resolve(path).normalize();
        }
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".json") ? "application/json" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
