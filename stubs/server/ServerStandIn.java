/*
 * Stand-in for the app's betting server, which can't be had here: own code that keeps its state
 * in memory, seeded from seed.json beside it, and computes every reply from that state and the
 * request (see ../shared/SERVER.md). Run it with: java server.ServerStandIn [port], 8080 by
 * default; tests start it in-process on a free port.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's JSON request bodies over HTTP on 127.0.0.1. handle reads the body, and route
 * picks a handler by path and, for action.php, by data_for. The handlers read and change one
 * JsonObject of users, markets and star markets loaded from seed.json, plus per-user history and
 * transaction lists kept newest first. Routing runs under the instance's lock, so requests touch
 * that shared state one at a time. Every reply has HTTP status 200: call_status 1 means success,
 * and call_status 0 with err_msg means failure. A RuntimeException while parsing or routing also
 * becomes a failure reply.
 */
public class ServerStandIn {
    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private final Map<String, List<JsonObject>> transactions = new HashMap<>();
    private int transactionCount;

    private ServerStandIn(int port) throws IOException {
        try (InputStream seed = ServerStandIn.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a stand-in on the port, or on a free one for 0.
     */
    public static ServerStandIn start(int port) throws IOException {
        return new ServerStandIn(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath(), request);
            }
        } catch (RuntimeException e) {
            reply = failure("Bad request: " + e.getMessage());
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private JsonObject route(String path, JsonObject request) {
        JsonObject pram = object(request, "pram");
        switch (path.replaceAll("/+$", "")) {
            case "/web_api/login.php":
                return login(object(pram, "loginForm"));
            case "/web_api/register_user.php":
                return register(object(pram, "firstFormValue"));
            case "/web_api/forgot_password.php":
                return forgotPassword(text(object(pram, "newForm"), "user_mobile_no"));
            case "/web_api/get_profile.php":
                return profile(user(text(pram, "user_id")));
            case "/web_api/action.php":
                return action(text(request, "data_for"), request, pram);
            case "/web_api/play_game.php":
            case "/web_api/play_game_sangam.php":
            case "/web_api/play_game_starline.php":
                return play(path, pram);
            case "/web_api/get_history.php":
                return list("played_points", history, pram);
            case "/web_api/get_transactions.php":
                return list("rows", transactions, pram);
            case "/api/newsupdates/news_updates":
                JsonObject notice = new JsonObject();
                notice.addProperty("message", text(state, "notice"));
                return notice;
            default:
                return failure("Unknown request.");
        }
    }

    private JsonObject action(String dataFor, JsonObject request, JsonObject pram) {
        switch (dataFor) {
            case "get_user_credit": {
                JsonObject user = user(request.has("user_id") ? text(request, "user_id") : text(pram, "user_id"));
                return user == null ? failure("User not found.") : success(text(user, "credit"));
            }
            case "edit_user_profile":
                return editProfile(user(text(pram, "user_id")), object(pram, "firstFormValue"));
            case "transaction_request_submit":
                return transactionRequest(user(text(pram, "user_id")), object(pram, "firstFormValue"));
            case "get_market_status": {
                JsonObject reply = success(null);
                JsonArray closed = new JsonArray();
                for (JsonElement market : state.getAsJsonArray("markets")) {
                    if (text(market.getAsJsonObject(), "status").equals("close")) {
                        closed.add(market);
                    }
                }
                reply.add("market_open", state.getAsJsonArray("markets"));
                reply.add("market_close", closed);
                return reply;
            }
            case "get_home_results": {
                JsonObject reply = success(null);
                reply.add("msg", state.getAsJsonArray("results"));
                reply.addProperty("freegame", text(state, "freegame"));
                return reply;
            }
            case "freegamepost":
            case "get_how_to_play_details": {
                JsonObject note = new JsonObject();
                note.addProperty("note", text(object(state, "notes"), dataFor.equals("freegamepost") ? "rate" : "how_to_play"));
                JsonObject reply = success(null);
                reply.add("msg", note);
                return reply;
            }
            case "get_market_star_status": {
                JsonArray statuses = new JsonArray();
                for (String market : new String[]{"31", "32"}) {
                    JsonObject status = new JsonObject();
                    status.addProperty("status", text(starMarket(market), "status"));
                    statuses.add(status);
                }
                JsonObject reply = success(null);
                reply.add("market_open", statuses);
                return reply;
            }
            case "star_line_game_chart": {
                JsonObject market = starMarket(text(request, "game_market"));
                if (market == null) {
                    return failure("Unknown market.");
                }
                JsonObject reply = success(null);
                reply.add("mresult", market.getAsJsonArray("chart"));
                return reply;
            }
            default:
                return failure("Unknown request.");
        }
    }

    private JsonObject login(JsonObject form) {
        String name = text(form, "userEmail");
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            boolean named = name.equals(text(user, "username")) || name.equals(text(user, "mobile"));
            if (named && text(form, "userPassword").equals(text(user, "password"))) {
                JsonObject msg = new JsonObject();
                msg.addProperty("user_id", text(user, "id"));
                msg.addProperty("name", text(user, "username"));
                msg.addProperty("credit", text(user, "credit"));
                JsonObject reply = success(null);
                reply.add("msg", msg);
                return reply;
            }
        }
        return failure("Invalid user name or password.");
    }

    private JsonObject register(JsonObject form) {
        String name = text(form, "user_name").trim();
        String mobile = text(form, "user_mobile").trim();
        JsonObject account = object(form, "account");
        if (name.isEmpty() || user(name) != null) {
            return failure("Please enter username.");
        }
        if (text(account, "userPassword").isEmpty() || !text(account, "userPassword").equals(text(account, "userConfirmPassword"))) {
            return failure("Password and confirm password do not match.");
        }
        if (mobile.isEmpty()) {
            return failure("Please enter mobile number.");
        }
        if (userByMobile(mobile) != null) {
            return failure("Mobile number is already registered.");
        }
        JsonArray users = state.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.size() + 1));
        user.addProperty("username", name);
        user.addProperty("password", text(account, "userPassword"));
        user.addProperty("mobile", mobile);
        user.addProperty("credit", "0");
        user.addProperty("email", "");
        user.addProperty("address", "");
        copyForm(form, user, "airtelmoney");
        users.add(user);

