// Stub server: a small working replacement of the app's REST backend (HTTPS on every app host), test-only.
package com.solvanor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static com.solvanor.stub.Store.arr;
import static com.solvanor.stub.Store.bool;
import static com.solvanor.stub.Store.find;
import static com.solvanor.stub.Store.obj;
import static com.solvanor.stub.Store.pub;
import static com.solvanor.stub.Store.refs;
import static com.solvanor.stub.Store.str;
import static com.solvanor.stub.Store.stringList;

public final class StubServer {

    private static final int NONE = 0, ANY_TOKEN = 1, USER = 2, STATIC = 3, USER_OR_STATIC = 4, REGISTRATION = 5;
    private static final String STATIC_PREFIX = "/share/public/[^/]+/v2\\.0/(fr|en)/";
    private static final String[] NOTIFICATION_TYPES = {"SHARE", "NEW_DOCUMENT", "SETTING_ALERT", "REMINDER", "MARKETING", "OTHER"};

    private final Store store;
    private final HttpsServer server;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("stub.log");

    /** Thrown by handlers: becomes a JSON error body {error, error_description, field}. */
    static final class Err extends RuntimeException {
        final int status;
        final JsonElement body;

        Err(int status, String code, String desc) {
            this(status, code, desc, null);
        }

        Err(int status, String code, String desc, String field) {
            super(code);
            this.status = status;
            this.body = refs("error", code, "error_description", desc, "field", field);
        }

        Err(int status, JsonArray errors) {
            super("errors");
            this.status = status;
            this.body = errors;
        }
    }

    /** A non-JSON answer. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final int auth;
        final Handler handler;

        Route(String method, String regex, int auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    final class Req {
        HttpExchange ex;
        String method;
        String[] g;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        Store.Account acc;
        String token;

        String seg(int i) {
            return g[i];
        }

        String q(String k) {
            return query.get(k);
        }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(s);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Err(400, "bad_request", "invalid_json");
            }
        }

        Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    /* ====================================================================================== */

    private StubServer(int port, Store store) throws Exception {
        this.store = store;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server/stub.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", this::dispatch);
        routes();
    }

