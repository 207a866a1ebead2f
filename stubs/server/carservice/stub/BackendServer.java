// Stand-in for the app's REST backend (http://carservice.example:7080/api/...), which can't be
// had here. It serves every call of Backend at the paths of TerminalDetails from one loopback
// port; the app reaches it through the JVM's proxy settings (useAsProxy), so its URLs stay as
// written. Customers, tokens and bookings live in memory; the car types, showroom (with its
// images and details pages), spare parts, service points and dealers come from
// carservice-data.json, beside this folder.
package carservice.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    public static final Path DATA = Paths.get("stubs/server/carservice-data.json");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Path dataDir;
    private final Map<String, JsonObject> customers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final HttpServer server;

    private BackendServer(JsonObject data, Path dataDir) throws IOException {
        this.data = data;
        this.dataDir = dataDir;
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            JsonObject c = customer.getAsJsonObject();
            customers.put(c.get("email").getAsString(), c);
            nextId.set(Math.max(nextId.get(), c.get("id").getAsInt() + 1));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with the data of the given file. */
    public static BackendServer start(Path dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new BackendServer(JsonParser.parseString(json).getAsJsonObject(), dataFile.toAbsolutePath().getParent());
    }

    /** Sends the JVM's plain HTTP, the app's calls among it, to this server. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The customer with the email, as signed up or given in the data file. */
    public JsonObject customer(String email) {
        return customers.get(email);
    }

    /** The bookings stored for a customer. */
    public synchronized List<JsonObject> bookingsOf(int customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings) {
            if (booking.get("customerId").getAsInt() == customerId) {
                found.add(booking);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            switch (route) {
                case "GET /api/cartype/all":
                    send(exchange, 200, data.get("carTypes"));
                    break;
                case "POST /api/customer/signup":
                    signUp(exchange, body(exchange));
                    break;
                case "POST /api/customer/login":
                    login(exchange, body(exchange));
                    break;
                case "POST /api/customer/password/forgot":
                    forgotPassword(exchange, body(exchange));
                    break;
                default:
                    if (!route.contains(" /api/")) {
                        showroomPage(exchange);
                        return;
                    }
                    JsonObject customer = tokens.get(bearer(exchange));
                    if (customer == null) {
                        send(exchange, 401, message("Invalid or missing access token"));
                    } else {
                        handleSignedIn(exchange, route, customer);
                    }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, message("Bad request: " + e.getMessage()));
        }
    }

    private void handleSignedIn(HttpExchange exchange, String route, JsonObject customer) throws IOException {
        switch (route) {
            case "GET /api/customer/service/locations":
                send(exchange, 200, data.get("serviceLocations"));
                break;
            case "GET /api/customer/spareparts":
                send(exchange, 200, data.get("spareParts"));
                break;
            case "GET /api/showroom/all":
                send(exchange, 200, data.get("showroom"));
                break;
            case "POST /api/customer/service/book":
                book(exchange, body(exchange), customer);
                break;
            case "POST /api/dealers/nearest":
                dealers(exchange, body(exchange));
                break;
            default:
                send(exchange, 404, message("No such call: " + route));
        }
    }

    private void signUp(HttpExchange exchange, JsonObject customer) throws IOException {
        String email = customer.get("email").getAsString();
        synchronized (customers) {
            if (customers.containsKey(email)) {
                send(exchange, 400, message("User with credentials already exist"));
                return;
            }
            customer.addProperty("id", nextId.getAndIncrement());
            customers.put(email, customer);
        }
        JsonObject answer = message("Customer registered");
        answer.add("id", customer.get("id"));
        send(exchange, 201, answer);
    }

    private void login(HttpExchange exchange, JsonObject credentials) throws IOException {
        JsonObject customer = customers.get(credentials.get("email").getAsString());
        if (customer == null || !customer.get("password").getAsString().equals(credentials.get("password").getAsString())) {
            send(exchange, 401, message("Invalid credentials"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, customer);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "email", "firstName", "lastName"}) {
            answer.add(field, customer.get(field));
        }
        answer.addProperty("authToken", token);
        send(exchange, 200, answer);
    }

    private void forgotPassword(HttpExchange exchange, JsonObject request) throws IOException {
        String email = request.get("email").getAsString();
        if (customers.containsKey(email)) {
            send(exchange, 200, message("A password reset link has been sent to " + email));
        } else {
            send(exchange, 404, message("No customer has the email " + email));
        }
    }

    private void book(HttpExchange exchange, JsonObject booking, JsonObject customer) throws IOException {
        booking.add("customerId", customer.get("id"));
        synchronized (this) {
            booking.addProperty("id", bookings.size() + 1);
            bookings.add(booking);
        }
        JsonObject answer = message("Booking successful");
        answer.add("id", booking.get("id"));
        send(exchange, 200, answer);
    }

    /** A showroom car's image (under images/ beside the data file) or details page. */
    private void showroomPage(HttpExchange exchange) throws IOException {
        String url = "http://carservice.example:7080" + exchange.getRequestURI().getPath();
        for (JsonElement element : data.getAsJsonArray("showroom")) {
            JsonObject car = element.getAsJsonObject();
            if (url.equals(car.get("path").getAsString())) {
                send(exchange, 200, "image/png", Files.readAllBytes(dataDir.resolve("images").resolve(car.get("imageName").getAsString())));
                return;
            } else if (url.equals(car.get("link").getAsString())) {
                String page = "<html><body><h1>" + car.get("type").getAsString() + " " + car.get("model").getAsString() + "</h1></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, message("No such page"));
    }

    /** The dealers that stock the part, nearest first from the sent position. */
    private void dealers(HttpExchange exchange, JsonObject request) throws IOException {
        int productId = Integer.parseInt(request.get("productId").getAsString());
        double lat = request.get("lat").getAsDouble();
        double lng = request.get("lng").getAsDouble();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("dealers")) {
            JsonObject dealer = element.getAsJsonObject();
            for (JsonElement stocked : dealer.getAsJsonArray("productIds")) {
                if (stocked.getAsInt() == productId) {
                    JsonObject entry = new JsonObject();
                    entry.add("name", dealer.get("name"));
                    entry.add("address", dealer.get("address"));
                    double km = distanceKm(lat, lng, dealer.get("lat").getAsDouble(), dealer.get("lng").getAsDouble());
                    entry.addProperty("distance", Math.round(km * 10) / 10.0);
                    found.add(entry);
                }
            }
        }
        found.sort(Comparator.comparingDouble(entry -> entry.get("distance").getAsDouble()));
        JsonObject answer = new JsonObject();
        answer.addProperty("productId", String.valueOf(productId));
        answer.add("dealers", gson.toJsonTree(found));
        send(exchange, 200, answer);
    }

    /** Great-circle distance, haversine formula. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private void send(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        send(exchange, code, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
