// Stand-in backend: the v2/employee/* calls (responsible customers, tags, cards, packages, archives and templates).
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.ixnetix.master.server.StandInServer.Api;
import com.ixnetix.master.server.StandInServer.ApiError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MemberApi {

    private static final String P = "v2/employee/";

    private final Store st;

    private MemberApi(Store st) {
        this.st = st;
    }

    static void register(Map<String, Api> apis, Store store) {
        MemberApi a = new MemberApi(store);
        put(apis, "storeMember/MemberList", a::memberList);
        put(apis, "storeMember/TagList", a::storeTags);
        put(apis, "storeEmployee/TagList", a::myTags);
        put(apis, "storeEmployee/TagCreate", a::tagCreate);
        put(apis, "storeMember/UpdateTags", a::updateTags);
        put(apis, "storeMember/Info", (r, s) -> a.info(a.member(r, s), s));
        put(apis, "storeMember/UpdateAsterisk", (r, s) -> a.set(a.member(r, s), "is_asterisk", "1".equals(r.str("is_asterisk")) ? 1 : 0));
        put(apis, "storeMember/UpdateComment", (r, s) -> a.set(a.member(r, s), "comment", r.str("comment", "")));
        put(apis, "storeMember/UpdateInfo", a::updateInfo);
        put(apis, "storeMember/MemberOrder", a::memberOrders);
        put(apis, "storeMember/MemberCard", (r, s) -> a.items(r, a.member(r, s).getJSONArray("cards")));
        put(apis, "storeMember/MemberGroup", a::memberPackages);
        put(apis, "storeEmployee/TemplateList", a::templateList);
        put(apis, "storeEmployee/TemplateInfo", a::templateInfo);
        put(apis, "storeEmployee/StoreTemplateList", a::archiveList);
        put(apis, "storeEmployee/StoreTemplateInfo", a::archiveInfo);
        put(apis, "storeEmployee/StoreTemplateCreate", a::archiveSave);
    }

    private static void put(Map<String, Api> apis, String path, Api api) {
        apis.put((P + path).toLowerCase(), api);
    }

    private JSONObject obj() {
        return new JSONObject(true);
    }

    /** 分页后的 {total_count, items}；page_size=-1 为全部。 */
    private JSONObject items(Req r, List<?> all) {
        JSONObject d = obj();
        d.put("total_count", all.size());
        d.put("items", new JSONArray(new ArrayList<>(Store.page(new ArrayList<>(all), r.intv("page", 1), r.intv("page_size", r.intv("pageSize", 20))))));
        return d;
    }

    private Object set(JSONObject o, String key, Object value) {
        o.put(key, value);
        return obj();
    }

    /** 请求里的 store_id（须是本人的门店），否则会话门店。 */
    private String storeParam(Req r, Store.Session s) {
        return st.requestedStore(r.str("store_id"), s);
    }

    /** 请求里的会员（id）：须属于本人的门店。 */
    private JSONObject member(Req r, Store.Session s) {
        return st.inMyStores(st.member(r.need("id")), s, "顾客不存在");
    }

    private List<JSONObject> ordersOf(JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : st.rows("orders")) {
            if (o.getIntValue("status") == 1 && o.getIntValue("member_id") == m.getIntValue("id")) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("created_at")).reversed());
        return out;
    }

    private String lastOrderAt(List<JSONObject> orders) {
        return orders.isEmpty() ? "" : orders.get(0).getString("created_at");
    }

    private double spent(List<JSONObject> orders) {
        double t = 0;
        for (JSONObject o : orders) {
            t += o.getDoubleValue("grand_total");
        }
        return t;
    }

    private JSONArray myTagIds(JSONObject m, Store.Session s) {
        JSONObject byEmp = m.getJSONObject("employee_tags");
        if (byEmp == null) {
            byEmp = obj();
            m.put("employee_tags", byEmp);
        }
        JSONArray ids = byEmp.getJSONArray(String.valueOf(s.employeeId));
        if (ids == null) {
            ids = new JSONArray();
            byEmp.put(String.valueOf(s.employeeId), ids);
        }
        return ids;
    }

    private List<String> tagNames(JSONObject m, Store.Session s) {
        List<String> names = new ArrayList<>();
        for (Object id : m.getJSONArray("sys_tags")) {
            JSONObject t = st.byId("store_tags", id);
            if (t != null) {
                names.add(t.getString("tags_name"));
            }
        }
        for (Object id : myTagIds(m, s)) {
            JSONObject t = st.byId("employee_tags", id);
            if (t != null) {
                names.add(t.getString("tags_name"));
            }
        }
        return names;
    }

    // ------------------------------------------------------------------ B1 customers

    private Object memberList(Req r, Store.Session s) {
        String store = st.storeOf(s);
        String kw = r.str("keywords");
        String tag = r.str("tags");
        Double minSpent = r.num("start_spent_amount"), maxSpent = r.num("end_spent_amount");
        Double minCount = r.num("start_consume_number"), maxCount = r.num("end_consume_number");
        String gender = r.str("gender"), star = r.str("is_asterisk");
        String bFrom = r.str("start_birthday"), bTo = r.str("end_birthday");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : st.rows("members")) {
            if (!store.equals(m.getString("store_id")) || m.getIntValue("employee_id") != s.employeeId) {
                continue;
            }
            List<JSONObject> orders = ordersOf(m);
            double spentAmount = spent(orders);
            if ((kw != null && !m.getString("name").contains(kw) && !m.getString("mobile").contains(kw))
                    || (tag != null && !tagNames(m, s).contains(tag))
                    || (minSpent != null && spentAmount < minSpent) || (maxSpent != null && spentAmount > maxSpent)
                    || (minCount != null && orders.size() < minCount) || (maxCount != null && orders.size() > maxCount)
                    || (gender != null && !gender.equals(m.getString("gender")))
                    || (star != null && !star.equals(m.getString("is_asterisk")))
                    || !birthdayIn(m.getString("birthday"), bFrom, bTo)) {
                continue;
            }
            JSONObject o = obj();
            o.put("id", m.getIntValue("id"));
            o.put("name", m.getString("name"));
            o.put("mobile", m.getString("mobile"));
            o.put("avatar", m.getString("avatar"));
            o.put("gender", m.getIntValue("gender"));
            o.put("is_asterisk", m.getIntValue("is_asterisk"));
            o.put("last_order_at", lastOrderAt(orders));
            o.put("total_spent_amount", Store.money(spentAmount));
            o.put("total_consume_number", orders.size());
            rows.add(o);
        }
        String by = r.str("order_by", "last_order_at");
        Comparator<JSONObject> cmp;
        if (by.equals("total_spent_amount")) {
            cmp = Comparator.comparing(o -> o.getBigDecimal("total_spent_amount"));
        } else if (by.equals("total_consume_number")) {
            cmp = Comparator.comparing(o -> o.getIntValue("total_consume_number"));
        } else {
            cmp = Comparator.comparing(o -> o.getString("last_order_at"));
        }
        rows.sort(cmp.reversed());
        return items(r, rows);
    }

    /** 生日窗口只比月-日（年份列被隐藏）；起点大于终点时跨年。 */
    private static boolean birthdayIn(String birthday, String from, String to) {
        if (from == null && to == null) {
            return true;
        }
        if (birthday == null || birthday.length() < 10) {
            return false;
        }
        String md = birthday.substring(5, 10);
        String a = from == null ? "01-01" : from.substring(5, 10);
        String b = to == null ? "12-31" : to.substring(5, 10);
        return a.compareTo(b) <= 0 ? md.compareTo(a) >= 0 && md.compareTo(b) <= 0 : md.compareTo(a) >= 0 || md.compareTo(b) <= 0;
    }

    // ------------------------------------------------------------------ tags

    private Object storeTags(Req r, Store.Session s) {
        String store = storeParam(r, s);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.rows("store_tags")) {
            if (store.equals(t.getString("store_id"))) {
                out.add(tagView(t));
            }
        }
        return items(r, out);
    }

    private Object myTags(Req r, Store.Session s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.rows("employee_tags")) {
            if (t.getIntValue("employee_id") == s.employeeId) {
                out.add(tagView(t));
            }
        }
        return items(r, out);
    }

    private JSONObject tagView(JSONObject t) {
        JSONObject o = obj();
        o.put("id", t.getIntValue("id"));
        o.put("tags_name", t.getString("tags_name"));
        return o;
    }

    private Object tagCreate(Req r, Store.Session s) {
        String name = r.params.get("tags_name");
        if (name == null || name.isEmpty()) {
            throw new ApiError(400, "请输入标签名称");
        }
        for (JSONObject t : st.rows("employee_tags")) {
            if (t.getIntValue("employee_id") == s.employeeId && t.getString("tags_name").equals(name)) {
                throw new ApiError(409, "标签已存在");
            }
        }
        JSONObject t = obj();
        t.put("id", st.nextId("employee_tags"));
        t.put("employee_id", s.employeeId);
        t.put("tags_name", name);
        st.table("employee_tags").add(t);
        return tagView(t);
    }

    /** 取 sys_tags/employee_tags 数组里每个元素的 id；空串或缺省为空集。 */
    private JSONArray ids(Req r, String key) {
        JSONArray out = new JSONArray();
        Object n = r.nested(key);
        if (n instanceof JSONArray) {
            for (Object e : (JSONArray) n) {
                Object id = e instanceof JSONObject ? ((JSONObject) e).get("id") : e;
                if (id == null && e instanceof JSONObject) {
                    id = ((JSONObject) e).get("tag_id");
                }
                if (id != null) {
                    out.add(Integer.parseInt(String.valueOf(id)));
                }
            }
        }
        return out;
    }

    private Object updateTags(Req r, Store.Session s) {
        JSONObject m = member(r, s);
        JSONArray sys = ids(r, "sys_tags");
        for (Object id : sys) {
            JSONObject t = st.byId("store_tags", id);
            if (t == null || !t.getString("store_id").equals(m.getString("store_id"))) {
                throw new ApiError(400, "门店标签不存在：" + id);
            }
        }
        JSONArray mine = ids(r, "employee_tags");
        for (Object id : mine) {
            JSONObject t = st.byId("employee_tags", id);
            if (t == null || t.getIntValue("employee_id") != s.employeeId) {
                throw new ApiError(400, "个人标签不存在：" + id);
            }
        }
        m.put("sys_tags", sys);
        myTagIds(m, s).clear();
        myTagIds(m, s).addAll(mine);
        return obj();
    }

    // ------------------------------------------------------------------ member detail

    private JSONObject info(JSONObject m, Store.Session s) {
        List<JSONObject> orders = ordersOf(m);
        JSONObject o = obj();
        o.put("id", m.getIntValue("id"));
        for (String k : new String[]{"name", "mobile", "avatar", "birthday", "comment", "home_tel", "id_number", "address", "job", "hobbies", "height", "weight"}) {
            o.put(k, m.getString(k) == null ? "" : m.getString(k));
        }
        o.put("gender", m.getIntValue("gender"));
        o.put("is_asterisk", m.getIntValue("is_asterisk"));
        o.put("total_consume_number", String.valueOf(orders.size()));
        o.put("total_spent_amount", Store.moneyText(spent(orders)));
        o.put("total_recharge_amount", Store.moneyText(m.getDoubleValue("total_recharge_amount")));
        o.put("last_order_at", lastOrderAt(orders));
        JSONArray sys = new JSONArray();
        for (Object id : m.getJSONArray("sys_tags")) {
            JSONObject t = st.byId("store_tags", id);
            if (t != null) {
                JSONObject x = obj();
                x.put("tag_id", String.valueOf(t.getIntValue("id")));
                x.put("tags_name", t.getString("tags_name"));
                sys.add(x);
            }
        }
        o.put("sys_tags", sys);
        JSONArray emp = new JSONArray();
        for (Object id : myTagIds(m, s)) {
            JSONObject t = st.byId("employee_tags", id);
            if (t != null) {
                JSONObject x = obj();
                x.put("tag_id", t.getIntValue("id"));
                x.put("tags_name", t.getString("tags_name"));
                emp.add(x);
            }
        }
        o.put("employee_tags", emp);
        return o;
    }

    private Object updateInfo(Req r, Store.Session s) {
        JSONObject m = member(r, s);
        for (String k : new String[]{"home_tel", "id_number", "address", "job", "hobbies", "height", "weight"}) {
            if (r.params.containsKey(k)) {
                m.put(k, r.params.get(k).trim());
            }
        }
        return obj();
    }

    private Object memberOrders(Req r, Store.Session s) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : ordersOf(member(r, s))) {
            StringBuilder names = new StringBuilder();
            StringBuilder staff = new StringBuilder();
            for (Object io : o.getJSONArray("items")) {
                JSONObject it = (JSONObject) io;
                names.append(names.length() == 0 ? "" : "、").append(it.getString("product_name"));
                for (Object eo : it.getJSONArray("employees")) {
                    String n = st.employee(((JSONObject) eo).getIntValue("employee_id")).getString("name");
                    if (staff.indexOf(n) < 0) {
                        staff.append(staff.length() == 0 ? "" : "、").append(n);
                    }
                }
            }
            JSONObject row = obj();
            row.put("id", o.getIntValue("id"));
            row.put("order_type", o.getIntValue("order_type"));
            row.put("order_type_name", st.orderTypeName(o.getIntValue("order_type")));
            row.put("serviced_at", o.getString("serviced_at") == null ? o.getString("created_at") : o.getString("serviced_at"));
            row.put("order_name", names.toString());
            row.put("trans_number", o.getString("trans_number"));
            row.put("grand_total", Store.moneyText(o.getDoubleValue("grand_total")));
            row.put("employee_name", staff.toString());
            rows.add(row);
        }
        return items(r, rows);
    }

    /** 套餐：total_qty = "剩余/总数"（无限计次为 "不限"）；项目同样给出各自的 "剩余/总数"。 */
    private Object memberPackages(Req r, Store.Session s) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object po : member(r, s).getJSONArray("packages")) {
            JSONObject p = (JSONObject) po;
            int ordered = 0, spentQty = 0, cancel = 0;
            boolean unlimited = p.getIntValue("metering_type") == 3;
            JSONArray items = new JSONArray();
            for (Object io : p.getJSONArray("items")) {
                JSONObject it = (JSONObject) io;
                int o = it.getIntValue("ordered_qty"), sp = it.getIntValue("spent_qty"), c = it.getIntValue("cancel_qty");
                ordered += o;
                spentQty += sp;
                cancel += c;
                JSONObject x = obj();
                x.put("id", it.getIntValue("id"));
                x.put("name", it.getString("name"));
                x.put("ordered_qty", String.valueOf(o));
                x.put("spent_qty", String.valueOf(sp));
                x.put("cancel_qty", c);
                x.put("total_qty", unlimited ? "不限" : (o - sp - c) + "/" + o);
                items.add(x);
            }
            JSONObject row = obj();
            row.put("id", p.getIntValue("id"));
            row.put("name", p.getString("name"));
            row.put("expired_at", p.getString("expired_at"));
            row.put("metering_type", p.getIntValue("metering_type"));
            row.put("ordered_qty", ordered);
            row.put("spent_qty", spentQty);
            row.put("cancel_qty", cancel);
            row.put("total_qty", unlimited ? "不限" : (ordered - spentQty - cancel) + "/" + ordered);
            row.put("items", items);
            rows.add(row);
        }
        return items(r, rows);
    }

    // ------------------------------------------------------------------ templates and archives

    private JSONObject template(String id, Store.Session s) {
        return st.inMyStores(st.byId("templates", id), s, "模板不存在");
    }

    private Object templateList(Req r, Store.Session s) {
        String store = storeParam(r, s);
        String scope = r.str("scope_type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.rows("templates")) {
            if (store.equals(t.getString("store_id")) && (scope == null || scope.equals(t.getString("scope_type")))) {
                JSONObject o = obj();
                o.put("id", t.getIntValue("id"));
                o.put("template_name", t.getString("template_name"));
                o.put("scope_type", t.getIntValue("scope_type"));
                out.add(o);
            }
        }
        return items(r, out);
    }

    /** 模板或档案的项目：服务端键齐全，tag_content/default_val 至少为空数组。 */
    private JSONArray itemsView(JSONArray items) {
        JSONArray out = new JSONArray();
        for (Object io : items) {
            JSONObject it = (JSONObject) io;
            JSONObject o = obj();
            o.put("tag_type", it.getString("tag_type"));
            o.put("tag_name", it.getString("tag_name"));
            o.put("tip_info", it.getString("tip_info") == null ? "" : it.getString("tip_info"));
            o.put("check_val", it.getString("check_val") == null ? "" : it.getString("check_val"));
            o.put("is_check", it.getIntValue("is_check"));
            o.put("default_val", it.getJSONArray("default_val") == null ? new JSONArray() : it.getJSONArray("default_val"));
            o.put("tag_content", it.getJSONArray("tag_content") == null ? new JSONArray() : it.getJSONArray("tag_content"));
            out.add(o);
        }
        return out;
    }

    private Object templateInfo(Req r, Store.Session s) {
        JSONObject t = template(r.need("id"), s);
        JSONObject d = obj();
        d.put("id", t.getIntValue("id"));
        d.put("template_name", t.getString("template_name"));
        d.put("scope_type", t.getIntValue("scope_type"));
        d.put("items", itemsView(t.getJSONArray("items")));
        return d;
    }

    private Object archiveList(Req r, Store.Session s) {
        JSONObject m = member(r, s);
        String scope = r.str("scope_type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : st.rows("archives")) {
            if (a.getIntValue("member_id") == m.getIntValue("id") && (scope == null || scope.equals(a.getString("scope_type")))) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("created_at")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : out) {
            JSONObject o = obj();
            o.put("id", a.getIntValue("id"));
            o.put("scope_type", a.getIntValue("scope_type"));
            o.put("from_name", a.getString("from_name"));
            o.put("operator_name", st.employee(a.getIntValue("operator_id")).getString("name"));
            o.put("created_at", a.getString("created_at"));
            rows.add(o);
        }
        return items(r, rows);
    }

    private JSONObject archive(String id, Store.Session s) {
        return st.inMyStores(st.byId("archives", id), s, "档案不存在");
    }

    private Object archiveInfo(Req r, Store.Session s) {
        JSONObject a = archive(r.need("id"), s);
        JSONObject d = obj();
        d.put("id", a.getIntValue("id"));
        d.put("from_name", a.getString("from_name"));
        d.put("template_id", a.getIntValue("template_id"));
        d.put("scope_type", a.getIntValue("scope_type"));
        d.put("operator_id", a.getIntValue("operator_id"));
        d.put("operator_name", st.employee(a.getIntValue("operator_id")).getString("name"));
        d.put("order_id", a.getIntValue("order_id"));
        d.put("updated_at", a.getString("updated_at"));
        d.put("items", itemsView(a.getJSONArray("items")));
        return d;
    }

    /** 新建（无 id）或覆盖档案：项目定义取模板，内容取请求 items[i][tag_content]，必填项不能为空。 */
    private Object archiveSave(Req r, Store.Session s) {
        JSONObject t = template(r.need("template_id"), s);
        JSONObject m = st.inMyStores(st.member(r.need("store_member_id")), s, "顾客不存在");
        Object sent = r.nested("items");
        JSONArray in = sent instanceof JSONArray ? (JSONArray) sent : new JSONArray();
        JSONArray items = new JSONArray();
        JSONArray defs = t.getJSONArray("items");
        for (int i = 0; i < defs.size(); i++) {
            JSONObject def = defs.getJSONObject(i);
            JSONObject got = null;
            for (Object o : in) {
                if (o instanceof JSONObject && def.getString("tag_name").equals(((JSONObject) o).getString("tag_name"))) {
                    got = (JSONObject) o;
                }
            }
            if (got == null && i < in.size() && in.get(i) instanceof JSONObject) {
                got = in.getJSONObject(i);
            }
            JSONArray content = new JSONArray();
            Object c = got == null ? null : got.get("tag_content");
            for (Object v : c instanceof JSONArray ? (JSONArray) c : c == null ? new JSONArray() : java.util.Collections.singletonList(c)) {
                if (v != null && !String.valueOf(v).trim().isEmpty()) { // 清空的输入框（""）算未填
                    content.add(v);
                }
            }
            if (def.getIntValue("is_check") == 1 && content.isEmpty()) {
                throw new ApiError(400, "请填写" + def.getString("tag_name"));
            }
            JSONObject item = (JSONObject) def.clone();
            item.put("tag_content", content);
            items.add(item);
        }
        JSONObject a;
        if (r.str("id") != null) {
            a = archive(r.str("id"), s);
        } else {
            a = obj();
            a.put("id", st.nextId("archives"));
            a.put("member_id", m.getIntValue("id"));
            a.put("store_id", r.str("store_id", m.getString("store_id")));
            a.put("template_id", t.getIntValue("id"));
            a.put("scope_type", t.getIntValue("scope_type"));
            a.put("operator_id", s.employeeId);
            a.put("order_id", 0);
            a.put("created_at", Store.now());
            st.table("archives").add(a);
        }
        a.put("from_name", r.str("from_name", t.getString("template_name")));
        a.put("items", items);
        a.put("updated_at", Store.now());
        JSONObject d = obj();
        d.put("id", a.getIntValue("id"));
        return d;
    }
}
