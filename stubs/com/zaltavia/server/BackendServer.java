/*
 * Stand-in for the app's backend: the *.php endpoints of com.zaltavia.app.interfacesPackages.WebApis,
 * served from memory with the JDK HTTP server and Gson. Run it from the project's root (it reads
 * stubs/rates.json): mvn -B compile exec:java -Dexec.args=PORT
 */
package com.zaltavia.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    public static String ratesPath = "stubs/rates.json";

    static final Set<String> PATHS = Set.of("/signupLogin.php", "/addTrip.php", "/getData.php", "/updateTrip.php",
            "/deleteTrip.php", "/updateExpense.php", "/deleteExpense.php", "/getCurrency.php", "/paymentStatusUpdate.php");

    // Renames {incoming key, model field, type: s=string, i=int, l=long, d=double}.
    static final String[][] TRIP = {{"trip_table_uniquekey", "uniqueid", "s"}, {"trip_title", "tripTitle", "s"},
            {"trip_table_budget", "tripBudget", "i"}, {"trip_table_currency", "currency", "s"},
            {"trip_table_startdate", "startDateSeconds", "l"}, {"trip_table_enddate", "endDateSeconds", "l"},
            {"trip_table_left_budget", "leftBudget", "d"}, {"trip_table_country_code", "countryCode", "s"},
            {"trip_table_image", "imagePath", "s"}};
    static final String[][] EXPENSE = {{"expenses_id", "id", "s"}, {"expenses_uniqueid_trip", "tripTableUniqueId", "s"},
            {"expenses_note", "notes", "s"}, {"expenses_spent_amount", "spentAmount", "d"}, {"expenses_currency", "currency", "s"},
            {"expenses_country", "country", "s"}, {"expenses_currency_value", "currencyValue", "d"},
            {"expenses_date", "dateInMilliSeconds", "l"}, {"expenses_activity", "activities", "s"},
            {"expenses_spent_amount_in_currency", "spentAmountInCurrency", "d"},
            {"expenses_activity_image", "selectActivityImage", "i"}, {"expenses_activity_payment_method", "paymentMethod", "s"}};
    static final String[][] LINK = {{"expense_by_frnd_table_id", "expenseByFriendId", "s"},
            {"expense_by_frnd_table_expense_id", "exepnseId", "s"}, {"expense_by_frnd_table_friend_id", "friendId", "s"},
            {"expense_by_frnd_table_trip_id", "tripId", "s"}, {"expense_by_frnd_table_spend_by", "expenseBy", "s"},
            {"expense_by_frnd_table_created_time", "createdDate", "l"}};
    static final String[][] FRIEND = {{"friends_table_id", "uniqueID", "s"}, {"friends_table_friend_name", "friendName", "s"},
            {"friends_table_friend_username", "userName", "s"}, {"friends_table_friend_address", "address", "s"},
            {"friends_table_created_time", "createdTime", "l"}};
    // Form fields of updateTrip.php and updateExpense.php.
    static final String[][] TRIP_FORM = {{"tripCurrency", "currency", "s"}, {"tripStartDate", "startDateSeconds", "l"},
            {"tripEndDate", "endDateSeconds", "l"}, {"leftBudget", "leftBudget", "d"}, {"tripBudget", "tripBudget", "i"},
            {"tripTitle", "tripTitle", "s"}, {"countryCode", "countryCode", "s"}};
    static final String[][] EXPENSE_FORM = {{"expensesId", "id", "s"}, {"tripId", "tripTableUniqueId", "s"},
            {"note", "notes", "s"}, {"spendAmount", "spentAmount", "d"}, {"currency", "currency", "s"},
            {"currentCurrencyValue", "currencyValue", "d"}, {"date", "dateInMilliSeconds", "l"},
            {"spentInActivity", "activities", "s"}, {"spendAmountInCurrency", "spentAmountInCurrency", "d"},
            {"activitySelectedImage", "selectActivityImage", "i"}, {"paymentMethod", "paymentMethod", "s"}};
    static final String[][] LEFT_FORM = {{"leftBudget", "leftBudget", "d"}};

    static class User {
        String id, email, name, token, accountId, session, auth;
        JsonArray trips = new JsonArray(), friends = new JsonArray();
        final List<String[]> payments = new ArrayList<>();
    }

    final Map<String, User> users = new HashMap<>();
    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.http.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The payments recorded for a user, each {paypalFullResponse, paypalShortResponse}. */
    public synchronized List<String[]> payments(String userId) {
        User u = users.get(userId);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.payments);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in backend on http://127.0.0.1:" + b.getPort() + "/");
        Thread.currentThread().join();
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        boolean known = PATHS.contains(path);
        synchronized (this) {
            body = (known ? answer(path, body) : result("2", "unknown path " + path)).toString();
        }
        byte[] out = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(known ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject answer(String path, String body) {
        JsonObject r = result("1", null);
        try {
            JsonObject f = form(body);
            if (path.equals("/getCurrency.php")) {
                try {
                    r.addProperty("allData", new String(Files.readAllBytes(Paths.get(ratesPath)), UTF_8));
                    return r;
                } catch (IOException e) {
                    return result("2", "cannot read " + ratesPath);
                }
            }
            if (path.equals("/signupLogin.php")) {
                String email = need(f, "email");
                User u = users.values().stream().filter(x -> email.equals(x.email)).findFirst().orElse(null);
                if (u == null) {
                    u = new User();
                    u.id = String.valueOf(users.size() + 1);
                    u.email = email;
                    users.put(u.id, u);
                }
                u.name = s(f, "name");
                u.token = s(f, "token");
                u.accountId = s(f, "accountId");
                u.session = UUID.randomUUID().toString();
                u.auth = UUID.randomUUID().toString();
                r.addProperty("userId", u.id);
                r.addProperty("session", u.session);
                r.addProperty("authorization", u.auth);
                return r;
            }
            User u = users.get(need(f, "userId"));
            String session = need(f, "session"), auth = need(f, "authorization");
            if (u == null || !session.equals(u.session) || !auth.equals(u.auth))
                return result("11", "session expired, sign in again");
            switch (path) {
                case "/addTrip.php": {
                    JsonObject data = new JsonParser().parse(need(f, "jsonData")).getAsJsonObject();
                    JsonArray trips = new JsonArray();
                    for (JsonElement e : arr(data, "tripData")) {
                        JsonObject in = e.getAsJsonObject(), trip = conv(in, TRIP);
                        trip.add("expensesList", convAll(in, "expenses", EXPENSE));
                        trip.add("friendExpense", convAll(in, "friendExpense", LINK));
                        trips.add(trip);
                    }
                    u.friends = convAll(data, "friendList", FRIEND);
                    u.trips = trips;
                    break;
                }
                case "/getData.php":
                    r.add("allData", u.trips);
                    r.add("friendList", u.friends);
                    break;
                case "/updateTrip.php":
                    merge(trip(u, f), conv(f, TRIP_FORM));
                    break;
                case "/deleteTrip.php":
                    find(u.trips, "uniqueid", need(f, "tripId"), true);
                    break;
                case "/updateExpense.php": {
                    JsonObject t = trip(u, f), changes = conv(f, EXPENSE_FORM), left = conv(f, LEFT_FORM);
                    JsonArray list = t.getAsJsonArray("expensesList");
                    JsonObject e = find(list, "id", need(f, "expensesId"), false);
                    if (e == null) list.add(e = new JsonObject());
                    merge(e, changes);
                    merge(t, left);
                    break;
                }
                case "/deleteExpense.php": {
                    JsonObject t = trip(u, f);
                    String id = need(f, "expensesId");
                    BigDecimal plus = num(s(f, "amountPlusInLeftAmount"));
                    find(t.getAsJsonArray("expensesList"), "id", id, true);
                    while (find(t.getAsJsonArray("friendExpense"), "exepnseId", id, true) != null) ;
                    t.addProperty("leftBudget", num(s(t, "leftBudget")).add(plus).doubleValue());
                    break;
                }
                case "/paymentStatusUpdate.php":
                    u.payments.add(new String[]{need(f, "paypalFullResponse"), need(f, "paypalShortResponse")});
                    break;
            }
            return r;
        } catch (RuntimeException e) {
            return result("2", e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    static JsonObject result(String status, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        if (error != null) r.addProperty("errorData", error);
        return r;
    }

    static JsonObject form(String body) {
        JsonObject f = new JsonObject();
        for (String p : body.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty())
                f.addProperty(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return f;
    }

    static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String need(JsonObject f, String key) {
        String v = s(f, key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException(key + " is required");
        return v;
    }

    static BigDecimal num(String v) {
        return v == null || v.isBlank() ? BigDecimal.ZERO : new BigDecimal(v.trim());
    }

    /** Copies the keys of a table from in, renamed and typed; absent keys (and blank numbers) are left out. */
    static JsonObject conv(JsonObject in, String[][] table) {
        JsonObject o = new JsonObject();
        for (String[] r : table) {
            String v = s(in, r[0]);
            if (v == null || !r[2].equals("s") && v.isBlank()) continue;
            switch (r[2]) {
                case "s": o.addProperty(r[1], v); break;
                case "i": o.addProperty(r[1], num(v).intValue()); break;
                case "l": o.addProperty(r[1], num(v).longValue()); break;
                default: o.addProperty(r[1], num(v).doubleValue());
            }
        }
        return o;
    }

    static JsonArray convAll(JsonObject in, String key, String[][] table) {
        JsonArray out = new JsonArray();
        if (in.get(key) instanceof JsonArray)
            for (JsonElement e : in.getAsJsonArray(key)) out.add(conv(e.getAsJsonObject(), table));
        return out;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject find(JsonArray a, String key, String id, boolean remove) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (id.equals(s(o, key))) {
                if (remove) it.remove();
                return o;
            }
        }
        return null;
    }

    static JsonObject trip(User u, JsonObject f) {
        String id = need(f, "tripId");
        JsonObject t = find(u.trips, "uniqueid", id, false);
        if (t == null) throw new IllegalArgumentException("unknown tripId " + id);
        return t;
    }

    static void merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
    }
}
