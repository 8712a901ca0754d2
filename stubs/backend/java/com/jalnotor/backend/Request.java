// Replacement backend for the app's server: one parsed request (query, form and multipart parameters, uploaded files).
package com.jalnotor.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** One uploaded multipart part that had a filename. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        public Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final Pattern DISPOSITION =
            Pattern.compile("(?i)(?:^|;)\\s*(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");

    public final Backend backend;
    public final String method;
    /** Path relative to the base URL, e.g. "DocAccountAPI/login". */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final List<Part> files = new ArrayList<>();

    private Request(Backend backend, String method, String path) {
        this.backend = backend;
        this.method = method;
        this.path = path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + name);
        }
    }

    /** The account signed in with the "token" parameter; code 422 when the token is unknown. */
    public Account user() {
        Account a = backend.tokens.get(param("token"));
        if (a == null) {
            throw ApiError.expired();
        }
        return a;
    }

    static Request parse(Backend backend, HttpExchange ex, String path) throws IOException {
        Request r = new Request(backend, ex.getRequestMethod(), path);
        r.addQuery(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return r;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            r.addQuery(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                r.addMultipart(body, m.group(1));
            }
        }
        return r;
    }

    private void addQuery(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.putIfAbsent(k, v);
        }
    }

    /** Splits a multipart body; a part with a filename is a file, any other part a parameter. */
    private void addMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headStart = start + 2;
            int next = indexOf(body, delim, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            // Names such as files"; filename="image.png come through as two attributes; a client
            // that escapes the quotes sends %22 instead.
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8).replace("%22", "\"");
            String name = null;
            String filename = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    Matcher m = DISPOSITION.matcher(line.substring(line.indexOf(':') + 1));
                    while (m.find()) {
                        String v = m.group(2) != null ? m.group(2) : m.group(3);
                        if (m.group(1).equalsIgnoreCase("name")) {
                            name = v;
                        } else {
                            filename = v;
                        }
                    }
                }
            }
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (filename != null) {
                files.add(new Part(name, filename, data));
            } else if (name != null) {
                params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
