// Stand-in for the YGJ backend and the idocv upload service, written for this project (test code).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One small HTTP server for tests: the YGJ endpoints under /YGJ/..., the idocv upload at /doc/upload
 * and the manual files under /files/. The store is seeded from ygj-seed.json beside this class.
 * Volley replies are {"code":"1"|"0"|"-1","result":...}; Retrofit replies are {"code":1,"msg":..,"result":..}.
 */
public class YgjServer {
    private static final int PAGE_SIZE = 10;
    private static final String COOKIE = "JSESSIONID";
    private static final Pattern RELATIVE_DATE = Pattern.compile("^TODAY([+-]\\d+)(.*)$", Pattern.DOTALL);
    private static final Set<String> RETROFIT_ACTIONS = Set.of(
            "facilityMaintenanceAction!queryFacilityMaintenanceDate",
            "facilityMaintenanceAction!queryFacilityMaintenance",
            "MaterialTicketAction!approvalMaterialTicker",
            "cinAction!queryCinListCounts",
            "cinAction!queryCinsList");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final JsonObject store;
    private final String origin;
    private Set<String> failing = Set.of();

    private YgjServer(HttpServer http, JsonObject store) {
        this.http = http;
        this.store = store;
        this.origin = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static YgjServer start() {
        try {
            JsonObject seed;
            try (InputStream in = YgjServer.class.getResourceAsStream("ygj-seed.json");
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = new JsonParser().parse(reader).getAsJsonObject();
            }
            resolveDates(seed);
            seed.add("sessions", new JsonObject());
            seed.add("uploads", new JsonArray());
            seed.add("inspectionReports", new JsonArray());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            YgjServer server = new YgjServer(http, seed);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String origin() {
        return origin;
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes these Volley actions answer code "0"; with none, all answer as usual again. */
    public synchronized void failing(String... actions) {
        failing = Set.of(actions);
    }

    /** The live store (also holds "sessions": {sessionId: IMEI}, "uploads" and "inspectionReports"). */
    public synchronized JsonObject store() {
        return store;
    }

    public static void main(String[] args) {
        System.out.println(start().origin());
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        String cookie;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> p = params(ex);
            synchronized (this) {
                reply = route(ex, ex.getRequestURI().getPath(), p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, obj("code", "0"));
        }
        if (reply.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> p) {
        if (path.equals("/doc/upload")) {
            return docUpload(p);
        }
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        if (!path.startsWith("/YGJ/") || !path.endsWith(".action")) {
            return json(404, obj("code", "0"));
        }
        String action = path.substring("/YGJ/".length(), path.length() - ".action".length());
        if (action.equals("employeeAction!employeeLogin")) {
            return login(p);
        }
        boolean retrofit = RETROFIT_ACTIONS.contains(action);
        if (!hasSession(ex)) {
            return retrofit ? model(-1, "登录失效", JsonNull.INSTANCE) : json(obj("code", "-1"));
        }
        if (failing.contains(action)) {
            return fail();
        }
        switch (action) {
            case "employeeAction!findEmployeeInfoById": return employeeInfo(p);
            case "getTicketsCountsByCategoriesAndStatus":
                return !blank(p.get("employeeId")) && employee(p.get("employeeId")) == null ? fail() : ok(count(tickets(p)));
            case "getTicketsByCategoriesAndStatus":
            case "getTicketsByCategoriesAndStatusTask": return ticketPage(p);
            case "MaterialTicketAction!selectMaterialTicketAll":
                return materialList(t -> eq(t, "compoundsId", p.get("compoundsId")));
            case "MaterialTicketAction!selectMaterialTicketmin":
                return materialList(t -> (materialStatus(t) == 1 || materialStatus(t) == 2)
                        && eqNum(t, "submitEmployeeId", p.get("employeeId")));
            case "MaterialTicketAction!selectMaterialTicketMe":
                return materialList(t -> eqNum(t, "submitEmployeeId", p.get("submitEmployeeId")));
            case "MaterialTicketAction!selectMaterialTicketapprove":
                return materialList(t -> materialStatus(t) == 1 && eqNum(t, "approveEmployeeId", p.get("employeeId")));
            case "MaterialTicketAction!addJTickets": return addMaterialTicket(p);
            case "MaterialTicketAction!deleteJTickets": return deleteMaterialTicket(p.get("ticketCode"));
            case "MaterialTicketAction!getMaterialTicketDetail": return materialDetail(p.get("materialTicketCode"));
            case "MaterialTicketAction!approvalMaterialTicker": return approve(p);
            case "cinAction!queryCinListCounts": return model(1, "查询成功", new JsonPrimitive(list("materials").size()));
            case "cinAction!queryCinsList": return model(1, "查询成功", list("materials"));
            case "ManualAction!queryAllManualClass": return okPage(page(list("manualClasses"), p.get("page")));
            case "ManualAction!queryManualById": return manualsOfClass(p);
            case "ManualAction!queryManualByManualId": {
                JsonObject manual = find("manuals", "id", p.get("manualId"));
                return manual == null ? fail() : ok(manual);
            }
            case "ManualAction!queryUrl": {
                JsonObject manual = find("manuals", "url", p.get("url"));
                return manual == null ? fail() : ok(new JsonPrimitive(origin + "/files/" + fileName(manual)));
            }
            case "messageAction!getMessage": return messages(p);
            case "dutyAction!queryDutyPlan": return dutyPlans(p.get("employeeId"));
            case "documentReceipt/queryOfficialDocumentSignCounts": return signCounts(p);
            case "inspectionAction!getInspectionProject": return inspectionProjects(p);
            case "inspectionAction!subInspectionReport": return inspectionReport(p);
            case "facilityMaintenanceAction!queryFacilityMaintenanceDate": return maintenanceDates(p);
            case "facilityMaintenanceAction!queryFacilityMaintenance": return maintenanceRecords(p);
            default: return json(404, obj("code", "0"));
        }
    }

    // ---------------------------------------------------------------- sessions and employees

    private Reply login(Map<String, String> p) {
        String imei = p.get("code");
        JsonArray users = filter(list("users"), u -> !blank(imei) && imei.equals(str(u, "code")));
        if (users.size() == 0) {
            return fail();
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        store.getAsJsonObject("sessions").addProperty(session, imei);
        Reply reply = ok(users);
        reply.cookie = COOKIE + "=" + session + "; Path=/";
        return reply;
    }

    private boolean hasSession(HttpExchange ex) {
        JsonObject sessions = store.getAsJsonObject("sessions");
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.has(kv[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private Reply employeeInfo(Map<String, String> p) {
        JsonObject user = find("users", "id", p.get("ids"));
        if (user == null) {
            return fail();
        }
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("name", user.get("name"));
        return ok(info);
    }

    /** InternalPhotoBean of an employee id, or null. */
    private JsonObject employee(String id) {
        JsonObject user = find("users", "id", id);
        if (user == null) {
            return null;
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", Integer.parseInt(str(user, "id")));
        e.add("name", user.get("name"));
        return e;
    }

    // ---------------------------------------------------------------- tickets

    /** Tickets matching the filter parameters; a parameter left out or empty does not filter. */
    private JsonArray tickets(Map<String, String> p) {
        String begin = p.get("beginTime");
        String end = p.get("endTime");
        JsonArray found = filter(list("tickets"), t -> eq(t, "employeeId", p.get("employeeId"))
                && eq(t, "reportCategories", p.get("reportCategories"))
                && eq(t, "reportStatus", p.get("status"))
                && eq(t, "categories", p.get("ticketCategories"))
                && eq(t, "status", p.get("ticketStatus"))
                && eq(t, "compoundsId", p.get("compoundsId"))
                && (blank(begin) || str(t, "getTime").compareTo(begin) >= 0)
                && (blank(end) || str(t, "getTime").compareTo(end) <= 0));
        return sortDesc(found, t -> str(t, "getTime"));
    }

    private Reply ticketPage(Map<String, String> p) {
        JsonArray page = page(tickets(p), p.get("page"));
        if (page == null) {
            return fail();
        }
        JsonArray views = new JsonArray();
        for (JsonElement e : page) {
            views.add(taskView(e.getAsJsonObject(), str(e.getAsJsonObject(), "employeeId")));
        }
        return ok(views);
    }

    /** A stored ticket as TaskBean JSON: with its employee and manualId "0" by default. */
    private JsonObject taskView(JsonObject t, String employeeId) {
        JsonObject v = t.deepCopy();
        JsonObject employee = employee(employeeId);
        if (employee != null) {
            v.add("employee", employee);
        }
        if (!v.has("manualId")) {
            v.addProperty("manualId", "0");
        }
        return v;
    }

    // ---------------------------------------------------------------- material tickets

    private static int materialStatus(JsonObject t) {
        return t.getAsJsonObject("materialTickets").get("status").getAsInt();
    }

    private static boolean eqNum(JsonObject t, String key, String want) {
        return blank(want) || t.getAsJsonObject("materialTickets").get(key).getAsString().equals(want);
    }

    private Reply materialList(Predicate<JsonObject> test) {
        JsonArray found = sortDesc(filter(list("materialTickets"), test),
                t -> str(t.getAsJsonObject("materialTickets"), "createTime"));
        JsonArray views = new JsonArray();
        for (JsonElement e : found) {
            JsonObject t = e.getAsJsonObject();
            views.add(taskView(t, t.getAsJsonObject("materialTickets").get("submitEmployeeId").getAsString()));
        }
        return ok(views);
    }

    /** Every stored material-ticket object with this code (a material ticket can also hang on a work ticket). */
    private List<JsonObject> materialTicketsByCode(String code) {
        List<JsonObject> found = new ArrayList<>();
        for (String collection : new String[] {"materialTickets", "tickets"}) {
            for (JsonElement e : list(collection)) {
                JsonObject m = e.getAsJsonObject().getAsJsonObject("materialTickets");
                if (m != null && !blank(code) && code.equals(str(m, "materialTicketCode"))) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    private Reply addMaterialTicket(Map<String, String> p) {
        String employeeId = p.get("employeeId");
        String compoundsId = p.get("compoundsId");
        JsonObject user = find("users", "id", employeeId);
        if (user == null || filter(user.getAsJsonArray("compoundsList"),
                c -> str(c, "id").equals(compoundsId)).size() == 0) {
            return fail();
        }
        JsonArray all = list("materialTickets");
        int nextId = 1;
        int nextInner = 1;
        for (JsonElement e : all) {
            nextId = Math.max(nextId, Integer.parseInt(str(e.getAsJsonObject(), "id")) + 1);
            nextInner = Math.max(nextInner, e.getAsJsonObject().getAsJsonObject("materialTickets").get("id").getAsInt() + 1);
        }
        int seq = nextInner;
        while (!materialTicketsByCode(String.format("LL%03d", seq)).isEmpty()) {
            seq++;
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String code = String.format("LLD%03d", seq);
        JsonObject m = new JsonObject();
        m.addProperty("id", nextInner);
        m.addProperty("materialTicketCode", String.format("LL%03d", seq));
        m.addProperty("ticketCode", code);
        m.addProperty("status", 0);
        m.addProperty("deliveryEmployeeId", Integer.parseInt(employeeId));
        m.addProperty("submitEmployeeId", Integer.parseInt(employeeId));
        JsonElement approver = store.getAsJsonObject("approvers").get(compoundsId);
        m.addProperty("approveEmployeeId", approver == null ? 0 : approver.getAsInt());
        m.addProperty("createTime", now);
        m.addProperty("remarks", "");
        m.addProperty("type", 0);
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(nextId));
        t.addProperty("code", code);
        t.addProperty("categories", "7");
        t.addProperty("status", "2");
        t.addProperty("getTime", now);
        t.addProperty("context", p.getOrDefault("context", ""));
        t.addProperty("compoundsId", compoundsId);
        t.add("materialTickets", m);
        all.add(t);
        return json(obj("code", "1"));
    }

    private Reply deleteMaterialTicket(String ticketCode) {
        JsonArray all = list("materialTickets");
        for (int i = 0; i < all.size(); i++) {
            if (!blank(ticketCode) && ticketCode.equals(str(all.get(i).getAsJsonObject(), "code"))) {
                all.remove(i);
                return json(obj("code", "1"));
            }
        }
        return fail();
    }

    private Reply materialDetail(String materialTicketCode) {
        if (materialTicketsByCode(materialTicketCode).isEmpty()) {
            return fail();
        }
        return ok(filter(list("materialTicketItems"), i -> materialTicketCode.equals(str(i, "materialTicketCode"))));
    }

    private Reply approve(Map<String, String> p) {
        List<JsonObject> found = materialTicketsByCode(p.get("materialTicketCode"));
        if (found.isEmpty()) {
            return model(0, "领料单不存在", JsonNull.INSTANCE);
        }
        if (found.get(0).get("status").getAsInt() != 1) {
            return model(0, "领料单不是待审批状态", JsonNull.INSTANCE);
        }
        String items = p.get("shopItemServiceList");
        for (JsonObject m : found) {
            m.addProperty("status", 2);
            m.addProperty("remarks", p.getOrDefault("remark", ""));
            // The approved materials with their counts, as the app sends them.
            m.add("shopItems", items == null ? JsonNull.INSTANCE : new JsonParser().parse(items));
        }
        return model(1, "审批成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- manuals, files, idocv

    private Reply manualsOfClass(Map<String, String> p) {
        String classId = p.get("classId");
        if (find("manualClasses", "id", classId) == null) {
            return fail();
        }
        return okPage(page(filter(list("manuals"), m -> str(m, "classId").equals(classId)), p.get("page"), p.get("pageSize")));
    }

    private static String fileName(JsonObject manual) {
        String url = str(manual, "url");
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private JsonObject manualByFile(String name) {
        for (JsonElement e : list("manuals")) {
            if (fileName(e.getAsJsonObject()).equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply file(String name) {
        JsonObject manual = manualByFile(name);
        if (manual == null) {
            return json(404, obj("code", "0"));
        }
        Reply reply = new Reply();
        reply.type = "application/octet-stream";
        reply.body = ("操作手册：" + str(manual, "name")).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private Reply docUpload(Map<String, String> p) {
        String url = p.get("url");
        String prefix = origin + "/files/";
        if (blank(url) || !url.startsWith(prefix) || manualByFile(url.substring(prefix.length())) == null) {
            JsonObject r = obj("code", "0");
            r.addProperty("desc", "文件不存在");
            return json(r);
        }
        // The file types the preview service can show.
        if (!Set.of("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt")
                .contains(url.substring(url.lastIndexOf('.') + 1).toLowerCase())) {
            JsonObject r = obj("code", "0");
            r.addProperty("desc", "不支持的文件类型");
            return json(r);
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        JsonObject upload = obj("uuid", uuid);
        upload.addProperty("url", url);
        upload.addProperty("token", p.get("token"));
        upload.addProperty("mode", p.get("mode"));
        store.getAsJsonArray("uploads").add(upload);
        JsonObject r = obj("code", "1");
        r.addProperty("uuid", uuid);
        r.addProperty("desc", "上传成功");
        return json(r);
    }

    // ---------------------------------------------------------------- messages, duty, documents

    private Reply messages(Map<String, String> p) {
        JsonArray found = sortDesc(filter(list("messages"), m -> eq(m, "type", p.get("type"))
                && eq(m, "compoundsId", p.get("compoundsId"))), m -> str(m, "createDate"));
        return okPage(page(found, p.get("page")));
    }

    private Reply dutyPlans(String employeeId) {
        if (find("users", "id", employeeId) == null) {
            return fail();
        }
        JsonArray plans = filter(list("dutyPlans"), d -> str(d, "employeeId").equals(employeeId));
        return ok(sort(plans, d -> str(d, "planDate"), false));
    }

    private Reply signCounts(Map<String, String> p) {
        int total = 0;
        for (JsonElement e : filter(list("docSignCounts"), d -> eq(d, "username", p.get("username"))
                && eq(d, "compoundsId", p.get("compoundsId")))) {
            total += e.getAsJsonObject().get("totalCounts").getAsInt();
        }
        return ok(obj("totalCounts", String.valueOf(total)));
    }

    // ---------------------------------------------------------------- inspection

    private Reply inspectionProjects(Map<String, String> p) {
        String point = p.get("inspectionPointCode");
        JsonArray ofPoint = filter(list("inspectionProjects"), i -> !blank(point) && point.equals(str(i, "inspectionPointCode")));
        if (ofPoint.size() == 0) {
            return fail();
        }
        return ok(filter(ofPoint, i -> eq(i, "inspectionCategories", p.get("inspectionCategories"))));
    }

    /** inspectionProjectsStatus: a JSON array of InspectionTicketBean objects, or of their JSON strings. */
    private Reply inspectionReport(Map<String, String> p) {
        JsonArray items = new JsonArray();
        try {
            for (JsonElement e : new JsonParser().parse(p.getOrDefault("inspectionProjectsStatus", "")).getAsJsonArray()) {
                JsonObject item = e.isJsonPrimitive() ? new JsonParser().parse(e.getAsString()).getAsJsonObject()
                        : e.getAsJsonObject();
                if (find("inspectionProjects", "inspectionPointsProjectId",
                        item.get("inspectionPointsProjectId").getAsString()) == null || !item.has("status")) {
                    return fail();
                }
                items.add(item);
            }
        } catch (RuntimeException e) {
            return fail();
        }
        if (items.size() == 0) {
            return fail();
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", store.getAsJsonArray("inspectionReports").size() + 1);
        report.add("inspectionProjectsStatus", items);
        report.addProperty("coordinates", p.get("coordinates"));
        report.addProperty("compoundsId", p.get("compoundsId"));
        report.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.getAsJsonArray("inspectionReports").add(report);
        return json(obj("code", "1"));
    }

    // ---------------------------------------------------------------- facility maintenance (Retrofit)

    private Reply maintenanceDates(Map<String, String> p) {
        JsonArray records = sortDesc(filter(list("facilityMaintenances"), m -> eq(m, "facilityId", p.get("facilityId"))
                && eq(m, "maintenanceType", p.get("maintenanceType"))), m -> str(m, "maintenanceDate"));
        JsonArray dates = new JsonArray();
        for (JsonElement e : records) {
            JsonElement date = e.getAsJsonObject().get("maintenanceDate");
            if (!dates.contains(date)) {
                dates.add(date);
            }
        }
        return model(1, "查询成功", dates);
    }

    private Reply maintenanceRecords(Map<String, String> p) {
        JsonArray records = filter(list("facilityMaintenances"), m -> eq(m, "facilityId", p.get("facilityId"))
                && eq(m, "maintenanceType", p.get("maintenanceType"))
                && eq(m, "maintenanceDate", p.get("maintenanceDate")));
        // Oldest first: the app shows the last record of the day.
        return model(1, "查询成功", sort(records, m -> str(m, "maintenanceTime"), false));
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement e : list(collection)) {
            if (!blank(value) && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray array, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray sortDesc(JsonArray array, Function<JsonObject, String> key) {
        return sort(array, key, true);
    }

    private static JsonArray sort(JsonArray array, Function<JsonObject, String> key, boolean descending) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> order = Comparator.comparing(key);
        items.sort(descending ? order.reversed() : order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonArray page(JsonArray all, String page) {
        return page(all, page, null);
    }

    /** Page n (1-based, size rows a page, 10 without a size) of the list; the whole list without a page; null for a bad page. */
    private static JsonArray page(JsonArray all, String page, String size) {
        if (blank(page)) {
            return all;
        }
        int n;
        int rows;
        try {
            n = Integer.parseInt(page.trim());
            rows = blank(size) ? PAGE_SIZE : Integer.parseInt(size.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (n < 1 || rows < 1) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * rows; i < Math.min(all.size(), n * rows); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject count(JsonArray found) {
        JsonObject r = new JsonObject();
        r.addProperty("totalCounts", found.size());
        return r;
    }

    private static boolean eq(JsonObject o, String key, String want) {
        return blank(want) || want.equals(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private Reply ok(JsonElement result) {
        JsonObject r = obj("code", "1");
        r.add("result", result);
        return json(r);
    }

    /** A page of a list, or a failure for a bad page. */
    private Reply okPage(JsonArray page) {
        return page == null ? fail() : ok(page);
    }

    private Reply fail() {
        return json(obj("code", "0"));
    }

    private Reply model(int code, String msg, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("result", result);
        return json(r);
    }

    private Reply json(JsonObject body) {
        return json(200, body);
    }

    private Reply json(int status, JsonObject body) {
        Reply reply = new Reply();
        reply.status = status;
        reply.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** Replaces every string "TODAY-N rest" / "TODAY+N rest" of the seed by that date (yyyy-MM-dd) + rest. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(m.group(1))) + m.group(2));
            }
        }
        return e;
    }
}
