// Replacement backend for the app's server: an in-memory HTTP server answering the app's Retrofit paths.
package com.jalnotor.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server. Each app module has one {@link Routes} class listed in
 * {@link #modules}; its routes are registered once, and its {@code seed} runs on every start and
 * {@link #reset()}, reloading its data file from the class path (stubs/backend/data).
 * <p>
 * Paths are the app's Retrofit paths relative to {@link #baseUrl()}. Every reply is the envelope
 * {"code":1,"msg":"...","result":...}: code 1 success, 422 token expired (msg contains 失效), 0 any
 * other failure. Handlers return the result, or throw {@link ApiError}.
 * <p>
 * Accounts come from accounts.json. Approval is done by the server's staff, not by the app, so a
 * tester moves an account through approveStatus (0 new, 1 refused, 2 under review, 3 approved
 * with the profile still to complete, 4 done) by editing that file, or in a test with
 * {@code backend.account("13800000002").approveStatus = 3}.
 * <p>
 * Standalone: {@code java -cp <gson.jar>:<classes>:stubs/backend/data com.jalnotor.backend.Backend [port]}.
 */
public class Backend {

    public static final Gson GSON = new Gson();

    /** A route: returns the result object (or a {@link Reply} / {@link Raw}), or throws ApiError. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** One routes class per app module: add it here. */
    private final Routes[] modules = {new AccountRoutes(), new FileRoutes(), new ServiceSetRoutes(), new PatientRoutes(), new ProfileRoutes(), new ShellRoutes(), new AcademicRoutes(), new CircleRoutes(), new ServiceRoutes(), new ChatRoutes(), new FollowRoutes(), new FollowInfoRoutes(), new MineRoutes()};

    private final Map<String, Handler> routes = new HashMap<>();
    /** Accounts by mobile, and the signed-in account of each token. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> tokens = new HashMap<>();
    private HttpServer server;

    public static Backend start(int port) {
        Backend b = new Backend();
        for (Routes m : b.modules) {
            m.register(b);
        }
        b.reset();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8077"));
        System.out.println("Backend running at " + start(port).baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops all state and reseeds it from the data files. */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        List<Account> seed = load("accounts.json", new TypeToken<List<Account>>() { }.getType());
        for (Account a : seed) {
            accounts.put(a.mobile, a);
        }
        for (Routes m : modules) {
            m.seed(this);
        }
    }

    /** Registers a handler for a path; a path ending in "/*" matches anything below it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Account account(String mobile) {
        return accounts.get(mobile);
    }

    /** The routes class of another module, for its state. */
    public <T extends Routes> T module(Class<T> type) {
        for (Routes m : modules) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** URL under which a stored file id is served ("" for none). */
    public String fileUrl(String id) {
        return id == null || id.isEmpty() ? "" : baseUrl() + "files/" + id;
    }

    /** Reads a data file from the class path root, e.g. load("accounts.json", type). */
    public static <T> T load(String file, Type type) {
        InputStream in = Backend.class.getResourceAsStream("/" + file);
        if (in == null) {
            throw new IllegalStateException("seed file not on the class path: " + file);
        }
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    /** Small ordered map for results: map("id", 1, "name", "x"). */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply with its own code and msg, for successes that carry a message. */
    public static class Reply {
        final int code;
        final String msg;
        final Object result;

        public Reply(int code, String msg, Object result) {
            this.code = code;
            this.msg = msg;
            this.result = result;
        }
    }

    /** A non-JSON reply, such as a stored file. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Request req = Request.parse(this, ex, path);
            Handler h = routes.get(path);
            if (h == null && path.contains("/")) {
                h = routes.get(path.substring(0, path.lastIndexOf('/')) + "/*");
            }
            if (h == null) {
                status = 404;
                out = new Reply(0, "接口不存在: " + path, null);
            } else {
                synchronized (this) {
                    out = h.handle(req);
                }
                if (!(out instanceof Reply) && !(out instanceof Raw)) {
                    out = new Reply(1, "操作成功", out);
                }
            }
        } catch (ApiError e) {
            out = new Reply(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new Reply(0, "服务器错误", null);
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (out instanceof Raw) {
            type = ((Raw) out).contentType;
            body = ((Raw) out).bytes;
        } else {
            Reply r = (Reply) out;
            body = GSON.toJson(map("code", r.code, "msg", r.msg, "result", r.result)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " "
                + (out instanceof Reply ? ((Reply) out).code + " " + ((Reply) out).msg : type));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
