/*
 * Stand-in for the R2 account API server (the paths of com.evrania.sdk.config.R2RequestURL) and for
 * the SDK portal's find-password call (FindPwdByEmailRequest). It is NOT the real server: a small
 * working replacement on 127.0.0.1 that keeps its accounts in memory, written from the SDK's request
 * and response classes.
 *
 * Start it from code with R2LocalServer.start(port) (0 = a free port) and point the SDK at
 * apiUrl() and portalUrl(); or from the command line:
 *     javac -d /tmp/srv stubs/r2server/R2LocalServer.java
 *     java -cp /tmp/srv r2server.R2LocalServer [port]
 */
package r2server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Local replacement of the R2 account API and of the portal's findPwdByMail call: form posts in,
 * JSON answers out, accounts, login tokens and third-party bindings kept in memory.
 */
public class R2LocalServer {

    /** The same key as FindPwdByEmailRequest.SIGN_KEY. */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** The channel R2GoogleGamesBindHelper sends for a Google uid; its binding is answered as "gp_uid". */
    private static final String GOOGLE_CHANNEL = "3";

    /** One R2 account. */
    private static class Account {
        String uid;
        String username;
        String password;
        /** channel -> third-party uid bound to this account. */
        Map<String, String> thirdPartyUids = new HashMap<String, String>();
    }

    private final HttpServer server;
    private final Map<String, Account> accountsByUid = new HashMap<String, Account>();
    private final Map<String, Account> accountsByName = new HashMap<String, Account>();
    private final Map<String, Account> accountsByToken = new HashMap<String, Account>();
    /** thirdPartyKey(channel, third-party uid) -> account. */
    private final Map<String, Account> accountsByThirdParty = new HashMap<String, Account>();
    /** "device_id package" of each activation received, in order. */
    private final List<String> activations = new ArrayList<String>();
    private int nextUid = 100001;

