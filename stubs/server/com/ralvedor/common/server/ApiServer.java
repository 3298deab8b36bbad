/*
 * Serves a JSON HTTP API on the loopback address from in-memory state read from seed.json: auth
 * gives each sign-in token a user and a fresh random session id, and later requests find that user
 * through their id_token or sessionId query parameter. handle runs route for every request inside
 * one synchronized method, shared with the public helpers, so the user, session, feed and counter
 * state changes one call at a time. A Failure becomes status 400 with its type and message, and
 * any other exception becomes type UNKNOWN. User, item, event, crash report and feed ids all draw
 * from the one nextId counter.
 */
package com.ralvedor.common.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralvedor.common.models.EventData;
import com.ralvedor.common.util.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/*
 * A stand-in for the app's API server, which can't be had: a small working replacement that answers
 * every endpoint the app calls from its own state, seeded from seed.json beside it. Tests and the
 * start command run it in-process and point the app at url() through the app.baseUrl property.
 */
public class ApiServer {
    // Routes name the app's API path prefix (AppConfig.getApiPathPrefix()) as "api/".
    private static final String API = "api/";
    private static final String OFFERS = "offers/" + API;
    private static final Set<String> WITHDRAWABLE =
            Set.of("IN_USER_INVENTORY", "TRANSFER_FAILED", "TRANSFER_PENDING");
    private static final Set<String> ERASABLE =
            Set.of("IN_USER_INVENTORY", "TRANSFER_FAILED", "TRANSFER_PENDING", "LOST");

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode seed;
    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Set<String> banned = new HashSet<>();
    private final List<Map<String, Object>> feed = new ArrayList<>();
    private final List<Map<String, Object>> jackpots = new ArrayList<>();
    private final List<Map<String, String>> tracks = new ArrayList<>();
    private CrashReport lastCrashReport;
    private long nextId = 1;

    /** A user's state, keyed by the sign-in token (gToken or fbToken of auth). */
    public static class User {
        public String token;
        public String id;
        public String userId;
        public String gameName;
        public String referrer;
        public long balance;
        public long gainedRef;
        public long nextFreeAttempt;
        public boolean registered;
        public boolean agreementAccepted;
        public int clientVersion;
        public int newsSeen;
        public JsonNode device;
        public final Set<String> usedCodes = new HashSet<>();
        public final List<Item> items = new ArrayList<>();
        public final List<Event> events = new ArrayList<>();
    }

    /** Serialised under the field names of the app's SteamInventoryItemData; times in epoch ms. */
    public static class Item {
        public long id, erasePayment, receivedTime;
        public String type = "STEAM_ITEM", state = "IN_USER_INVENTORY", marketName, nameColor, iconUrl, iconLargeUrl,
                steamItemType, transferError;
    }

    /** Serialised under the field names of the app's EventData. */
    public static class Event {
        public long id, payment, createTime;
        public int type, count;
        public String message;
    }

    public record CrashReport(String reportId, String userId, String body) {}

    private static class Failure extends RuntimeException {
        final String type;