        JsonObject msg = new JsonObject();
        msg.addProperty("user_id", text(user, "id"));
        msg.addProperty("name", name);
        msg.addProperty("credit", text(user, "credit"));
        JsonObject reply = success(null);
        reply.addProperty("err_msg", "");
        reply.add("msg", msg);
        return reply;
    }

    /**
     * The bank and wallet fields, named as the register and edit forms send them.
     */
    private static void copyForm(JsonObject form, JsonObject user, String airtelKey) {
        String[][] fields = {{"user_bank_name", "bankname"}, {"user_bank_ifsc_code", "ifsc"},
                {"user_bank_account_name", "acname"}, {"user_bank_account_no", "acno"}, {"paytmno", "paytmno"},
                {airtelKey, "airtelmoneyno"}, {"bhimno", "bhimno"}, {"tezno", "tezno"}, {"phonepeno", "phonepeno"}};
        for (String[] field : fields) {
            user.addProperty(field[1], text(form, field[0]).trim());
        }
    }

    private JsonObject forgotPassword(String mobile) {
        JsonObject user = userByMobile(mobile.trim());
        if (user == null) {
            return failure("Mobile number is not registered.");
        }
        return success("The password of " + text(user, "username") + " has been sent to " + text(user, "mobile") + ".");
    }

    private JsonObject profile(JsonObject user) {
        if (user == null) {
            return failure("User not found.");
        }
        JsonObject msg = user.deepCopy();
        msg.remove("password");
        msg.remove("address");
        JsonObject reply = success(null);
        reply.add("msg", msg);
        return reply;
    }

    private JsonObject editProfile(JsonObject user, JsonObject form) {
        if (user == null) {
            return failure("User not found.");
        }
        JsonObject account = object(form, "account");
        String password = text(account, "userPassword");
        if (!password.isEmpty() && !password.equals(text(account, "userConfirmPassword"))) {
            return failure("Password and confirm password do not match.");
        }
        String mobile = text(form, "user_mobile").trim();
        JsonObject owner = userByMobile(mobile);
        if (mobile.isEmpty() || (owner != null && owner != user)) {
            return failure("Please enter a mobile number that is not registered to another user.");
        }
        if (!password.isEmpty()) {
            user.addProperty("password", password);
        }
        user.addProperty("mobile", mobile);
        user.addProperty("email", text(form, "user_email").trim());
        user.addProperty("address", text(form, "user_address").trim());
        copyForm(form, user, "airtelmoneyno");
        return success("Profile updated successfully.");
    }

    private JsonObject transactionRequest(JsonObject user, JsonObject form) {
        if (user == null) {
            return failure("User not found.");
        }
        String type = text(form, "transaction_type");
        long points = points(text(form, "points").trim());
        if (points <= 0 || !(type.equals("D") || type.equals("W"))) {
            return failure("Please enter valid points.");
        }
        if (type.equals("W") && points > Long.parseLong(text(user, "credit"))) {
            return failure("You can not withdraw more than your balance.");
        }
        List<JsonObject> rows = rows(transactions, user);
        JsonObject row = new JsonObject();
        row.addProperty("sr_no", String.valueOf(rows.size() + 1));
        row.addProperty("id", String.valueOf(++transactionCount));
        row.addProperty("transaction_type", type.equals("D") ? "Deposit" : "Withdraw");
        row.addProperty("method", text(form, "payment_method"));
        row.addProperty("request_point", String.valueOf(points));
        row.addProperty("request_date", now());
        row.addProperty("con_point", "0");
        row.addProperty("con_date", "");
        row.addProperty("status", "Pending");
        rows.add(0, row);
        return success("Your " + (type.equals("D") ? "deposit" : "withdrawal") + " request of " + points + " points has been sent.");
    }

    /**
     * A play on a market (play_game), a sangam (play_game_sangam) or a starline slot
     * (play_game_starline): every option's value a positive whole number, the market open and
     * the sum within the credit. Each option becomes a history row.
     */
    private JsonObject play(String path, JsonObject pram) {
        JsonObject user = user(text(pram, "user_id"));
        JsonObject options = object(pram, "game_options");
        if (user == null) {
            return failure("User not found.");
        }
        boolean starline = path.endsWith("starline.php");
        String marketId = text(pram, "game_market");
        JsonObject market = starline ? starMarket(marketId) : market(marketId);
        if (market == null || text(market, "status").equals("close")) {
            return failure("This market is closed.");
        }
        if (options.size() == 0) {
            return failure("Please select game points.");
        }
        long sum = 0;
        for (Map.Entry<String, JsonElement> option : options.entrySet()) {
            long points = points(text(option.getValue().getAsJsonObject(), "value"));
            if (points <= 0) {
                return failure("Please enter valid points.");
            }
            sum += points;
        }
        long credit = Long.parseLong(text(user, "credit"));
        if (sum > credit) {
            return failure("You don't have enough balance to play this game.");
        }
        List<JsonObject> rows = rows(history, user);
        for (Map.Entry<String, JsonElement> entry : options.entrySet()) {
            JsonObject option = entry.getValue().getAsJsonObject();
            long points = points(text(option, "value"));
            credit -= points;
            String title;
            if (starline) {
                title = text(option, "GAMETYPE") + " " + text(option, "game") + " at " + text(pram, "timeforplay");
            } else if (path.endsWith("sangam.php")) {
                title = text(pram, "game_type") + " " + text(option, "open") + "-" + text(option, "close") + " " + text(market, "name");
            } else {
                title = text(pram, "game_type") + " " + text(option, "game") + " " + text(market, "name");
            }
            JsonObject row = new JsonObject();
            row.addProperty("credit_debit", "Debit");
            row.addProperty("title", title);
            row.addProperty("points", String.valueOf(points));
            row.addProperty("balance", String.valueOf(credit));
            row.addProperty("date_time", now());
            rows.add(0, row);
        }
        user.addProperty("credit", String.valueOf(credit));
        JsonObject reply = success("Your game has been placed.");
        reply.addProperty("credits", String.valueOf(credit));
        return reply;
    }

    /**
     * get_history and get_transactions: user_id holds the user's id or name.
     */
    private JsonObject list(String key, Map<String, List<JsonObject>> lists, JsonObject pram) {
        JsonArray rows = new JsonArray();
        JsonObject user = user(text(pram, "user_id"));
        if (user != null) {
            for (JsonObject row : rows(lists, user)) {
                rows.add(row);
            }
        }
        JsonObject reply = success(null);
        reply.add(key, rows);
        return reply;
    }

    private static List<JsonObject> rows(Map<String, List<JsonObject>> lists, JsonObject user) {
        return lists.computeIfAbsent(text(user, "id"), id -> new ArrayList<>());
    }

    /**
     * A user by id or by user name.
     */
    private JsonObject user(String idOrName) {
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (idOrName.equals(text(user, "id")) || idOrName.equalsIgnoreCase(text(user, "username"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonElement element : state.getAsJsonArray("users")) {
            if (!mobile.isEmpty() && mobile.equals(text(element.getAsJsonObject(), "mobile"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject market(String id) {
        for (JsonElement market : state.getAsJsonArray("markets")) {
            if (id.equals(text(market.getAsJsonObject(), "id"))) {
                return market.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject starMarket(String id) {
        JsonObject markets = object(state, "star_markets");
        return markets.has(id) ? markets.getAsJsonObject(id) : null;
    }

    /**
     * A positive whole number of points, or -1 for anything else.
     */
    private static long points(String value) {
        return value.matches("[0-9]{1,9}") ? Long.parseLong(value) : -1;
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /**
     * A value as text, "" when absent; numbers are given as they were sent.
     */
    private static String text(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static JsonObject success(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("call_status", "1");
        if (msg != null) {
            reply.addProperty("msg", msg);
        }
        return reply;
    }

    private static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("call_status", "0");
        reply.addProperty("err_msg", message);
        return reply;
    }
}
