// Replacement backend for the app's server: learning videos by category, their details and the doctors' watch records (academic module).
package com.jalnotor.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Categories and videos from academic.json. Each video file is served under videos/&lt;id&gt;.mp4
 * (a placeholder with no frames), its cover and the doctor's avatar under files/placeholder. A
 * watch record keeps the last position ("mm:ss") per doctor and video; the watched count is the
 * seeded count plus the doctors who have a record.
 */
public class AcademicRoutes implements Routes {

    public static class Video {
        public int id;
        public String videoName;
        public String duration;
        public String doctorName;
        public String hospName;
        public String briefIntro;
        public int watchedNum;
        transient Set<String> watchers = new LinkedHashSet<>();
    }

    static class VideoClass {
        String className;
        List<Video> videos;
    }

    /** An ISO media file header with no tracks: the stand-in player plays no frames. */
    private static final byte[] VIDEO_FILE = "\0\0\0\u0014ftypisom\0\0\0\u0001isom".getBytes(StandardCharsets.ISO_8859_1);

    private List<VideoClass> classes;
    /** Last position per userId, then per video id. */
    public final Map<String, Map<Integer, String>> records = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.route("DocAcademiaAPI/getVideoList", this::videoList);
        b.route("DocAcademiaAPI/getVideoDetail", this::videoDetail);
        b.route("DocAcademiaAPI/setVideoRecord", this::setVideoRecord);
        b.route("videos/*", this::videoFile);
    }

    @Override
    public void seed(Backend b) {
        classes = Backend.load("academic.json", new TypeToken<List<VideoClass>>() { }.getType());
        records.clear();
    }

    /** All videos, category by category. */
    public List<Video> videos() {
        List<Video> all = new ArrayList<>();
        for (VideoClass c : classes) {
            all.addAll(c.videos);
        }
        return all;
    }

    /** A video as the lists show it. */
    public Map<String, Object> item(Backend b, Video v) {
        return Backend.map("id", v.id, "videoName", v.videoName, "videoImg", b.fileUrl("placeholder"),
                "avatarUrl", b.fileUrl("placeholder"), "duration", v.duration, "hospName", v.hospName,
                "briefIntro", v.briefIntro);
    }

    private Video video(Request req) {
        String id = req.param("videoId");
        for (Video v : videos()) {
            if (String.valueOf(v.id).equals(id)) {
                return v;
            }
        }
        throw new ApiError("视频不存在");
    }

    private Object videoList(Request req) {
        List<Object> info = new ArrayList<>();
        for (VideoClass c : classes) {
            List<Object> list = new ArrayList<>();
            for (Video v : c.videos) {
                list.add(item(req.backend, v));
            }
            info.add(Backend.map("className", c.className, "videoList", list));
        }
        return Backend.map("academiaInfo", info);
    }

    private Object videoDetail(Request req) {
        req.user();
        Video v = video(req);
        return Backend.map("videoInfo", Backend.map("videoUrl", req.backend.baseUrl() + "videos/" + v.id + ".mp4",
                "videoName", v.videoName, "videoImg", req.backend.fileUrl("placeholder"),
                "avatarUrl", req.backend.fileUrl("placeholder"), "watchedNum", v.watchedNum + v.watchers.size(),
                "doctorName", v.doctorName, "hospName", v.hospName, "briefIntro", v.briefIntro));
    }

    private Object setVideoRecord(Request req) {
        Account a = req.user();
        Video v = video(req);
        String duration = req.param("duration");
        if (duration == null || !duration.matches("\\d+:\\d{2}")) {
            throw new ApiError("参数错误: duration");
        }
        records.computeIfAbsent(a.userId, k -> new HashMap<>()).put(v.id, duration);
        v.watchers.add(a.userId);
        return null;
    }

    private Object videoFile(Request req) {
        String name = req.path.substring("videos/".length());
        for (Video v : videos()) {
            if (name.equals(v.id + ".mp4")) {
                return new Backend.Raw("video/mp4", VIDEO_FILE);
            }
        }
        throw new ApiError("文件不存在");
    }
}
