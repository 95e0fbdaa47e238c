/*
 * A stand-in for the app's audio server (/audioserver/...) and for WeChat's OAuth sign-in
 * endpoints (/sns/oauth2/access_token, /sns/userinfo). It answers on this machine from the data
 * files in resources/audioserver and from the request; the tones and covers it links to are made on
 * the fly under /files/. Sign-in users live in memory; the billing answers are always unpaid.
 */
package com.peldevo.audio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AudioServerStub {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").disableHtmlEscaping().create();

    /** Fields as the app's UserInfoBean has them. */
    static class User {
        Integer id;
        String username, password, name, handImg, remark, remark1;
        Date createTime = new Date(), updateTime = createTime;
    }

    final HttpServer server;
    final JsonArray assets = load("assets.json"), vipTypes = load("viptypes.json");
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Feedback is appended here, one JSON line each: in the dir named by -Daudioserver.dir, else a new temp dir. */
    public final Path feedback;

    AudioServerStub(int port) throws IOException {
        String dir = System.getProperty("audioserver.dir");
        feedback = (dir != null ? Files.createDirectories(Path.of(dir)) : Files.createTempDirectory("audioserver")).resolve("feedback.txt");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AudioServerStub start() throws IOException {
        return new AudioServerStub(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new AudioServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    static JsonArray load(String name) {
        return JsonParser.parseReader(new InputStreamReader(AudioServerStub.class.getResourceAsStream("/audioserver/" + name), UTF_8)).getAsJsonArray();
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : (query + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        Object reply;
        if (path.startsWith("/files/")) {
            int hz = Integer.parseInt(path.replaceAll("\\D", ""));
            send(ex, path.endsWith(".wav") ? "audio/wav" : "image/png", path.endsWith(".wav") ? wav(hz) : png(hz));
            return;
        }
        switch (path) {
            case "/audioserver/assets/query": {
                int size = Integer.parseInt(p.get("pageSize"));
                int from = (Integer.parseInt(p.get("pageNum")) - 1) * size;
                JsonArray page = new JsonArray();
                for (JsonElement e : assets) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (o.get("type").getAsString().equals(p.get("type")) && from-- <= 0 && page.size() < size) {
                        o.addProperty("pic", base + o.get("pic").getAsString());
                        o.addProperty("downloadlink", base + o.get("downloadlink").getAsString());
                        page.add(o);
                    }
                }
                reply = result(200, page.toString(), "ok");
                break;
            }
            case "/audioserver/viptype/query":
                reply = result(200, vipTypes.toString(), "ok");
                break;
            case "/audioserver/feedback/commit": {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("time", new Date());
                line.put("problem", p.get("problem"));
                line.put("relation", p.get("relation"));
                Files.writeString(feedback, GSON.toJson(line) + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                reply = result(200, null, "ok");
                break;
            }
            case "/audioserver/user/wechatlogin":
            case "/audioserver/user/login": {
                String username = p.getOrDefault("phone", p.get("username"));
                User user = users.get(username);
                if (user == null) {
                    user = new User();
                    user.id = users.size() + 1;
                    user.username = username;
                    user.password = p.get("password");
                    user.name = p.getOrDefault("name", username);
                    user.handImg = p.get("handImg");
                    user.remark = p.get("remark");
                    user.remark1 = p.get("remark1");
                    users.put(username, user);
                }
                reply = Objects.equals(user.password, p.get("password")) ? result(200, GSON.toJson(user), "ok") : result(401, null, "wrong password");
                break;
            }
            case "/audioserver/vip/getvipinfo":
                reply = result(200, null, "not a VIP");
                break;
            case "/audioserver/wechat/apppay":
            case "/audioserver/alipay/placeOreder": {
                JsonObject type = vipType(p.getOrDefault("viptype", p.get("goods_name")));
                if (type == null) {
                    reply = result(400, null, "unknown VIP type");
                    break;
                }
                String orderNo = System.currentTimeMillis() + "-" + p.get("user_id");
                Map<String, String> order = new LinkedHashMap<>();
                if (path.contains("wechat")) {
                    order.put("appid", "stand-in");
                    order.put("partnerid", "stand-in");
                    order.put("prepayid", "wx" + orderNo);
                    order.put("package", "Sign=WXPay");
                    order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    order.put("extdata", type.get("name").getAsString() + " " + type.get("money").getAsString());
                    // The sign here is the hex of the map's Java hashCode, not the merchant-key
                    // signature WeChat Pay computes over the sorted fields, so a real WeChat SDK
                    // would refuse this order.
                    order.put("sign", Integer.toHexString(order.hashCode()));
                    reply = result(200, GSON.toJson(order), "ok");
                } else {
                    order.put("out_trade_no", orderNo);
                    order.put("total_amount", type.get("money").getAsString());
                    order.put("subject", type.get("name").getAsString());
                    reply = result(200, "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                            + URLEncoder.encode(GSON.toJson(order), UTF_8), "ok");
                }
                break;
            }
            case "/sns/oauth2/access_token": {
                Map<String, Object> token = new LinkedHashMap<>();
                // Only code is read here, and appid, secret and grant_type are ignored; any
                // non-empty code is accepted as often as it is sent and always gives the same
                // openid, because nameUUIDFromBytes hashes it. WeChat, unlike this stub, checks
                // the app credentials and takes each code only once.
                String code = p.get("code");
                if (code == null || code.isEmpty()) {
                    token.put("errcode", 40029);
                    token.put("errmsg", "invalid code");
                } else {
                    String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(UTF_8)).toString().replace("-", "");
                    String accessToken = UUID.randomUUID().toString().replace("-", "");
                    // The token stays in the tokens map until the server stops, so in this stub it
                    // never lapses despite expires_in of 7200, unlike WeChat, where it expires
                    // after two hours; the refresh_token is not kept, and
                    // /sns/oauth2/refresh_token falls to the 404 branch.
                    tokens.put(accessToken, openid);
                    token.put("access_token", accessToken);
                    token.put("expires_in", 7200);
                    token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                    token.put("openid", openid);
                    token.put("scope", "snsapi_userinfo");
                    token.put("unionid", "u" + openid.substring(1));
                }
                reply = token;
                break;
            }
            case "/sns/userinfo": {
                Map<String, Object> info = new LinkedHashMap<>();
                String openid = tokens.get(p.get("access_token"));
                // Only the token and openid pair is checked here, and lang is ignored; sex,
                // country and the blank province and city are fixed values, and the nickname and
                // avatar are derived from the openid rather than from a real profile.
                if (openid == null || !openid.equals(p.get("openid"))) {
                    info.put("errcode", 40001);
                    info.put("errmsg", "invalid credential");
                } else {
                    info.put("openid", openid);
                    info.put("nickname", "WeChat user " + openid.substring(1, 7));
                    info.put("sex", 1);
                    info.put("province", "");
                    info.put("city", "");
                    info.put("country", "CN");
                    info.put("headimgurl", base + "/files/cover" + (100 + Math.floorMod(openid.hashCode(), 900)) + ".png");
                    info.put("unionid", "u" + openid.substring(1));
                }
                reply = info;
                break;
            }
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        send(ex, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    JsonObject vipType(String name) {
        for (JsonElement e : vipTypes) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's Result: code, data as a JSON string, msg. */
    static Map<String, Object> result(int code, String data, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("data", data);
        result.put("msg", msg);
        return result;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A two-second 16-bit mono sine tone. */
    static byte[] wav(int hz) {
        int rate = 16000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(UTF_8)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    /** A 64x64 cover in a colour taken from hz. */
    static byte[] png(int hz) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, java.awt.Color.HSBtoRGB(hz / 1000f, 0.5f, i % 64 < 32 ? 0.9f : 0.7f));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