    private R2LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port). */
    public static R2LocalServer start(int port) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final R2LocalServer localServer = new R2LocalServer(httpServer);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                localServer.handle(exchange);
            }
        });
        httpServer.start();
        return localServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many device activations were received. */
    public synchronized int activationCount() {
        return activations.size();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public String portalUrl() {
        return "http://127.0.0.1:" + getPort() + "/portal/?ct=api&ac=mobile";
    }

    /** Starts the server on args[0] (default 0), prints both URLs and keeps running until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        R2LocalServer localServer = start(port);
        System.out.println("R2 API:  " + localServer.apiUrl());
        System.out.println("Portal:  " + localServer.portalUrl());
        // The server's dispatcher thread is not a daemon, so the process stays up.
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = answer(exchange.getRequestURI().getPath(), parseForm(body));
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The JSON answer for a path, or null for a path that is not served. */
    private synchronized String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/portal/":
                return findPasswordByMail(form);
            case "/api/signup":
                return signup(form);
            case "/api/login":
                return login(form);
            case "/api/bindUser":
                return bindUser(form);
            case "/api/resetUser":
                return resetUser(form);
            case "/api/bind":
                return bindThirdParty(form);
            case "/api/active":
                activations.add(field(form, "device_id") + " " + field(form, "package"));
                return error("0", "ok");
            default:
                return null;
        }
    }

    private String signup(Map<String, String> form) {
        if (accountsByName.containsKey(field(form, "username"))) {
            return error("1001", "user name already exists");
        }
        Account account = newAccount(field(form, "username"), field(form, "password"));
        return accountAnswer(account, false);
    }

    private String login(Map<String, String> form) {
        String loginType = field(form, "login_type");
        if ("account".equals(loginType)) {
            Account account = findAccount(field(form, "username"), field(form, "password"));
            if (account == null) {
                return error("1002", "wrong user name or password");
            }
            return accountAnswer(account, false);
        }
        if ("new_guest".equals(loginType)) {
            Account account = newAccount(null, null);
            return accountAnswer(account, true);
        }
        if ("old_guest".equals(loginType)) {
            Account account = accountsByUid.get(field(form, "uid"));
            if (account == null || !account.username.equals(field(form, "username"))
                    || !account.password.equals(field(form, "password"))) {
                return error("1002", "wrong user name or password");
            }
            return accountAnswer(account, false);
        }
        if ("third_party_uid".equals(loginType) || "third_party_token".equals(loginType)) {
            if ("third_party_token".equals(loginType) && field(form, "token").isEmpty()) {
                return error("1004", "token is missing");
            }
            String channel = field(form, "channel");
            String thirdPartyUid = field(form, "tp_uid");
            Account account = accountsByThirdParty.get(thirdPartyKey(channel, thirdPartyUid));
            if (account == null) {
                account = newAccount(null, null);
                bindThirdPartyUid(account, channel, thirdPartyUid);
            }
            return accountAnswer(account, false);
        }
        return error("1005", "unknown login type");
    }

    /** bindUser: the guest uid joins the existing account whose name and password are given. */
    private String bindUser(Map<String, String> form) {
        if (!accountsByUid.containsKey(field(form, "uid"))) {
            return error("1003", "guest uid not found");
        }
        Account account = findAccount(field(form, "username"), field(form, "password"));
        if (account == null) {
            return error("1002", "wrong user name or password");
        }
        accountsByUid.put(field(form, "uid"), account);
        return accountAnswer(account, false);
    }

    /** resetUser: the guest uid's account gets the given new name and password. */
    private String resetUser(Map<String, String> form) {
        Account account = accountsByUid.get(field(form, "uid"));
        if (account == null) {
            return error("1003", "guest uid not found");
        }
        String username = field(form, "username");
        Account owner = accountsByName.get(username);
        if (owner != null && owner != account) {
            return error("1001", "user name already exists");
        }
        accountsByName.remove(account.username);
        account.username = username;
        account.password = field(form, "password");
        accountsByName.put(username, account);
        return accountAnswer(account, false);
    }

    /** bind: binds (channel, tp_uid) to the account whose login token is sent. */
    private String bindThirdParty(Map<String, String> form) {
        Account account = accountsByToken.get(field(form, "token"));
        if (account == null) {
            return error("1008", "the login token names no account");
        }
        String channel = field(form, "channel");
        String thirdPartyUid = field(form, "tp_uid");
        Account bound = accountsByThirdParty.get(thirdPartyKey(channel, thirdPartyUid));
        if (bound != null && bound != account) {
            return error("1009", "the third party uid is bound to another account");
        }
        String current = account.thirdPartyUids.get(channel);
        if (current != null && !current.equals(thirdPartyUid)) {
            return error("1010", "the account already has another uid on this channel");
        }
        bindThirdPartyUid(account, channel, thirdPartyUid);
        return toJson(fields("code", "0", "msg", "ok", "input_tp_uid", thirdPartyUid));
    }

    /** The portal's findPwdByMail: checks the sign, then looks the account up by user name. */
    private String findPasswordByMail(Map<String, String> form) {
        if (!sign(form).equals(field(form, "sign"))) {
            return error("2001", "bad sign");
        }
        if (!accountsByName.containsKey(field(form, "account"))) {
            return error("2002", "account not found");
        }
        return error("0", "mail sent");
    }

    /**
     * The sign as FindPwdByEmailRequest.buildSign makes it: MD5 (lowercase hex) of the fields but
     * sign, plus "key", as k=URLEncoder.encode(v) joined by '&' in key order.
     */
    private static String sign(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(form);
        sorted.remove("sign");
        sorted.put("key", SIGN_KEY);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String thirdPartyKey(String channel, String thirdPartyUid) {
        return channel + "\n" + thirdPartyUid;
    }

    private void bindThirdPartyUid(Account account, String channel, String thirdPartyUid) {
        account.thirdPartyUids.put(channel, thirdPartyUid);
        accountsByThirdParty.put(thirdPartyKey(channel, thirdPartyUid), account);
    }

    /** The account with this user name and password, or null. */
    private Account findAccount(String username, String password) {
        Account account = accountsByName.get(username);
        return account != null && account.password.equals(password) ? account : null;
    }

    /** A new account; a null name gets a generated name and password (guests, third-party logins). */
    private Account newAccount(String username, String password) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.username = username != null ? username : "user" + account.uid;
        account.password = password != null ? password : UUID.randomUUID().toString().substring(0, 8);
        accountsByUid.put(account.uid, account);
        accountsByName.put(account.username, account);
        return account;
    }

    /** Code "0" with the account's fields and a new login token; the password too when asked. */
    private String accountAnswer(Account account, boolean withPassword) {
        String token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(token, account);
        String googleUid = account.thirdPartyUids.get(GOOGLE_CHANNEL);
        Map<String, String> fields = fields("code", "0", "msg", "ok", "uid", account.uid,
                "username", account.username, "token", token, "gp_uid", googleUid != null ? googleUid : "",
                "fb_uid", "", "email", account.username.contains("@") ? account.username : "");
        if (withPassword) {
            fields.put("password", account.password);
        }
        return toJson(fields);
    }

    private static String error(String code, String msg) {
        return toJson(fields("code", code, "msg", msg));
    }

    /** An ordered map of the given keys and values (key, value, key, value...). */
    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value != null ? value : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String toJson(Map<String, String> fields) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
