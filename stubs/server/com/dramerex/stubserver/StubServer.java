package com.dramerex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had here. It answers the URLs that
 * com.dramerex.lib_coremodel.link.UrlConfig names (each String field that starts with BASE_URL,
 * read by reflection) and the paths of the service market's Retrofit ServiceApi (route names are its
 * method names) with the JSON the app's response classes parse: on success HTTP 200 and the
 * data itself as the body, on failure another status and {"message": ...}, as the app's
 * ResponseInterceptor and HttpCallBack read them.
 * <p>
 * Content and routes come from the data file stubs/server/data.json (or the file named by the
 * system property dramerex.stub.data). Its "items" hold the things of each kind; its "routes" map
 * a UrlConfig field name, optionally followed by a pattern for the rest of the path ("{id}/like",
 * a "{name}" segment becomes a parameter), a parameter the request must send (" ?name", or with a value " ?name=value") and a method
 * (" GET", " POST", ...), to what the server
 * does: list (paged by the page and size sent or after the id sent, filtered and searched by the parameters sent),
 * detail and html (an item looked up by its id, as JSON or as a web page), add (stores what the
 * app posts), update (a stored item, found by its id, changed by what the app sends), set (sets
 * fields of the items that the filter finds), toggle / remove / has (likes, follows,
 * favourites, subscriptions of the signed-in
 * user), code, login and logout (sign-in by phone code: the code is printed on the console, and
 * the token given back, sent in the "token" header, is what later requests are checked against;
 * a phone that an item of the kind "user" names signs in as that seeded account;
 * a code sent without a phone goes to the signed-in user's own, and login's "then" lets a code
 * confirm, change the phone of or close that user's account), object (a reply built from the
 * request and the user), picture (a PNG of an item: the QR code of a field, or a square of its colour). Payments and third-party sign-in are not
 * done: an order's payment answers unpaid, and membership answers not a member.
 * <p>
 * Start: {@code mvn -q compile exec:java -Dexec.mainClass=com.dramerex.stubserver.StubServer
 * -Dexec.args=18080} from the project root, or {@link #start(int)} / {@link #stop()} in process
 * (port 0 takes a free port). Unless dramerex.base.url is set already, start sets it to this
 * server's address before it loads UrlConfig.
 */
public class StubServer {

    private static final String URL_CONFIG = "com.dramerex.lib_coremodel.link.UrlConfig";
    private static final String SERVICE_API = "com.dramerex.module_servicemarket.api.ServiceApi";
    private static final String[] PAGE_NAMES = {"page", "pageNum", "pageIndex", "pageNo", "currentPage", "current"};
    private static final String[] SIZE_NAMES = {"size", "pageSize", "limit", "rows", "num"};
    private static final String[] ID_NAMES = {"id", "rest"};

    private static StubServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject routes;
    private final JSONObject items;
    /** Path relative to BASE_URL (no query) -> UrlConfig field names with that path. */
    private final Map<String, List<String>> paths = new HashMap<>();
    private final String basePath;
    /** Phone -> the last code issued for it. */
    private final Map<String, String> codes = new HashMap<>();
    /** Token -> the user it was issued to. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    private StubServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = server.getAddress().getPort();
        if (System.getProperty("dramerex.base.url") == null) {
            System.setProperty("dramerex.base.url", "http://127.0.0.1:" + bound + "/");
        }
        // "{base}" in the data stands for the base URL (e.g. a video's play address on this machine).
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("dramerex.stub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)
                .replace("{base}", System.getProperty("dramerex.base.url")), Feature.OrderedField);
        routes = data.getJSONObject("routes");
        items = data.getJSONObject("items");
        Class<?> urlConfig = Class.forName(URL_CONFIG);
        String base = (String) urlConfig.getField("BASE_URL").get(null);
        basePath = new java.net.URI(base).getPath();
        for (Field field : urlConfig.getFields()) {
            if (field.getType() != String.class || !Modifier.isStatic(field.getModifiers())
                    || field.getName().equals("BASE_URL")) {
                continue;
            }
            String url = (String) field.get(null);
            if (url == null || !url.startsWith(base) || url.length() == base.length()) {
                continue;
            }
            String path = url.substring(base.length()).replaceFirst("\\?.*", "");
            paths.computeIfAbsent(path, k -> new ArrayList<>()).add(field.getName());
        }
        // The service market's Retrofit API, on the same base URL: each method's path up to its first "{name}",
        // under the method's name (a route "getBrandDetail {id}").
        for (java.lang.reflect.Method method : Class.forName(SERVICE_API).getMethods()) {
            retrofit2.http.GET get = method.getAnnotation(retrofit2.http.GET.class);
            if (get != null) {
                paths.computeIfAbsent(get.value().replaceFirst("\\{.*", ""), k -> new ArrayList<>()).add(method.getName());
            }
        }
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    public static synchronized int start(int port) throws Exception {
        stop();
        String base = System.getProperty("dramerex.base.url");
        if (port == 0 && base != null) {
            // The app reads its base URL once per run: a later start in the same run serves that port again.
            port = java.net.URI.create(base).getPort();
        }
        running = new StubServer(port);
        running.server.start();
        return running.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        JSONObject body = new JSONObject();
        body.put("code", status);
        body.put("message", message);
        return new Reply(status, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = answer(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        boolean text = reply.body instanceof String;
        boolean png = reply.body instanceof byte[];
        byte[] bytes = png ? (byte[]) reply.body : (text ? (String) reply.body
                : JSON.toJSONString(reply.body, SerializerFeature.DisableCircularReferenceDetect))
                .getBytes(StandardCharsets.UTF_8);
        String type = !text ? "application/json" : ((String) reply.body).startsWith("<!DOCTYPE") ? "text/html" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : type + "; charset=utf-8");
        if (text) {
            // as a file server tags a file it serves (the app's download listener takes a tag)
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(basePath)) {
            return error(404, "no such resource: " + path);
        }
        path = path.substring(basePath.length());
        // The UrlConfig paths that the request path starts with, longest first; the rest of the
        // path is matched against the route's pattern ("{name}" takes a segment as a parameter).
        List<String> candidates = new ArrayList<>();
        for (String known : paths.keySet()) {
            if (path.equals(known) || (path + "/").equals(known) || (path.startsWith(known)
                    && (known.endsWith("/") || path.charAt(known.length()) == '/'))) {
                candidates.add(known);
            }
        }
        candidates.sort((a, b) -> b.length() - a.length());
        JSONObject params = params(exchange);
        JSONObject route = null;
        for (String known : candidates) {
            String rest = path.length() < known.length() ? "" : path.substring(known.length()).replaceFirst("^/", "");
            for (String name : paths.get(known)) {
                route = route(name, method, rest, params);
                if (route != null) {
                    break;
                }
            }
            if (route != null) {
                break;
            }
        }
        if (route == null) {
            return error(404, "no such resource: " + method + " " + path);
        }
        JSONObject user = user(exchange);
        if (user == null && params.getString("loginToken") != null) {
            user = sessions.get(params.getString("loginToken"));
        }
        if (route.getBooleanValue("auth") && user == null) {
            return error(401, "请先登录");
        }
        if ("version".equals(route.getString("op"))) {
            params.put("appVersion", exchange.getRequestHeaders().getFirst("appVersion"));
        }
        return perform(route, params, user);
    }

    private Reply perform(JSONObject route, JSONObject params, JSONObject user) {
        JSONObject many = route.getJSONObject("many");
        String joinedName = many == null ? null : many.keySet().iterator().next();
        if (joinedName != null && params.getString(joinedName) != null) {
            // {"keys": "[-,]"}: the parameter holds several values joined by that pattern (e.g. platform keys);
            // the route runs once for each, and the last answer is the reply (list answers are joined, e.g. follow states).
            JSONObject one = route.clone();
            one.remove("many");
            Reply reply = null;
            JSONArray joined = new JSONArray();
            for (String value : params.getString(joinedName).split(many.getString(joinedName))) {
                JSONObject each = params.clone();
                each.put(joinedName, value);
                reply = perform(one, each, user);
                if (reply.body instanceof JSONArray) {
                    joined.addAll((JSONArray) reply.body);
                }
            }
            return reply.body instanceof JSONArray ? new Reply(reply.status, joined) : reply;
        }
        Map<String, Object> context = new HashMap<>(params);
        context.put("now", System.currentTimeMillis());
        context.put("nowText", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())); // as the seeds write a time
        context.put("guest", user == null);
        context.put("issuedKey", UUID.randomUUID().toString().replace("-", "")); // a fresh key (e.g. temporary play credentials)
        if (user != null) {
            context.put("user", user);
            context.put("userId", user.get("userId"));
        }
        String op = route.getString("op");
        // "kindParam": the request names the kind (e.g. a search by type).
        String kindName = route.containsKey("kindParam")
                ? params.getString(route.getString("kindParam")) : route.getString("kind");
        JSONArray kind = kindName != null ? kind(kindName) : null;
        switch (op) {
            case "list":
                return list(route, kind == null ? new JSONArray() : kind, params, user, context);
            case "detail": {
                JSONObject item = find(kind, route.getString("by"), id(route, params));
                if (item == null && route.containsKey("orKind")) {
                    // "orKind": another kind that the same id may name (e.g. an orchard page of a platform or of a 实操)
                    item = find(kind(route.getString("orKind")), route.getString("by"), id(route, params));
                }
                if (item == null) {
                    return error(404, "not found");
                }
                context.put("item", route.containsKey("marked") ? marked(item, route.get("marked"), user) : item);
                with(route, params, user, context);
                return new Reply(200, fill(route.getOrDefault("reply", "$item"), context));
            }
            case "add": {
                JSONObject of = null;
                JSONArray store = kind;
                // {"kind", "by", "on"}: the item that the request's "on" parameter names (e.g. the coupon code
                // exchanged), for "set" to read as "$of"; none found answers "none" (else 404) and stores nothing.
                // "into": an item found makes the stored one of that kind instead (e.g. an order for a live's product
                // books the user on that live); none found stores it as usual. A list: the first lookup that finds one.
                JSONArray lookups = route.get("of") instanceof JSONArray ? route.getJSONArray("of") : new JSONArray();
                if (route.get("of") instanceof JSONObject) {
                    lookups.add(route.get("of"));
                }
                for (Object each : lookups) {
                    of = (JSONObject) each;
                    context.put("of", find(kind(of.getString("kind")), of.getString("by"), params.getString(of.getString("on"))));
                    if (context.get("of") != null) {
                        break;
                    }
                }
                if (of != null) {
                    if (of.containsKey("into")) {
                        store = context.get("of") != null ? kind(of.getString("into")) : kind;
                    } else if (context.get("of") == null) {
                        return of.containsKey("none") ? new Reply(200, fill(of.get("none"), context)) : error(404, "not found");
                    }
                }
                JSONObject once = route.getJSONObject("once");
                if (once != null) {
                    // {"filter": [...], "reply": ...}: an item of the user's that carries those fields as sent (e.g. the
                    // coupon code exchanged before) answers that reply and nothing is stored.
                    for (Object o : kind) {
                        if (matches((JSONObject) o, once, params, user)) {
                            return new Reply(200, fill(once.get("reply"), context));
                        }
                    }
                }
                JSONObject item = new JSONObject(true);
                item.putAll(params);
                item.remove("rest");
                item.remove("loginToken");
                item.put("id", nextId++);
                context.put("item", item);
                item.put("createTime", System.currentTimeMillis()); // a route's "set" may give it as its screen shows it
                with(route, params, user, context); // e.g. the names of the platform and station that an application sends by key
                if (route.containsKey("set")) {
                    item.putAll((JSONObject) fill(route.get("set"), context));
                }
                if (user != null) {
                    item.put("userId", user.get("userId"));
                    item.put("username", user.get("username"));
                    item.put("userHead", user.get("userHead"));
                }
                store.add(0, item);
                if (route.containsKey("split")) {
                    // {"subjectIds": "subjectId"}: one item for each value of the list that the request sends.
                    String list = route.getJSONObject("split").keySet().iterator().next();
                    kind.remove(item);
                    for (Object value : params.getJSONArray(list)) {
                        JSONObject one = item.clone();
                        one.remove(list);
                        one.put(route.getJSONObject("split").getString(list), value);
                        one.put("id", nextId++);
                        kind.add(0, one);
                    }
                }
                context.put("item", item);
                if (route.containsKey("tally")) {
                    // A vote: answer with the count of each option so far.
                    return list(route, kind, params, user, context);
                }
                return new Reply(200, fill(route.getOrDefault("reply", "$item"), context));
            }
            case "update": {
                // Changes a stored item (e.g. the state of an application) with what the app sends.
                JSONObject item = find(kind, route.getString("by"), id(route, params));
                if (item == null) {
                    return error(404, "not found");
                }
                for (String name : new String[]{"rest", "id", route.getString("id")}) {
                    params.remove(name);
                }
                if (!route.getBooleanValue("setOnly")) {
                    item.putAll(params); // "setOnly": only the "set" fields change (e.g. a question's answer, not its images)
                }
                context.put("item", item);
                if (route.containsKey("set")) {
                    item.putAll((JSONObject) fill(route.get("set"), context));
                }
                if (route.containsKey("due") && params.getDoubleValue("fee") > 0 && params.get("authorizationId") == null) {
                    // "due": set too when a fee is sent with nothing paid for it (e.g. a way chosen, its rights package unpaid)
                    item.putAll((JSONObject) fill(route.get("due"), context));
                }
                return new Reply(200, fill(route.getOrDefault("reply", "$item"), context));
            }
            case "toggle":
            case "remove":
            case "has": {
                List<Object> mine = new ArrayList<>();
                for (Object o : kind) {
                    if (user != null && matches((JSONObject) o, route, params, route.getBooleanValue("anyone") ? null : user)) {
                        mine.add(o);
                    }
                }
                boolean state = !mine.isEmpty();
                context.put("item", state ? mine.get(0) : null); // the user's mark, e.g. the follow record an unfollow deletes
                // "when": {"likeType": "LIKE"} sets the mark when the request says so and takes it
                // off when it says otherwise; without it, a toggle flips the mark.
                JSONObject when = route.getJSONObject("when");
                boolean wanted = route.containsKey("mark") ? route.getBooleanValue("mark") : !state;
                if (when != null) {
                    for (Map.Entry<String, Object> entry : when.entrySet()) {
                        wanted = params.get(entry.getKey()) == null
                                ? !state : String.valueOf(entry.getValue()).equals(params.getString(entry.getKey()));
                    }
                }
                if (op.equals("toggle") && wanted == state) {
                    // Already as asked: nothing to change.
                } else if (op.equals("remove") || (op.equals("toggle") && state)) {
                    kind.removeAll(mine);
                    state = false;
                } else if (op.equals("toggle")) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(params);
                    item.remove("rest");
                    for (Object key : route.getJSONArray("filter")) {
                        String[] names = key.toString().split("=");
                        if (params.get(names[names.length - 1]) != null) {
                            item.put(names[0], params.get(names[names.length - 1]));
                        }
                    }
                    item.put("id", nextId++);
                    item.put("userId", user == null ? null : user.get("userId"));
                    item.put("createTime", System.currentTimeMillis());
                    JSONObject about = route.containsKey("about") ? route.getJSONObject("about").getJSONObject(item.getString("type")) : null;
                    if (about != null) {
                        // {"<type>": {"kind", "by", "on", "set"}}: the mark keeps fields of the item it names (e.g. a
                        // followed theme's title and kind), as the lists of the user's marks show them.
                        context.put("of", find(kind(about.getString("kind")), about.getString("by"), item.getString(about.getString("on"))));
                        if (context.get("of") != null) {
                            item.putAll((JSONObject) fill(about.get("set"), context));
                        }
                    }
                    kind.add(0, item);
                    context.put("item", item);
                    state = true;
                }
                int count = 0;
                for (Object o : kind) {
                    if (matches((JSONObject) o, route, params, null)) {
                        count++;
                    }
                }
                context.put("state", state);
                context.put("count", count);
                with(route, params, user, context);
                if (route.containsKey("states")) {
                    // The codes an older endpoint answers with: [when off, when on], and a third when on and the two
                    // "with" counts that "full" names are equal and not 0 (e.g. every task of an activity done).
                    JSONArray full = route.getJSONArray("full");
                    boolean whole = state && full != null && !Integer.valueOf(0).equals(context.get(full.getString(1)))
                            && String.valueOf(context.get(full.getString(0))).equals(String.valueOf(context.get(full.getString(1))));
                    context.put("stateCode", route.getJSONArray("states").get(whole ? 2 : state ? 1 : 0));
                }
                return new Reply(200, fill(route.getOrDefault("reply", "$state"), context));
            }
            case "set": {
                // Sets the route's "set" fields on each item that the filter finds (e.g. a message read); "mine": the user's;
                // "join": only an item that names one the join finds (e.g. a reply to one of the user's comments).
                for (Object o : kind) {
                    if (matches((JSONObject) o, route, params, route.getBooleanValue("mine") ? user : null)
                            && (!route.containsKey("join") || !join((JSONObject) o, route.getJSONObject("join"), user).isEmpty())) {
                        ((JSONObject) o).putAll((JSONObject) fill(route.get("set"), context));
                    }
                }
                return new Reply(200, fill(route.getOrDefault("reply", "ok"), context));
            }
            case "html": {
                // A web page of the item (e.g. an article that the app opens in its web view).
                JSONObject item = find(kind, route.getString("by"), String.valueOf(id(route, params)).replaceFirst("\\.html$", ""));
                if (item == null) {
                    return error(404, "not found");
                }
                String title = escape(item.getString("title"));
                return new Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>"
                        + escape(item.getString(route.getString("body"))) + "</p></body></html>");
            }
            case "picture": {
                // A PNG of the item (or, with no kind, of none): the QR code of its "qr" field (e.g. a ticket's number),
                // else a square in the colour its "color" field names, or the route's "fill".
                JSONObject item = kind == null ? new JSONObject() : find(kind, route.getString("by"), id(route, params));
                if (item == null) {
                    return error(404, "not found");
                }
                return new Reply(200, picture(route, item));
            }
            case "code":
                return code(route, params, context);
            case "login":
                return login(route, params, context);
            case "logout":
                sessions.values().remove(user);
                return new Reply(200, fill(route.getOrDefault("reply", "ok"), context));
            case "object":
                with(route, params, user, context);
                return new Reply(200, fill(route.get("reply"), context));
            case "version": {
                // The app's version (its "appVersion" header) against the route's latest: an older app is
                // answered the latest's upgrade mode, a current one (or one that sends none) "none".
                JSONObject latest = route.getJSONObject("latest").clone();
                if (!older(params.getString("appVersion"), latest.getString("version"))) {
                    latest.put("upgradeMode", "none");
                }
                context.put("latest", latest);
                return new Reply(200, fill(route.get("reply"), context));
            }
            default:
                return error(500, "unknown op " + op);
        }
    }

    /**
     * The route for a UrlConfig field: the key "name[ pattern][ METHOD]" whose method and pattern
     * fit, a route naming the method before one that does not, and a pattern of fixed segments before one that captures
     * them (e.g. "product" before "{type}"). Captured segments go into params;
     * with no pattern, a non-empty rest goes in as "rest".
     */
    private JSONObject route(String name, String method, String rest, JSONObject params) {
        JSONObject best = null;
        int bestScore = -1;
        Map<String, String> bestCaptures = null;
        String[] segments = rest.isEmpty() ? new String[0] : rest.split("/");
        for (String key : routes.keySet()) {
            String[] parts = key.split(" ");
            if (!parts[0].equals(name)) {
                continue;
            }
            String pattern = null;
            String verb = null;
            String needs = null;
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].matches("GET|POST|PUT|PATCH|DELETE")) {
                    verb = parts[i];
                } else if (parts[i].startsWith("?")) {
                    // "?name": only for a request that sends that parameter (one path, two requests); "?name=value": with that value.
                    needs = parts[i].substring(1);
                } else {
                    pattern = parts[i];
                }
            }
            String[] need = needs == null ? null : needs.split("=", 2);
            if ((verb != null && !verb.equals(method)) || (need != null && (params.get(need[0]) == null
                    || need.length > 1 && !need[1].equals(params.getString(need[0]))))) {
                continue;
            }
            Map<String, String> captures = new HashMap<>();
            if (pattern == null) {
                if (segments.length > 1) {
                    continue;
                }
                if (segments.length == 1) {
                    captures.put("rest", segments[0]);
                }
            } else {
                String[] wanted = pattern.split("/");
                if (wanted.length != segments.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < wanted.length && fits; i++) {
                    if (wanted[i].startsWith("{")) {
                        captures.put(wanted[i].substring(1, wanted[i].length() - 1), segments[i]);
                    } else {
                        fits = wanted[i].equals(segments[i]);
                    }
                }
                if (!fits) {
                    continue;
                }
            }
            int score = (verb != null ? 4 : 0) + (pattern != null || needs != null ? 2 : 0) + (pattern != null && captures.isEmpty() ? 1 : 0);
            if (score > bestScore) {
                best = routes.getJSONObject(key);
                bestScore = score;
                bestCaptures = captures;
            }
        }
        if (best != null) {
            params.putAll(bestCaptures);
        }
        return best;
    }

    private JSONArray kind(String name) {
        JSONArray kind = items.getJSONArray(name);
        if (kind == null) {
            kind = new JSONArray();
            items.put(name, kind);
        }
        return kind;
    }

    private Reply list(JSONObject route, JSONArray kind, JSONObject params, JSONObject user,
                       Map<String, Object> context) {
        JSONObject values = route.getJSONObject("values");
        for (String name : values == null ? List.<String>of() : values.keySet()) {
            // {"type": {"GUIDE": "category"}}: the app asks by one name for what it posted under another.
            params.put(name, values.getJSONObject(name).getOrDefault(params.getString(name), params.get(name)));
        }
        List<Object> found = new ArrayList<>();
        String keyword = route.containsKey("search") ? params.getString(route.getString("search")) : null;
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Object o : kind) {
            JSONObject item = (JSONObject) o;
            if (!matches(item, route, params, route.getBooleanValue("mine") ? user : null)) {
                continue;
            }
            if (route.getBooleanValue("mine") && user == null) {
                continue;
            }
            if (route.getBooleanValue("own") && item.containsKey("userId") && !isUsers(item, user)) {
                continue; // "own": an item that carries a user (e.g. a coupon exchanged) is theirs alone, seeded ones everyone's
            }
            if (route.containsKey("except") && String.valueOf(item.get("id")).equals(params.getString(route.getString("except")))) {
                continue; // "except": all but the item whose id the request sends (e.g. the other questions beside one)
            }
            if (keyword != null && !keyword.isEmpty() && !mentions(item, keyword.toLowerCase())) {
                continue;
            }
            if (route.containsKey("distinct") && !seen.add(String.valueOf(item.get(route.getString("distinct"))))) {
                // One item for each value of that field: the newest, as items are kept newest first.
                continue;
            }
            if (route.containsKey("join")) {
                for (JSONObject one : join(item, route.getJSONObject("join"), user)) {
                    if (matches(one, route.getJSONObject("join"), params, null)) {
                        found.add(one); // the join's own "filter" sifts the joined items (e.g. the user's lives by status)
                    }
                }
                continue;
            }
            found.add(item);
        }
        if (route.containsKey("per")) {
            // {"field": ..., "ids": param}: for each id of the comma-separated list sent, how many found
            // items carry it ("count") and whether one is the user's ("mine"), e.g. the likes of each guide.
            JSONObject per = route.getJSONObject("per");
            List<Object> answers = new ArrayList<>();
            for (String id : String.valueOf(params.get(per.getString("ids"))).split(",")) {
                JSONObject answer = new JSONObject(true);
                answer.put("id", id);
                answer.put("count", 0);
                answer.put("mine", false);
                for (Object o : found) {
                    if (id.equals(String.valueOf(((JSONObject) o).get(per.getString("field"))))) {
                        answer.put("count", answer.getIntValue("count") + 1);
                        answer.put("mine", answer.getBooleanValue("mine") || isUsers((JSONObject) o, user));
                    }
                }
                answers.add(answer);
            }
            found = answers;
        }
        if (route.containsKey("rank")) {
            // "rank": a count that "marked" gives: only the items it counts, most first (e.g. the hot comments, by their likes).
            String by = route.getString("rank");
            found.replaceAll(o -> marked((JSONObject) o, route.get("marked"), user));
            found.removeIf(o -> ((JSONObject) o).getIntValue(by) == 0);
            found.sort((a, b) -> ((JSONObject) b).getIntValue(by) - ((JSONObject) a).getIntValue(by));
        }
        int total = found.size();
        if (route.containsKey("tally")) {
            // {"<field>": value, "number": how many of the found items carry that value},
            String field = route.getString("tally");
            Map<String, JSONObject> counts = new java.util.LinkedHashMap<>();
            for (Object o : found) {
                String value = ((JSONObject) o).getString(field);
                JSONObject count = counts.computeIfAbsent(value, v -> new JSONObject(true));
                count.put(field, value);
                count.put("number", count.getIntValue("number") + 1);
            }
            // and the total under "all", which the vote screens take as the count of all votes.
            JSONArray tally = new JSONArray(new ArrayList<>(counts.values()));
            tally.add(new JSONObject(Map.of(field, "all", "number", total)));
            context.put("tally", tally);
        }
        Integer page = number(params, PAGE_NAMES);
        Integer size = number(params, SIZE_NAMES);
        Integer offset = number(params, new String[]{"offset"});
        if (size == null && (page != null || offset != null)) {
            size = route.getIntValue("size") > 0 ? route.getIntValue("size") : 10;
        }
        int from = 0;
        if (offset != null) {
            from = offset;
        } else if (page != null) {
            from = (Math.max(page, 1) - 1) * size;
        }
        if (route.containsKey("after")) {
            // Paged by cursor: the items after the one whose id the request sends; "lastId" is the
            // id of the page's last item, or -1 when no more follow.
            size = route.getIntValue("size") > 0 ? route.getIntValue("size") : 10;
            String after = params.getString(route.getString("after"));
            for (int i = 0; i < total; i++) {
                if (String.valueOf(((JSONObject) found.get(i)).get("id")).equals(after)) {
                    from = i + 1;
                }
            }
        }
        int to = size == null ? total : Math.min(total, from + size);
        List<Object> slice = from >= total ? new ArrayList<>() : new ArrayList<>(found.subList(from, to));
        context.put("lastId", to < total && !slice.isEmpty() ? ((JSONObject) slice.get(slice.size() - 1)).get("id") : -1);
        context.put("next", to < total ? to : -1); // the offset of the next page, -1 at the end
        if (route.getBooleanValue("ascending")) {
            java.util.Collections.reverse(slice); // each page oldest first, page 1 the newest items (e.g. a chat's messages)
        }
        if (route.containsKey("marked") && !route.containsKey("rank")) { // "rank" has marked every item found
            for (int i = 0; i < slice.size(); i++) {
                slice.set(i, marked((JSONObject) slice.get(i), route.get("marked"), user));
            }
        }
        if (route.containsKey("progress")) {
            for (int i = 0; i < slice.size(); i++) {
                slice.set(i, progress((JSONObject) slice.get(i), route.getJSONObject("progress"), user));
            }
        }
        if (route.get("millis") != null) {
            for (int i = 0; i < slice.size(); i++) {
                slice.set(i, millis((JSONObject) slice.get(i), route.getJSONArray("millis")));
            }
        }
        if (route.get("links") != null) {
            // {"<type>": "address"}: an item of that type without an "appUrl" links to the address and its id (e.g. search rows).
            for (int i = 0; i < slice.size(); i++) {
                JSONObject item = (JSONObject) slice.get(i);
                String link = route.getJSONObject("links").getString(item.getString("type"));
                if (link != null && item.get("appUrl") == null) {
                    JSONObject copy = item.clone();
                    copy.put("appUrl", link + item.get("id"));
                    slice.set(i, copy);
                }
            }
        }
        if (route.containsKey("each")) {
            // Each listed item inside the route's template, e.g. {"type": "article", "article": "$it"}.
            for (int i = 0; i < slice.size(); i++) {
                context.put("it", slice.get(i));
                // "ask": {"name": [route, item field, answer field]}: what another route answers for the id that the
                // item names (e.g. the user's state in each activity joined), for the template to read as "$name".
                JSONObject ask = route.getJSONObject("ask");
                for (String name : ask == null ? List.<String>of() : ask.keySet()) {
                    JSONObject one = new JSONObject();
                    one.put("id", ((JSONObject) slice.get(i)).get(ask.getJSONArray(name).getString(1)));
                    // an item that names none asks nothing (e.g. the one notice group that lists the replies to the user)
                    Object answer = one.get("id") == null ? null : perform(routes.getJSONObject(ask.getJSONArray(name).getString(0)), one, user).body;
                    context.put(name, answer == null ? null : ((JSONObject) answer).get(ask.getJSONArray(name).getString(2)));
                }
                slice.set(i, fill(route.get("each"), context));
            }
        }
        if (route.containsKey("byDay")) {
            // {"field", "as"}: the found items by the day of their field ("yyyy-MM-dd ..."), days in order, each with its
            // year, month, day and items (e.g. the live calendar), for the reply to read as "$days"; "fromToday": today
            // first, with or without items, and no day before it.
            Map<String, JSONArray> days = new java.util.TreeMap<>();
            String today = route.getJSONObject("byDay").getBooleanValue("fromToday") ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) : "";
            if (!today.isEmpty()) {
                days.put(today, new JSONArray());
            }
            for (Object o : found) {
                String date = String.valueOf(((JSONObject) o).get(route.getJSONObject("byDay").getString("field")));
                if (date.matches("\\d{4}-\\d\\d-\\d\\d.*") && date.compareTo(today) >= 0) {
                    days.computeIfAbsent(date.substring(0, 10), d -> new JSONArray()).add(o);
                }
            }
            JSONArray grouped = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject one = new JSONObject(true);
                one.put("year", day.getKey().substring(0, 4));
                one.put("month", day.getKey().substring(5, 7));
                one.put("day", day.getKey().substring(8, 10));
                one.put("yearMonthDay", day.getKey());
                one.put(route.getJSONObject("byDay").getString("as"), day.getValue());
                grouped.add(one);
            }
            context.put("days", grouped);
        }
        if (route.containsKey("groups")) {
            // One group per kind named, each with the items that the keyword finds in it; {"title", "kind", "each", "filter"}: a
            // group of another kind than its key, each item in that template, those the filter finds (e.g. the services under "product").
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, Object> group : route.getJSONObject("groups").entrySet()) {
                JSONObject spec = group.getValue() instanceof JSONObject ? (JSONObject) group.getValue() : new JSONObject();
                JSONObject one = new JSONObject(true);
                one.put("type", group.getKey());
                one.put("key", group.getKey());
                one.put("title", spec.isEmpty() ? group.getValue() : spec.get("title"));
                JSONObject groupRoute = new JSONObject();
                groupRoute.put("search", route.getString("search"));
                groupRoute.put("millis", route.get("millis"));
                groupRoute.put("links", route.get("links"));
                groupRoute.put("filter", spec.get("filter"));
                if (spec.containsKey("each")) {
                    groupRoute.put("each", spec.get("each"));
                }
                one.put("list", list(groupRoute, kind(spec.getString("kind") != null ? spec.getString("kind") : group.getKey()), params, user, new HashMap<>()).body);
                if (!one.getJSONArray("list").isEmpty()) {
                    groups.add(one); // a kind with nothing found has no group
                }
            }
            context.put("groups", groups);
        }
        with(route, params, user, context);
        context.put("page", new JSONArray(slice));
        context.put("total", total);
        context.put("any", total > 0);
        context.put("more", to < total);
        context.put("pages", size == null || size == 0 ? 1 : (total + size - 1) / size);
        return new Reply(200, fill(route.getOrDefault("reply", "$page"), context));
    }

    /**
     * {"field": "isMine", "kind": "follow", "by": "relationKey", "on": "key"}: a copy of the item that says whether the
     * user holds an item of that kind that names it (e.g. the platforms the user follows); "states": [when not held,
     * when held], the values the app reads instead of a boolean; "count": a field that takes how many items of that kind,
     * anyone's, name it (e.g. a post's thanks), those that the "filter" finds (e.g. likes of the type 'answer'). "field",
     * "count" and "on" may name a field inside another ("answer.userCount.likeCount"); a list marks the item with each.
     * "on" may hold a list (any of its values names it); "mine": only the user's items count; "first": a field that takes
     * the first item found, the newest (e.g. a notice group's newest notice).
     */
    private JSONObject marked(JSONObject item, Object marks, JSONObject user) {
        JSONObject copy = item;
        for (Object each : marks instanceof JSONArray ? (JSONArray) marks : List.of(marks)) {
            JSONObject marked = (JSONObject) each;
            Object on = fill("$" + marked.getString("on"), copy);
            if (on == null) {
                continue; // e.g. a question with no answer
            }
            boolean held = false;
            int count = 0;
            JSONObject first = null;
            for (Object o : kind(marked.getString("kind"))) {
                String by = ((JSONObject) o).getString(marked.getString("by"));
                if ((on instanceof List ? ((List<?>) on).stream().anyMatch(one -> String.valueOf(one).equals(by)) : String.valueOf(on).equals(by))
                        && matches((JSONObject) o, marked, new JSONObject(), null)
                        && (!marked.getBooleanValue("mine") || isUsers((JSONObject) o, user))) {
                    held |= isUsers((JSONObject) o, user);
                    count++;
                    first = first == null ? (JSONObject) o : first;
                }
            }
            if (marked.containsKey("first")) {
                copy = changed(copy, marked.getString("first"), first);
            }
            if (marked.containsKey("field")) {
                copy = changed(copy, marked.getString("field"),
                        marked.containsKey("states") ? marked.getJSONArray("states").get(held ? 1 : 0) : held);
            }
            if (marked.containsKey("count")) {
                copy = changed(copy, marked.getString("count"), count);
            }
        }
        return copy;
    }

    /** A copy of the item with the field set to the value; in "a.b" the field b of a, whose copy takes it. */
    private static JSONObject changed(JSONObject item, String path, Object value) {
        JSONObject copy = item.clone();
        String[] names = path.split("\\.", 2);
        copy.put(names[0], names.length == 1 ? value : changed(copy.getJSONObject(names[0]), names[1], value));
        return copy;
    }

    /** A copy of the item with the named "yyyy-MM-dd HH:mm:ss" fields as epoch milliseconds (search results read a live's or an activity's startTime as a number). */
    private static JSONObject millis(JSONObject item, JSONArray fields) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        for (Object field : fields) {
            Object value = item.get(field);
            if (value instanceof String && ((String) value).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
                copy.put((String) field, java.sql.Timestamp.valueOf((String) value).getTime());
            }
        }
        return copy;
    }

    /**
     * {"field": "progress", "parts": {"kind", "by", "length"}, "done": {"kind", "by", "length"}}: a copy of the item whose
     * field is the percent of its parts' length ("mm:ss", e.g. a course's lessons) that the user's records of them cover
     * (the seconds watched that each part's longest record posted, at most its length).
     */
    private JSONObject progress(JSONObject item, JSONObject progress, JSONObject user) {
        JSONObject parts = progress.getJSONObject("parts");
        JSONObject done = progress.getJSONObject("done");
        long total = 0;
        long covered = 0;
        for (Object o : kind(parts.getString("kind"))) {
            JSONObject part = (JSONObject) o;
            if (!String.valueOf(item.get("id")).equals(part.getString(parts.getString("by")))) {
                continue;
            }
            long length = 0;
            for (String unit : part.getString(parts.getString("length")).split(":")) {
                length = length * 60 + Long.parseLong(unit.trim());
            }
            long best = 0;
            for (Object r : kind(done.getString("kind"))) {
                JSONObject record = (JSONObject) r;
                if (isUsers(record, user) && part.getString("id").equals(record.getString(done.getString("by")))) {
                    best = Math.max(best, record.getLongValue(done.getString("length")));
                }
            }
            total += length;
            covered += Math.min(best, length);
        }
        JSONObject copy = item.clone();
        copy.put(progress.getString("field"), total == 0 ? 0 : (int) (covered * 100 / total));
        return copy;
    }

    /** "with": {"name": route}: the first page of another kind's list, answered by that route, for the reply to hold. */
    private void with(JSONObject route, JSONObject params, JSONObject user, Map<String, Object> context) {
        if (route.containsKey("with")) {
            JSONObject first = new JSONObject(true);
            first.putAll(params);
            first.put("page", 1);
            for (Map.Entry<String, Object> with : route.getJSONObject("with").entrySet()) {
                JSONObject sub = (JSONObject) with.getValue();
                context.put(with.getKey(), list(sub, kind(sub.getString("kind")), first, user, new HashMap<>(context)).body);
            }
        }
    }

    /**
     * The items that the item names, one or more, comma-separated (e.g. followed platform keys), of the kind
     * named, or ("kindOf") of the kind that the item's field names ("kinds" renames it). "mine": only those that are the user's
     * (e.g. the comments that a reply answers); "as": the item itself, holding the one it names under that
     * name; "then": a further join on each.
     */
    private List<JSONObject> join(JSONObject item, JSONObject join, JSONObject user) {
        List<JSONObject> joined = new ArrayList<>();
        Object names = item.get(join.getString("on"));
        List<String> keys = new ArrayList<>();
        for (Object each : names instanceof JSONArray ? (JSONArray) names : List.of(String.valueOf(names).split(","))) {
            keys.add(each instanceof JSONObject ? ((JSONObject) each).getString("id") : String.valueOf(each)); // a list of items names them by id
        }
        String kindName = join.containsKey("kindOf") ? item.getString(join.getString("kindOf")) : join.getString("kind");
        // "kinds": {"category": "guide"}: the kind that an item's field names under another name, or a list of kinds
        // that share its ids (e.g. a kept document is a resource sheet's file or a boss report).
        Object kindNames = join.containsKey("kinds") ? join.getJSONObject("kinds").getOrDefault(kindName, kindName) : kindName;
        JSONArray kind = new JSONArray();
        for (Object name : kindNames instanceof JSONArray ? (JSONArray) kindNames : List.of(kindNames)) {
            kind.addAll(kind(name.toString()));
        }
        for (String on : keys) {
            JSONObject one = find(kind, join.getString("by"), on);
            if (one != null && join.getBooleanValue("mine") && !isUsers(one, user)) {
                one = null;
            }
            if (one != null && join.containsKey("as")) {
                JSONObject holder = item.clone();
                holder.put(join.getString("as"), one);
                one = holder;
            }
            if (one != null) {
                joined.addAll(join.containsKey("then") ? join(one, join.getJSONObject("then"), user) : List.of(one));
            }
        }
        return joined;
    }

    /** Whether the item carries each "filter" field as the request sent it (and is the user's). */
    private static boolean matches(JSONObject item, JSONObject route, JSONObject params, JSONObject user) {
        JSONArray filter = route.getJSONArray("filter");
        if (filter != null) {
            for (Object key : filter) {
                // "field=param": the item's field against the request's param of another name, in any case;
                // "field='value'": against that value; "field!=...": any item that does not carry it.
                String[] names = key.toString().split("=");
                String name = names[names.length - 1];
                boolean not = names[0].endsWith("!");
                Object wanted = name.startsWith("'") ? name.substring(1, name.length() - 1) : params.get(name);
                // "all": the value by which the request asks for every item (e.g. "-1").
                if (wanted != null && !wanted.toString().isEmpty() && !wanted.toString().equals(route.getString("all"))
                        && carries(item.get(names[0].replaceFirst("!$", "")), wanted) == not) {
                    return false;
                }
            }
        }
        return user == null || isUsers(item, user);
    }

    /**
     * Whether an item's field carries the value sent: values joined by commas or sent as a list ask for any of them,
     * a map of lists (e.g. tag groups) for one of each list that is not empty; a field that holds a list carries each
     * of its values, and a date carries its month sent as year-month (e.g. "2026-7").
     */
    private static boolean carries(Object field, Object wanted) {
        String value = String.valueOf(field);
        if (wanted.toString().equalsIgnoreCase(value)) {
            return true;
        }
        if (wanted instanceof Map) {
            for (Object group : ((Map<?, ?>) wanted).values()) {
                if (!carries(field, group)) {
                    return false;
                }
            }
            return true;
        }
        List<?> any = wanted instanceof List ? (List<?>) wanted
                : wanted.toString().contains(",") ? List.of(wanted.toString().split(",")) : null;
        if (any != null) {
            return any.isEmpty() || any.stream().anyMatch(one -> carries(field, one));
        }
        if (field instanceof List) {
            return ((List<?>) field).stream().anyMatch(one -> carries(one, wanted));
        }
        return value.matches("\\d{4}-\\d{2}-\\d{2}.*") && wanted.toString().matches("\\d{4}-\\d{1,2}")
                && value.substring(0, 7).replace("-0", "-").equals(wanted.toString().replace("-0", "-"));
    }

    /** Whether a signed-in user is the one the item carries. */
    private static boolean isUsers(JSONObject item, JSONObject user) {
        return user != null && String.valueOf(user.get("userId")).equals(String.valueOf(item.get("userId")));
    }

    private static boolean mentions(Object value, String keyword) {
        if (value instanceof JSONObject) {
            for (Object v : ((JSONObject) value).values()) {
                if (mentions(v, keyword)) {
                    return true;
                }
            }
            return false;
        }
        return value instanceof String && ((String) value).toLowerCase().contains(keyword);
    }

    /** The item whose field (by default "id") is the given value. */
    private static JSONObject find(JSONArray kind, String field, String id) {
        if (kind == null || id == null) {
            return null;
        }
        for (Object o : kind) {
            if (id.equals(String.valueOf(((JSONObject) o).get(field == null ? "id" : field)))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String id(JSONObject route, JSONObject params) {
        if (route.containsKey("item")) {
            return route.getString("item"); // a page at a fixed address
        }
        if (route.containsKey("id")) {
            return params.getString(route.getString("id"));
        }
        for (String name : ID_NAMES) {
            if (params.get(name) != null) {
                return params.getString(name);
            }
        }
        return null;
    }

    private static Integer number(JSONObject params, String[] names) {
        for (String name : names) {
            Object value = params.get(name);
            if (value != null && value.toString().matches("\\d+")) {
                return Integer.valueOf(value.toString());
            }
        }
        return null;
    }

    private Reply code(JSONObject route, JSONObject params, Map<String, Object> context) {
        String phone = phone(params, (JSONObject) context.get("user"));
        if (phone == null || phone.isEmpty()) {
            return error(400, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub server] sign-in code for " + phone + ": " + code);
        return new Reply(200, fill(route.getOrDefault("reply", "ok"), context));
    }

    private Reply login(JSONObject route, JSONObject params, Map<String, Object> context) {
        JSONObject current = (JSONObject) context.get("user");
        String phone = phone(params, current);
        String code = params.getString("code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            // "refused": the answer that the app reads as a refusal (HTTP 200), where it reads one (e.g. binding a phone).
            return route.containsKey("refused") ? new Reply(200, fill(route.get("refused"), context)) : error(400, "验证码错误");
        }
        codes.remove(phone);
        // "then": what the code confirms for the signed-in user instead of signing in: "verify"
        // nothing more, "bind" the phone becomes theirs, "close" their account is closed.
        String then = route.getString("then");
        if (then != null) {
            if (then.equals("bind")) {
                users.remove(current.getString("telephone"));
                current.put("telephone", phone);
                users.put(phone, current);
            } else if (then.equals("close")) {
                users.remove(phone);
                sessions.values().removeIf(session -> session == current);
            }
            return new Reply(200, fill(route.getOrDefault("reply", "ok"), context));
        }
        JSONObject user = users.get(phone);
        if (user == null && (user = find(kind("user"), "telephone", phone)) != null) {
            users.put(phone, user); // a seeded account (e.g. an observer's own, whose userId is the observer's key)
        }
        if (user == null) {
            user = new JSONObject(true);
            if (route.containsKey("user")) {
                user.putAll(route.getJSONObject("user"));
            }
            long id = nextId++;
            user.put("userId", String.valueOf(id));
            user.put("gid", id);
            user.put("telephone", phone);
            if (user.getString("username") == null) {
                user.put("username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            }
            users.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        sessions.put(token, user);
        context.put("user", user);
        return new Reply(200, fill(route.getOrDefault("reply", "$user"), context));
    }

    private static byte[] picture(JSONObject route, JSONObject item) {
        int size = 240;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        try {
            com.google.zxing.common.BitMatrix code = route.containsKey("qr") ? new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(item.getString(route.getString("qr")), com.google.zxing.BarcodeFormat.QR_CODE, size, size) : null;
            int color = code != null ? 0 : Integer.parseInt(String.valueOf(item.getOrDefault(String.valueOf(route.get("color")), route.get("fill"))).substring(1), 16);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    image.setRGB(x, y, code == null ? color : code.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The phone that the request names, else the signed-in user's own. */
    private static String phone(JSONObject params, JSONObject user) {
        String phone = params.getString("telephone");
        phone = phone != null ? phone : params.getString("phone");
        return phone != null || user == null ? phone : user.getString("telephone");
    }

    /** Whether the dotted version a (e.g. "1.0.0") is below b, number by number. */
    private static boolean older(String a, String b) {
        if (a == null) {
            return false;
        }
        String[] mine = a.split("\\."), latest = b.split("\\.");
        for (int i = 0; i < Math.max(mine.length, latest.length); i++) {
            int compared = Integer.compare(i < mine.length ? Integer.parseInt(mine[i]) : 0,
                    i < latest.length ? Integer.parseInt(latest[i]) : 0);
            if (compared != 0) {
                return compared < 0;
            }
        }
        return false;
    }

    /** The signed-in user whose token the request carries, or null. */
    private JSONObject user(HttpExchange exchange) {
        for (String header : new String[]{"token", "loginToken", "Authorization", "accessToken"}) {
            String token = exchange.getRequestHeaders().getFirst(header);
            if (token != null) {
                JSONObject user = sessions.get(token.replaceFirst("^Bearer ", ""));
                if (user != null) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Query parameters, form fields and the top-level fields of a JSON body, in one map. */
    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject(true);
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body));
        } else if (body.startsWith("[")) {
            params.put("items", JSON.parseArray(body)); // a list sent as the body itself (e.g. the user's channels)
        } else if (type.contains("form-urlencoded")) {
            decodeForm(body, params);
        } else if (type.contains("multipart/form-data")) {
            // The text fields of a multipart form; files are not kept.
            for (String part : body.split(java.util.regex.Pattern.quote("--" + type.replaceFirst(".*boundary=", "")))) {
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                if (head.contains("name=\"") && !head.contains("filename=")) {
                    params.put(head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1"), part.substring(split + 4).replaceFirst("\r\n$", ""));
                }
            }
        }
        return params;
    }

    private static void decodeForm(String form, JSONObject into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!value.equals("null")) {
                into.put(key, value);
            }
        }
    }

    /**
     * The route's reply template with each string "$name" replaced by that value of the context
     * (the request's parameters, the user, and what the operation computed).
     */
    private static Object fill(Object template, Map<String, Object> context) {
        if (template instanceof String && ((String) template).matches("\\$[^|]*\\|.*")) {
            // "$a|$b": the first of the values that is there, not an empty list and not 0 (e.g. the user's channels, else all).
            Object value = null;
            for (String one : ((String) template).split("\\|")) {
                value = fill(one, context);
                if (value != null && !(value instanceof List && ((List<?>) value).isEmpty()) && !Integer.valueOf(0).equals(value)) {
                    break;
                }
            }
            return value;
        }
        if (template instanceof String && ((String) template).startsWith("$")) {
            String name = ((String) template).substring(1);
            Object value = context;
            for (String part : name.split("\\.")) {
                if (value instanceof List && part.matches("\\d+")) {
                    int index = Integer.parseInt(part);
                    value = index < ((List<?>) value).size() ? ((List<?>) value).get(index) : null;
                } else {
                    value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
                }
            }
            return value;
        }
        if (template instanceof JSONObject) {
            JSONObject filled = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) template).entrySet()) {
                if (entry.getKey().equals("...")) {
                    Object all = fill(entry.getValue(), context); // {"...": "$item", ...}: its fields (none when it is not there), and those after
                    filled.putAll(all == null ? new JSONObject() : (JSONObject) all);
                    continue;
                }
                filled.put(entry.getKey(), fill(entry.getValue(), context));
            }
            return filled;
        }
        if (template instanceof JSONArray) {
            JSONArray filled = new JSONArray();
            for (Object o : (JSONArray) template) {
                Object one = fill(o, context);
                if (one != null) { // an entry "$name" that the context lacks is left out (e.g. a live's vote module)
                    filled.add(one);
                }
            }
            return filled;
        }
        return template;
    }
}
