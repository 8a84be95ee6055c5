// Stand-in backend: s1/AppEmployee/index, one URL switched by call_function (init, login, storeList, info, loginOut).
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.ixnetix.master.server.StandInServer.ApiError;

final class AccountApi {

    private AccountApi() {
    }

    static Object handle(Store store, Req req) {
        String fn = req.str("call_function", "");
        Store.Session s = store.sessionFor(req.header("sid"), req.header("token"));
        switch (fn) {
            case "init": {
                // 头里的会话仍有效就原样返回，否则发一个匿名会话
                if (s == null) {
                    s = store.newSession(0);
                }
                return tokens(s);
            }
            case "login": {
                String user = req.str("username");
                String pass = req.str("password");
                if (user == null || pass == null) {
                    throw new ApiError(400, "请输入账号和密码");
                }
                JSONObject e = store.employeeByUsername(user);
                if (e == null) {
                    throw new ApiError(1001, "账号不存在");
                }
                if (!e.getString("password").equals(pass)) {
                    throw new ApiError(1002, "密码错误");
                }
                return tokens(store.newSession(e.getIntValue("id")));
            }
            case "storeList":
            case "info":
            case "loginOut":
                break;
            default:
                throw new ApiError(404, "未知的 call_function：" + fn);
        }
        if (s == null || s.employeeId == 0) {
            throw new ApiError(401, "登录超时");
        }
        JSONObject emp = store.employee(s.employeeId);
        switch (fn) {
            case "storeList": {
                JSONArray list = new JSONArray();
                for (Object id : emp.getJSONArray("store_ids")) {
                    JSONObject st = store.storeInfo(String.valueOf(id));
                    JSONObject o = new JSONObject(true);
                    o.put("store_id", st.getString("store_id"));
                    o.put("name", st.getString("name"));
                    list.add(o);
                }
                return list;
            }
            case "info": {
                String storeId = req.str("store_id");
                if (storeId != null) {
                    if (!emp.getJSONArray("store_ids").contains(storeId)) {
                        throw new ApiError(403, "无权访问该门店");
                    }
                    s.storeId = storeId;
                }
                return profile(store, emp, store.storeOf(s));
            }
            default: // loginOut
                store.endSession(s);
                return new JSONObject();
        }
    }

    private static JSONObject tokens(Store.Session s) {
        JSONObject o = new JSONObject(true);
        o.put("sid", s.sid);
        o.put("token", s.token);
        return o;
    }

    /** info 的资料（UserInfoRes 读取的键）。 */
    static JSONObject profile(Store store, JSONObject emp, String storeId) {
        JSONObject o = new JSONObject(true);
        o.put("id", emp.getIntValue("id"));
        o.put("name", emp.getString("name"));
        o.put("avatar", emp.getString("avatar"));
        o.put("good_at", emp.getString("good_at"));
        o.put("work_seniority", emp.getString("work_seniority"));
        o.put("description", emp.getString("description"));
        o.put("birthday", emp.getString("birthday"));
        o.put("employee_number", emp.getString("employee_number"));
        o.put("employee_user", emp.getString("username"));
        o.put("store_id", storeId);
        JSONObject st = store.storeInfo(storeId);
        o.put("store_name", st == null ? "" : st.getString("name"));
        return o;
    }
}
