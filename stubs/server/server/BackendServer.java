// Stand-in for the app's backend server, which can't be had here (what it does: BackendServer's class comment).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's backend server (the API at ApiClient.baseUrl and the images at
 * ApiClient.resourceUrl), built on the JDK's com.sun.net.httpserver and Gson. It keeps accounts,
 * tokens, verification codes, bought plans, orders, invitations, free time and statistics in
 * memory, seeded from data/seed.json (lines, plans, pay methods, adverts, messages, version, and
 * accounts made elsewhere, such as phone accounts, which the app cannot register), and
 * serves the placeholder images in data/images/. It sends no e-mail or SMS (codes go to its log),
 * takes no real payment (its payment page is a billing stand-in that a test sets paid) and runs no
 * VPN endpoint (it only hands out WireGuard keys and addresses). The data folder comes from the
 * system property "server.data" (default "stubs/server/data", relative to the project root).
 * Every API answer is JSON {"code", "msg", "data"}: code 0 for success, a string code for errors.
 */
public class BackendServer {

    static final String LOGIN_EXPIRED = "10001";
    static final long REWARD_SECONDS = 3600;
    static final int WG_PORT = 51820;

    // paths that need a logged-in account (token header or param)
    static final Set<String> ACCOUNT_PATHS = new HashSet<>(Arrays.asList(
            "/auth/logout", "/vpn/connect", "/vpn/lastPackage", "/vpn/historyPackage", "/pay/commit",
            "/invite/code", "/invite/list", "/invite/time", "/invite/comment", "/app/messages"));

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dataDir;
    private final Seed seed;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<Integer, Order> orders = new HashMap<>();
    private final Map<String, Integer> addresses = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Integer> installs = new HashMap<>();
    private final Map<String, Integer> advertCounts = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private boolean launchAdvert = true;
    private boolean nextPaymentPaid;
    private int nextOrderId = 1;
    private int nextRecommendId = 1;

    /** An account that registered with another account's invite code. */
    static class Invite {
        final int recommendId;
        final Account inviter;
        final String targetUserName;
        int status;

        Invite(int recommendId, Account inviter, String targetUserName) {
            this.recommendId = recommendId;
            this.inviter = inviter;
            this.targetUserName = targetUserName;
        }
    }

    /** A plan an account wants to buy; paid only by the payment page with the paid flag set. */
    static class Order {
        final int id;
        final Account account;
        final Seed.Plan plan;
        final Seed.PayMethod payMethod;
        boolean paid;

        Order(int id, Account account, Seed.Plan plan, Seed.PayMethod payMethod) {
            this.id = id;
            this.account = account;
            this.plan = plan;
            this.payMethod = payMethod;
        }
    }

    /** One request: path, params from the query string and the form body, and the token. */
    static class Request {
        String path;
        final Map<String, String> params = new HashMap<>();
        String token;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** One answer: HTTP status, content type, body and, for a redirect, the Location. */
    static class Reply {
        int status = 200;
        String type;
        byte[] body;
        String location;
    }

