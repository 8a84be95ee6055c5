// Stand-in backend: the state (seed data, sessions, uploaded files) and the shared lookups and sums.
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身后台的全部数据。种子文件里的日期可写成相对今天的形式：
 * "@D-1 10:00:00" → 昨天的 yyyy-MM-dd 加后缀，"@M-1" → 上个月的 yyyy-MM；"@U/files/x.png" → 本服务的完整地址。
 */
public class Store {

    /** 会话：init 发匿名会话（employeeId 0），login 发员工会话；info 选定门店。 */
    public static class Session {
        public final String sid;
        public final String token;
        public volatile int employeeId;
        public volatile String storeId;

        Session(int employeeId) {
            this.sid = UUID.randomUUID().toString().replace("-", "");
            this.token = UUID.randomUUID().toString().replace("-", "");
            this.employeeId = employeeId;
        }
    }

    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** 一个员工在一个订单项目上的份额（业绩/提成）。 */
    public static class Share {
        public final JSONObject order;
        public final JSONObject item;
        public final JSONObject emp;

        Share(JSONObject order, JSONObject item, JSONObject emp) {
            this.order = order;
            this.item = item;
            this.emp = emp;
        }

        public int orderType() {
            return order.getIntValue("order_type");
        }

        public String pay() {
            return item.getString("pay_type");
        }

        public double achievement() {
            return emp.getDoubleValue("achievement");
        }

        public double amount() {
            return emp.getDoubleValue("amount");
        }

        public String day() {
            return order.getString("created_at").substring(0, 10);
        }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 1x1 灰色 PNG，种子图片（seed-*）都用它。 */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNoaGgAAAMEAYF1LgG8AAAAAElFTkSuQmCC");

