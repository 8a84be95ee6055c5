// Stand-in backend: one parsed request (query string, url-encoded form or multipart, headers).
package com.ixnetix.master.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 请求参数：GET 查询串、POST 表单、multipart 文件；支持 key[0][name] 形式的嵌套键。 */
public class Req {

    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Req(String method) {
        this.method = method;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(h.getValue().size() - 1));
            }
        }
        r.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = StandInServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            r.parseMultipart(body, type);
        } else if (body.length > 0) {
            r.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v;
    }

    /** 参数值；缺省或空串时返回 null。 */
    public String str(String key) {
        String v = params.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public int intv(String key, int def) {
        String v = str(key);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Double num(String key) {
        String v = str(key);
        if (v == null) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 必填参数，缺了就是业务错误。 */
    public String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new StandInServer.ApiError(400, "缺少参数 " + key);
        }
        return v;
    }

    /** 把 key[0][a]=..&key[0][b][0]=.. 还原成 JSON（数字下标成数组）；没有此键时返回 null。 */
    public Object nested(String key) {
        Map<String, Object> root = new TreeMap<>();
        boolean found = false;
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith(key + "[")) {
                continue;
            }
            found = true;
            List<String> path = new ArrayList<>();
            String rest = k.substring(key.length());
            while (rest.startsWith("[")) {
                int end = rest.indexOf(']');
                if (end < 0) {
                    break;
                }
                path.add(rest.substring(1, end));
                rest = rest.substring(end + 1);
            }
            Map<String, Object> node = root;
            for (int i = 0; i < path.size() - 1; i++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> next = (Map<String, Object>) node.get(path.get(i));
                if (next == null) {
                    next = new TreeMap<>();
                    node.put(path.get(i), next);
                }
                node = next;
            }
            node.put(path.get(path.size() - 1), e.getValue());
        }
        return found ? toJson(root) : null;
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> m = (Map<String, Object>) node;
        boolean numeric = !m.isEmpty();
        for (String k : m.keySet()) {
            if (!k.matches("\\d+")) {
                numeric = false;
            }
        }
        if (numeric) {
            TreeMap<Integer, Object> byIndex = new TreeMap<>();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                byIndex.put(Integer.parseInt(e.getKey()), toJson(e.getValue()));
            }
            return new JSONArray(new ArrayList<>(byIndex.values()));
        }
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : m.entrySet()) {
            o.put(e.getKey(), toJson(e.getValue()));
        }
        return o;
    }

    /** 数组参数（如 tags[0]=1&tags[1]=3 或单个 tags=1）的值列表。 */
    public List<String> list(String key) {
        List<String> out = new ArrayList<>();
        Object n = nested(key);
        if (n instanceof JSONArray) {
            for (Object o : (JSONArray) n) {
                out.add(String.valueOf(o));
            }
        } else if (str(key) != null) {
            out.add(str(key));
        }
        return out;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            String ctype = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Part(fileName, ctype, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
