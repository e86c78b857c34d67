/*
 * Stand-in for the app's config server (the fixed address in MainActivity, which can't be had):
 * serves GET /pet/config with the JSON file it is started with.
 *   java -cp target/classes configserver.ConfigServer PORT stubs/config.json
 * then point the app at it with -Dpet.config.url=http://127.0.0.1:PORT/pet/config.
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {

    /** Starts serving body on the loopback port (0 picks a free one); getAddress() tells which. */
    public static HttpServer start(int port, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pet/config", exchange -> {
            if ("GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Files.readAllBytes(Paths.get(args[1])));
        System.out.println("config server: http://127.0.0.1:" + server.getAddress().getPort() + "/pet/config");
    }
}