    private final String baseUrl;
    private final JSONObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    Store(String baseAddress) {
        this.baseUrl = baseAddress.endsWith("/") ? baseAddress.substring(0, baseAddress.length() - 1) : baseAddress;
        try (InputStream in = Store.class.getResourceAsStream("/server-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server-seed.json not on the class path");
            }
            String text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
            this.data = JSON.parseObject(resolve(text), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String resolve(String text) {
        LocalDate today = LocalDate.now();
        Matcher m = Pattern.compile("@([DMU])([+-]?\\d+)?").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int off = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            String rep;
            switch (m.group(1)) {
                case "D":
                    rep = today.plusDays(off).format(DAY);
                    break;
                case "M":
                    rep = today.withDayOfMonth(1).plusMonths(off).format(DateTimeFormatter.ofPattern("yyyy-MM"));
                    break;
                default:
                    rep = baseUrl;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ raw state (tests read it too)

    /** 整个数据根；各表见 server-seed.json。 */
    public JSONObject data() {
        return data;
    }

    public JSONArray table(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    public List<JSONObject> rows(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            out.add(table(name).getJSONObject(i));
        }
        return out;
    }

    public JSONObject byId(String tableName, Object id) {
        if (id == null) {
            return null;
        }
        for (JSONObject o : rows(tableName)) {
            if (String.valueOf(o.get("id")).equals(String.valueOf(id))) {
                return o;
            }
        }
        return null;
    }

    public synchronized int nextId(String tableName) {
        int max = 0;
        for (JSONObject o : rows(tableName)) {
            max = Math.max(max, o.getIntValue("id"));
        }
        return max + 1;
    }

    public JSONObject employee(int id) {
        return byId("employees", id);
    }

    public JSONObject employeeByUsername(String username) {
        for (JSONObject e : rows("employees")) {
            if (e.getString("username").equals(username)) {
                return e;
            }
        }
        return null;
    }

    public JSONObject storeInfo(String storeId) {
        for (JSONObject s : rows("stores")) {
            if (s.getString("store_id").equals(storeId)) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ sessions

    public Session newSession(int employeeId) {
        Session s = new Session(employeeId);
        sessions.put(s.token, s);
        return s;
    }

    /** sid 与 token 都对上才算有效会话。 */
    public Session sessionFor(String sid, String token) {
        if (sid == null || token == null) {
            return null;
        }
        Session s = sessions.get(token);
        return s != null && s.sid.equals(sid) ? s : null;
    }

    public void endSession(Session s) {
        sessions.remove(s.token);
    }

    public Map<String, Session> sessions() {
        return sessions;
    }

    /** 会话当前门店；没选过时取员工的第一个门店。 */
    public String storeOf(Session s) {
        if (s.storeId != null) {
            return s.storeId;
        }
        JSONArray ids = employee(s.employeeId).getJSONArray("store_ids");
        return ids.isEmpty() ? "" : ids.getString(0);
    }

    /** 请求指定的门店（须是本人的，否则 403），没指定时取会话门店。 */
    public String requestedStore(String storeId, Session s) {
        if (storeId == null) {
            return storeOf(s);
        }
        if (!employee(s.employeeId).getJSONArray("store_ids").contains(storeId)) {
            throw new StandInServer.ApiError(403, "无权访问该门店");
        }
        return storeId;
    }

    /** 属于本人某个门店的那一行；没有或不属于时 404，消息为 notFound。 */
    public JSONObject inMyStores(JSONObject row, Session s, String notFound) {
        if (row == null || !employee(s.employeeId).getJSONArray("store_ids").contains(row.getString("store_id"))) {
            throw new StandInServer.ApiError(404, notFound);
        }
        return row;
    }

    // ------------------------------------------------------------------ files

    public String saveFile(String fileName, String contentType, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = "up-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext;
        String type = contentType;
        if (type == null || type.equals("application/octet-stream")) {
            type = ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
        }
        files.put(name, new StoredFile(type, bytes));
        return baseUrl + "/files/" + name;
    }

    public StoredFile file(String name) {
        StoredFile f = files.get(name);
        if (f == null && name.startsWith("seed-")) {
            f = new StoredFile("image/png", PNG);
        }
        return f;
    }

    public Map<String, StoredFile> files() {
        return files;
    }

    // ------------------------------------------------------------------ helpers

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** day（yyyy-MM-dd 开头）在 [from, to] 内；from/to 为空表示不限。 */
    public static boolean inRange(String day, String from, String to) {
        if (day == null || day.length() < 10) {
            return false;
        }
        String d = day.substring(0, 10);
        return (from == null || d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to == null || d.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** page 从 1 起；pageSize ≤ 0 时返回全部。 */
    public static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    public static String moneyText(double v) {
        return money(v).toPlainString();
    }

    /** 已完成订单（status 1）里该员工的份额；storeId 为 null 时不限门店。 */
    public List<Share> shares(int employeeId, String storeId, String from, String to) {
        List<Share> out = new ArrayList<>();
        for (JSONObject o : rows("orders")) {
            if (o.getIntValue("status") != 1 || (storeId != null && !storeId.equals(o.getString("store_id")))
                    || !inRange(o.getString("created_at"), from, to)) {
                continue;
            }
            out.addAll(shares(o, employeeId));
        }
        return out;
    }

    /** 该员工在一个订单里的份额（不论订单状态）。 */
    public static List<Share> shares(JSONObject order, int employeeId) {
        List<Share> out = new ArrayList<>();
        for (Object io : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) io;
            for (Object eo : item.getJSONArray("employees")) {
                JSONObject emp = (JSONObject) eo;
                if (String.valueOf(employeeId).equals(emp.getString("employee_id"))) {
                    out.add(new Share(order, item, emp));
                }
            }
        }
        return out;
    }

    /** 订单是否有该员工参与（任一项目的服务人员）。 */
    public static boolean involves(JSONObject order, int employeeId) {
        for (Object io : order.getJSONArray("items")) {
            for (Object eo : ((JSONObject) io).getJSONArray("employees")) {
                if (String.valueOf(employeeId).equals(((JSONObject) eo).getString("employee_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public JSONObject member(Object id) {
        return byId("members", id);
    }

    public String orderTypeName(int type) {
        for (JSONObject t : rows("order_types")) {
            if (t.getIntValue("value") == type) {
                return t.getString("name");
            }
        }
        return "";
    }
}
