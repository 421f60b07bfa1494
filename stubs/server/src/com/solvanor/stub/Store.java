// Stub server state: seed loading, the in-memory accounts and the JSON views the app reads back.
package com.solvanor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    static final String LOGO_BASE = "https://cdn.service.example/logos/";

    final JsonObject global;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** token -> lower-case login, or "" for an anonymous (client_credentials) token. */
    final Map<String, String> tokens = new HashMap<>();
    private long seq = 1000;

    static final class Account {
        String login;
        String password;
        String secretAnswer;
        int questionIndex;
        String resetRequestedAt;
        JsonObject profile = new JsonObject();
        final JsonObject notifications = new JsonObject();
        final List<JsonObject> emails = new ArrayList<>(), phones = new ArrayList<>(), addresses = new ArrayList<>(),
                folders = new ArrayList<>(), documents = new ArrayList<>(), memberships = new ArrayList<>(),
                procedures = new ArrayList<>(), shares = new ArrayList<>(), reminders = new ArrayList<>(),
                events = new ArrayList<>(), profileDocs = new ArrayList<>(), devices = new ArrayList<>();
        final Map<String, byte[]> content = new HashMap<>();
        byte[] avatar;
        String avatarType;
    }

    Store(String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray accs = seed.has("accounts") ? seed.remove("accounts").getAsJsonArray() : new JsonArray();
        global = seed;
        for (JsonElement e : accs) {
            loadAccount(e.getAsJsonObject());
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    /* ---------------- seed ---------------- */

    private void loadAccount(JsonObject s) {
        Account a = new Account();
        a.login = str(s, "login");
        a.password = str(s, "password");
        a.questionIndex = s.has("secret_question_index") ? s.get("secret_question_index").getAsInt() : 0;
        a.secretAnswer = str(s, "secret_answer");
        a.profile = obj(s, "profile");
        if (!a.profile.has("id")) {
            a.profile.addProperty("id", nextId("u"));
        }
        a.profile.addProperty("login", a.login);
        List<List<JsonObject>> lists = Arrays.asList(a.emails, a.phones, a.addresses, a.folders, a.memberships, a.shares, a.reminders, a.profileDocs);
        String[] keys = {"emails", "phones", "addresses", "folders", "memberships", "shares", "reminders", "profile_documents"};
        for (int i = 0; i < keys.length; i++) {
            lists.get(i).addAll(objects(arr(s, keys[i])));
        }
        // A share's dates may be days from the load ("-30d"): the app moves an end date only within a year of the start.
        for (JsonObject sh : a.shares) {
            for (String k : new String[]{"start_date", "end_date"}) {
                String v = str(sh, k);
                if (v != null && v.matches("[+-]\\d+d")) {
                    sh.addProperty(k, Blobs.fmt(new java.util.Date(System.currentTimeMillis() + Long.parseLong(v.replace("d", "")) * 86400000L)));
                }
            }
        }
        for (JsonElement e : arr(s, "documents")) {
            JsonObject d = e.getAsJsonObject();
            byte[] data;
            String mime;
            if (d.has("pdf")) {
                data = Blobs.pdf(Arrays.asList((Object) d.remove("pdf").getAsString()));
                mime = "application/pdf";
            } else if (d.has("png")) {
                data = Blobs.png(240, 160, Blobs.color(d.remove("png").getAsString(), str(d, "id")), false);
                mime = "image/png";
            } else if (d.has("base64")) {
                data = Base64.getDecoder().decode(d.remove("base64").getAsString());
                mime = d.has("mimetype") ? str(d, "mimetype") : "application/octet-stream";
            } else {
                data = (d.has("text") ? d.remove("text").getAsString() : "").getBytes(StandardCharsets.UTF_8);
                mime = "text/plain";
            }
            putContent(a, d, data, mime);
            a.documents.add(d);
        }
        JsonObject notif = obj(s, "notifications");
        for (String t : new String[]{"SHARE", "NEW_DOCUMENT", "SETTING_ALERT", "REMINDER", "MARKETING", "OTHER"}) {
            a.notifications.addProperty(t, !notif.has(t) || notif.get(t).getAsBoolean());
        }
        accounts.put(a.login.toLowerCase(Locale.ROOT), a);
        for (JsonElement e : arr(s, "procedures")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject proc = startProcedure(a, str(p, "template"));
            if (p.has("user_procedure_id")) {
                proc.addProperty("user_procedure_id", str(p, "user_procedure_id"));
            }
            if (p.has("status")) {
                proc.addProperty("status", str(p, "status"));
            }
            for (JsonElement de : arr(p, "documents")) {
                JsonObject link = de.getAsJsonObject();
                addProcedureDocument(a, proc, str(link, "target"), str(link, "document_id"));
            }
        }
        List<JsonObject> events = objects(arr(s, "timeline"));
        events.sort((x, y) -> Long.compare(Blobs.millis(str(x, "date")), Blobs.millis(str(y, "date"))));
        for (JsonObject ev : events) {
            String type = ev.remove("type").getAsString();
            String date = str(ev, "date");
            JsonObject made = event(a, type, ev);
            if (date != null) {
                made.addProperty("date", Blobs.norm(date));
            }
        }
    }

    void putContent(Account a, JsonObject d, byte[] data, String mime) {
        a.content.put(str(d, "id"), data);
        d.addProperty("mimetype", mime);
        d.addProperty("size", data.length);
        if (!d.has("filename")) {
            d.addProperty("filename", safeName(str(d, "title")) + "." + Blobs.extOf(mime));
        }
        if (!d.has("creation_date")) {
            d.addProperty("creation_date", Blobs.now());
        }
        if (!d.has("location")) {
            d.addProperty("location", "SAFE");
        }
    }

    static String safeName(String s) {
        return s == null ? "document"
                : java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^A-Za-z0-9._-]+", "_");
    }

    /* ---------------- small JSON helpers ---------------- */

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && ("true".equalsIgnoreCase(e.getAsString()));
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        return find(objects(list), key, value);
    }

    static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> l = new ArrayList<>();
        list.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /** Deep copy without the internal keys (those starting with '_'). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                c.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return c;
    }

    static void def(JsonObject o, String k, JsonElement v) {
        if (!o.has(k)) {
            o.add(k, v);
        }
    }

    static JsonArray strings(Iterable<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(new JsonPrimitive(s));
        }
        return a;
    }

    static List<String> stringList(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) {
            if (!e.isJsonNull()) {
                l.add(e.getAsString());
            }
        }
        return l;
    }

    /* ---------------- senders ---------------- */

    JsonObject sender(String pid) {
        return find(arr(global, "senders"), "pid", pid);
    }

    JsonObject senderJson(JsonObject s) {
        JsonObject o = pub(s);
        String logo = LOGO_BASE + s.get("pid").getAsString() + ".png";
        for (String k : new String[]{"logo", "logo_url", "alternative_logo"}) {
            def(o, k, new JsonPrimitive(logo));
        }
        JsonObject form = obj(s, "form_data");
        form.addProperty("sender_pid", str(s, "pid"));
        o.add("form_data", form);
        return o;
    }

    /* ---------------- folders and documents ---------------- */

    JsonObject folder(Account a, String id) {
        return find(a.folders, "id", id);
    }

    /** The folder and all its descendants. */
    List<JsonObject> subtree(Account a, JsonObject f) {
        List<JsonObject> out = new ArrayList<>();
        out.add(f);
        for (int i = 0; i < out.size(); i++) {
            for (JsonObject c : a.folders) {
                if (str(out.get(i), "id").equals(str(c, "parent_id"))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    JsonArray folderTree(Account a, String parentId, boolean trash) {
        JsonArray out = new JsonArray();
        for (JsonObject f : a.folders) {
            String p = str(f, "parent_id");
            boolean top = parentId == null
                    ? (trash ? bool(f, "_trashed") && (p == null || folder(a, p) == null || !bool(folder(a, p), "_trashed"))
                             : !bool(f, "_trashed") && (p == null || folder(a, p) == null))
                    : parentId.equals(p) && bool(f, "_trashed") == trash;
            if (top) {
                out.add(folderJson(a, f));
            }
        }
        return out;
    }

    JsonObject folderJson(Account a, JsonObject f) {
        JsonObject o = pub(f);
        o.remove("parent_id");
        o.addProperty("favorite", bool(f, "favorite") ? "true" : "false");
        o.add("folders", folderTree(a, str(f, "id"), bool(f, "_trashed")));
        return o;
    }

    JsonObject doc(Account a, String id) {
        return find(a.documents, "id", id);
    }

    boolean isShared(Account a, String docId) {
        return a.shares.stream().anyMatch(s -> stringList(s, "_documents").contains(docId));
    }

    JsonObject docJson(Account a, JsonObject d) {
        JsonObject o = pub(d);
        String title = str(d, "title");
        o.addProperty("name", title);
        o.addProperty("content_type", str(d, "mimetype"));
        JsonObject f = folder(a, str(d, "folder_id"));
        if (f != null) {
            o.addProperty("folder_name", str(f, "name"));
        } else {
            o.remove("folder_id");
        }
        JsonObject s = sender(str(d, "_sender"));
        if (s != null) {
            o.addProperty("sender_name", str(s, "name"));
            o.addProperty("author_name", str(s, "name"));
            o.addProperty("logo_url", LOGO_BASE + str(s, "pid") + ".png");
            o.addProperty("document_logo", LOGO_BASE + str(s, "pid") + ".png");
            o.addProperty("invoice", true);
        } else if (!o.has("author_name")) {
            o.addProperty("author_name", (str(a.profile, "first_name") + " " + str(a.profile, "last_name")).trim());
        }
        o.addProperty("shared", isShared(a, str(d, "id")));
        for (String k : new String[]{"user_tags", "sender_tags", "document_natures"}) {
            def(o, k, new JsonArray());
        }
        def(o, "document_counts", new JsonPrimitive(1));
        return o;
    }

    static boolean trashed(JsonObject d) {
        String l = str(d, "location");
        return l != null && l.startsWith("TRASH");
    }

    /* ---------------- memberships ---------------- */

    JsonObject membershipJson(Account a, JsonObject m) {
        JsonObject o = pub(m);
        JsonObject s = sender(str(m, "_sender"));
        if (s != null) {
            o.add("sender", senderJson(s));
            o.addProperty("senderName", str(s, "name"));
            o.addProperty("field1_label", str(obj(s, "form_data"), "field1_label"));
            if (s.has("url_lost_password")) {
                def(o, "url_lost_password", s.get("url_lost_password"));
            }
            o.addProperty("numberOfDocuments", a.documents.stream().filter(d -> str(s, "pid").equals(str(d, "_sender")) && !trashed(d)).count());
        }
        o.addProperty("field_one", str(m, "field1_value"));
        if (m.has("status_detail")) {
            o.addProperty("status_details", str(m, "status_detail"));
        }
        JsonObject f = folder(a, str(m, "inbox_folder_id"));
        o.addProperty("folderName", f == null ? null : str(f, "name"));
        def(o, "cancellable", new JsonPrimitive(true));
        return o;
    }

    /* ---------------- assets: profile documents and procedures ---------------- */

    JsonObject assetDoc(Account a, String linkId, String docId, String added) {
        JsonObject d = doc(a, docId);
        return refs("asset_type", "DOCUMENT", "id", linkId, "document_id", docId, "title", str(d, "title"), "filename", str(d, "filename"),
                "verification_status", d == null ? null : str(d, "verification_status"), // none until a control is asked
                "added_to_nature", added, "nb_documents", 1, "assets", new JsonArray());
    }

    JsonArray natureDocuments(Account a, String naturePid) {
        JsonArray out = new JsonArray();
        a.profileDocs.stream().filter(l -> naturePid.equals(str(l, "nature_pid")) && doc(a, str(l, "document_id")) != null)
                .forEach(l -> out.add(assetDoc(a, str(l, "id"), str(l, "document_id"), str(l, "added_to_nature"))));
        return out;
    }

    /** The nature pid for an identifier that is a nature pid, or a category pid (its first nature). */
    String naturePid(String pid) {
        for (JsonElement ce : arr(global, "profile_categories")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray natures = arr(c, "natures");
            if (pid != null && pid.equals(str(c, "pid")) && natures.size() > 0) {
                return str(natures.get(0).getAsJsonObject(), "pid");
            }
            if (find(natures, "pid", pid) != null) {
                return pid;
            }
        }
        return null;
    }

    JsonObject profileAssets(Account a) {
        JsonArray cats = new JsonArray();
        for (JsonElement ce : arr(global, "profile_categories")) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject cat = asset("CATEGORY", str(c, "pid"), str(c, "title"));
            int total = 0;
            for (JsonElement ne : arr(c, "natures")) {
                JsonObject n = ne.getAsJsonObject();
                JsonObject nat = asset("NATURE", str(n, "pid"), str(n, "title"));
                JsonArray docs = natureDocuments(a, str(n, "pid"));
                nat.add("assets", docs);
                nat.addProperty("nb_documents", docs.size());
                nat.addProperty("nb_documents_required", n.has("nb_documents_required") ? n.get("nb_documents_required").getAsInt() : 1);
                total += docs.size();
                cat.getAsJsonArray("assets").add(nat);
            }
            cat.addProperty("nb_documents", total);
            cats.add(cat);
        }
        JsonObject o = new JsonObject();
        o.add("assets", cats);
        return o;
    }

    private static JsonObject asset(String type, String pid, String title) {
        return refs("asset_type", type, "pid", pid, "title", title, "nb_documents_required", 1, "assets", new JsonArray());
    }

    JsonObject template(String pid) {
        return find(arr(global, "procedure_templates"), "procedure_pid", pid);
    }

    JsonObject startProcedure(Account a, String templatePid) {
        JsonObject t = template(templatePid);
        JsonObject p = t.deepCopy();
        p.addProperty("user_procedure_id", nextId("up"));
        p.addProperty("status", "STARTED");
        p.addProperty("_started_at", Blobs.now());
        def(p, "document_assets", new JsonArray());
        fillAssets(p.getAsJsonArray("assets"));
        a.procedures.add(p);
        return p;
    }

    private static void fillAssets(JsonArray assets) {
        for (JsonElement e : assets) {
            JsonObject o = e.getAsJsonObject();
            def(o, "assets", new JsonArray());
            def(o, "nb_documents_required", new JsonPrimitive(1));
            fillAssets(o.getAsJsonArray("assets"));
        }
    }

    /** Finds the NATURE (by pid) or DOCUMENT_GROUP (by id) asset a document goes under; null when absent. */
    static JsonObject findAsset(JsonArray assets, String type, String ident) {
        for (JsonElement e : assets) {
            JsonObject o = e.getAsJsonObject();
            String t = str(o, "asset_type");
            String id = "NATURE".equals(t) || "CATEGORY".equals(t) ? str(o, "pid") : str(o, "id");
            if (type.equals(t) && ident.equals(id)) {
                return o;
            }
            JsonObject sub = findAsset(arr(o, "assets"), type, ident);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** Adds a document under the target (nature pid, document group id or null for the free list). */
    void addProcedureDocument(Account a, JsonObject p, String target, String docId) {
        JsonObject parent = target == null ? null : findAsset(p.getAsJsonArray("assets"), "NATURE", target);
        if (parent == null && target != null) {
            parent = findAsset(p.getAsJsonArray("assets"), "DOCUMENT_GROUP", target);
        }
        JsonArray into = parent == null ? p.getAsJsonArray("document_assets") : parent.getAsJsonArray("assets");
        for (JsonElement e : into) {
            if (docId.equals(str(e.getAsJsonObject(), "document_id"))) {
                return;
            }
        }
        into.add(assetDoc(a, nextId("pd"), docId, Blobs.now()));
    }

    /** Recomputes document counts and completion, refreshing titles of linked documents. */
    JsonObject procedureJson(Account a, JsonObject p) {
        JsonObject o = pub(p);
        int required = 0;
        int provided = 0;
        for (JsonElement e : o.getAsJsonArray("assets")) {
            JsonObject as = e.getAsJsonObject();
            int n = count(a, as);
            if (as.get("nb_documents_required").getAsInt() > 0) {
                required++;
                if (n >= as.get("nb_documents_required").getAsInt()) {
                    provided++;
                }
            }
        }
        count(a, o.getAsJsonArray("document_assets"));
        if (review(a, o.getAsJsonArray("assets"), false) + review(a, o.getAsJsonArray("document_assets"), false) > 0) {
            o.addProperty("refusal_ground", "Un document fourni a été refusé par le partenaire.");
        }
        o.addProperty("nb_assets_required", required);
        o.addProperty("nb_assets_provided", provided);
        o.addProperty("completed", required == provided);
        o.addProperty("shared", a.shares.stream().anyMatch(s -> str(p, "user_procedure_id").equals(str(s, "user_procedure_id"))));
        return o;
    }

    private int count(Account a, JsonArray list) {
        int n = 0;
        for (java.util.Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject as = it.next().getAsJsonObject();
            if ("DOCUMENT".equals(str(as, "asset_type"))) {
                JsonObject d = doc(a, str(as, "document_id"));
                if (d == null) {
                    it.remove();
                    continue;
                }
                as.addProperty("title", str(d, "title"));
                as.addProperty("verification_status", d.has("verification_status") ? str(d, "verification_status") : "PENDING");
                n++;
            } else {
                n += count(a, as);
            }
        }
        return n;
    }

    private int count(Account a, JsonObject as) {
        int n = count(a, as.getAsJsonArray("assets"));
        if (!"DOCUMENT".equals(str(as, "asset_type"))) {
            as.addProperty("nb_documents", n);
        }
        return n;
    }

    /**
     * The partner's review of a conveyed procedure (mark): a supplied file it cannot read (neither an
     * image nor a PDF, as for identity controls) is refused with a ground. Returns the refused links.
     */
    int review(Account a, JsonArray list, boolean mark) {
        int n = 0;
        for (JsonElement e : list) {
            JsonObject as = e.getAsJsonObject();
            if (!"DOCUMENT".equals(str(as, "asset_type"))) {
                n += review(a, arr(as, "assets"), mark);
                continue;
            }
            JsonObject d = doc(a, str(as, "document_id"));
            String mime = d == null ? null : str(d, "mimetype");
            if (mark && mime != null && !mime.startsWith("image/") && !mime.equals("application/pdf")) {
                as.addProperty("refusal_ground", "Document illisible : merci de fournir une image ou un PDF.");
            }
            n += as.has("refusal_ground") ? 1 : 0;
        }
        return n;
    }

    /** Removes DOCUMENT assets with the given ids anywhere in the list. */
    static int removeAssets(JsonArray list, Set<String> ids) {
        int n = 0;
        for (java.util.Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject as = it.next().getAsJsonObject();
            if ("DOCUMENT".equals(str(as, "asset_type")) && ids.contains(str(as, "id"))) {
                it.remove();
                n++;
            } else {
                n += removeAssets(arr(as, "assets"), ids);
            }
        }
        return n;
    }

    /* ---------------- shares, reminders, profile ---------------- */

    JsonObject shareJson(JsonObject s) {
        JsonObject o = pub(s);
        o.addProperty("expiration_date", str(s, "end_date"));
        return o;
    }

    JsonArray shareDocuments(Account a, JsonObject s) {
        JsonArray out = new JsonArray();
        for (String id : stringList(s, "_documents")) {
            JsonObject d = doc(a, id);
            if (d != null && !trashed(d)) {
                out.add(docJson(a, d));
            }
        }
        return out;
    }

    static JsonObject reminderJson(JsonObject r) {
        return pub(r);
    }

    JsonObject profileJson(Account a) {
        JsonObject o = pub(a.profile);
        def(o, "tos_version", new JsonPrimitive(""));
        o.addProperty("author_name", (str(a.profile, "first_name") + " " + str(a.profile, "last_name")).trim());
        long used = 0;
        for (JsonObject d : a.documents) {
            used += d.get("size").getAsLong();
        }
        long max = a.profile.has("space_max") ? a.profile.get("space_max").getAsLong() : 1L << 30;
        o.addProperty("space_used", used);
        o.addProperty("space_max", max);
        o.addProperty("space_free", Math.max(0, max - used));
        int completion = 40;
        completion += a.emails.isEmpty() ? 0 : 15;
        completion += a.phones.isEmpty() ? 0 : 15;
        completion += a.addresses.isEmpty() ? 0 : 15;
        completion += a.profile.has("date_of_birth") ? 15 : 0;
        o.addProperty("completion", completion);
        return o;
    }

    /* ---------------- timeline ---------------- */

    /**
     * Appends an event. {@code refs} may name "document", "membership", "share", "sender" or "procedure"
     * by id; they are embedded as they are now. Other keys are copied as they are.
     */
    JsonObject event(Account a, String type, JsonObject refs) {
        JsonObject ev = new JsonObject();
        ev.addProperty("id", Long.toString(Long.parseLong(nextId(""))));
        ev.addProperty("type", type);
        ev.addProperty("date", Blobs.now());
        Set<String> done = new HashSet<>();
        if (refs != null) {
            for (Map.Entry<String, JsonElement> e : refs.entrySet()) {
                String k = e.getKey();
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
                JsonObject ref = null;
                if ("document".equals(k) && v != null && doc(a, v) != null) {
                    ref = docJson(a, doc(a, v));
                    JsonObject s = sender(str(doc(a, v), "_sender"));
                    if (s != null && !refs.has("sender")) {
                        ev.add("sender", senderJson(s));
                    }
                } else if ("membership".equals(k) && v != null && find(a.memberships, "id", v) != null) {
                    ref = membershipJson(a, find(a.memberships, "id", v));
                } else if ("share".equals(k) && v != null && find(a.shares, "id", v) != null) {
                    ref = shareJson(find(a.shares, "id", v));
                } else if ("sender".equals(k) && v != null && sender(v) != null) {
                    ref = senderJson(sender(v));
                } else if ("procedure".equals(k) && v != null && find(a.procedures, "user_procedure_id", v) != null) {
                    JsonObject p = find(a.procedures, "user_procedure_id", v);
                    ref = new JsonObject();
                    ref.addProperty("id", v);
                    ref.addProperty("name", str(p, "title"));
                    ref.addProperty("add_documents_count", refs.has("add_documents_count") ? refs.get("add_documents_count").getAsInt() : 0);
                    done.add("add_documents_count");
                }
                if (ref != null) {
                    ev.add(k, ref);
                } else if (!done.contains(k)) {
                    ev.add(k, e.getValue().deepCopy());
                }
            }
            for (String k : done) {
                ev.remove(k);
            }
        }
        a.events.add(ev);
        return ev;
    }

    static JsonObject refs(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }
}
