// Stand-in for the app's backend (boot address, s1/AppEmployee/index, v1/employee/*, v2/employee/*, uploads).
// JDK com.sun.net.httpserver + fastjson; state lives in Store, loaded fresh from server-seed.json per instance.
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 后台替身：每个应用接口都用 Store 里的数据现算现答。
 * 信封：HTTP 200，{"code":200,"message":"success","msg":"success","data":...}；出错时 code 非 200 并带 message。
 */
public class StandInServer {

    /** 一个接口：返回 data，出错时抛 ApiError。 */
    interface Api {
        Object handle(Req req, Store.Session session);
    }

    /** 业务错误：code 非 200，message 给用户看。 */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Api> apis = new HashMap<>();

    private StandInServer(HttpServer http) {
        this.http = http;
        this.store = new Store(baseAddress());
        EmployeeApi.register(apis, store);
        MemberApi.register(apis, store);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取空闲端口。 */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer s = new StandInServer(http);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 启动地址（Constants.BaseAddress 用它），如 http://127.0.0.1:PORT/ */
    public String baseAddress() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 启动接口答出的 domain；应用在后面拼 "/api/"。 */
    public String domain() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer s = start(port);
        System.out.println("stand-in server: BaseAddress " + s.baseAddress() + "  (api " + s.domain() + "/api/)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req req = Req.read(ex);
            Object reply;
            if (path.startsWith("/api/")) {
                reply = api(path.substring(5), req);
            } else if ("POST".equals(ex.getRequestMethod())) {
                // 启动接口：POST BaseAddress versions=... → data.domain
                JSONObject d = new JSONObject();
                d.put("domain", domain());
                reply = ok(d);
            } else {
                reply = fail(404, "接口不存在");
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(fail(500, "服务器异常：" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String rest, Req req) {
        // 处理器读写同一份数据，逐个执行
        synchronized (store) {
            return apiLocked(rest, req);
        }
    }

    private Object apiLocked(String rest, Req req) {
        String key = rest.replaceAll("/+$", "").toLowerCase(Locale.ROOT);
        try {
            if (key.equals("s1/appemployee/index")) {
                return ok(AccountApi.handle(store, req));
            }
            Api api = apis.get(key);
            if (api == null) {
                return fail(404, "接口不存在：" + rest);
            }
            Store.Session s = store.sessionFor(req.header("sid"), req.header("token"));
            boolean upload = key.equals("v1/employee/public/upload");
            // 上传走另一个客户端，头部可能还没设过：没有 token 头时放行，带了无效 token 一律 401。
            if (s == null || s.employeeId == 0) {
                if (!(upload && req.header("token") == null)) {
                    return fail(401, "登录超时");
                }
            }
            return ok(api.handle(req, s));
        } catch (ApiError e) {
            return fail(e.code, e.getMessage());
        }
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("message", "success");
        o.put("msg", "success");
        o.put("data", data == null ? new JSONObject() : data);
        return o;
    }

    static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("msg", message);
        o.put("data", new JSONObject());
        return o;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.StoredFile f = store.file(name);
        if (f == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.bytes);
        }
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
