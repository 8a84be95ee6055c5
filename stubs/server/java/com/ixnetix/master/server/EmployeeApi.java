// Stand-in backend: the v1/employee/* calls (messages, orders, salary statistics, reviews, shifts, profile, works, upload).
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.ixnetix.master.server.StandInServer.Api;
import com.ixnetix.master.server.StandInServer.ApiError;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

final class EmployeeApi {

    private static final String P = "v1/employee/";

    private final Store st;

    private EmployeeApi(Store st) {
        this.st = st;
    }

    static void register(Map<String, Api> apis, Store st) {
        EmployeeApi e = new EmployeeApi(st);
        put(apis, "Msg/GetAppUpdateInfo", e::updateInfo);
        put(apis, "msg/read", e::msgRead);
        put(apis, "msg/delete", e::msgDelete);
        put(apis, "msg/list", e::msgList);
        put(apis, "salary/performance", e::performance);
        put(apis, "salary/performanceQuery", e::performanceQuery);
        put(apis, "salary/typeStatistics", e::typeStatistics);
        put(apis, "salary/clientNumber", e::clientNumber);
        put(apis, "salary/performanceRank", e::performanceRank);
        put(apis, "salary/projectStatistics", e::projectStatistics);
        put(apis, "salary/clientStatistics", e::clientStatistics);
        put(apis, "salary/projectAnalysis", e::projectAnalysis);
        put(apis, "salary/labourTypeStatistics", e::labourTypeStatistics);
        put(apis, "salary/labourDateStatistics", e::labourDateStatistics);
        put(apis, "salary/getEmployeeSalary", e::salary);
        put(apis, "order/list", e::orderList);
        put(apis, "order/allOrderListV2", (r, s) -> e.achievementList(r, s, false));
        put(apis, "order/allOrderList", (r, s) -> e.achievementList(r, s, true));
        put(apis, "order/orderType", (r, s) -> e.st.table("order_types"));
        put(apis, "order/detail", e::orderDetail);
        put(apis, "review/myReview", e::myReview);
        put(apis, "review/reviewReply", e::reviewReply);
        put(apis, "Flight/data", e::flights);
        put(apis, "public/userUp", e::userUp);
        put(apis, "public/upload", e::upload);
        put(apis, "work/myWork", e::myWork);
        put(apis, "work/myWorkDetail", e::workDetail);
        put(apis, "work/delete", e::workDelete);
        put(apis, "work/baseData", e::workBaseData);
        put(apis, "work/createAndUpdate", e::workSave);
    }


    private static void put(Map<String, Api> apis, String path, Api api) {
        apis.put((P + path).toLowerCase(), api);
    }

    private JSONObject obj() {
        return new JSONObject(true);
    }

    private JSONObject me(Store.Session s) {
        return st.employee(s.employeeId);
    }

    /** 请求里的 store_id/storeId（须是本人的门店），否则会话门店。 */
    private String storeParam(Req r, Store.Session s) {
        return st.requestedStore(r.str("store_id", r.str("storeId")), s);
    }

    private int pageSize(Req r) {
        return r.intv("page_size", r.intv("pageSize", 20));
    }

    // ------------------------------------------------------------------ update + messages

    private Object updateInfo(Req r, Store.Session s) {
        JSONObject v = st.data().getJSONObject("app_version");
        if (v != null && v.getIntValue("number") > r.intv("number", 0)) {
            return v;
        }
        return new JSONArray();
    }

    private JSONObject myMessage(Req r, Store.Session s) {
        JSONObject m = st.byId("messages", r.need("id"));
        if (m == null || m.getIntValue("employee_id") != s.employeeId) {
            throw new ApiError(404, "消息不存在");
        }
        return m;
    }

    private Object msgRead(Req r, Store.Session s) {
        if ("0".equals(r.need("id"))) {
            for (JSONObject m : st.rows("messages")) {
                if (m.getIntValue("employee_id") == s.employeeId) {
                    m.put("status", 1);
                }
            }
        } else {
            myMessage(r, s).put("status", 1);
        }
        return obj();
    }

    private Object msgDelete(Req r, Store.Session s) {
        st.table("messages").remove(myMessage(r, s));
        return obj();
    }