    /** Starts a server in this process (port 0 picks a free port). */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(port, new Store(System.getProperty("stub.seed", "stubs/server/seed.json")));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 443));
        System.out.println("stub server ready on " + s.port());
        System.out.flush();
        Thread watcher = new Thread(() -> {
            try {
                while (System.in.read() >= 0) {
                    // wait for EOF: the parent is gone
                }
            } catch (IOException ignored) {
                // same as EOF
            }
            System.exit(0);
        }, "stdin-watcher");
        watcher.start();
    }

    /* ====================================================================================== */

    private void dispatch(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        Map<String, String> headers = new HashMap<>();
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null && "POST".equals(r.method)) {
                r.method = override.trim().toUpperCase(Locale.ROOT);
            }
            String path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (ex.getRequestURI().getRawQuery() != null) {
                r.query = parseQuery(ex.getRequestURI().getRawQuery());
            }
            try (InputStream in = ex.getRequestBody()) {
                r.body = Blobs.readAll(in);
            }
            Route route = null;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(path);
                if (m.matches() && rt.method.equals(r.method)) {
                    route = rt;
                    r.g = new String[m.groupCount() + 1];
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.g[i] = decode(m.group(i));
                    }
                    break;
                }
            }
            failIf(route == null, 404, "not_found", "route");
            Object result;
            synchronized (store) {
                authenticate(route.auth, r);
                result = route.handler.handle(r);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.type == null ? "application/octet-stream" : raw.type;
                out = raw.data == null ? new byte[0] : raw.data;
                headers.putAll(raw.headers);
            } else if (result == null) {
                status = 200;
                out = new byte[0];
            } else {
                status = 200;
                out = new Gson().toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Err e) {
            status = e.status;
            out = new Gson().toJson(e.body).getBytes(StandardCharsets.UTF_8);
            if (status == 401) {
                String p = ex.getRequestURI().getPath();
                headers.put("WWW-Authenticate", p.startsWith("/share/") || p.contains("/agreement/") ? "Basic realm=\"static\"" : "Bearer realm=\"api\"");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new Gson().toJson(refs("error", "internal_error", "error_description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (log) {
            System.err.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (status == 204 || out.length == 0 || "HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private void authenticate(int level, Req r) {
        if (level == NONE) {
            return;
        }
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        String lower = auth == null ? "" : auth.toLowerCase(Locale.ROOT);
        if (lower.startsWith("basic ") && (level == STATIC || level == USER_OR_STATIC)) {
            String creds;
            try {
                creds = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                creds = "";
            }
            if (creds.equals(str(store.global, "static_username") + ":" + str(store.global, "static_password"))) {
                return;
            }
        }
        failIf(level == STATIC, 401, "unauthorized", "static_credentials_required");
        String login = null;
        if (lower.startsWith("bearer ")) {
            r.token = auth.substring(7).trim();
            login = store.tokens.get(r.token);
        }
        if (login != null && !login.isEmpty()) {
            r.acc = store.accounts.get(login);
        }
        if ((level == ANY_TOKEN || level == REGISTRATION) && login != null) {
            return;
        }
        if (r.acc == null) {
            // the registration screen re-posts without limit on a 401, so it gets a 403 instead
            throw new Err(level == REGISTRATION ? 403 : 401, "invalid_token", login == null ? "missing_or_unknown_token" : "user_token_required");
        }
    }

    /* ====================================================================================== */

    private void on(String method, String regex, int auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    private void routes() {
        String id = "([^/]+)";
        String api = "/api/v3";

        /* ---- authentication ---- */
        on("POST", "/oauth/token", NONE, this::token);
        on("GET", api + "/credentials/questions", ANY_TOKEN, r -> {
            JsonArray qs = arr(store.global, "secret_questions");
            return refs("all_possible_secret_questions", map(IntStream.range(0, qs.size()).boxed(),
                    i -> refs("secret_question", qs.get(i).getAsString(), "secret_question_index", i)));
        });
        on("GET", api + "/credentials/" + id + "/" + id + "/question", ANY_TOKEN, r -> {
            Store.Account a = store.accounts.get(r.seg(1).toLowerCase(Locale.ROOT));
            failIf(a == null || (!a.login.equalsIgnoreCase(r.seg(2)) && find(a.emails, "email", r.seg(2)) == null), 404, "not_found", "user");
            return refs("secret_question", arr(store.global, "secret_questions").get(a.questionIndex).getAsString(),
                    "secret_question_index", a.questionIndex);
        });
        on("PUT", api + "/credentials/raw_password", USER, r -> {
            JsonObject b = r.json();
            failIf(!r.acc.password.equals(str(b, "old_password")), 400, "password_incorrect", "the old password is incorrect", "old_password");
            String np = str(b, "new_password");
            failIf(np == null || !np.matches("\\d{6}"), 400, "invalid_parameter", "new_password", "new_password");
            r.acc.password = np;
            return null;
        });
        on("PUT", api + "/credentials/" + id + "/email_reset_credentials", ANY_TOKEN, r -> {
            Store.Account a = store.accounts.get(r.seg(1).trim().toLowerCase(Locale.ROOT));
            failIf(a == null, 404, "not_found", "user");
            a.resetRequestedAt = Blobs.now();
            return null;
        });
        on("POST", api + "/user/with_raw_password", REGISTRATION, this::register);
        on("POST", api + "/profile/logout", USER, r -> {
            store.tokens.remove(r.token);
            return null;
        });

        /* ---- CGU and profile ---- */
        on("GET", api + "/cgu", ANY_TOKEN, r -> refs("version", str(store.global, "cgu_version"),
                "href", "https://static.example/share/public/YOUR_SHARE_TOKEN/v2.0/fr/cgu.html"));
        on("PUT", api + "/profile/last_tos", USER, r -> {
            r.acc.profile.addProperty("tos_version", str(store.global, "cgu_version"));
            r.acc.profile.addProperty("tos_updated_at", Blobs.now());
            return null;
        });
        on("GET", api + "/profile", USER, r -> store.profileJson(r.acc));
        on("GET", api + "/profile/notifications", USER, r -> {
            return refs("preferences", map(Arrays.stream(NOTIFICATION_TYPES), t -> refs("type", t, "enable", r.acc.notifications.get(t))));
        });
        on("PUT", api + "/profile/notifications/" + id, USER, r -> {
            failIf(!Arrays.asList(NOTIFICATION_TYPES).contains(r.seg(1)), 400, "invalid_parameter", "notification_type", "type");
            r.acc.notifications.addProperty(r.seg(1), bool(r.json(), "enable"));
            return null;
        });
        on("POST", api + "/profile/offer", USER, r -> {
            JsonObject b = r.json();
            failIf(str(b, "purchase_transaction") == null && str(b, "order_id") == null, 400, "invalid_parameter", "purchase_transaction", "purchase_transaction");
            r.acc.profile.addProperty("offer_pid", str(b, "offer_pid") == null ? "PREMIUM" : str(b, "offer_pid"));
            r.acc.profile.addProperty("offer_updated_at", Blobs.now());
            r.acc.profile.addProperty("space_max", 10L << 30);
            store.event(r.acc, "SUBSCRIBE_PREMIUM", null);
            return null;
        });
        contactRoutes(api, "phones", "phone", "phones", "PHONE");
        contactRoutes(api, "emails", "email", "mails", "EMAIL");
        contactRoutes(api, "addresses", "address", "addresses", "ADDRESS");
        on("POST", api + "/profile/address/" + id + "/validate", USER, r -> {
            JsonObject ad = need(find(r.acc.addresses, "id", r.seg(1)), "address");
            String code = str(r.json(), "address_validation_code");
            failIf(code == null || !code.trim().equalsIgnoreCase(str(ad, "_validation_code")), 400, "invalid_parameter", "address_validation_code", "address_validation_code");
            ad.addProperty("valid", true);
            return pub(ad);
        });
        on("POST", api + "/profile/address/" + id + "/renew_validation_letter", USER, r -> {
            JsonObject ad = need(find(r.acc.addresses, "id", r.seg(1)), "address");
            failIf(bool(ad, "valid"), 400, "bad_status", "address_already_valid");
            ad.addProperty("_letter_sent_at", Blobs.now());
            return pub(ad);
        });
        on("GET", api + "/profile/avatar", USER, r -> {
            failIf(r.acc.avatar == null, 404, "not_found", "avatar");
            return new Raw(200, r.acc.avatarType, r.acc.avatar);
        });
        on("DELETE", api + "/profile/avatar", USER, r -> {
            r.acc.avatar = null;
            return null;
        });
        on("POST", api + "/profile/avatar", USER, r -> {
            for (Blobs.Part p : Blobs.multipart(r.ex.getRequestHeaders().getFirst("Content-Type"), r.body)) {
                if ("avatar".equals(p.name) && p.data.length > 0) {
                    r.acc.avatar = p.data;
                    r.acc.avatarType = p.type != null ? p.type : Blobs.mimeOf(p.filename);
                    store.event(r.acc, "PROFILE_PICTURE", null);
                    return null;
                }
            }
            throw new Err(400, "invalid_parameter", "avatar", "avatar");
        });

        /* ---- device ---- */
        on("POST", api + "/device", USER, r -> {
            JsonObject b = r.json();
            failIf(str(b, "token") == null, 400, "invalid_parameter", "token", "token");
            JsonObject d = find(r.acc.devices, "token", str(b, "token"));
            if (d == null) {
                r.acc.devices.add(b);
            } else {
                d.addProperty("version", str(b, "version"));
            }
            return null;
        });
        on("DELETE", api + "/device", USER, r -> {
            JsonObject d = need(find(r.acc.devices, "token", str(r.json(), "token")), "device");
            r.acc.devices.remove(d);
            return null;
        });

        /* ---- folders and documents ---- */
        on("GET", api + "/folders/safe", USER, r -> refs("folders", store.folderTree(r.acc, null, false)));
        on("GET", api + "/folders/trash", USER, r -> refs("folders", store.folderTree(r.acc, null, true)));
        on("POST", api + "/folder", USER, this::addFolder);
        on("PUT", api + "/folder/" + id + "/rename/" + id, USER, r -> {
            JsonObject f = liveFolder(r.acc, r.seg(1));
            String name = checkFolderName(r.acc, r.seg(2), str(f, "parent_id"), f);
            f.addProperty("name", name);
            f.addProperty("updated_at", Blobs.now());
            return store.folderJson(r.acc, f);
        });
        on("GET", api + "/document/" + id, USER, r -> store.docJson(r.acc, doc(r.acc, r.seg(1))));
        on("PUT", api + "/document/" + id + "/favorite_status/" + id, USER, r -> {
            JsonObject d = doc(r.acc, r.seg(1));
            d.addProperty("favorite", Boolean.parseBoolean(r.seg(2)));
            return store.docJson(r.acc, d);
        });
        on("PUT", api + "/document/" + id + "/rename/" + id, USER, r -> {
            JsonObject d = doc(r.acc, r.seg(1));
            String name = r.seg(2).trim();
            failIf(name.isEmpty(), 400, "invalid_parameter", "title", "title");
            d.addProperty("title", name);
            d.addProperty("filename", Store.safeName(name) + "." + Blobs.extOf(str(d, "mimetype")));
            return store.docJson(r.acc, d);
        });
        on("POST", api + "/document/" + id + "/verify", USER, this::verify);
        on("GET", api + "/document/" + id + "/thumbnail", USER, this::thumbnail);
        on("GET", api + "/document/" + id + "/content", USER, r -> {
            JsonObject d = doc(r.acc, r.seg(1));
            d.addProperty("read", true);
            Raw raw = new Raw(200, str(d, "mimetype"), r.acc.content.get(str(d, "id")));
            raw.headers.put("Content-Disposition", "attachment; filename=\"" + str(d, "filename") + "\"");
            return raw;
        });
        on("POST", api + "/documents/search", USER, this::search);
        on("POST", api + "/document(/merge)?(/geo)?", USER, this::upload);
        on("POST", api + "/file/tree/trash", USER, this::trash);
        on("PUT", api + "/file/tree/move", USER, this::move);
        on("POST", api + "/file/tree/restore", USER, this::restore);
        on("POST", api + "/file/tree/delete", USER, this::deleteForever);

        /* ---- memberships and senders ---- */
        on("GET", api + "/memberships", USER, r -> refs("memberships", map(r.acc.memberships.stream(), m -> store.membershipJson(r.acc, m))));
        on("GET", api + "/membership/" + id, USER, r -> store.membershipJson(r.acc, membership(r.acc, r.seg(1))));
        on("POST", api + "/collected_membership", USER, this::addCollected);
        on("PUT", api + "/membership/" + id + "/login/data", USER, r -> {
            JsonObject m = membership(r.acc, r.seg(1));
            JsonObject s = store.sender(str(m, "_sender"));
            JsonObject b = r.json();
            checkLoginForm(s, b);
            m.add("_login_data", b);
            m.addProperty("field1_value", firstInput(s, b));
            m.addProperty("status", "ACTIVE");
            m.addProperty("status_detail", "COMPLETED");
            return null;
        });
        on("PUT", api + "/membership/" + id + "/inbox_folder", USER, r -> {
            JsonObject m = membership(r.acc, r.seg(1));
            m.addProperty("inbox_folder_id", optFolder(r.acc, r.q("value")));
            return null;
        });
        on("DELETE", api + "/membership/" + id, USER, r -> {
            JsonObject m = membership(r.acc, r.seg(1));
            store.event(r.acc, "MEMBERSHIP_DELETED", refs("membership", str(m, "id"), "sender", str(m, "_sender")));
            r.acc.memberships.remove(m);
            return null;
        });
        on("POST", api + "/membership/" + id + "/collect", USER, r -> {
            JsonObject m = membership(r.acc, r.seg(1));
            failIf(!bool(store.sender(str(m, "_sender")), "collected"), 400, "bad_request", "membership_not_collected");
            m.addProperty("status_detail", "COMPLETED_NOTHING_NEW_TO_DOWNLOAD");
            m.addProperty("_last_collect", Blobs.now());
            return store.membershipJson(r.acc, m);
        });
        on("POST", api + "/membership", USER, this::addRouted);
        on("GET", api + "/senders/categories", USER, r -> refs("categories", arr(store.global, "categories").deepCopy()));
        on("POST", api + "/senders", USER, r -> {
            String cat = str(r.json(), "category_id");
            return refs("senders", map(Store.objects(arr(store.global, "senders")).stream()
                    .filter(s -> cat == null || cat.equals(str(s, "_category"))), store::senderJson));
        });
        on("GET", api + "/sender/pid/" + id, USER, r -> store.senderJson(sender(r.seg(1))));
        on("GET", api + "/sender/collected/pid/" + id + "/login_form", USER, r -> {
            JsonObject s = sender(r.seg(1));
            failIf(!bool(s, "collected"), 404, "not_found", "login_form");
            return refs("inputs", arr(s, "_login_form").deepCopy());
        });
        on("GET", api + "/sender/pid/" + id + "/search", USER, r -> {
            String rh = str(obj(obj(store.global, "application"), "senders_categories"), "rh_category");
            return store.senderJson(need(Store.objects(arr(store.global, "senders")).stream().filter(s -> str(s, "pid")
                    .equalsIgnoreCase(r.seg(1).trim()) && str(s, "_category").equals(rh)).findFirst().orElse(null), "sender"));
        });
        on("GET", api + "/sender/pid/" + id + "/agreement/content", USER_OR_STATIC, r -> agreement(sender(r.seg(1)), r.acc, null));
        on("GET", api + "/membership/" + id + "/agreement/content", USER_OR_STATIC, r -> {
            failIf(r.acc == null, 403, "forbidden", "user_token_required");
            JsonObject m = membership(r.acc, r.seg(1));
            return agreement(store.sender(str(m, "_sender")), r.acc, m);
        });

        /* ---- profile documents ---- */
        on("GET", api + "/profile/documents", USER, r -> store.profileAssets(r.acc));
        on("POST", api + "/profile/documents/add-document", USER, r -> {
            JsonObject b = r.json();
            String nature = store.naturePid(str(b, "document_nature_pid"));
            failIf(nature == null, 400, "invalid_parameter", "document_nature_pid", "document_nature_pid");
            for (String docId : stringList(b, "document_ids")) {
                JsonObject d = doc(r.acc, docId);
                if (r.acc.profileDocs.stream().noneMatch(l -> nature.equals(str(l, "nature_pid")) && docId.equals(str(l, "document_id")))) {
                    r.acc.profileDocs.add(refs("id", store.nextId("pr"), "nature_pid", nature, "document_id", docId, "added_to_nature", Blobs.now()));
                    List<String> natures = stringList(d, "document_natures");
                    if (!natures.contains(nature)) {
                        natures.add(nature);
                        d.add("document_natures", Store.strings(natures));
                    }
                    store.event(r.acc, "ADD_PROFILE_DOCUMENT", refs("document", docId));
                }
            }
            return store.profileAssets(r.acc);
        });
        on("DELETE", api + "/profile/documents", USER, r -> {
            for (JsonElement e : arr(r.json(), "entries")) {
                Set<String> ids = new HashSet<>(stringList(e.getAsJsonObject(), "profile_document_ids"));
                r.acc.profileDocs.removeIf(l -> ids.contains(str(l, "id")));
            }
            return null;
        });
        on("GET", api + "/profile/nature/" + id + "/documents", USER, r -> {
            failIf(!r.seg(1).equals(store.naturePid(r.seg(1))), 404, "not_found", "nature");
            return refs("documents", store.natureDocuments(r.acc, r.seg(1)));
        });

        /* ---- procedures ---- */
        on("GET", api + "/procedures", USER, r -> {
            // templates the user has not started yet, with their count of required assets
            JsonArray available = map(Store.objects(arr(store.global, "procedure_templates")).stream()
                    .filter(t -> find(r.acc.procedures, "procedure_pid", str(t, "procedure_pid")) == null), Store::pub);
            available.forEach(t -> Store.def(t.getAsJsonObject(), "document_assets", new JsonArray()));
            available.forEach(t -> t.getAsJsonObject().addProperty("nb_assets_required", (int) Store.objects(arr(t.getAsJsonObject(), "assets"))
                    .stream().filter(a -> !a.has("nb_documents_required") || a.get("nb_documents_required").getAsInt() > 0).count()));
            return refs("available", available, "started", map(r.acc.procedures.stream(), p -> store.procedureJson(r.acc, p)));
        });
        on("POST", api + "/procedures/init", USER, r -> {
            String name = str(r.json(), "name");
            failIf(name == null || name.trim().isEmpty(), 400, "invalid_parameter", "name", "name");
            JsonObject p = refs("user_procedure_id", store.nextId("up"), "type", "PERSONAL", "status", "STARTED", "title", name.trim(),
                    "assets", new JsonArray(), "document_assets", new JsonArray(), "_started_at", Blobs.now());
            r.acc.procedures.add(p);
            store.event(r.acc, "START_PROCEDURE", refs("procedure", str(p, "user_procedure_id")));
            return store.procedureJson(r.acc, p);
        });
        on("POST", api + "/procedures/" + id + "/init", USER, r -> {
            failIf(store.template(r.seg(1)) == null, 404, "not_found", "procedure");
            JsonObject p = store.startProcedure(r.acc, r.seg(1));
            store.event(r.acc, "START_PROCEDURE", refs("procedure", str(p, "user_procedure_id")));
            return store.procedureJson(r.acc, p);
        });
        on("GET", api + "/procedure/user/" + id, USER, r -> store.procedureJson(r.acc, procedure(r.acc, r.seg(1))));
        on("PUT", api + "/procedure/user/" + id, USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            String status = str(r.json(), "status");
            failIf(!"REQUESTED".equals(status) || !"STARTED".equals(str(p, "status")), 400, "bad_status", "procedure_status");
            // an incomplete procedure may be conveyed too: the app asks the user to confirm it first
            p.addProperty("status", status);
            // the partner reviews the supplied files at once: a refused one sends the procedure back
            if (store.review(r.acc, p.getAsJsonArray("assets"), true) + store.review(r.acc, p.getAsJsonArray("document_assets"), true) > 0) {
                p.addProperty("status", "STARTED");
            }
            store.event(r.acc, "PROCEDURE_UPDATED", refs("procedure", r.seg(1)));
            return store.procedureJson(r.acc, p);
        });
        on("POST", api + "/procedure/user/" + id + "/rename", USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            String name = str(r.json(), "name");
            failIf(name == null || name.trim().isEmpty(), 400, "invalid_parameter", "name", "name");
            p.addProperty("title", name.trim());
            return store.procedureJson(r.acc, p);
        });
        on("POST", api + "/procedure/user/" + id + "/add-document", USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            JsonObject b = r.json();
            String target = str(b, "nature_pid");
            int group = b.has("document_group") ? b.get("document_group").getAsInt() : 0;
            if (target == null && group > 0) {
                target = Integer.toString(group);
            }
            if (target != null && Store.findAsset(p.getAsJsonArray("assets"), "NATURE", target) == null
                    && Store.findAsset(p.getAsJsonArray("assets"), "DOCUMENT_GROUP", target) == null) {
                throw new Err(400, "invalid_parameter", "nature_pid", "nature_pid");
            }
            List<String> ids = stringList(b, "document_ids");
            for (String docId : ids) {
                doc(r.acc, docId);
                store.addProcedureDocument(r.acc, p, target, docId);
            }
            store.event(r.acc, "ADD_DOCUMENT_TO_PROCEDURE", refs("procedure", r.seg(1), "add_documents_count", ids.size()));
            return store.procedureJson(r.acc, p);
        });
        on("POST", api + "/procedure/user/" + id + "/delete-document", USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            Set<String> ids = new HashSet<>(stringList(r.json(), "document_ids"));
            Store.removeAssets(p.getAsJsonArray("assets"), ids);
            Store.removeAssets(p.getAsJsonArray("document_assets"), ids);
            return null;
        });
        on("DELETE", api + "/procedure/user/" + id, USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            store.event(r.acc, "DELETE_TYPE_PROCEDURE", refs("procedure", r.seg(1)));
            r.acc.procedures.remove(p);
            r.acc.shares.removeIf(s -> r.seg(1).equals(str(s, "user_procedure_id")));
            r.acc.reminders.removeIf(x -> ("proc:" + r.seg(1)).equals(str(x, "_owner")));
            return null;
        });
        on("POST", api + "/procedure/user/" + id + "/share", USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            r.acc.shares.removeIf(s -> r.seg(1).equals(str(s, "user_procedure_id")));
            JsonObject s = newShare(r.json(), "title", str(p, "title"));
            s.addProperty("user_procedure_id", r.seg(1));
            List<String> docIds = new ArrayList<>();
            collectDocIds(p.getAsJsonArray("assets"), docIds);
            collectDocIds(p.getAsJsonArray("document_assets"), docIds);
            s.add("_documents", Store.strings(docIds));
            r.acc.shares.add(s);
            store.event(r.acc, "SHARE_PROCEDURE", refs("procedure", r.seg(1), "share", str(s, "id")));
            return store.shareJson(s);
        });
        on("GET", api + "/procedure/user/" + id + "/share", USER, r -> {
            procedure(r.acc, r.seg(1));
            return store.shareJson(need(find(r.acc.shares, "user_procedure_id", r.seg(1)), "share"));
        });

        /* ---- shares ---- */
        on("GET", api + "/shares/with_documents", USER, r -> refs("share_data_and_documents", map(r.acc.shares.stream()
                .filter(s -> str(s, "user_procedure_id") == null), s -> refs("share_data", store.shareJson(s), "documents", store.shareDocuments(r.acc, s)))));
        on("GET", api + "/share/" + id, USER, r -> store.shareJson(share(r.acc, r.seg(1))));
        on("GET", api + "/share/" + id + "/documents", USER, r -> refs("documents", store.shareDocuments(r.acc, share(r.acc, r.seg(1)))));
        on("POST", api + "/share", USER, r -> {
            JsonObject s = newShare(r.json(), "title", null);
            s.add("_documents", new JsonArray());
            r.acc.shares.add(s);
            store.event(r.acc, "CREATE_SHARE", refs("share", str(s, "id")));
            return store.shareJson(s);
        });
        on("PUT", api + "/share/" + id + "/documents", USER, r -> {
            JsonObject s = share(r.acc, r.seg(1));
            List<String> ids = stringList(r.json(), "ids");
            ids.forEach(docId -> doc(r.acc, docId));
            s.add("_documents", Store.strings(new java.util.LinkedHashSet<>(ids)));
            store.event(r.acc, "ADD_DOCUMENT_TO_SHARE", refs("share", r.seg(1)));
            return null;
        });
        on("PUT", api + "/share/" + id, USER, r -> {
            JsonObject s = share(r.acc, r.seg(1));
            JsonObject upd = newShare(r.json(), "title", str(s, "title"));
            for (String k : new String[]{"title", "description", "start_date", "end_date"}) {
                s.add(k, upd.get(k) == null ? s.get(k) : upd.get(k));
            }
            store.event(r.acc, "UPDATE_SHARE", refs("share", r.seg(1)));
            return null;
        });
        on("DELETE", api + "/share/" + id, USER, r -> {
            JsonObject s = share(r.acc, r.seg(1));
            store.event(r.acc, "DELETE_SHARE", refs("share", r.seg(1)));
            r.acc.shares.remove(s);
            return null;
        });

        /* ---- reminders ---- */
        on("GET", api + "/document/" + id + "/reminders", USER, r -> {
            doc(r.acc, r.seg(1));
            return reminders(r.acc, "doc:" + r.seg(1));
        });
        on("POST", api + "/document/" + id + "/reminder", USER, r -> {
            doc(r.acc, r.seg(1));
            return addReminder(r.acc, "doc:" + r.seg(1), r.json(), r.seg(1), null);
        });
        on("GET", api + "/procedure/" + id + "/reminders", USER, r -> {
            procedure(r.acc, r.seg(1));
            return reminders(r.acc, "proc:" + r.seg(1));
        });
        on("POST", api + "/procedure/" + id + "/reminder", USER, r -> {
            JsonObject p = procedure(r.acc, r.seg(1));
            JsonObject b = r.json();
            String pid = str(b, "procedure_id");
            return addReminder(r.acc, "proc:" + r.seg(1), b, null, pid != null ? pid : str(p, "user_procedure_id"));
        });
        on("PUT", api + "/reminder/" + id, USER, r -> {
            JsonObject rem = need(find(r.acc.reminders, "id", r.seg(1)), "reminder");
            JsonObject b = r.json();
            if (b.has("title")) {
                rem.addProperty("title", str(b, "title"));
            }
            if (b.has("date")) {
                rem.addProperty("date", date(str(b, "date")));
            }
            return Store.reminderJson(rem);
        });
        on("DELETE", api + "/reminder/" + id, USER, r -> {
            r.acc.reminders.remove(need(find(r.acc.reminders, "id", r.seg(1)), "reminder"));
            return null;
        });

        /* ---- timeline ---- */
        on("GET", api + "/timeline", USER, this::timeline);
        on("PUT", api + "/timeline/" + id, USER, r -> {
            JsonObject ev = need(find(r.acc.events, "id", r.seg(1)), "event");
            ev.addProperty("_hidden", !r.json().has("hidden") || bool(r.json(), "hidden"));
            return null;
        });

        /* ---- static content ---- */
        // one configuration per language: "application_<lang>" when the seed has one, else "application"
        on("GET", STATIC_PREFIX + "application\\.json", STATIC, r ->
                obj(store.global, store.global.has("application_" + r.seg(1)) ? "application_" + r.seg(1) : "application").deepCopy());
        on("GET", STATIC_PREFIX + "help\\.json", STATIC, r -> obj(store.global, "help").deepCopy());
        on("GET", STATIC_PREFIX + "(.+)\\.html", NONE, r -> {
            String title = r.seg(2).replace('_', ' ');
            String extra = "cgu".equals(r.seg(2)) ? "<p>Version " + str(store.global, "cgu_version") + "</p>" : "";
            String html = "<!DOCTYPE html><html lang=\"" + r.seg(1) + "\"><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + extra + "<p>Page " + r.seg(2) + ".html</p></body></html>";
            return new Raw(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/logos/" + "([^/]+)\\.png", NONE, r -> new Raw(200, "image/png", Blobs.png(96, 96, Blobs.color(null, r.seg(1)), false)));
    }

    /* ====================================================================================== */
    /* lookups that answer 404 */

    static <T> JsonArray map(Stream<T> items, Function<T, JsonElement> f) {
        JsonArray out = new JsonArray();
        items.map(f).forEach(out::add);
        return out;
    }

    private static void invalid(JsonArray errors, boolean bad, String field) {
        if (bad) {
            errors.add(refs("error", "invalid_parameter", "error_description", field, "field", field));
        }
    }

    private static void failIf(JsonArray errors) {
        if (errors.size() > 0) {
            throw new Err(400, errors);
        }
    }

    static void failIf(boolean condition, int status, String code, String desc, String... field) {
        if (condition) {
            throw new Err(status, code, desc, field.length > 0 ? field[0] : null);
        }
    }

    private static JsonObject need(JsonObject o, String what) {
        failIf(o == null, 404, "not_found", what);
        return o;
    }

    private JsonObject doc(Store.Account a, String id) {
        JsonObject d = store.doc(a, id);
        failIf(d == null, 404, "document_not_found", "document");
        return d;
    }

    private JsonObject liveFolder(Store.Account a, String id) {
        JsonObject f = store.folder(a, id);
        failIf(f == null || bool(f, "_trashed"), 404, "not_found", "folder");
        return f;
    }

    /** Null for a missing or empty id, else the id of a folder that exists and is not in the trash. */
    private String optFolder(Store.Account a, String id) {
        return id == null || id.isEmpty() ? null : str(liveFolder(a, id), "id");
    }

    private JsonObject membership(Store.Account a, String id) {
        return need(find(a.memberships, "id", id), "membership");
    }

    private JsonObject sender(String pid) {
        return need(store.sender(pid), "sender");
    }

    private JsonObject procedure(Store.Account a, String id) {
        return need(find(a.procedures, "user_procedure_id", id), "procedure");
    }

    private JsonObject share(Store.Account a, String id) {
        return need(find(a.shares, "id", id), "share");
    }

    /* ====================================================================================== */
    /* authentication and registration */

    private Object token(Req r) {
        Map<String, String> f = r.form();
        String grant = f.get("grant_type");
        String login = "";
        if ("password".equals(grant)) {
            String user = f.get("username") == null ? "" : f.get("username").trim().toLowerCase(Locale.ROOT);
            Store.Account a = store.accounts.get(user);
            failIf(a == null || !a.password.equals(f.get("password")), 400, "invalid_grant", "bad_credentials");
            a.profile.addProperty("last_connexion_date", Blobs.now());
            login = user;
        } else {
            failIf(!"client_credentials".equals(grant), 400, "unsupported_grant_type", String.valueOf(grant));
        }
        String t = UUID.randomUUID().toString();
        store.tokens.put(t, login);
        return refs("access_token", t, "token_type", "bearer", "expires_in", 3600,
                "scope", login.isEmpty() ? "anonymous" : "user");
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String login = str(b, "login") == null ? "" : str(b, "login").trim();
        JsonArray errors = new JsonArray();
        invalid(errors, !login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "login");
        invalid(errors, str(b, "password") == null || !str(b, "password").matches("\\d{6}"), "password");
        for (String k : new String[]{"first_name", "last_name", "secret_answer"}) {
            invalid(errors, str(b, k) == null || str(b, k).trim().isEmpty(), k);
        }
        failIf(errors);
        if (store.accounts.containsKey(login.toLowerCase(Locale.ROOT))) {
            throw new Err(409, "conflict", "login_used", "login");
        }
        Store.Account a = new Store.Account();
        a.login = login;
        a.password = str(b, "password");
        a.questionIndex = b.has("secret_question_index") ? b.get("secret_question_index").getAsInt() : 0;
        a.secretAnswer = str(b, "secret_answer");
        a.profile = refs("id", store.nextId("u"), "login", login, "title", str(b, "title"), "first_name", str(b, "first_name").trim(),
                "last_name", str(b, "last_name").trim(), "user_type", str(b, "user_type") == null ? "PERSON" : str(b, "user_type"),
                "status", "ACTIVE", "offer_pid", "BASIC", "id_xiti", Math.abs((long) login.hashCode()), "space_max", 1L << 30,
                "tos_version", str(store.global, "cgu_version"), "tos_updated_at", Blobs.now(), "created_at", Blobs.now(),
                "optin", bool(b, "optin"), "partner_optin", bool(b, "partner_optin"));
        for (String t : NOTIFICATION_TYPES) {
            a.notifications.addProperty(t, true);
        }
        a.emails.add(refs("id", store.nextId("e"), "internet", "PERSONAL", "email", str(b, "email") == null ? login : str(b, "email"), "valid", false));
        store.accounts.put(login.toLowerCase(Locale.ROOT), a);
        store.event(a, "CREATE_ACCOUNT", null);
        JsonObject p = a.profile;
        return refs("id_xiti", p.get("id_xiti"), "login", login, "account_type", "BASIC", "user_type", str(p, "user_type"),
                "status", "ACTIVE", "first_name", str(p, "first_name"), "last_name", str(p, "last_name"), "title", str(p, "title"),
                "partial_account", false, "is_i_d_n_linked", false, "created_at", str(p, "created_at"));
    }

    /* ====================================================================================== */
    /* phones, emails, addresses */

    private void contactRoutes(String api, String plural, String single, String wrap, String field) {
        on("GET", api + "/profile/" + plural, USER, r -> refs(wrap, map(contacts(r.acc, plural).stream(), Store::pub)));
        on("POST", api + "/profile/" + single, USER, r -> {
            JsonObject b = checkContact(single, r.json());
            b.addProperty("id", store.nextId(single.substring(0, 1)));
            if (!"phone".equals(single)) {
                b.addProperty("valid", false);
            }
            if ("address".equals(single)) {
                b.addProperty("_validation_code", str(store.global, "address_validation_code"));
                b.addProperty("_letter_sent_at", Blobs.now());
            }
            contacts(r.acc, plural).add(b);
            store.event(r.acc, "UPDATED_PROFILE", refs("profil_details", refs("completion",
                    store.profileJson(r.acc).get("completion"), "fields", Store.strings(Arrays.asList(field)))));
            return pub(b);
        });
        on("PUT", api + "/profile/" + single + "/([^/]+)", USER, r -> {
            JsonObject o = need(find(contacts(r.acc, plural), "id", r.seg(1)), single);
            JsonObject b = checkContact(single, r.json());
            boolean changed = false;
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!"id".equals(e.getKey()) && !"valid".equals(e.getKey()) && !e.getKey().startsWith("_")) {
                    changed |= !e.getValue().equals(o.get(e.getKey()));
                    o.add(e.getKey(), e.getValue());
                }
            }
            if (changed && "email".equals(single)) {
                o.addProperty("valid", false);
            }
            return pub(o);
        });
        on("DELETE", api + "/profile/" + single + "/([^/]+)", USER, r -> {
            List<JsonObject> list = contacts(r.acc, plural);
            list.remove(need(find(list, "id", r.seg(1)), single));
            return null;
        });
    }

    private List<JsonObject> contacts(Store.Account a, String plural) {
        return "phones".equals(plural) ? a.phones : "emails".equals(plural) ? a.emails : a.addresses;
    }

    private JsonObject checkContact(String kind, JsonObject b) {
        JsonArray errors = new JsonArray();
        String[] required = "phone".equals(kind) ? new String[]{"phone_number"}
                : "email".equals(kind) ? new String[]{"email"} : new String[]{"street_address", "postal_code", "locality"};
        for (String k : required) {
            invalid(errors, str(b, k) == null || str(b, k).trim().isEmpty(), k);
        }
        String v = str(b, required[0]) == null ? "" : str(b, required[0]).trim();
        invalid(errors, "email".equals(kind) && !v.isEmpty() && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "email");
        invalid(errors, "phone".equals(kind) && !v.isEmpty() && !v.replaceAll("[\\s.+-]", "").matches("\\d{6,15}"), "phone_number");
        String pc = str(b, "postal_code") == null ? "" : str(b, "postal_code").trim();
        invalid(errors, "address".equals(kind) && !pc.isEmpty() && !pc.matches("[0-9A-Za-z -]{3,10}"), "postal_code");
        failIf(errors);
        return b;
    }

    /* ====================================================================================== */
    /* folders and documents */

    private String checkFolderName(Store.Account a, String name, String parentId, JsonObject self) {
        name = name == null ? "" : name.trim();
        failIf(name.isEmpty() || name.length() > 100, 400, "invalid_parameter", "name", "name");
        for (JsonObject f : a.folders) {
            if (f != self && !bool(f, "_trashed") && name.equalsIgnoreCase(str(f, "name"))
                    && (parentId == null ? str(f, "parent_id") == null : parentId.equals(str(f, "parent_id")))) {
                throw new Err(409, "conflict", "folder_name_used", "name");
            }
        }
        return name;
    }

    private Object addFolder(Req r) {
        JsonObject b = r.json();
        String parent = optFolder(r.acc, str(b, "parent_id"));
        String name = checkFolderName(r.acc, str(b, "name"), parent, null);
        JsonObject f = refs("id", store.nextId("f"), "name", name, "parent_id", parent, "favorite", bool(b, "favorite"),
                "created_at", Blobs.now(), "updated_at", Blobs.now());
        r.acc.folders.add(f);
        return store.folderJson(r.acc, f);
    }

    /**
     * Asks for the control of an identity document: a readable file waits for the review (PENDING, the
     * outcome comes later by push); a file no one can read is refused at once (UNREADABLE). A document
     * already validated or under review keeps its status.
     */
    private Object verify(Req r) {
        JsonObject d = doc(r.acc, r.seg(1));
        List<String> natures = Arrays.asList("CARTE_IDENTITE", "PASSEPORT", "TITRE_SEJOUR");
        failIf(r.acc.profileDocs.stream().noneMatch(l -> str(d, "id").equals(str(l, "document_id")) && natures.contains(str(l, "nature_pid"))),
                400, "invalid_parameter", "document is not an identity document", "document_id");
        String status = str(d, "verification_status");
        if (!"VALIDATED".equals(status) && !"PENDING".equals(status)) {
            String mime = str(d, "mimetype");
            boolean readable = mime != null && (mime.startsWith("image/") || mime.equals("application/pdf"));
            d.addProperty("verification_status", readable ? "PENDING" : "UNREADABLE");
            if (!readable) {
                store.event(r.acc, "ID_CONTROL_FAIL", refs("document", str(d, "id")));
            }
        }
        return store.docJson(r.acc, d);
    }

    private Object thumbnail(Req r) {
        JsonObject d = store.doc(r.acc, r.seg(1));
        failIf(d == null, 404, "document_not_found", "document");
        String size = r.q("size") == null ? "MEDIUM" : r.q("size");
        int px = "SMALL".equals(size) ? 96 : "LARGE".equals(size) ? 384 : 192;
        BufferedImage img = Blobs.readImage(r.acc.content.get(str(d, "id")));
        byte[] png = img != null ? Blobs.scaled(img, px)
                : Blobs.png(px * 3 / 4, px, Blobs.color("application/pdf".equals(str(d, "mimetype")) ? "#c0392b" : "#2e6da4", null), true);
        return new Raw(200, "image/png", png);
    }

    private Object search(Req r) {
        JsonObject b = r.json();
        List<String> locations = stringList(b, "locations");
        String text = str(b, "text");
        Pattern glob = null;
        if (text != null) {
            String t = text.trim();
            String re = t.contains("*") ? Arrays.stream(t.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*"))
                    : ".*" + Pattern.quote(t) + ".*";
            glob = Pattern.compile(re, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
        }
        boolean byFolder = text == null && !bool(b, "favorite") && !bool(b, "user_removal") && str(b, "sender_id") == null;
        String folderId = str(b, "folder_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : r.acc.documents) {
            JsonObject f = store.folder(r.acc, str(d, "folder_id"));
            boolean ok;
            if (bool(b, "user_removal")) {
                ok = Store.trashed(d) && (f == null || !bool(f, "_trashed"));
            } else if (Store.trashed(d)) {
                ok = false;
            } else if (glob != null) {
                JsonObject s = store.sender(str(d, "_sender"));
                ok = glob.matcher(str(d, "title")).matches() || glob.matcher(str(d, "filename")).matches()
                        || (s != null && glob.matcher(str(s, "name")).matches());
            } else if (bool(b, "favorite")) {
                ok = bool(d, "favorite");
            } else if (str(b, "sender_id") != null) {
                ok = str(b, "sender_id").equals(str(d, "_sender"));
            } else {
                ok = byFolder && (folderId == null || folderId.isEmpty() ? f == null : folderId.equals(str(d, "folder_id")));
            }
            if (ok && (locations.isEmpty() || locations.contains(str(d, "location")))) {
                found.add(d);
            }
        }
        found.sort((x, y) -> Long.compare(Blobs.millis(str(y, "creation_date")), Blobs.millis(str(x, "creation_date"))));
        int max = r.q("max_results") == null ? 10000 : Integer.parseInt(r.q("max_results"));
        int index = r.q("index") == null ? 0 : Integer.parseInt(r.q("index"));
        return refs("count", found.size(), "index", index, "documents",
                map(found.stream().skip(index).limit(max), d -> store.docJson(r.acc, d)));
    }

    private Object upload(Req r) {
        boolean merge = r.seg(1) != null;
        Map<String, String> fields = new HashMap<>();
        List<Blobs.Part> files = new ArrayList<>();
        for (Blobs.Part p : Blobs.multipart(r.ex.getRequestHeaders().getFirst("Content-Type"), r.body)) {
            if ((merge ? "archives" : "archive").equals(p.name)) {
                files.add(p);
            } else if (p.name != null) {
                fields.put(p.name, p.text());
            }
        }
        failIf(files.isEmpty(), 400, "invalid_parameter", merge ? "archives" : "archive", merge ? "archives" : "archive");
        String folderId = optFolder(r.acc, fields.get("folder_id"));
        byte[] data;
        String mime;
        if (files.size() == 1) {
            data = files.get(0).data;
            String t = files.get(0).type;
            mime = t == null || t.startsWith("application/octet-stream") ? Blobs.mimeOf(files.get(0).filename) : t.split(";")[0].trim();
        } else {
            List<Object> pages = new ArrayList<>();
            for (Blobs.Part p : files) {
                BufferedImage img = Blobs.readImage(p.data);
                pages.add(img != null ? img : p.filename + "\n\n" + new String(p.data, StandardCharsets.UTF_8));
            }
            data = Blobs.pdf(pages);
            mime = "application/pdf";
        }
        JsonObject profile = store.profileJson(r.acc);
        failIf(profile.get("space_used").getAsLong() + data.length > profile.get("space_max").getAsLong(), 409, "conflict", "quota_exceeded");
        String title = fields.get("title");
        if (title == null || title.trim().isEmpty()) {
            title = files.get(0).filename == null ? "Document" : files.get(0).filename.replaceFirst("\\.[^.]*$", "");
        }
        JsonObject d = refs("id", store.nextId("d"), "title", title.trim(), "folder_id", folderId, "location", "SAFE",
                "favorite", "true".equals(fields.get("favorite")), "read", true, "digishoot", merge, "creation_date", Blobs.now());
        if (files.size() == 1 && files.get(0).filename != null && !merge) {
            d.addProperty("filename", files.get(0).filename);
        }
        if (fields.get("latitude") != null && fields.get("longitude") != null) {
            failIf(!fields.get("latitude").trim().matches("-?[0-9.]+(E-?[0-9]+)?") || !fields.get("longitude").trim().matches("-?[0-9.]+(E-?[0-9]+)?"), 400, "invalid_parameter", "latitude", "latitude");
            d.addProperty("geolocalized", true);
            d.add("geolocalize_data", refs("timestamp", Blobs.norm(fields.get("timestamp")), "position_type", "GPS",
                    "latitude", Double.parseDouble(fields.get("latitude")), "longitude", Double.parseDouble(fields.get("longitude")),
                    "hdop", fields.get("hdop"), "timestamping", "NONE"));
        }
        store.putContent(r.acc, d, data, mime);
        r.acc.documents.add(d);
        store.event(r.acc, "UPLOAD_DOCUMENT", refs("document", str(d, "id")));
        return store.docJson(r.acc, d);
    }

    /** Validates a MultiFile selection: every id must exist; returns [folders, documents]. */
    private List<List<JsonObject>> selection(Req r) {
        JsonObject b = r.json();
        List<JsonObject> folders = stringList(b, "folder_ids").stream().map(f -> need(store.folder(r.acc, f), "folder")).collect(Collectors.toList());
        List<JsonObject> docs = stringList(b, "document_ids").stream().map(d -> doc(r.acc, d)).collect(Collectors.toList());
        failIf(folders.isEmpty() && docs.isEmpty(), 400, "invalid_parameter", "empty_selection");
        return Arrays.asList(folders, docs);
    }

    private JsonObject multiResponse(int involved) {
        return refs("shared_documents", new JsonArray(), "involved_documents", involved, "unread_documents", new JsonArray(),
                "certified_documents", new JsonArray(), "procedureDocuments", new JsonArray());
    }

    /** Documents inside the given folders (whole subtrees), by identity. */
    private List<JsonObject> docsUnder(Store.Account a, List<JsonObject> folders) {
        Set<String> ids = folders.stream().flatMap(f -> store.subtree(a, f).stream()).map(f -> str(f, "id")).collect(Collectors.toSet());
        return a.documents.stream().filter(d -> ids.contains(str(d, "folder_id"))).collect(Collectors.toList());
    }

    private Object trash(Req r) {
        List<List<JsonObject>> sel = selection(r);
        List<JsonObject> inside = docsUnder(r.acc, sel.get(0));
        if ("true".equals(r.q("check"))) {
            // a non-empty folder or a shared document needs the user's confirmation (then check=false)
            failIf(sel.get(0).stream().anyMatch(f -> store.subtree(r.acc, f).size() > 1) || inside.stream().anyMatch(d -> !Store.trashed(d))
                    || sel.get(1).stream().anyMatch(d -> store.isShared(r.acc, str(d, "id"))), 409, "conflict", "not_empty_or_shared");
            return multiResponse(inside.size() + sel.get(1).size());
        }
        int count = 0;
        for (JsonObject d : sel.get(1)) {
            count += toTrash(d) ? 1 : 0;
        }
        if (!sel.get(1).isEmpty()) {
            store.event(r.acc, "TRASH_DOCUMENT", refs("document", str(sel.get(1).get(0), "id"), "delete_documents_count", sel.get(1).size()));
        }
        for (JsonObject f : sel.get(0)) {
            for (JsonObject sub : store.subtree(r.acc, f)) {
                sub.addProperty("_trashed", true);
            }
        }
        for (JsonObject d : inside) {
            count += toTrash(d) ? 1 : 0;
        }
        if (!sel.get(0).isEmpty()) {
            store.event(r.acc, sel.get(0).size() == 1 ? "DELETE_FOLDER" : "DELETE_FOLDERS", refs("folder",
                    refs("id", str(sel.get(0).get(0), "id"), "name", str(sel.get(0).get(0), "name")), "folder_count", sel.get(0).size()));
        }
        return multiResponse(count);
    }

    private static boolean toTrash(JsonObject d) {
        if (Store.trashed(d)) {
            return false;
        }
        d.addProperty("location", "INBOX".equals(str(d, "location")) ? "TRASH_INBOX" : "TRASH_SAFE");
        return true;
    }

    private Object restore(Req r) {
        List<List<JsonObject>> sel = selection(r);
        int count = 0;
        for (JsonObject f : sel.get(0)) {
            JsonObject parent = store.folder(r.acc, str(f, "parent_id"));
            if (parent != null && bool(parent, "_trashed")) {
                f.remove("parent_id");
            }
            for (JsonObject sub : store.subtree(r.acc, f)) {
                sub.remove("_trashed");
            }
            if (r.acc.folders.stream().anyMatch(o -> o != f && !bool(o, "_trashed") && str(o, "name").equalsIgnoreCase(str(f, "name"))
                    && String.valueOf(str(o, "parent_id")).equals(String.valueOf(str(f, "parent_id"))))) {
                f.addProperty("name", str(f, "name") + " (" + Blobs.now().substring(0, 10) + ")");
            }
        }
        List<JsonObject> docs = new ArrayList<>(sel.get(1));
        docs.addAll(docsUnder(r.acc, sel.get(0)));
        for (JsonObject d : docs) {
            JsonObject f = store.folder(r.acc, str(d, "folder_id"));
            if (f == null || bool(f, "_trashed")) {
                d.remove("folder_id");
            }
            if (Store.trashed(d)) {
                d.addProperty("location", "TRASH_INBOX".equals(str(d, "location")) ? "INBOX" : "SAFE");
                count++;
            }
        }
        return multiResponse(count);
    }

    private Object deleteForever(Req r) {
        List<List<JsonObject>> sel = selection(r);
        List<JsonObject> docs = new ArrayList<>(sel.get(1));
        docs.addAll(docsUnder(r.acc, sel.get(0)));
        for (JsonObject f : sel.get(0)) {
            r.acc.folders.removeAll(store.subtree(r.acc, f));
        }
        for (JsonObject d : docs) {
            String id = str(d, "id");
            if (sel.get(1).size() == 1 && sel.get(0).isEmpty()) {
                store.event(r.acc, "DOCUMENT_DELETED", refs("document", id, "delete_documents_count", 1));
            }
            r.acc.documents.remove(d);
            r.acc.content.remove(id);
            r.acc.reminders.removeIf(x -> ("doc:" + id).equals(str(x, "_owner")));
            r.acc.profileDocs.removeIf(l -> id.equals(str(l, "document_id")));
            for (JsonObject s : r.acc.shares) {
                List<String> ids = stringList(s, "_documents");
                ids.remove(id);
                s.add("_documents", Store.strings(ids));
            }
        }
        if (docs.size() > 1 || (!docs.isEmpty() && !sel.get(0).isEmpty())) {
            store.event(r.acc, "DOCUMENT_DELETED", refs("document", refs("id", str(docs.get(0), "id"), "name", str(docs.get(0), "title")),
                    "delete_documents_count", docs.size()));
        }
        return multiResponse(docs.size());
    }

    private Object move(Req r) {
        List<List<JsonObject>> sel = selection(r);
        String to = optFolder(r.acc, r.q("to"));
        if (to != null) {
            JsonObject target = store.folder(r.acc, to);
            for (JsonObject f : sel.get(0)) {
                failIf(store.subtree(r.acc, f).contains(target), 400, "bad_request", "move_into_itself");
            }
        }
        for (JsonObject f : sel.get(0)) {
            checkFolderName(r.acc, str(f, "name"), to, f);
            f.addProperty("parent_id", to);
            f.addProperty("updated_at", Blobs.now());
        }
        for (JsonObject d : sel.get(1)) {
            d.addProperty("folder_id", to);
        }
        return multiResponse(sel.get(1).size() + docsUnder(r.acc, sel.get(0)).size());
    }

    /* ====================================================================================== */
    /* memberships */

    private String firstInput(JsonObject sender, JsonObject data) {
        JsonArray form = arr(sender, "_login_form");
        return form.size() == 0 ? null : str(data, str(form.get(0).getAsJsonObject(), "name"));
    }

    private void checkLoginForm(JsonObject sender, JsonObject data) {
        for (JsonElement e : arr(sender, "_login_form")) {
            JsonObject in = e.getAsJsonObject();
            String v = str(data, str(in, "name"));
            failIf((v == null || v.isEmpty()) && bool(in, "required"), 400, "invalid_parameter", str(in, "name"), str(in, "name"));
            failIf(v != null && !v.isEmpty() && str(in, "regex") != null && !Pattern.compile(str(in, "regex")).matcher(v).matches(), 400, "invalid_parameter", str(in, "name"), str(in, "name"));
        }
    }

    private void checkMulti(Store.Account a, JsonObject sender, String field1) {
        for (JsonObject m : a.memberships) {
            if (str(sender, "pid").equals(str(m, "_sender"))) {
                failIf(field1 != null && field1.equalsIgnoreCase(str(m, "field1_value")), 409, "conflict", "membership_exists");
                failIf(!bool(sender, "is_multi_subscription"), 400, "multi_membership_forbidden", str(sender, "pid"));
            }
        }
    }

    private Object addCollected(Req r) {
        JsonObject b = r.json();
        JsonObject s = store.sender(str(b, "sender_pid"));
        failIf(s == null || !bool(s, "collected"), 400, "invalid_parameter", "sender_pid", "sender_pid");
        String folderId = optFolder(r.acc, str(b, "folder_id"));
        checkLoginForm(s, b);
        String field1 = firstInput(s, b);
        checkMulti(r.acc, s, field1);
        JsonObject data = b.deepCopy();
        data.remove("sender_pid");
        data.remove("folder_id");
        JsonObject m = refs("id", store.nextId("m"), "_sender", str(s, "pid"), "status", "ACTIVE", "status_detail", "COMPLETED",
                "request_date", Blobs.now(), "field1_value", field1, "inbox_folder_id", folderId, "sender_kind", 1,
                "accept_full_dematerialization", true, "_login_data", data);
        r.acc.memberships.add(m);
        store.event(r.acc, "COLLECTOR_ADD_MEMBERSHIP", refs("membership", str(m, "id"), "sender", str(s, "pid")));
        // the first collect brings the latest document of the account
        String month = new java.text.SimpleDateFormat("MMMM yyyy", Locale.FRANCE).format(new Date());
        String naming = str(s, "document_naming") == null ? "Document" : str(s, "document_naming");
        JsonObject d = refs("id", store.nextId("d"), "title", naming + " " + month, "folder_id", folderId, "location", "INBOX",
                "_sender", str(s, "pid"), "creation_date", Blobs.now());
        store.putContent(r.acc, d, Blobs.pdf(Arrays.asList((Object) (str(s, "name") + "\n" + naming + " " + month
                + "\nClient : " + field1 + "\nMontant : 42,00 EUR"))), "application/pdf");
        r.acc.documents.add(d);
        store.event(r.acc, "COLLECTOR_SYNCHRONIZED_DOCUMENTS", refs("document", str(d, "id"), "sender", str(s, "pid")));
        store.event(r.acc, "NEW_DOCUMENT", refs("membership", str(m, "id")));
        return store.membershipJson(r.acc, m);
    }

    private Object addRouted(Req r) {
        JsonObject b = r.json();
        JsonObject s = store.sender(str(b, "sender_pid"));
        failIf(s == null || bool(s, "collected"), 400, "invalid_parameter", "sender_pid", "sender_pid");
        String field1 = str(b, "field1_value");
        failIf(field1 == null || field1.trim().isEmpty(), 400, "invalid_parameter", "field1_value", "field1_value");
        failIf(str(obj(s, "form_data"), "field2_label") != null && (str(b, "field2_value") == null || str(b, "field2_value").trim().isEmpty()), 400, "invalid_parameter", "field2_value", "field2_value");
        failIf(bool(s, "_address_required") && r.acc.addresses.isEmpty(), 400, "address_required", "a postal address is required for this sender");
        checkMulti(r.acc, s, field1.trim());
        String folderId = optFolder(r.acc, str(b, "folder_id"));
        JsonObject m = refs("id", store.nextId("m"), "_sender", str(s, "pid"), "status", "WAITING_SENDER", "status_detail", "PENDING",
                "request_date", Blobs.now(), "field1_value", field1.trim(), "_field2_value", str(b, "field2_value"),
                "inbox_folder_id", folderId, "sender_kind", 0,
                "accept_full_dematerialization", false);
        r.acc.memberships.add(m);
        store.event(r.acc, "MEMBERSHIP_CREATED", refs("membership", str(m, "id"), "sender", str(s, "pid")));
        return store.membershipJson(r.acc, m);
    }

    private Raw agreement(JsonObject sender, Store.Account a, JsonObject m) {
        StringBuilder t = new StringBuilder("Convention de dematerialisation\n\nEmetteur : " + str(sender, "name"));
        if (a != null) {
            t.append("\nTitulaire : ").append(str(a.profile, "first_name")).append(' ').append(str(a.profile, "last_name"));
        }
        if (m != null) {
            t.append("\nReference : ").append(str(m, "field1_value")).append("\nDate : ").append(str(m, "request_date"));
        }
        t.append("\n\nLe titulaire accepte de recevoir ses documents sous forme electronique.");
        return new Raw(200, "application/pdf", Blobs.pdf(Arrays.asList((Object) t.toString())));
    }

    /* ====================================================================================== */
    /* shares, reminders, timeline */

    private JsonObject newShare(JsonObject b, String titleKey, String defaultTitle) {
        String title = str(b, titleKey) == null ? defaultTitle : str(b, titleKey).trim();
        failIf(title == null || title.isEmpty(), 400, "invalid_parameter", "title", "title");
        String start = b.has("start_date") ? date(str(b, "start_date")) : Blobs.now();
        String end = b.has("end_date") ? date(str(b, "end_date")) : Blobs.fmt(new Date(System.currentTimeMillis() + 30L * 86400000L));
        failIf(Blobs.millis(end) < Blobs.millis(start), 400, "invalid_parameter", "end_date", "end_date");
        String id = store.nextId("s");
        String shortId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()), 36).substring(0, 6);
        return refs("id", id, "short_id", shortId, "title", title, "description", str(b, "description"), "start_date", start,
                "end_date", end, "short_url", "https://static.example/s/" + shortId, "last_view_at", str(b, "last_view_at"));
    }

    private static void collectDocIds(JsonArray assets, List<String> out) {
        for (JsonElement e : assets) {
            JsonObject as = e.getAsJsonObject();
            if ("DOCUMENT".equals(str(as, "asset_type")) && !out.contains(str(as, "document_id"))) {
                out.add(str(as, "document_id"));
            }
            collectDocIds(arr(as, "assets"), out);
        }
    }

    private static String date(String s) {
        Date d = Blobs.parse(s);
        failIf(d == null, 400, "invalid_parameter", "date", "date");
        return Blobs.fmt(d);
    }

    private JsonObject reminders(Store.Account a, String owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : a.reminders) {
            if (owner.equals(str(x, "_owner"))) {
                list.add(x);
            }
        }
        list.sort((x, y) -> Long.compare(Blobs.millis(str(x, "date")), Blobs.millis(str(y, "date"))));
        return refs("reminders", map(list.stream(), Store::reminderJson));
    }

    private JsonObject addReminder(Store.Account a, String owner, JsonObject b, String docId, String procId) {
        String title = str(b, "title");
        failIf(title == null || title.trim().isEmpty(), 400, "invalid_parameter", "title", "title");
        failIf(str(b, "date") == null, 400, "invalid_parameter", "date", "date");
        JsonObject rem = refs("id", store.nextId("r"), "title", title.trim(), "date", date(str(b, "date")), "document_id", docId,
                "procedure_id", procId, "_owner", owner);
        a.reminders.add(rem);
        return Store.reminderJson(rem);
    }

    private Object timeline(Req r) {
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject ev : r.acc.events) {
            if (!bool(ev, "_hidden")) {
                visible.add(ev);
            }
        }
        visible.sort((x, y) -> Long.compare(Long.parseLong(str(y, "id")), Long.parseLong(str(x, "id"))));
        int max = r.q("max_results") == null ? 10 : Integer.parseInt(r.q("max_results"));
        int index = r.q("index") == null ? 0 : Integer.parseInt(r.q("index"));
        List<JsonObject> page = new ArrayList<>();
        // an empty id (the app's "more" row after an empty refresh sends max_id=) bounds nothing
        if (r.q("since_id") != null && !r.q("since_id").isEmpty()) {
            long since = parseId(r.q("since_id"));
            for (JsonObject ev : visible) {
                if (Long.parseLong(str(ev, "id")) > since) {
                    page.add(ev);
                }
            }
        } else if (r.q("max_id") != null) {
            long maxId = r.q("max_id").isEmpty() ? Long.MAX_VALUE : parseId(r.q("max_id"));
            for (JsonObject ev : visible) {
                if (Long.parseLong(str(ev, "id")) < maxId && page.size() < max) {
                    page.add(ev);
                }
            }
        } else {
            for (int i = index; i < visible.size() && i < index + max; i++) {
                page.add(visible.get(i));
            }
        }
        return refs("index", index, "events", map(page.stream(), Store::pub), "max_results", max, "count", visible.size());
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Err(400, "invalid_parameter", "event_id", "id");
        }
    }

    /* ====================================================================================== */

    private static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Err(400, "bad_request", "query");
            }
        }
        return out;
    }
}
