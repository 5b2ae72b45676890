// Stand-in for the game server (WebApi.HOST) and the log store (com.privevia.huawei.Utils.report):
// a small HTTP server on 127.0.0.1, for examples and tests. Each WebApi action gets a JSON answer
// computed from the request's parameters; a missing required field, or a test's refuseNext, answers
// result false. The log store answers 200. Every request is kept, in order.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpStandIn {

    private static final String VERBACK = "/Api/PayBack/VerBack";
    /** The fields each action needs, by path. */
    private static final Map<String, String[]> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("/Api/Common/SdkInit", new String[] {"appid"});
        REQUIRED.put("/Api/Common/FusionInit", new String[] {"appid"});
        REQUIRED.put("/Api/Rolemember/Roleinfo", new String[] {"uid", "roleid", "serverid"});
        REQUIRED.put("/Api/Common/SdkUpdate", new String[] {"appid", "pkversion"});
        REQUIRED.put("/Api/Common/RequestSMS", new String[] {"mobile"});
        REQUIRED.put("/Api/Common/Register", new String[] {"uname", "password"});
        REQUIRED.put("/Api/Common/Login", new String[] {"uname", "password"});
        REQUIRED.put("/Api/Common/FusionLogin", new String[] {"verinfo"});
        REQUIRED.put("/Api/Member/GetPay", new String[] {"sessid"});
        REQUIRED.put("/Api/Member/Loginout", new String[] {"sessid"});
        REQUIRED.put("/Api/Member/CenterToPay", new String[] {"uid", "amount", "billno"});
        REQUIRED.put("/Api/Common/ResetPwd", new String[] {"mobile", "verifycode"});
        REQUIRED.put("/Api/Member/FusionPay", new String[] {"billno", "amount", "productid"});
        REQUIRED.put("/Api/Member/ThirdInfo", new String[] {"openid"});
        REQUIRED.put("/Api/HuaweiAd/record_huawei_oaid", new String[] {"oaid"});
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    private static HttpStandIn shared;

    /** When true, each JSON answer starts with U+FEFF. */
    public volatile boolean bom;
    /** The version the update check offers; null: no new version. */
    public volatile String latestVersion;
    public volatile String updateType = "2";
    /** When not 0, the next WebApi action is answered with this HTTP status, once. */
    public volatile int failNext;
    /** When set, the next WebApi action answers result false with this msg, once. */
    public volatile String refuseNext;

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    /** sessid -> uid of the last login on that session */
    private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());

    private HttpStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the one server on the first call and points webapi.host and logstore.host at it. */
    public static synchronized HttpStandIn shared() {
        if (shared == null) {
            try {
                shared = new HttpStandIn();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("webapi.host", shared.url());
            System.setProperty("logstore.host", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clear() {
        synchronized (requests) {
            requests.clear();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        synchronized (requests) {
            requests.add(new Request(path, params));
        }
        int status = 200;
        String body;
        try {
            if (path.startsWith("/logstores/")) {
                body = "ok";
            } else if (failNext != 0) {
                status = failNext;
                failNext = 0;
                body = "error";
            } else if (path.startsWith(VERBACK)) {
                body = missing(params, "purchaseToken", "productId", "payOrderId") == null ? "ok" : "fail";
            } else if (refuseNext != null && REQUIRED.containsKey(path)) {
                body = fail(refuseNext).toString();
                refuseNext = null;
            } else if (REQUIRED.containsKey(path)) {
                String field = missing(params, REQUIRED.get(path));
                JSONObject json = field != null ? fail(field + " is required") : answer(path, params);
                body = (bom ? "\uFEFF" : "") + json;
            } else {
                status = 404;
                body = "not found";
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        JSONObject json = new JSONObject().put("result", true).put("msg", "ok");
        String sessid = p.get("sessid");
        switch (path) {
            case "/Api/Common/SdkInit":
            case "/Api/Common/FusionInit":
            case "/Api/Rolemember/Roleinfo":
                String sid = id(p.get("appid") + p.get("udid"));
                return json.put("sessid", sid).put("token", id("token" + sid))
                        .put("qq", "800012345").put("phone", "400-800-1234");
            case "/Api/Common/SdkUpdate":
                boolean newer = latestVersion != null && !latestVersion.equals(p.get("pkversion"));
                return json.put("newversion", newer).put("updatetype", updateType)
                        .put("versionurl", url() + "/download/" + p.get("appid"))
                        .put("updatecontent", newer ? "Version " + latestVersion + " is available" : "");
            case "/Api/Common/Register":
            case "/Api/Common/Login":
                return login(json, p.get("uname"), sessid);
            case "/Api/Common/FusionLogin":
                String playerId;
                try {
                    playerId = new JSONObject(p.get("verinfo")).optString("playerId");
                } catch (JSONException e) {
                    playerId = "";
                }
                return playerId.isEmpty() ? fail("playerId is required") : login(json, playerId, sessid);
            case "/Api/Member/FusionPay":
                String orderid = id(p.get("billno"));
                String uid = sessid == null ? null : sessions.get(sessid);
                return json.put("payself", "0").put("orderid", orderid).put("uid", uid == null ? "" : uid)
                        .put("purl", url() + "/pay/" + orderid);
            default:
                return json;
        }
    }

    private JSONObject login(JSONObject json, String uname, String sessid) throws JSONException {
        String uid = id(uname);
        String time = "" + System.currentTimeMillis() / 1000;
        if (sessid != null) {
            sessions.put(sessid, uid);
        }
        return json.put("uid", uid).put("gametoken", id(uid + time)).put("time", time)
                .put("userurl", url() + "/user/" + uid).put("orderurl", url() + "/order/" + uid)
                .put("uname", uname);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", false).put("msg", msg);
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String missing(Map<String, String> params, String... fields) {
        for (String f : fields) {
            String v = params.get(f);
            if (v == null || v.isEmpty()) {
                return f;
            }
        }
        return null;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
}