    private Object msgList(Req r, Store.Session s) {
        String store = st.storeOf(s);
        List<JSONObject> mine = new ArrayList<>();
        int unread = 0;
        for (JSONObject m : st.rows("messages")) {
            if (m.getIntValue("employee_id") == s.employeeId && store.equals(m.getString("store_id"))) {
                mine.add(m);
                if (m.getIntValue("status") == 0) {
                    unread++;
                }
            }
        }
        mine.sort(Comparator.comparing((JSONObject m) -> m.getString("created_at")).reversed());
        JSONObject d = obj();
        d.put("new_count", unread);
        d.put("total_count", mine.size());
        JSONArray items = new JSONArray();
        for (JSONObject m : Store.page(mine, r.intv("page", 1), pageSize(r))) {
            JSONObject o = obj();
            o.put("id", m.getString("id"));
            o.put("type", m.getIntValue("type"));
            o.put("status", m.getIntValue("status"));
            o.put("order_id", m.getString("order_id"));
            o.put("msg", m.getString("msg"));
            o.put("detail", m.getString("detail"));
            o.put("created_at", m.getString("created_at"));
            items.add(o);
        }
        d.put("items", items);
        return d;
    }

    // ------------------------------------------------------------------ statistics

    private List<Store.Share> myShares(Req r, Store.Session s) {
        return st.shares(s.employeeId, storeParam(r, s), r.str("from"), r.str("to"));
    }

    static double sum(List<Store.Share> shares, Predicate<Store.Share> when, ToDoubleFunction<Store.Share> what) {
        double t = 0;
        for (Store.Share x : shares) {
            if (when.test(x)) {
                t += what.applyAsDouble(x);
            }
        }
        return t;
    }

