// Replacement backend for the app's server: the file store (FileAPI/upload, and files/<id> serving the stored files).
package com.jalnotor.backend;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploaded files are kept in memory by id and served back under files/&lt;id&gt;. Seed data may name
 * the file id "placeholder", a small grey PNG.
 */
public class FileRoutes implements Routes {

    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    private final Map<String, Request.Part> files = new HashMap<>();
    private int nextId;

    @Override
    public void register(Backend b) {
        b.route("FileAPI/upload", this::upload);
        b.route("files/*", this::file);
    }

    @Override
    public void seed(Backend b) {
        files.clear();
        files.put("placeholder", new Request.Part("placeholder", "placeholder.png", PLACEHOLDER));
        nextId = 1001;
    }

    /** Stores a file and returns its id, for routes that keep files of their own. */
    public String store(Request.Part part) {
        String id = String.valueOf(nextId++);
        files.put(id, part);
        return id;
    }

    private Object upload(Request req) {
        req.user();
        if (req.files.isEmpty()) {
            throw new ApiError("请选择要上传的文件");
        }
        List<Object> saved = new ArrayList<>();
        for (Request.Part part : req.files) {
            String id = store(part);
            saved.add(Backend.map("fileId", id, "fileName", part.filename, "fileUrl", req.backend.fileUrl(id)));
        }
        return Backend.map("successFiles", saved);
    }

    private Object file(Request req) {
        Request.Part part = files.get(req.path.substring("files/".length()));
        if (part == null) {
            throw new ApiError("文件不存在");
        }
        String type = URLConnection.guessContentTypeFromName(part.filename);
        return new Backend.Raw(type == null ? "application/octet-stream" : type, part.bytes);
    }
}
