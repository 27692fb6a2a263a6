// Stand-in for the app's server (not served): answers the start-up config request with the ad
// configuration of its settings file, keeps feedback (refusing an empty one) and ad-show reports.
// Run it with the command the README names; tests start it on a free port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    public static final String SETTINGS = "stubs/server/settings.json";
    private static final Gson GSON = new Gson();

    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    public final List<JsonObject> adReports = new CopyOnWriteArrayList<>();
    private final JsonObject settings;
    private final HttpServer server;

    /** Listens on this machine's loopback address; port 0 takes a free one. */
    public AppServer(String settingsFile, int port) throws IOException {
        settings = GSON.fromJson(new String(Files.readAllBytes(Paths.get(settingsFile)), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's requests are resolved against. */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/appInit":
                answer.addProperty("code", 2000);
                answer.add("data", settings.get("init"));
                break;
            case "/appFeedback":
                if (body == null || !body.has("feedback") || body.get("feedback").getAsString().trim().isEmpty()) {
                    answer.addProperty("code", 4000);
                    answer.addProperty("msg", "feedback is empty");
                } else {
                    feedbacks.add(body);
                    answer.addProperty("code", 2000);
                    answer.addProperty("msg", "thank you");
                }
                break;
            case "/":
                adReports.add(body);
                answer.addProperty("code", 2000);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        JsonObject settings = GSON.fromJson(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8), JsonObject.class);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settings.get("port").getAsInt();
        AppServer server = new AppServer(SETTINGS, port);
        System.out.println("App server stand-in listening at " + server.getUrl());
    }
}
