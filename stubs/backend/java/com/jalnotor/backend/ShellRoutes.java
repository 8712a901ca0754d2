// Replacement backend for the app's server: the password check before setting a gesture, and the app's published versions (update check).
package com.jalnotor.backend;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Versions by app type (the app asks for type 1), seeded from versions.json. A tester publishes a
 * newer version with its APK: {@code curl -F type=1 -F versionCode=2 -F file=@app.apk
 * http://127.0.0.1:8077/CommonAPI/publishVersion}; the APK is then served under files/.
 */
public class ShellRoutes implements Routes {

    static class Version {
        int type;
        int versionCode;
        /** Stored file id of the APK, "" when none. */
        String fileId;
        /** Bytes of the APK. */
        transient int size;
    }

    private final Map<Integer, Version> versions = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.route("CommonAPI/userIsPassword", this::userIsPassword);
        b.route("CommonAPI/checkVersion", this::checkVersion);
        b.route("CommonAPI/publishVersion", this::publishVersion);
    }

    @Override
    public void seed(Backend b) {
        versions.clear();
        List<Version> seed = Backend.load("versions.json", new TypeToken<List<Version>>() { }.getType());
        for (Version v : seed) {
            versions.put(v.type, v);
        }
    }

    /** Code 1 when the MD5 password is the signed-in doctor's. */
    private Object userIsPassword(Request req) {
        String password = req.param("password");
        if (password == null || !password.equalsIgnoreCase(req.user().password)) {
            throw new ApiError("密码错误");
        }
        return null;
    }

    private Object checkVersion(Request req) {
        Version v = versions.get(req.intParam("type", 0));
        if (v == null) {
            throw new ApiError("暂无版本信息");
        }
        return result(req.backend, v);
    }

    private static Object result(Backend b, Version v) {
        return Backend.map("versionCode", v.versionCode, "url", b.fileUrl(v.fileId), "size", v.size);
    }

    private Object publishVersion(Request req) {
        Version v = new Version();
        v.type = req.intParam("type", 1);
        v.versionCode = req.intParam("versionCode", 0);
        Version current = versions.get(v.type);
        if (current != null && v.versionCode <= current.versionCode) {
            throw new ApiError("版本号须大于 " + current.versionCode);
        }
        if (req.files.isEmpty()) {
            throw new ApiError("请上传安装包");
        }
        v.fileId = req.backend.module(FileRoutes.class).store(req.files.get(0));
        v.size = req.files.get(0).bytes.length;
        versions.put(v.type, v);
        return result(req.backend, v);
    }
}