    private BackendServer(int port) throws IOException {
        dataDir = new File(System.getProperty("server.data", "stubs/server/data"));
        seed = Seed.load(new File(dataDir, "seed.json"));
        for (Seed.Line line : seed.lines) {
            String[] pair = keyPair();
            line.privateKey = pair[0];
            line.publicKey = pair[1];
        }
        for (Seed.SeedAccount a : seed.accounts) {
            accounts.put(a.username, new Account(a.username, a.password, "", newInviteCode()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    //#region test hooks
    /** The next visit of the payment page pays its order. */
    public synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /** Every login expires: the tokens handed out so far are forgotten. */
    public synchronized void expireLogins() {
        tokens.clear();
    }

    /** Takes every plan off sale. */
    public synchronized void clearPlans() {
        seed.plans.clear();
    }

    /** Turns the launch advert of /app/advert on or off. */
    public synchronized void setLaunchAdvert(boolean on) {
        launchAdvert = on;
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The last verification code made for an account, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** Installs counted by /stat/action/1 for a channel. */
    public synchronized int installs(String channelNo) {
        Integer count = installs.get(channelNo);
        return count == null ? 0 : count;
    }

    /** Counts of /stat/advert/{action}: action 1 impressions, 2 clicks. */
    public synchronized int advertCount(int adId, int action) {
        Integer count = advertCounts.get(adId + "/" + action);
        return count == null ? 0 : count;
    }
    //#endregion

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = parse(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (Exception e) {
            reply = json("500", "Server error: " + e, null);
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        String token = exchange.getRequestHeaders().getFirst("token");
        request.token = token != null && !token.isEmpty() ? token : request.param("token");
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private Reply route(Request req) throws IOException {
        String path = req.path;
        switch (path) {
            case "/user/register":
                return register(req);
            case "/auth/login":
                return login(req);
            case "/auth/usercheck":
                return accounts.containsKey(req.param("username")) ? ok(null) : noAccount();
            case "/auth/emailcode":
                return sendCode(req.param("email"));
            case "/auth/smscode":
                return sendCode(req.param("phone"));
            case "/auth/authCodeMatch":
                return codeMatches(req.param("username"), req.param("authCode")) ? ok(null) : wrongCode();
            case "/auth/codeauth":
                return resetPassword(req);
            case "/vpn/servers":
                return ok(seed.lines);
            case "/vpn/disconnect":
                return disconnect(req);
            case "/vpn/packages":
                return ok(seed.plans);
            case "/app/config":
                return ok(Collections.singletonMap("payMethod", seed.payMethods));
            case "/app/advert":
                return adverts();
            case "/app/version":
                return ok(seed.version);
            case "/stat/action/1":
                return install(req);
            case "/pay/page":
                return payPage(req);
        }
        if (path.startsWith("/stat/advert/")) {
            return advertStat(path.substring("/stat/advert/".length()), req);
        }
        if (path.startsWith("/images/")) {
            return image(path.substring("/images/".length()));
        }
        if (!ACCOUNT_PATHS.contains(path) && !path.startsWith("/invite/take/")
                && !path.startsWith("/app/message/")) {
            return notFound();
        }

        Account account = tokens.get(req.token);
        if (account == null) {
            return json(LOGIN_EXPIRED, "Login expired, please log in again", null);
        }
        long now = System.currentTimeMillis();
        switch (path) {
            case "/auth/logout":
                tokens.remove(req.token);
                log("logout " + account.username);
                return ok(null);
            case "/vpn/connect":
                return connect(account, req);
            case "/vpn/lastPackage":
                Account.Purchase last = account.hasActivePlan(now) ? account.lastPlan(now) : null;
                return last == null ? json("102", "No plan in use", null) : ok(purchaseData(last, now));
            case "/vpn/historyPackage":
                return history(account, now);
            case "/pay/commit":
                return commitOrder(account, req);
            case "/invite/code":
                return ok(account.inviteCode);
            case "/invite/list":
                return inviteList(account);
            case "/invite/time":
                return ok(account.freeSecondsLeft(now));
            case "/invite/comment":
                if (account.commentRewarded) {
                    log(account.username + " already took the comment reward");
                    return json("A20003", "The comment reward was already taken", null);
                }
                account.commentRewarded = true;
                account.addFreeTime(REWARD_SECONDS, now);
                log(account.username + " took the comment reward");
                return ok("Free time added");
            case "/app/messages":
                return messages(req);
        }
        if (path.startsWith("/invite/take/")) {
            return takeReward(account, path.substring("/invite/take/".length()), now);
        }
        return message(path.substring("/app/message/".length()));
    }

    //#region accounts
    private Reply register(Request req) {
        String username = req.param("username");
        String password = req.param("password");
        String inviteCode = req.param("inviteCode");
        if (username.isEmpty() || password.isEmpty()) {
            return json("10002", "Username and password are required", null);
        }
        if (accounts.containsKey(username)) {
            return json("A10014", "This account already exists", null);
        }
        Account inviter = null;
        if (!inviteCode.isEmpty()) {
            for (Account a : accounts.values()) {
                if (a.inviteCode.equalsIgnoreCase(inviteCode)) {
                    inviter = a;
                }
            }
            if (inviter == null) {
                return json("A10015", "Unknown invitation code", null);
            }
        }
        Account account = new Account(username, password, req.param("device"), newInviteCode());
        accounts.put(username, account);
        if (inviter != null) {
            invites.add(new Invite(nextRecommendId++, inviter, username));
        }
        log("registered " + username + " (channel '" + req.param("channelNo") + "'"
                + (inviter != null ? ", invited by " + inviter.username : "") + ")");
        return newSession(account);
    }

    private Reply login(Request req) {
        Account account = accounts.get(req.param("username"));
        if (account == null) {
            return noAccount();
        }
        if (!account.password.equals(req.param("password"))) {
            account.wrongPasswords++;
            if (account.wrongPasswords >= 3) {
                return json("30000", "Wrong password " + account.wrongPasswords
                        + " times in a row. Reset your password or contact us.", null);
            }
            return json("A10013", "Wrong password", null);
        }
        account.wrongPasswords = 0;
        log("login " + account.username);
        return newSession(account);
    }

    private Reply newSession(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token.toString());
        data.put("device", account.device);
        return ok(data);
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            boolean taken = false;
            for (Account a : accounts.values()) {
                taken |= a.inviteCode.equals(code.toString());
            }
            if (!taken) {
                return code.toString();
            }
        }
    }

    private Reply sendCode(String username) {
        if (!accounts.containsKey(username)) {
            return noAccount();
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(username, code);
        log("verification code for " + username + ": " + code);
        return ok(null);
    }

    private boolean codeMatches(String username, String code) {
        return !code.isEmpty() && code.equals(codes.get(username));
    }

    private Reply resetPassword(Request req) {
        String username = req.param("username");
        String password = req.param("password");
        if (!codeMatches(username, req.param("authCode"))) {
            return wrongCode();
        }
        if (password.isEmpty()) {
            return json("10002", "A new password is required", null);
        }
        Account account = accounts.get(username);
        account.password = password;
        account.wrongPasswords = 0;
        codes.remove(username);
        log("password reset for " + username);
        return ok(null);
    }

    private Reply noAccount() {
        return json("A10011", "No account with this name", null);
    }

    private Reply wrongCode() {
        return json("A10016", "Wrong verification code", null);
    }
    //#endregion

    //#region lines and plans
    private Reply connect(Account account, Request req) {
        Seed.Line line = null;
        for (Seed.Line l : seed.lines) {
            if (String.valueOf(l.serverId).equals(req.param("serverId"))) {
                line = l;
            }
        }
        if (line == null) {
            return json("10021", "No such line", null);
        }
        long now = System.currentTimeMillis();
        if (line.isFree == 0 && !account.hasActivePlan(now) && account.freeSecondsLeft(now) == 0) {
            return json("10020", "Your plan has expired, please buy a plan", null);
        }
        String device = req.param("device");
        Integer host = addresses.get(device);
        if (host == null) {
            host = addresses.size() + 2;
            addresses.put(device, host);
        }
        sessions.put(device, line.serverId);
        log("device " + device + " of " + account.username + " connects to " + line.serverName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientPrivateKey", keyPair()[0]);
        data.put("serverPublicKey", line.publicKey);
        data.put("serverIp", line.serverIp);
        data.put("serverPort", WG_PORT);
        data.put("allowIp", "10.8.0." + host + "/32");
        return ok(data);
    }

    private Reply disconnect(Request req) {
        String device = req.param("device");
        if (sessions.remove(device) != null) {
            log("device " + device + " disconnected");
        }
        return ok(null);
    }

    private Reply history(Account account, long now) {
        List<Object> list = new ArrayList<>();
        for (int i = account.purchases.size() - 1; i >= 0; i--) {
            list.add(purchaseData(account.purchases.get(i), now));
        }
        return list.isEmpty() ? json("102", "No purchase records", null) : ok(list);
    }

    private Map<String, Object> purchaseData(Account.Purchase p, long now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packageName", p.plan.packageName);
        data.put("price", p.plan.paidPrice());
        data.put("startTime", format.format(new Date(p.start)));
        data.put("endTime", format.format(new Date(p.end)));
        data.put("duration", p.plan.duration);
        data.put("deviceCount", p.plan.deviceCount);
        data.put("status", p.status(now));
        return data;
    }
    //#endregion

    //#region payment
    private Reply commitOrder(Account account, Request req) {
        Seed.Plan plan = null;
        for (Seed.Plan p : seed.plans) {
            if (String.valueOf(p.packageId).equals(req.param("packageId"))) {
                plan = p;
            }
        }
        Seed.PayMethod method = null;
        for (Seed.PayMethod m : seed.payMethods) {
            if (String.valueOf(m.itemId).equals(req.param("payMethod"))) {
                method = m;
            }
        }
        if (plan == null || method == null) {
            return json("10030", "Unknown plan or payment method", null);
        }
        Order order = new Order(nextOrderId++, account, plan, method);
        orders.put(order.id, order);
        log("order " + order.id + ": " + account.username + " buys " + plan.packageName
                + " with " + method.englishName);
        String action = url() + "/pay/page?order=" + order.id;
        return html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + "<p>Order " + order.id + ": " + escape(plan.packageName) + ", $"
                + String.format(Locale.US, "%.2f", plan.paidPrice()) + ", " + escape(method.paymentName) + "</p>"
                + "<form id=\"pay\" method=\"post\" action=\"" + action + "\">"
                + "<input type=\"hidden\" name=\"order\" value=\"" + order.id + "\">"
                + "<button type=\"submit\">Pay</button></form>"
                + "<script>document.getElementById('pay').submit();</script></body></html>");
    }

    /** The billing stand-in: pays the order only when a test set the next payment paid. */
    private Reply payPage(Request req) {
        Order order = order(req.param("order"));
        if (order == null) {
            return html(404, page("Payment", "No such order."));
        }
        if (!order.paid && nextPaymentPaid) {
            nextPaymentPaid = false;
            order.paid = true;
            Account.Purchase p = order.account.addPlan(order.plan, System.currentTimeMillis());
            log("order " + order.id + " paid: " + order.plan.packageName + " for " + order.account.username
                    + " until " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(p.end)));
        } else if (!order.paid) {
            log("order " + order.id + " not paid");
        }
        String target = order.paid ? "/CallBack/payReceiveNotice" : "/CallBack/payReceiveFailNotice";
        Reply reply = html(302, page("Payment", "Redirecting..."));
        reply.location = url() + target + "?order=" + order.id;
        return reply;
    }

    private Order order(String id) {
        try {
            return orders.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }
    //#endregion

    //#region invitations, messages, adverts, statistics
    private Reply inviteList(Account account) {
        List<Object> list = new ArrayList<>();
        for (Invite invite : invites) {
            if (invite.inviter == account) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("recommendId", invite.recommendId);
                item.put("targetUserName", invite.targetUserName);
                item.put("status", invite.status);
                list.add(item);
            }
        }
        return ok(list);
    }

    private Reply takeReward(Account account, String recommendId, long now) {
        for (Invite invite : invites) {
            if (invite.inviter == account && String.valueOf(invite.recommendId).equals(recommendId)) {
                if (invite.status == 1) {
                    return json("A20001", "This reward was already taken", null);
                }
                invite.status = 1;
                account.addFreeTime(REWARD_SECONDS, now);
                log(account.username + " took the reward for inviting " + invite.targetUserName);
                return ok("Free time added");
            }
        }
        return json("A20002", "No such invitation", null);
    }

    private Reply messages(Request req) {
        int pageNo = number(req.param("pageNo"), 0);
        int pageSize = number(req.param("pageSize"), 10);
        int from = Math.min(Math.max(pageNo, 0) * Math.max(pageSize, 1), seed.messages.size());
        int to = Math.min(from + Math.max(pageSize, 1), seed.messages.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", seed.messages.subList(from, to));
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put("total", seed.messages.size());
        return ok(data);
    }

    private Reply message(String id) {
        for (Seed.Message m : seed.messages) {
            if (String.valueOf(m.id).equals(id)) {
                return ok(m);
            }
        }
        return json("10040", "No such message", null);
    }

    private Reply adverts() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("launch", launchAdvert ? seed.adverts.launch : null);
        data.put("alert", seed.adverts.alert);
        data.put("banner", seed.adverts.banner);
        return ok(data);
    }

    private Reply install(Request req) {
        String channel = req.param("channelNo");
        installs.put(channel, installs(channel) + 1);
        log("install from channel '" + channel + "'");
        return ok(null);
    }

    private Reply advertStat(String action, Request req) {
        List<Seed.Advert> all = new ArrayList<>(seed.adverts.banner);
        all.add(seed.adverts.launch);
        all.add(seed.adverts.alert);
        boolean known = false;
        for (Seed.Advert ad : all) {
            known |= ad != null && String.valueOf(ad.adId).equals(req.param("adId"));
        }
        if (!known || !(action.equals("1") || action.equals("2"))) {
            return json("10050", "Unknown advert or action", null);
        }
        String key = req.param("adId") + "/" + action;
        advertCounts.put(key, advertCount(Integer.parseInt(req.param("adId")), Integer.parseInt(action)) + 1);
        log("advert " + req.param("adId") + (action.equals("1") ? " shown" : " clicked"));
        return ok(null);
    }

    private Reply image(String name) throws IOException {
        File file = new File(new File(dataDir, "images"), name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            return notFound();
        }
        Reply reply = new Reply();
        reply.type = "image/png";
        reply.body = Files.readAllBytes(file.toPath());
        return reply;
    }
    //#endregion

    //#region helpers
    private Reply ok(Object data) {
        return json(0, "ok", data);
    }

    private Reply json(Object code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        Reply reply = new Reply();
        reply.type = "application/json; charset=utf-8";
        reply.body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private Reply notFound() {
        Reply reply = json("404", "No such path", null);
        reply.status = 404;
        return reply;
    }

    private static Reply html(int status, String html) {
        Reply reply = new Reply();
        reply.status = status;
        reply.type = "text/html; charset=utf-8";
        reply.body = html.getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A fresh X25519 key pair: {private, public}, each the raw 32-byte key in base64. */
    private static String[] keyPair() {
        try {
            KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            return new String[]{raw(pair.getPrivate().getEncoded()), raw(pair.getPublic().getEncoded())};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // the raw key is the last 32 bytes of its PKCS#8 / X.509 encoding
    private static String raw(byte[] encoded) {
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }

    private void log(String line) {
        System.out.println("[server] " + line);
        log.add(line);
    }
    //#endregion
}
