/* Stand-in for the SDK's server, for tests and the example: serves /config and keeps what /event receives. Not the real server. */
package com.sydedex.ads.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1 at the port of the serverUrl in the shipped hippo.json.
 */
public class HippoServer {

    /** The body of each request to /config, in order. */
    public final List<String> configRequests = new CopyOnWriteArrayList<>();
    /** The body of each event posted to /event, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String config;
    private volatile int failStatus;

    public HippoServer(String config) throws IOException {
        this.config = config;
        String hippoJson = new String(Files.readAllBytes(Paths.get("src/main/assets/hippo.json")), StandardCharsets.UTF_8);
        URI serverUrl = URI.create(JsonParser.parseString(hippoJson).getAsJsonObject().get("serverUrl").getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", serverUrl.getPort()), 0);
        server.createContext("/config", exchange -> {
            configRequests.add(readBody(exchange));
            if (failStatus > 0) {
                answer(exchange, failStatus, "config refused");
            } else {
                answer(exchange, 200, this.config);
            }
        });
        server.createContext("/event", exchange -> {
            events.add(readBody(exchange));
            answer(exchange, 200, "ok");
        });
        server.start();
    }

    /** From now on /config answers this HTTP status instead of the config. */
    public void failWith(int status) {
        failStatus = status;
    }

    public void stop() {
        server.stop(0);
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
