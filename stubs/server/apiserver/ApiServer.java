// Stand-in for the app's two servers, which can't be had here: the Java screens' PHP API
// (/AndroidClass/api_rozzearn.php?request_for=..., parameters in the query) and the Kotlin screens'
// JSON API (the paths of ApiInterface.kt). State lives in memory, seeded from data.json beside this
// file; every answer is computed from that state and the request.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    public static final String DATA = "stubs/server/apiserver/data.json";

    private static HttpServer server;
    private static ApiServer instance;

    private JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Set<String> credited = new HashSet<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final List<JsonObject> recharges = new ArrayList<>();
    private final Set<String> dropped = new HashSet<>();

    static class User {
        int id;
        String name, email, referCode, referredBy, created;
        int point, amount;
    }

    /** Starts the server on 127.0.0.1:port once per JVM and returns it. */
    public static synchronized ApiServer start(int port) throws IOException {
        if (server == null) {
            final ApiServer api = new ApiServer();
            api.reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> api.handle(exchange));
            server.start();
            instance = api;
        }
        return instance;
    }

    /** Forgets every user and credit, and reads data.json again. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        users.clear();
        credited.clear();
        history.clear();
        withdrawals.clear();
        recharges.clear();
        dropped.clear();
    }

    /**
     * Drops each later call of a request (its request_for, or the JSON API's path) unanswered, as
     * a lost connection would, until reset().
     */
    public synchronized void drop(String request) {
        dropped.add(request);
    }

    /** The seed data in use; a change shows in the answers that follow, until reset(). */
    public synchronized JsonObject data() {
        return data;
    }

    /** Sets a user's wallet, as the real server's admin would. */
    public synchronized void setWallet(String userId, int point, int amount) {
        User user = user(userId);
        user.point = point;
        user.amount = amount;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (dropped.contains(q.getOrDefault("request_for", endpoint))) {
                throw new IOException("dropped");
            }
            if (path.endsWith("api_rozzearn.php")) {
                answer = php(q);
            } else {
                JsonObject body;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement element = new JsonParser().parse(reader);
                    body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                }
                answer = json(endpoint, body);
            }
            if (answer == null) {
                code = 404;
                answer = new JsonObject();
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = new JsonObject();
            answer.addProperty("error", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    // ---- The Java screens' API --------------------------------------------------------------

    private JsonObject php(Map<String, String> q) {
        String request = q.getOrDefault("request_for", "");
        User user = user(q.get("user_id"));
        switch (request) {
            case "version":
                return success("1", data.getAsJsonObject("version"));
            case "login":
                return login(q.get("name"), q.get("email_id"));
            case "get_point":
                return user == null ? success("0", null) : success("1", wallet(user));
            case "get_task_detail":
                JsonObject detail = success("1", null);
                detail.add("task_data", withViewstatus("tasks", "task", user));
                return detail;
            case "add_viewTask_point":
                return credit(user, "task", find("tasks", q.get("task_detail_id")), "1", "task_name");
            case "today_task":
                return keyed(withViewstatus("today_tasks", "today", user));
            case "view_today_task":
                return credit(user, "today", find("today_tasks", q.get("today_task_id")), "2", "title");
            case "point_history":
                return keyed(rows(history, user));
            case "get_notification":
                return keyed(data.getAsJsonArray("notifications"));
            case "get_withdraw_limit":
                return success("1", data.getAsJsonObject("withdraw_limit"));
            case "convert_point_rs":
                return convert(user);
            case "insert_w_request":
                return withdraw(user, q.get("paytm_mono"), q.get("request_amount"));
            case "get_withdrawl_req":
                return keyed(rows(withdrawals, user));
            case "add_referpoint":
                return refer(user, q.get("refer_code"));
            case "about_us":
                return description(str(data, "about_us"));
            case "privacy_policy":
                return description(str(data, "privacy_policy"));
            default:
                return success("0", null);
        }
    }

    private JsonObject login(String name, String email) {
        User user = null;
        for (User each : users) {
            if (each.email.equalsIgnoreCase(email)) {
                user = each;
            }
        }
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            user.name = name;
            user.email = email;
            user.referCode = "RE" + (1000 + user.id);
            user.created = LocalDate.now().toString();
            users.add(user);
        }
        JsonObject answer = success("1", null);
        answer.addProperty("id", String.valueOf(user.id));
        answer.addProperty("refer_code", user.referCode);
        User referrer = user(user.referredBy);
        answer.addProperty("refer_username", referrer == null ? "" : referrer.name);
        answer.addProperty("refer_status", referrer == null ? "0" : "1");
        answer.addProperty("status", "1");
        return answer;
    }

    /** Credits a task's points once per user, logging a history row of the given status. */
    private JsonObject credit(User user, String kind, JsonObject task, String status, String titleField) {
        if (user == null || task == null || !credited.add(creditKey(kind, user, task))) {
            return success("0", null);
        }
        int points = Integer.parseInt(str(task, "point"));
        user.point += points;
        log(user, points, status, str(task, titleField));
        return success("1", null);
    }

    private JsonObject convert(User user) {
        int perRupee = data.get("points_per_rupee").getAsInt();
        if (user == null || user.point < perRupee) {
            return success("2", null);
        }
        int rupees = user.point / perRupee;
        user.point -= rupees * perRupee;
        user.amount += rupees;
        log(user, rupees * perRupee, "9", "Converted to Rs " + rupees);
        return success("1", null);
    }

    private JsonObject withdraw(User user, String number, String requested) {
        if (user == null) {
            return success("3", null);
        }
        for (JsonObject request : rows(withdrawals, user)) {
            if (str(request, "status").equals("0")) {
                return success("2", null);
            }
        }
        double amount;
        try {
            amount = Double.parseDouble(requested);
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > user.amount) {
            return success("3", null);
        }
        if (amount < data.getAsJsonObject("withdraw_limit").get("first_limit").getAsDouble()) {
            return success("4", null);
        }
        int rupees = (int) amount;
        user.amount -= rupees;
        JsonObject request = new JsonObject();
        request.addProperty("id", String.valueOf(withdrawals.size() + 1));
        request.addProperty("request_amount", String.valueOf(rupees));
        request.addProperty("paytm_mono", number);
        request.addProperty("user_id", String.valueOf(user.id));
        request.addProperty("transaction_id", "W" + (withdrawals.size() + 1));
        request.addProperty("rejected_reason", "");
        request.addProperty("status", "0");
        request.addProperty("created", LocalDate.now().toString());
        withdrawals.add(request);
        return success("1", null);
    }

    private JsonObject refer(User user, String code) {
        User owner = null;
        for (User each : users) {
            if (each.referCode.equalsIgnoreCase(code == null ? "" : code)) {
                owner = each;
            }
        }
        if (user == null || owner == null || owner == user) {
            return success("2", null);
        }
        if (user.referredBy != null) {
            return success("3", null);
        }
        user.referredBy = String.valueOf(owner.id);
        int points = data.get("referral_points").getAsInt();
        user.point += points;
        owner.point += points;
        log(user, points, "3", "Referral by " + owner.name);
        log(owner, points, "3", "Referral of " + user.name);
        JsonObject answer = success("1", null);
        answer.addProperty("refer_user", owner.name);
        return answer;
    }

    // ---- The Kotlin screens' API ------------------------------------------------------------

    private JsonObject json(String path, JsonObject body) {
        User user = user(body.has("user_id") ? body.get("user_id").getAsString() : null);
        switch (path) {
            case "retygdshfhsgfhshf": // globalSetting
                return data.getAsJsonObject("settings");
            case "rtygfhdsgfhdstgfuydf": // Notification
                JsonObject notifications = new JsonObject();
                notifications.add("notificationlists", data.getAsJsonArray("notifications"));
                return notifications;
            case "dfghdfgdshfgdshdsf": // CheckPayment
                return user == null ? null : wallet(user);
            case "dsfggsdhfshjsdfdf": // Recharge
                return recharge(user, body);
            case "retuygfdhjdfghjfd": // History
                if (user == null) {
                    return null;
                }
                JsonArray entries = new JsonArray();
                for (JsonObject row : rows(history, user)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("title", str(row, "point_type"));
                    entry.addProperty("amount", (str(row, "status").equals("9") ? "- " : "+ ") + str(row, "points") + " points");
                    entry.addProperty("created", str(row, "created"));
                    entries.add(entry);
                }
                for (JsonObject recharge : rows(recharges, user)) {
                    entries.add(recharge);
                }
                JsonObject historyAnswer = new JsonObject();
                historyAnswer.add("historylist", entries);
                return historyAnswer;
            case "weruydfsjnbfdshjfdhj": // Group
                if (user == null) {
                    return null;
                }
                JsonArray members = new JsonArray();
                for (User each : users) {
                    if (String.valueOf(user.id).equals(each.referredBy)) {
                        JsonObject member = new JsonObject();
                        member.addProperty("name", each.name);
                        member.addProperty("created", each.created);
                        members.add(member);
                    }
                }
                JsonObject group = new JsonObject();
                group.add("grouplist", members);
                return group;
            default:
                return null;
        }
    }

    private JsonObject recharge(User user, JsonObject body) {
        if (user == null) {
            return null;
        }
        int amount;
        try {
            amount = Integer.parseInt(body.get("amount").getAsString());
        } catch (RuntimeException e) {
            amount = 0;
        }
        String number = body.has("number") ? body.get("number").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (amount <= 0 || amount > user.amount) {
            answer.addProperty("success", "0");
            answer.addProperty("message", "Recharge failed: insufficient balance");
            return answer;
        }
        user.amount -= amount;
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", String.valueOf(user.id));
        entry.addProperty("title", "Recharge " + number);
        entry.addProperty("amount", "Rs " + amount);
        entry.addProperty("created", LocalDate.now().toString());
        recharges.add(entry);
        answer.addProperty("success", "1");
        answer.addProperty("message", "Recharge of Rs " + amount + " to " + number + " successful");
        return answer;
    }

    // ---- Helpers ----------------------------------------------------------------------------

    private static String creditKey(String kind, User user, JsonObject task) {
        return kind + ":" + user.id + ":" + str(task, "id");
    }

    /** A seeded task list, each task with viewstatus "1" once this user was credited for it. */
    private JsonArray withViewstatus(String list, String kind, User user) {
        JsonArray tasks = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            task.addProperty("viewstatus", user != null && credited.contains(creditKey(kind, user, task)) ? "1" : "0");
            tasks.add(task);
        }
        return tasks;
    }

    private static JsonObject wallet(User user) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("point", String.valueOf(user.point));
        wallet.addProperty("amount", String.valueOf(user.amount));
        return wallet;
    }

    private User user(String id) {
        for (User each : users) {
            if (String.valueOf(each.id).equals(id)) {
                return each;
            }
        }
        return null;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void log(User user, int points, String status, String pointType) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(history.size() + 1));
        row.addProperty("user_id", String.valueOf(user.id));
        row.addProperty("username", user.name);
        row.addProperty("transactionid", "T" + (history.size() + 1));
        row.addProperty("trannsaction_type", status.equals("9") ? "debit" : "credit");
        row.addProperty("amount", "");
        row.addProperty("points", String.valueOf(points));
        row.addProperty("status", status);
        row.addProperty("point_type", pointType);
        row.addProperty("created", LocalDate.now().toString());
        history.add(row);
    }

    private static List<JsonObject> rows(List<JsonObject> all, User user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : all) {
            if (user != null && str(row, "user_id").equals(String.valueOf(user.id))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The PHP API's list shape: rows keyed "1".."n" beside success; success "0" when empty. */
    private static JsonObject keyed(Iterable<? extends JsonElement> rows) {
        JsonObject answer = new JsonObject();
        int key = 0;
        for (JsonElement row : rows) {
            answer.add(String.valueOf(++key), row);
        }
        answer.addProperty("success", key == 0 ? "0" : "1");
        return answer;
    }

    private static JsonObject description(String html) {
        JsonObject answer = success("1", null);
        answer.addProperty("description", html);
        return answer;
    }

    private static JsonObject success(String success, JsonObject fields) {
        JsonObject answer = fields == null ? new JsonObject() : fields.deepCopy();
        answer.addProperty("success", success);
        return answer;
    }

    private static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
