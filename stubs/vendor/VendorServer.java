package vendor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the vendor's web server (stubs/): on 127.0.0.1, a free port, it answers each GET
 * with the file of that path under stubs/vendor/site, or 404. start() points this JVM's HTTP
 * proxy at it, so the app's http://vendor.example/... URLs reach it unchanged.
 */
public class VendorServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            final Path site = Paths.get("stubs/vendor/site").toAbsolutePath().normalize();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                Path file = site.resolve("." + exchange.getRequestURI().getPath()).normalize();
                if (Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
