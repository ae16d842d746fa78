/*
 * Takes the JSON bodies POSTed to /analytics on the loopback interface, prints each one, queues it
 * in events for tests to poll, and answers 204 with no body.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the analytics server, which can't be had here. It listens on 127.0.0.1, takes the
 * events POSTed to /analytics and prints each one as a JSON line. Run it with
 * {@code java stubs/AnalyticsServer.java PORT}; tests start it on port 0 and read {@link #events}.
 */
public class AnalyticsServer {
    /** The JSON of each event received, in the order received. */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public AnalyticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/analytics", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String event = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                System.out.println(event);
                events.add(event);
                exchange.sendResponseHeaders(204, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The address to give as quatalor.api.host. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AnalyticsServer server = new AnalyticsServer(Integer.parseInt(args[0]));
        System.out.println("Analytics stand-in listening on " + server.host());
    }
}
