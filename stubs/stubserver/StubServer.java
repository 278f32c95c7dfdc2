package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app maker's backend server (which can't be had): a small HTTP server on
 * 127.0.0.1 that answers the calls of CommonService from in-memory state (State) seeded from
 * seed.json (system property "stubserver.seed", default stubs/stubserver/seed.json). Every answer is
 * {"code":200,"msg":"success","data":...}; a failure answers code 400 and its msg. It also serves
 * the update APK (GET download/&lt;name&gt;.apk), a placeholder picture for the media pictures
 * (GET media/&lt;name&gt;.jpg or .png) and reads the statistics reports back (GET statistics/list).
 */
public class StubServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;

    private StubServer(HttpServer server, ExecutorService executor, State state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    public static StubServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(
                    System.getProperty("stubserver.seed", "stubs/stubserver/seed.json"))), StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            State state = new State(seed, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ExecutorService executor = Executors.newCachedThreadPool();
            StubServer stub = new StubServer(server, executor, state);
            server.createContext("/", stub::handle);
            server.setExecutor(executor);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? form(body) : new HashMap<>();
        if (path.startsWith("media/") && (path.endsWith(".jpg") || path.endsWith(".png"))) {
            send(exchange, 200, "image/png", picture());
            return;
        }
        if (path.startsWith("download/")) {
            if (path.equals("download/" + state.apkName())) {
                send(exchange, 200, "application/vnd.android.package-archive", apk(state.androidVersion()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonElement data;
        try {
            switch (path) {
                case "video/smallVideoList":
                    data = state.smallVideoList(v(f, "userId"), v(f, "positionName"), v(f, "history"));
                    break;
                case "video/updateCount":
                    data = state.updateCount(v(f, "userId"), v(f, "videoId"), v(f, "type"));
                    break;
                case "comment/queryVideoReply":
                    data = state.queryVideoReply(n(f, "pageNo"), n(f, "pageSize"), v(f, "videoId"), v(f, "videoType"),
                            v(f, "user"), v(f, "sortType"));
                    break;
                case "comment/querySecComment":
                    data = state.querySecComment(n(f, "pageNo"), n(f, "pageSize"), v(f, "pcommentId"), v(f, "uid"));
                    break;
                case "comment/addFirstCommentReply":
                    data = state.addFirstCommentReply(v(f, "content"), v(f, "toNickname"), v(f, "toUid"),
                            v(f, "fromUid"), v(f, "fromNickname"), v(f, "videoId"), v(f, "videoType"));
                    break;
                case "comment/addCommentReply":
                    data = state.addCommentReply(v(f, "parentId"), v(f, "content"), v(f, "toNickname"), v(f, "toUid"),
                            v(f, "fromUid"), v(f, "fromNickname"), v(f, "pcommentId"));
                    break;
                case "comment/giveUp":
                    data = state.likeComment(v(f, "userId"), v(f, "commentId"), true);
                    break;
                case "comment/delGiveUp":
                    data = state.likeComment(v(f, "userId"), v(f, "commentId"), false);
                    break;
                case "app/checkUpdate":
                    data = state.checkUpdate();
                    break;
                case "video/firstVideoDetailList":
                    data = state.firstVideoDetailList(v(f, "videoId"), v(f, "userId"), n(f, "pageNo"), v(f, "positionName"));
                    break;
                case "video/randomVideos":
                    data = state.randomVideos(v(f, "catId"), n(f, "limit"), v(f, "positionName"));
                    break;
                case "video/videosByHomePage":
                    data = state.videosByHomePage(v(f, "gatherId"), v(f, "step"), v(f, "videoId"));
                    break;
                case "gather/videos":
                    data = state.gatherVideos(v(f, "gatherId"));
                    break;
                case "user/login":
                    data = state.login(v(f, "name"));
                    break;
                case "statistics/report":
                    data = state.report(JsonParser.parseString(body).getAsJsonObject());
                    break;
                case "statistics/list":
                    data = state.statisticsList();
                    break;
                default:
                    send(exchange, 404, envelope(404, "not found", null));
                    return;
            }
        } catch (RuntimeException e) {
            send(exchange, 200, envelope(400, e.getMessage() != null ? e.getMessage() : e.toString(), null));
            return;
        }
        send(exchange, 200, envelope(200, "success", data));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String v(Map<String, String> form, String name) {
        return form.getOrDefault(name, "");
    }

    private static int n(Map<String, String> form, String name) {
        return Integer.parseInt(v(form, name));
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** A plain black placeholder for the covers and head pictures the seed names. */
    private static byte[] picture() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    /** A small APK-like zip holding one text entry that names the version. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("xyvideo " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