        Failure(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    /** Listens on 127.0.0.1 at the given port (0 = any free one) until stop(). */
    public ApiServer(int port) throws IOException {
        seed = mapper.readTree(ApiServer.class.getResourceAsStream("seed.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to hand the app as app.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Bans a sign-in token: its auth and its sessions answer ACCOUNT_BANNED. */
    public synchronized void ban(String token) {
        banned.add(token);
    }

    /** Credits an offerwall completion, which reaches the real server from the offer provider. */
    public synchronized void completeOffer(String token, long payment) {
        User u = users.get(token);
        u.balance += payment;
        event(u, EventData.OFFER_COMPLETED_EVENT_TYPE, payment, 1, "Offer completed");
    }

    public synchronized User user(String token) {
        return users.get(token);
    }

    public synchronized CrashReport lastCrashReport() {
        return lastCrashReport;
    }

    public synchronized List<Map<String, String>> tracks() {
        return new ArrayList<>(tracks);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1).replaceFirst(
                    "^(offers/)?" + Pattern.quote(AppConfig.getApiPathPrefix()), "$1" + API);
            answer = route(exchange.getRequestMethod() + " " + path,
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes());
        } catch (Exception e) {
            status = 400;
            String type = e instanceof Failure ? ((Failure) e).type : "UNKNOWN";
            answer = obj("exception", obj("type", type, "message", e.getMessage()));
        }
        byte[] out = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object route(String route, Map<String, String> q, byte[] body) throws IOException {
        switch (route) {
            case "POST " + API + "auth":
                return auth(mapper.readTree(body).path("credentials"));
            case "GET " + API + "lottery/activity":
                return obj("data", "true".equals(q.get("jackpot_only")) ? jackpots : feed, "jackpotData", jackpots);
            case "GET track":
                tracks.add(q);
                return obj();
            case "POST crash-report":
                String text = mapper.readValue(body, String.class);
                lastCrashReport = new CrashReport("CR" + nextId++, q.get("user_id"), text);
                return obj("reportId", lastCrashReport.reportId());
        }
        User u = sessions.get(q.containsKey("id_token") ? q.get("id_token") : q.get("sessionId"));
        if (u == null) {
            throw new Failure("SESSION_EXPIRED", "Session expired");
        }
        if (banned.contains(u.token)) {
            throw new Failure("ACCOUNT_BANNED", "Account banned");
        }
        if (!u.registered && !route.equals("POST " + API + "login")) {
            throw new Failure("USER_NOT_FOUND", "User not found");
        }
        switch (route) {
            case "POST " + API + "login":
                return login(u, q, mapper.readTree(body));
            case "GET " + API + "profile":
                return loginData(u, null, "true".equals(q.get("read_news")));
            case "GET " + API + "agreement/accept":
                u.agreementAccepted = true;
                return profile(u);
            case "GET " + API + "lottery/info":
                return lotteryInfo(u);
            case "GET " + API + "lottery/attempt":
                return attempt(u, q.get("appId"));
            case "GET " + API + "inventory":
                return inventory(u);
            case "POST " + API + "withdraw/init":
            case "POST " + API + "withdraw/start":
                if (u.gameName == null) {
                    throw new Failure("INVALID_ACCOUNT", "No trade URL saved");
                }
                List<Item> moved = items(u, mapper.readTree(body).path("ids"), WITHDRAWABLE);
                moved.forEach(i -> i.state = "TRANSFER_REQUESTED");
                event(u, EventData.WITHDRAWAL_EVENT_TYPE, 0, moved.size(), "Withdrawal requested");
                return obj("data", moved, "maxWithdrawTimeMinutes", seed.path("maxWithdrawTimeMinutes").asInt());
            case "POST " + API + "erase":
                long erased = 0; // erasePayment is in hundredths of a coin, as the app shows it
                for (Item i : items(u, mapper.readTree(body).path("ids"), ERASABLE)) {
                    u.items.remove(i);
                    erased += i.erasePayment;
                }
                u.balance += erased / 100;
                Map<String, Object> rest = inventory(u);
                rest.put("userBalance", u.balance);
                return rest;
            case "GET " + API + "bonus-code/use":
                return bonus(u, q.getOrDefault("code", "").trim().toUpperCase());
            case "GET " + API + "events":
                long before = q.containsKey("before") ? Long.parseLong(q.get("before")) : Long.MAX_VALUE;
                List<Event> page = new ArrayList<>();
                for (int i = u.events.size() - 1; i >= 0 && page.size() < seed.path("eventsPageSize").asInt(); i--) {
                    if (u.events.get(i).id < before) {
                        page.add(u.events.get(i));
                    }
                }
                return obj("data", page, "next", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
            case "GET " + OFFERS + "promo/check":
                return obj("promo", offer(csv(q.get("packages"))) != null);
            case "GET " + OFFERS + "promo":
                return obj("promo", offer(csv(q.get("packages"))));
        }
        if (route.equals("GET " + seed.path("promo").path("url").asText())) {
            String target = seed.path("promo").path("target").asText();
            return obj("url", target + (target.contains("?") ? "&" : "?") + "sub=" + u.id);
        }
        throw new Failure("UNKNOWN", "No endpoint " + route);
    }

    private Object auth(JsonNode credentials) {
        String token = credentials.path("gToken").isTextual()
                ? credentials.path("gToken").asText() : credentials.path("fbToken").asText(null);
        if (token == null || token.isEmpty()) {
            throw new Failure("UNKNOWN", "No sign-in token");
        }
        if (banned.contains(token)) {
            throw new Failure("ACCOUNT_BANNED", "Account banned");
        }
        User u = users.computeIfAbsent(token, t -> {
            User user = new User();
            user.token = t;
            user.id = String.valueOf(1000 + nextId++);
            user.userId = "R" + user.id;
            user.balance = seed.path("startBalance").asLong();
            return user;
        });
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, u);
        return obj("sessionId", sessionId);
    }

    /** The first login registers the user, with the referral code in ref if any; gname saves a trade URL. */
    private Object login(User u, Map<String, String> q, JsonNode device) throws IOException {
        String tradeUrl = q.get("gname");
        if (tradeUrl != null) {
            if (!tradeUrl.matches(seed.path("tradeUrlPattern").asText())) {
                throw new Failure("INVALID_ACCOUNT", "Malformed trade URL");
            }
            for (User other : users.values()) {
                if (other != u && tradeUrl.equals(other.gameName)) {
                    throw new Failure("ACCOUNT_LIMIT", "Trade URL used by another account");
                }
            }
            u.gameName = tradeUrl;
        }
        if (!u.registered) {
            String ref = q.getOrDefault("ref", "").trim();
            User referrer = users.values().stream()
                    .filter(o -> o.registered && o.userId.equalsIgnoreCase(ref)).findFirst().orElse(null);
            if (!ref.isEmpty() && referrer == null) {
                throw new Failure("UNKNOWN", "Referral code not found");
            }
            if (referrer != null) {
                long reward = seed.path("referralReward").asLong();
                referrer.balance += reward;
                referrer.gainedRef += reward;
                event(referrer, EventData.REFERRAL_ADDED_EVENT_TYPE, reward, 1, "New referral " + u.userId);
                event(u, EventData.FIRST_LOGIN_BY_INVITATION_EVENT_TYPE, 0, 1, "Invited by " + referrer.userId);
                u.referrer = referrer.userId;
            }
            u.registered = true;
        }
        u.device = device;
        u.clientVersion = device.path("clientVersion").asInt();
        return loginData(u, "true".equals(q.get("get_promo")) ? offer(device.path("packages")) : null, false);
    }

    private Map<String, Object> loginData(User u, ObjectNode promo, boolean readNews) {
        List<Event> news = new ArrayList<>(u.events.subList(u.newsSeen, u.events.size()));
        if (readNews) {
            u.newsSeen = u.events.size();
        }
        return obj("user", profile(u), "providers", seed.get("providers"), "events", news, "promo", promo,
                "hasFreeLotteryAttempt", price(u) == 0,
                "hasAvailableBonus", u.usedCodes.size() < seed.path("bonusCodes").size(),
                "packageCheck", seed.get("packageCheck"), "gainedRef", String.valueOf(u.gainedRef),
                "hasAgreement", seed.path("hasAgreement").asBoolean());
    }

    private Map<String, Object> profile(User u) {
        return obj("balance", u.balance, "id", u.id, "userId", u.userId, "gameName", u.gameName,
                "clientVersion", u.clientVersion, "agreementAccepted", u.agreementAccepted);
    }

    private Map<String, Object> inventory(User u) {
        long capacity = seed.path("inventoryCapacity").asLong();
        return obj("data", u.items, "inventoryCapacity", capacity, "freeInventorySlots", capacity - u.items.size());
    }

    private boolean hasRoom(User u) {
        return u.items.size() < seed.path("inventoryCapacity").asInt();
    }

    private long price(User u) {
        return u.nextFreeAttempt <= System.currentTimeMillis() ? 0 : seed.path("chestPrice").asLong();
    }

    private Map<String, Object> lotteryInfo(User u) {
        List<String> icons = new ArrayList<>();
        for (JsonNode prize : seed.get("prizes")) {
            if (prize.has("marketName") && icons.size() < 3) {
                icons.add(prize.path("iconUrl").asText());
            }
        }
        Map<String, Object> chest = obj("appId", "0", "name", seed.path("chestName").asText(),
                "lotteryExpense", price(u), "sampleIconUrls", icons, "canAttempt", u.balance >= price(u),
                "lotteryAvailable", true);
        return obj("info", obj("0", chest), "nextFreeLotteryAttempt", price(u) == 0 ? 0 : u.nextFreeAttempt,
                "hasInventoryRoom", hasRoom(u),
                "highRate", seed.path("highRate").asBoolean());
    }

    /** Uses the free attempt or charges the price, then rolls a prize from the weighted pool. */
    private Object attempt(User u, String appId) {
        if (!"0".equals(appId)) {
            throw new Failure("LOTTERY_UNAVAILABLE", "No chest " + appId);
        }
        if (!hasRoom(u)) {
            throw new Failure("LOTTERY_NO_INVENTORY_ROOM", "Inventory is full");
        }
        long price = price(u);
        if (u.balance < price) {
            throw new Failure("LOTTERY_CANNOT_ATTEMPT", "Not enough coins");
        }
        u.balance -= price;
        if (price == 0) {
            u.nextFreeAttempt = System.currentTimeMillis() + seed.path("freeAttemptHours").asLong() * 3_600_000;
        }
        int roll = 0;
        for (JsonNode p : seed.get("prizes")) roll += p.path("weight").asInt();
        roll = random.nextInt(roll);
        JsonNode prize = null;
        for (JsonNode p : seed.get("prizes")) {
            if (prize == null && (roll -= p.path("weight").asInt()) < 0) {
                prize = p;
            }
        }
        long coins = prize.path("coins").asLong();
        Item item = null;
        if (coins > 0) {
            u.balance += coins;
        } else {
            item = new Item();
            item.id = nextId++;
            item.marketName = prize.path("marketName").asText();
            item.nameColor = prize.path("nameColor").asText();
            item.steamItemType = prize.path("steamItemType").asText();
            item.iconUrl = item.iconLargeUrl = prize.path("iconUrl").asText();
            item.erasePayment = prize.path("erasePayment").asLong();
            item.receivedTime = System.currentTimeMillis();
            u.items.add(item);
        }
        Map<String, Object> win = obj("id", nextId++, "createTime", System.currentTimeMillis(),
                "prizeItemName", item != null ? item.marketName : coins + " coins",
                "prizeItemIcon", prize.path("iconUrl").asText(), "prizeItemColor", prize.path("nameColor").asText(),
                "userName", "", "userIcon", null, "refCode", u.userId);
        feed.add(0, win);
        if (prize.path("jackpot").asBoolean()) {
            jackpots.add(0, win);
        }
        return obj("userBalance", u.balance, "item", item, "prizePayment", coins, "info", lotteryInfo(u));
    }

    private List<Item> items(User u, JsonNode ids, Set<String> states) {
        List<Item> found = new ArrayList<>();
        for (JsonNode id : ids) {
            found.add(u.items.stream().filter(i -> i.id == id.asLong() && states.contains(i.state)).findFirst()
                    .orElseThrow(() -> new Failure("UNKNOWN", "Item " + id + " can't be used")));
        }
        if (found.isEmpty()) {
            throw new Failure("UNKNOWN", "No items chosen");
        }
        return found;
    }

    private Object bonus(User u, String code) {
        if (code.isEmpty()) {
            throw new Failure("BONUS_CODE_INVALID", "Empty bonus code");
        }
        JsonNode amount = seed.path("bonusCodes").get(code);
        if (amount == null) {
            throw new Failure("BONUS_CODE_NOT_FOUND", "No bonus code " + code);
        }
        if (!u.usedCodes.add(code)) {
            throw new Failure("BONUS_CODE_USED", "Bonus code " + code + " already used");
        }
        u.balance += amount.asLong();
        event(u, EventData.TAKEN_CODE_EVENT_TYPE, amount.asLong(), 1, "Bonus code " + code);
        return obj("successMessage", amount.asLong() + " coins", "balance", u.balance,
                "hasAvailableBonus", u.usedCodes.size() < seed.path("bonusCodes").size());
    }

    /** The promo offer unless its app is among the installed package ids. */
    private ObjectNode offer(JsonNode installed) {
        JsonNode promo = seed.get("promo");
        for (JsonNode id : installed) {
            if (id.asLong() == promo.path("packageId").asLong()) {
                return null;
            }
        }
        ObjectNode offer = promo.deepCopy();
        offer.remove("target");
        offer.remove("packageId");
        offer.put("url", url() + promo.path("url").asText());
        return offer;
    }

    private void event(User u, int type, long payment, int count, String message) {
        Event e = new Event();
        e.id = nextId++;
        e.createTime = System.currentTimeMillis();
        e.type = type;
        e.payment = payment;
        e.count = count;
        e.message = message;
        u.events.add(e);
    }

    /** A JSON array of package ids from the packages query parameter's CSV list. */
    private JsonNode csv(String list) throws IOException {
        return mapper.readTree("[" + (list == null ? "" : list) + "]");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
