// Stands in for the app's feed server (https://appdata.example/apps/livemakkahmadina/): serves the
// JSON files of one folder over HTTPS on 127.0.0.1, 404 for any other path or a missing file.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {

    static final String PREFIX = "/apps/livemakkahmadina/";

    public static HttpsServer start(int port, String keyStorePath, String keyStorePassword, String dir)
            throws Exception {
        char[] password = keyStorePassword.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path folder = Paths.get(dir);
        server.createContext("/", exchange -> serve(exchange, folder));
        server.start();
        return server;
    }

    static void serve(HttpExchange exchange, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        // Plain .json file names only: no folders, no "..".
        boolean plain = name.matches("[A-Za-z0-9_-]+\\.json");
        Path file = folder.resolve(plain ? name : "");
        if (!plain || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keyStore = args.length > 1 ? args[1] : "target/feed/server.p12";
        String password = args.length > 2 ? args[2] : "changeit";
        String dir = args.length > 3 ? args[3] : "stubs/feed";
        start(port, keyStore, password, dir);
        System.out.println("Feed server on https://127.0.0.1:" + port + PREFIX + " serving " + dir);
    }
}