    static Set<String> orders(List<Store.Share> shares) {
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Share x : shares) {
            ids.add(x.order.getString("id"));
        }
        return ids;
    }

    static boolean labour(Store.Share x) {
        return x.orderType() == 0;
    }

    static boolean cash(Store.Share x) {
        return "cash".equals(x.pay());
    }

    private Object performance(Req r, Store.Session s) {
        List<Store.Share> sh = myShares(r, s);
        int clients = orders(sh).size();
        double labour = sum(sh, EmployeeApi::labour, Store.Share::achievement);
        JSONObject d = obj();
        d.put("employee_id", s.employeeId);
        d.put("store_id", storeParam(r, s));
        d.put("total_achievement", Store.money(labour));
        d.put("total_check_type", Store.money(sum(sh, EmployeeApi::cash, Store.Share::achievement)));
        d.put("total_card_type", Store.money(sum(sh, x -> labour(x) && "card".equals(x.pay()), Store.Share::achievement)));
        d.put("total_grouped_service_type", Store.money(sum(sh, x -> labour(x) && "group".equals(x.pay()), Store.Share::achievement)));
        d.put("total_number", clients);
        d.put("unit_price", Store.money(clients == 0 ? 0 : sum(sh, x -> true, Store.Share::achievement) / clients));
        d.put("total_commission", Store.money(sum(sh, x -> true, Store.Share::amount)));
        int boys = 0;
        int girls = 0;
        for (String id : orders(sh)) {
            int g = customer(st.byId("orders", id)).getIntValue("gender");
            boys += g == 1 ? 1 : 0;
            girls += g == 2 ? 1 : 0;
        }
        d.put("boy_number", boys);
        d.put("girl_number", girls);
        return d;
    }

    private Object performanceQuery(Req r, Store.Session s) {
        List<Store.Share> sh = st.shares(s.employeeId, st.storeOf(s), r.str("from"), r.str("to"));
        JSONObject d = obj();
        d.put("grand_total", Store.money(sum(sh, x -> true, Store.Share::achievement)));
        d.put("commission_amount", Store.money(sum(sh, x -> true, Store.Share::amount)));
        d.put("order_number", orders(sh).size());
        return d;
    }

    private Object typeStatistics(Req r, Store.Session s) {
        List<Store.Share> sh = myShares(r, s);
        JSONObject d = obj();
        d.put("employee_id", s.employeeId);
        typePair(d, sh, "project", x -> x.orderType() == 0);
        typePair(d, sh, "card", x -> x.orderType() == 2 || x.orderType() == 3);
        typePair(d, sh, "grouped_service", x -> x.orderType() == 1);
        typePair(d, sh, "goods", x -> x.orderType() == 5);
        return d;
    }

    private void typePair(JSONObject d, List<Store.Share> sh, String key, Predicate<Store.Share> when) {
        d.put(key + "_total", Store.money(sum(sh, when, Store.Share::achievement)));
        d.put(key + "_commission", Store.money(sum(sh, when, Store.Share::amount)));
    }

    private Object clientNumber(Req r, Store.Session s) {
        List<Store.Share> sh = myShares(r, s);
        int boys = 0, girls = 0, members = 0, guests = 0;
        for (String id : orders(sh)) {
            JSONObject o = st.byId("orders", id);
            int g = customer(o).getIntValue("gender");
            boys += g == 1 ? 1 : 0;
            girls += g == 2 ? 1 : 0;
            if (o.getIntValue("member_id") > 0) {
                members++;
            } else {
                guests++;
            }
        }
        JSONObject d = obj();
        d.put("girl_number", String.valueOf(girls));
        d.put("boy_number", String.valueOf(boys));
        d.put("member_number", String.valueOf(members));
        d.put("guest_number", String.valueOf(guests));
        d.put("is_specify_project_number",
                String.valueOf((int) sum(sh, x -> labour(x) && "is_specify".equals(x.emp.getString("specify")), x -> 1)));
        return d;
    }

    private Object performanceRank(Req r, Store.Session s) {
        String store = storeParam(r, s);
        String type = r.str("get_type", "achievement");
        Predicate<Store.Share> when;
        switch (type) {
            case "checkAch":
                when = EmployeeApi::cash;
                break;
            case "cardAch":
                when = x -> labour(x) && "card".equals(x.pay());
                break;
            case "groupAch":
                when = x -> labour(x) && "group".equals(x.pay());
                break;
            case "sellGroupAch":
                when = x -> x.orderType() == 1;
                break;
            case "sellCardAch":
                when = x -> x.orderType() == 2 || x.orderType() == 3;
                break;
            case "sellGoodsAch":
                when = x -> x.orderType() == 5;
                break;
            case "numbers":
                when = x -> true;
                break;
            case "achievement":
                when = EmployeeApi::labour;
                break;
            default:
                throw new ApiError(400, "未知的排名类型：" + type);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : st.rows("employees")) {
            if (!e.getJSONArray("store_ids").contains(store)) {
                continue;
            }
            List<Store.Share> sh = st.shares(e.getIntValue("id"), store, r.str("from"), r.str("to"));
            JSONObject o = obj();
            o.put("employee_id", e.getIntValue("id"));
            o.put("name", e.getString("name"));
            o.put("employee_number", e.getString("employee_number"));
            o.put("avatar", e.getString("avatar"));
            o.put("total_achievement", Store.money(sum(sh, when, Store.Share::achievement)));
            o.put("total_number", orders(sh).size());
            rows.add(o);
        }
        boolean byCount = type.equals("numbers");
        rows.sort((a, b) -> byCount ? b.getIntValue("total_number") - a.getIntValue("total_number")
                : b.getBigDecimal("total_achievement").compareTo(a.getBigDecimal("total_achievement")));
        return new JSONArray(new ArrayList<>(rows));
    }

    private Object projectStatistics(Req r, Store.Session s) {
        Map<String, JSONObject> byProject = new LinkedHashMap<>();
        Map<String, Set<String>> orderIds = new LinkedHashMap<>();
        for (Store.Share x : myShares(r, s)) {
            if (!labour(x)) {
                continue;
            }
            JSONObject p = st.byId("projects", x.item.get("project_id"));
            String pid = x.item.getString("project_id");
            JSONObject o = byProject.get(pid);
            if (o == null) {
                o = obj();
                o.put("project_id", pid);
                o.put("project_sku", p == null ? "" : p.getString("sku"));
                o.put("project_name", x.item.getString("product_name"));
                o.put("total_project_number", 0);
                for (String k : new String[]{"total_achievement", "total_check_type", "total_card_type", "total_grouped_service_type"}) {
                    o.put(k, Store.money(0));
                }
                byProject.put(pid, o);
                orderIds.put(pid, new LinkedHashSet<>());
            }
            orderIds.get(pid).add(x.order.getString("id"));
            o.put("total_project_number", o.getIntValue("total_project_number") + 1);
            add(o, "total_achievement", x.achievement());
            String payKey = "cash".equals(x.pay()) ? "total_check_type" : "card".equals(x.pay()) ? "total_card_type" : "total_grouped_service_type";
            add(o, payKey, x.achievement());
            o.put("total_order_number", orderIds.get(pid).size());
        }
        return new JSONArray(new ArrayList<>(byProject.values()));
    }

    private void add(JSONObject o, String key, double v) {
        o.put(key, Store.money(o.getDoubleValue(key) + v));
    }

    /** 统计图的横轴：from..to 每天一格；超过 62 天按月。没给区间时取最近 7 天。 */
    private List<String[]> buckets(Req r) {
        LocalDate to = r.str("to") == null ? LocalDate.now() : LocalDate.parse(r.str("to").substring(0, 10));
        LocalDate from = r.str("from") == null ? to.minusDays(6) : LocalDate.parse(r.str("from").substring(0, 10));
        List<String[]> out = new ArrayList<>();
        if (from.plusDays(62).isBefore(to)) {
            for (YearMonth m = YearMonth.from(from); !m.isAfter(YearMonth.from(to)); m = m.plusMonths(1)) {
                out.add(new String[]{m.toString(), m.toString()});
            }
        } else {
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                out.add(new String[]{d.format(Store.DAY).substring(5), d.format(Store.DAY)});
            }
        }
        return out;
    }

    private JSONObject point(String label, String value) {
        JSONObject o = obj();
        o.put("label", label);
        o.put("value", value);
        return o;
    }

    private Object clientStatistics(Req r, Store.Session s) {
        List<Store.Share> sh = myShares(r, s);
        JSONArray out = new JSONArray();
        for (String[] b : buckets(r)) {
            List<Store.Share> in = new ArrayList<>();
            for (Store.Share x : sh) {
                if (x.day().startsWith(b[1])) {
                    in.add(x);
                }
            }
            out.add(point(b[0], String.valueOf(orders(in).size())));
        }
        return out;
    }

    private Object projectAnalysis(Req r, Store.Session s) {
        int spec = 0, unspec = 0, internal = 0;
        Map<String, JSONObject> byCat = new LinkedHashMap<>();
        for (Store.Share x : myShares(r, s)) {
            if (!labour(x)) {
                continue;
            }
            String kind = x.emp.getString("specify");
            String key = "is_specify".equals(kind) ? "total_is_specify_type" : "internal".equals(kind) ? "total_internal_type" : "total_un_specify_type";
            if (key.equals("total_is_specify_type")) {
                spec++;
            } else if (key.equals("total_internal_type")) {
                internal++;
            } else {
                unspec++;
            }
            JSONObject c = category(byCat, x);
            c.put(key, c.getIntValue(key) + 1);
            add(c, "total_achievement", x.achievement());
        }
        JSONObject ach = obj();
        ach.put("is_specify_type", spec);
        ach.put("un_specify_type", unspec);
        ach.put("internal_type", internal);
        JSONObject d = obj();
        d.put("achievement", ach);
        d.put("list", new JSONArray(new ArrayList<>(byCat.values())));
        return d;
    }

    private JSONObject category(Map<String, JSONObject> byCat, Store.Share x) {
        JSONObject p = st.byId("projects", x.item.get("project_id"));
        String cid = p == null ? "0" : p.getString("category_id");
        JSONObject c = byCat.get(cid);
        if (c == null) {
            JSONObject cat = st.byId("categories", cid);
            c = obj();
            c.put("category_id", cid);
            c.put("category_name", cat == null ? "其他" : cat.getString("name"));
            c.put("total_is_specify_type", 0);
            c.put("total_un_specify_type", 0);
            c.put("total_internal_type", 0);
            c.put("total_achievement", Store.money(0));
            byCat.put(cid, c);
        }
        return c;
    }

    private Object labourTypeStatistics(Req r, Store.Session s) {
        Map<String, JSONObject> byCat = new LinkedHashMap<>();
        for (JSONObject cat : st.rows("categories")) {
            JSONObject c = obj();
            c.put("category_id", cat.getString("id"));
            c.put("category_name", cat.getString("name"));
            c.put("total_achievement", Store.money(0));
            byCat.put(cat.getString("id"), c);
        }
        for (Store.Share x : myShares(r, s)) {
            if (labour(x)) {
                add(category(byCat, x), "total_achievement", x.achievement());
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : byCat.values()) {
            JSONObject o = obj();
            o.put("category_name", c.getString("category_name"));
            o.put("total_achievement", c.getBigDecimal("total_achievement"));
            out.add(o);
        }
        return out;
    }

    private Object labourDateStatistics(Req r, Store.Session s) {
        List<Store.Share> sh = myShares(r, s);
        List<String[]> buckets = buckets(r);
        if (buckets.isEmpty() || sh.isEmpty()) { // 范围里没有业绩：空数组
            return new JSONArray();
        }
        Map<String, Predicate<Store.Share>> when = new LinkedHashMap<>();
        when.put("project_number", EmployeeApi::labour);
        when.put("cash_total", EmployeeApi::cash);
        when.put("labour_total", EmployeeApi::labour);
        when.put("card_total", x -> labour(x) && "card".equals(x.pay()));
        when.put("grouped_service_total", x -> labour(x) && "group".equals(x.pay()));
        when.put("grouped_service_cash_total", x -> x.orderType() == 1 && cash(x));
        when.put("service_cash_total", x -> labour(x) && cash(x));
        when.put("commission", x -> true);
        JSONObject d = obj();
        for (Map.Entry<String, Predicate<Store.Share>> e : when.entrySet()) {
            JSONArray list = new JSONArray();
            for (String[] b : buckets) {
                Predicate<Store.Share> inBucket = x -> x.day().startsWith(b[1]) && e.getValue().test(x);
                String v;
                if (e.getKey().equals("project_number")) {
                    v = String.valueOf((int) sum(sh, inBucket, x -> 1));
                } else if (e.getKey().equals("commission")) {
                    v = Store.moneyText(sum(sh, inBucket, Store.Share::amount));
                } else {
                    v = Store.moneyText(sum(sh, inBucket, Store.Share::achievement));
                }
                list.add(point(b[0], v));
            }
            JSONObject series = obj();
            series.put("list", list);
            d.put(e.getKey(), series);
        }
        return d;
    }

    /** 工资：提成按当月订单汇总，底薪/奖金/扣款取工资记录；没有记录回 404。 */
    private Object salary(Req r, Store.Session s) {
        String month = r.need("date").substring(0, 7);
        JSONObject rec = null;
        for (JSONObject x : st.rows("salaries")) {
            if (x.getIntValue("employee_id") == s.employeeId && month.equals(x.getString("month"))) {
                rec = x;
            }
        }
        if (rec == null) {
            throw new ApiError(404, "暂无" + month + "工资");
        }
        YearMonth ym = YearMonth.parse(month);
        List<Store.Share> sh = st.shares(s.employeeId, null, ym.atDay(1).format(Store.DAY), ym.atEndOfMonth().format(Store.DAY));
        double service = sum(sh, x -> x.orderType() == 0, Store.Share::amount);
        double grouped = sum(sh, x -> x.orderType() == 1, Store.Share::amount);
        double card = sum(sh, x -> x.orderType() == 2 || x.orderType() == 3, Store.Share::amount);
        double goods = sum(sh, x -> x.orderType() == 5, Store.Share::amount);
        double subsection = rec.getDoubleValue("subsection_commission_amount");
        double bonus = rec.getDoubleValue("bonus_amount");
        double base = rec.getDoubleValue("baseSalary");
        double deduct = rec.getDoubleValue("deduct_amount");
        double withhold = rec.getDoubleValue("withholding_amount");
        JSONObject o = obj();
        o.put("employee_id", String.valueOf(s.employeeId));
        o.put("employee_status", rec.getString("employee_status"));
        o.put("year", ym.getYear());
        o.put("month", ym.getMonthValue());
        o.put("service_commission_amount", Store.moneyText(service));
        o.put("grouped_commission_amount", Store.moneyText(grouped));
        o.put("card_commission_amount", Store.moneyText(card));
        o.put("goods_commission_amount", Store.moneyText(goods));
        o.put("subsection_commission_amount", Store.moneyText(subsection));
        o.put("bonus_amount", Store.moneyText(bonus));
        o.put("baseSalary", Store.moneyText(base));
        o.put("deduct_amount", Store.moneyText(deduct));
        o.put("withholding_amount", Store.moneyText(withhold));
        o.put("final_amount", Store.moneyText(service + grouped + card + goods + subsection + bonus + base - deduct - withhold));
        o.put("comment", rec.getString("comment"));
        o.put("commission_date", ym.atDay(1).format(Store.DAY).replace('-', '/') + "-" + ym.atEndOfMonth().format(Store.DAY).substring(5).replace('-', '/'));
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    // ------------------------------------------------------------------ orders

    /** 顾客信息：会员取会员资料，散客取订单上的字段。 */
    JSONObject customer(JSONObject order) {
        JSONObject m = order.getIntValue("member_id") > 0 ? st.member(order.get("member_id")) : null;
        JSONObject c = obj();
        if (m != null) {
            c.put("name", m.getString("name"));
            c.put("mobile", m.getString("mobile"));
            c.put("gender", m.getIntValue("gender"));
            c.put("card_name", m.getString("card_name"));
            c.put("type_label", m.getString("member_type_label"));
        } else {
            c.put("name", order.getString("customer_name") == null ? "散客" : order.getString("customer_name"));
            c.put("mobile", order.getString("mobile") == null ? "" : order.getString("mobile"));
            c.put("gender", order.getIntValue("gender"));
            c.put("card_name", "");
            c.put("type_label", "散客");
        }
        return c;
    }

    private String statusLabel(int status) {
        return status == 0 ? "到店" : status == 3 ? "已取消" : "已完成";
    }

    private JSONObject orderRow(JSONObject o) {
        JSONObject c = customer(o);
        JSONObject row = obj();
        row.put("id", o.getString("id"));
        row.put("customer_name", c.getString("name"));
        row.put("mobile", c.getString("mobile"));
        row.put("gender", c.getIntValue("gender"));
        row.put("store_member_gender", c.getIntValue("gender"));
        row.put("status", o.getIntValue("status"));
        row.put("status_label", statusLabel(o.getIntValue("status")));
        row.put("global_status_label", statusLabel(o.getIntValue("status")));
        JSONObject pre = obj();
        pre.put("appointment_start_at", o.getString("appointment_start_at") == null ? o.getString("created_at") : o.getString("appointment_start_at"));
        row.put("pre_order", pre);
        row.put("store_member_card_name", c.getString("card_name"));
        row.put("store_member_type_label", c.getString("type_label"));
        row.put("serviced_at", o.getString("serviced_at") == null ? "" : o.getString("serviced_at"));
        row.put("additional_information", o.getString("remark") == null ? "" : o.getString("remark"));
        row.put("grand_total", Store.money(o.getDoubleValue("grand_total")));
        row.put("grand_total_bak", Store.money(o.getDoubleValue("grand_total")));
        JSONObject firstEmp = null;
        JSONArray items = new JSONArray();
        for (Object io : o.getJSONArray("items")) {
            JSONObject it = (JSONObject) io;
            JSONObject i = obj();
            i.put("product_name", it.getString("product_name"));
            i.put("price", Store.money(it.getDoubleValue("price")));
            JSONArray emps = new JSONArray();
            for (Object eo : it.getJSONArray("employees")) {
                JSONObject e = (JSONObject) eo;
                if (firstEmp == null) {
                    firstEmp = st.employee(e.getIntValue("employee_id"));
                }
                JSONObject ie = obj();
                ie.put("employee_id", e.getString("employee_id"));
                ie.put("achievement", Store.money(e.getDoubleValue("achievement")));
                ie.put("amount", Store.money(e.getDoubleValue("amount")));
                ie.put("commission_amount", Store.money(e.getDoubleValue("amount")));
                emps.add(ie);
            }
            i.put("employees", emps);
            items.add(i);
        }
        row.put("items", items);
        row.put("store_employee_avatar_url", firstEmp == null ? "" : firstEmp.getString("avatar"));
        return row;
    }

    private Object orderList(Req r, Store.Session s) {
        String store = st.storeOf(s);
        String status = r.str("pre_order_status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : st.rows("orders")) {
            if (store.equals(o.getString("store_id")) && Store.involves(o, s.employeeId)
                    && (status == null || status.equals(o.getString("status")))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("created_at")).reversed());
        JSONObject d = obj();
        d.put("total_count", rows.size());
        JSONArray items = new JSONArray();
        for (JSONObject o : Store.page(rows, r.intv("page", 1), pageSize(r))) {
            items.add(orderRow(o));
        }
        d.put("items", items);
        return d;
    }

    /** 业绩明细：已完成订单里本人的份额，按 order_type 和日期筛选、分页；summary 汇总全部匹配项。 */
    private Object achievementList(Req r, Store.Session s, boolean summaryAsArray) {
        String type = r.str("order_type");
        List<Store.Share> sh = st.shares(s.employeeId, st.storeOf(s), r.str("created_at_from", r.str("from")), r.str("created_at_to", r.str("to")));
        Map<String, JSONObject> byOrder = new LinkedHashMap<>();
        for (Store.Share x : sh) {
            if (type != null && !type.equals(String.valueOf(x.orderType()))) {
                continue;
            }
            JSONObject row = byOrder.get(x.order.getString("id"));
            if (row == null) {
                row = obj();
                row.put("id", x.order.getString("id"));
                row.put("order_type", x.orderType());
                row.put("order_type_label", st.orderTypeName(x.orderType()));
                row.put("created_at", x.order.getString("created_at"));
                row.put("grand_total", Store.money(0));
                row.put("commission_amount", Store.money(0));
                byOrder.put(x.order.getString("id"), row);
            }
            add(row, "grand_total", x.achievement());
            add(row, "commission_amount", x.amount());
        }
        List<JSONObject> rows = new ArrayList<>(byOrder.values());
        if (rows.isEmpty()) {
            return ""; // 没有订单：data 为空串，应用按“没有订单”处理
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("created_at")).reversed());
        double total = 0, commission = 0;
        for (JSONObject row : rows) {
            total += row.getDoubleValue("grand_total");
            commission += row.getDoubleValue("commission_amount");
        }
        JSONObject summary = obj();
        summary.put("grand_total", Store.money(total));
        summary.put("commission_amount", Store.money(commission));
        summary.put("order_number", rows.size());
        summary.put("month", r.str("created_at_from", "").length() >= 7 ? r.str("created_at_from").substring(0, 7) : "");
        JSONObject d = obj();
        if (summaryAsArray) {
            JSONArray a = new JSONArray();
            a.add(summary);
            d.put("summary", a);
        } else {
            d.put("summary", summary);
        }
        d.put("total_count", rows.size());
        d.put("data", new JSONArray(new ArrayList<>(Store.page(rows, r.intv("page", 1), pageSize(r)))));
        return d;
    }

    private Object orderDetail(Req r, Store.Session s) {
        JSONObject o = st.inMyStores(st.byId("orders", r.need("order_id")), s, "订单不存在");
        JSONObject d = orderRow(o);
        List<Store.Share> mine = Store.shares(o, s.employeeId);
        d.put("commission_amount", Store.money(sum(mine, x -> true, Store.Share::amount)));
        d.put("grand_total", Store.money(sum(mine, x -> true, Store.Share::achievement)));
        d.put("created_at", o.getString("created_at"));
        d.put("trans_number", o.getString("trans_number"));
        d.put("order_type", o.getIntValue("order_type"));
        d.put("description", o.getString("remark") == null ? "" : o.getString("remark"));
        return d;
    }

    // ------------------------------------------------------------------ reviews, shifts, profile

    private Object myReview(Req r, Store.Session s) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject v : st.rows("reviews")) {
            if (v.getIntValue("employee_id") == s.employeeId) {
                mine.add(v);
            }
        }
        mine.sort(Comparator.comparing((JSONObject v) -> v.getString("updated_at")).reversed());
        JSONArray items = new JSONArray();
        for (JSONObject v : Store.page(mine, r.intv("page", 1), pageSize(r))) {
            JSONObject m = st.member(v.get("member_id"));
            JSONObject o = obj();
            o.put("id", v.getString("id"));
            o.put("product_name", v.getJSONArray("product_name"));
            o.put("content", v.getString("content"));
            o.put("reply", v.getString("reply") == null ? "" : v.getString("reply"));
            o.put("reply_at", v.getString("reply_at") == null ? "" : v.getString("reply_at"));
            o.put("updated_at", v.getString("updated_at"));
            o.put("is_anonymous", v.getString("is_anonymous"));
            o.put("store_member_nick_name", m == null ? "" : m.getString("name"));
            o.put("store_member_avatar", m == null ? "" : m.getString("avatar"));
            o.put("img", v.getJSONArray("img"));
            items.add(o);
        }
        JSONObject d = obj();
        d.put("total_count", mine.size());
        d.put("items", items);
        return d;
    }

    private Object reviewReply(Req r, Store.Session s) {
        JSONObject v = st.byId("reviews", r.need("id"));
        if (v == null || v.getIntValue("employee_id") != s.employeeId) {
            throw new ApiError(404, "评价不存在");
        }
        if (v.getString("reply") != null && !v.getString("reply").isEmpty()) {
            throw new ApiError(409, "该评价已回复");
        }
        v.put("reply", r.need("reply"));
        v.put("reply_at", Store.now());
        v.put("updated_at", Store.now());
        return obj();
    }

    private Object flights(Req r, Store.Session s) {
        String month = r.str("day", LocalDate.now().format(Store.DAY)).substring(0, 7);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : st.rows("flights")) {
            if (f.getIntValue("employee_id") == s.employeeId && f.getString("day").startsWith(month)) {
                JSONObject o = obj();
                o.put("day", f.getString("day"));
                o.put("flight_name", f.getString("flight_name"));
                o.put("start_at", f.getString("start_at"));
                o.put("end_at", f.getString("end_at"));
                out.add(o);
            }
        }
        out.sort(Comparator.comparing(o -> o.getString("day")));
        return new JSONArray(new ArrayList<>(out));
    }

    private Object userUp(Req r, Store.Session s) {
        JSONObject e = me(s);
        if (r.str("birthday") != null) {
            e.put("birthday", r.str("birthday").substring(0, 10) + " 00:00:00");
        }
        for (String k : new String[]{"work_seniority", "good_at", "description", "avatar"}) {
            if (r.params.containsKey(k)) {
                e.put(k, r.params.get(k).trim());
            }
        }
        return obj();
    }

    /** 上传：每个文件分片一个键，值为 {full_url, url, name}；保存后可按地址取回。 */
    private Object upload(Req r, Store.Session s) {
        if (r.files.isEmpty()) {
            throw new ApiError(400, "没有上传文件");
        }
        JSONObject d = obj();
        for (Map.Entry<String, Req.Part> f : r.files.entrySet()) {
            String url = st.saveFile(f.getValue().fileName, f.getValue().contentType, f.getValue().bytes);
            JSONObject o = obj();
            o.put("full_url", url);
            o.put("url", url.substring(url.indexOf("/files/")));
            o.put("name", f.getValue().fileName);
            d.put(f.getKey(), o);
        }
        return d;
    }

    // ------------------------------------------------------------------ works

    private JSONObject myWorkOrFail(String id, Store.Session s) {
        JSONObject w = st.byId("works", id);
        if (w == null || w.getIntValue("employee_id") != s.employeeId) {
            throw new ApiError(404, "作品不存在");
        }
        return w;
    }

    private JSONArray urls(JSONObject w) {
        JSONArray a = new JSONArray();
        for (Object u : w.getJSONArray("images")) {
            JSONObject o = obj();
            o.put("url", u);
            a.add(o);
        }
        return a;
    }

    private Object myWork(Req r, Store.Session s) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject w : st.rows("works")) {
            if (w.getIntValue("employee_id") == s.employeeId) {
                mine.add(w);
            }
        }
        mine.sort(Comparator.comparing((JSONObject w) -> w.getString("created_at")).reversed());
        JSONArray items = new JSONArray();
        for (JSONObject w : Store.page(mine, r.intv("page", 1), pageSize(r))) {
            JSONObject store = st.storeInfo(w.getString("store_id"));
            JSONObject o = obj();
            o.put("id", w.getString("id"));
            o.put("images", urls(w));
            o.put("store_name", store == null ? "" : store.getString("name"));
            o.put("description", w.getString("description"));
            o.put("hits", w.getIntValue("hits"));
            o.put("created_at", w.getString("created_at"));
            items.add(o);
        }
        JSONObject d = obj();
        d.put("total_count", mine.size());
        d.put("items", items);
        return d;
    }

    private String baseName(String table, Object id) {
        JSONObject o = st.byId(table, id);
        return o == null ? "" : o.getString("name");
    }

    private JSONObject workView(JSONObject w) {
        JSONObject store = st.storeInfo(w.getString("store_id"));
        JSONObject o = obj();
        o.put("id", w.getString("id"));
        o.put("brand_store_id", store == null ? "" : store.getString("brand_store_id"));
        o.put("description", w.getString("description"));
        o.put("hits", w.getIntValue("hits"));
        o.put("images", urls(w));
        JSONArray tags = new JSONArray();
        for (Object t : w.getJSONArray("tag_ids")) {
            JSONObject tag = obj();
            tag.put("tag_id", String.valueOf(t));
            tag.put("label", baseName("work_tags", t));
            tags.add(tag);
        }
        o.put("tags", tags);
        o.put("gender", w.getIntValue("gender"));
        o.put("category_id", w.getString("category_id"));
        o.put("category_label", baseName("hair_lengths", w.get("category_id")));
        o.put("face_model", w.getString("face_model"));
        o.put("face_model_label", baseName("face_models", w.get("face_model")));
        return o;
    }

    private Object workDetail(Req r, Store.Session s) {
        JSONObject w = myWorkOrFail(r.str("work_id", r.str("id")), s);
        w.put("hits", w.getIntValue("hits") + 1);
        return workView(w);
    }

    private Object workDelete(Req r, Store.Session s) {
        st.table("works").remove(myWorkOrFail(r.need("id"), s));
        return obj();
    }

    private Object workBaseData(Req r, Store.Session s) {
        JSONObject d = obj();
        d.put("TAG", st.table("work_tags"));
        d.put("CATEGORY", st.table("hair_lengths"));
        d.put("FACE_MODEL", st.table("face_models"));
        return d;
    }

    private Object workSave(Req r, Store.Session s) {
        String description = r.need("description");
        String category = r.need("category_id");
        String face = r.need("face_model");
        if (st.byId("hair_lengths", category) == null || st.byId("face_models", face) == null) {
            throw new ApiError(400, "发长或脸型不存在");
        }
        List<String> images = r.list("images");
        if (images.isEmpty()) {
            throw new ApiError(400, "请选择图片");
        }
        JSONObject w;
        if (r.str("id") != null) {
            w = myWorkOrFail(r.str("id"), s);
        } else {
            w = obj();
            w.put("id", st.nextId("works"));
            w.put("employee_id", s.employeeId);
            w.put("store_id", st.storeOf(s));
            w.put("hits", 0);
            w.put("created_at", Store.now());
            st.table("works").add(w);
        }
        w.put("description", description);
        w.put("category_id", category);
        w.put("face_model", face);
        w.put("gender", r.intv("gender", 1));
        w.put("tag_ids", new JSONArray(new ArrayList<>(r.list("tags"))));
        w.put("images", new JSONArray(new ArrayList<>(images)));
        w.put("updated_at", Store.now());
        return workView(w);
    }
}
