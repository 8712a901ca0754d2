// Replacement backend for the app's server: each doctor's consultation service settings, prices, introductions and weekly video schedule (service set module).
package com.jalnotor.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State per doctor (by userId), copied from service_set.json on first use: the "doctors" entry of
 * that userId, else "defaults". Services are 1 free, 2 image-text (price type 0, per time), 3 video
 * (price type 1, per minute) and 4 long-term, whose switch is the master switch of the five
 * long-term rows, types 2 week, 3 month, 4 season, 5 half-year, 6 year. A price must be one of the
 * item's choices (prcieList). The video schedule maps a day "yyyy-MM-dd" to its hours
 * "08:00-9:00,10:00-11:00"; the seed's week (day of week, 0 Sunday) fills this week and the next.
 */
public class ServiceSetRoutes implements Routes {

    /** A service or a long-term row; prcieList is null for the services without a price. */
    static class Item {
        int id;
        int type;
        int serviceSwitch;
        int userPrice;
        String prcieList;
    }

    static class Settings {
        List<Item> services;
        List<Item> longPrices;
        Map<Integer, String> week;
        transient Map<String, String> schedule = new HashMap<>();
    }

    static class Seed {
        Settings defaults;
        Map<String, Settings> doctors;
        Map<String, List<Map<String, String>>> intros;
    }

    private Seed seed;
    private final Map<String, Settings> settings = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.route("DocServiceAPI/getServiceSettingStatus", this::status);
        b.route("DocServiceAPI/setServiceSwitch", this::setSwitch);
        b.route("DocServiceAPI/getServicePriceSetting", this::price);
        b.route("DocServiceAPI/setServicePrice", this::setPrice);
        b.route("DocServiceAPI/getLongServicePriceSetting", this::longPrices);
        b.route("DocServiceAPI/setLongMasterSwitch", this::setLongMasterSwitch);
        b.route("DocServiceAPI/setLongServicePrice", this::setLongPrices);
        b.route("DocServiceAPI/getServiceIntro", this::intro);
        b.route("DocServiceAPI/getWeekVideoSchedule", this::week);
        b.route("DocServiceAPI/setVideoSchedule", this::setSchedule);
    }

    @Override
    public void seed(Backend b) {
        seed = Backend.load("service_set.json", Seed.class);
        settings.clear();
    }

    /** The signed-in doctor's settings. */
    private Settings settings(Request req) {
        return settings(req.user().userId);
    }

    /** A doctor's settings (MineRoutes shows them on the doctor's homepage). */
    Settings settings(String userId) {
        Settings s = settings.get(userId);
        if (s == null) {
            Settings from = seed.doctors.containsKey(userId) ? seed.doctors.get(userId) : seed.defaults;
            s = Backend.GSON.fromJson(Backend.GSON.toJson(from), Settings.class);
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            for (int i = 0; i < 14; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                String period = s.week.get(i % 7);
                if (period != null) {
                    s.schedule.put(format(day), period);
                }
            }
            settings.put(userId, s);
        }
        return s;
    }

    private Object status(Request req) {
        List<Object> list = new ArrayList<>();
        for (Item s : settings(req).services) {
            list.add(Backend.map("id", s.id, "serviceSwitch", s.serviceSwitch));
        }
        return Backend.map("serviceClass", list);
    }

    private Object setSwitch(Request req) {
        int type = req.intParam("priceType", 0);
        int on = onOff(req.param("serviceSwitch"));
        Settings s = settings(req);
        // Types 2..6 are the long-term rows; any other type switches the service itself.
        Item item = type >= 2 ? item(s.longPrices, type, true) : item(s.services, serviceId(req), false);
        item.serviceSwitch = on;
        return new Backend.Reply(1, on == 1 ? "服务已开通" : "服务已关闭", null);
    }

    private Object price(Request req) {
        Item s = priced(req, req.intParam("type", -1));
        return Backend.map("userPrice", s.userPrice, "serviceSwitch", s.serviceSwitch == 1, "prcieList", s.prcieList);
    }

    private Object setPrice(Request req) {
        Item s = priced(req, req.intParam("priceType", -1));
        s.userPrice = choice(s, req.intParam("servicePrice", 0));
        return new Backend.Reply(1, "价格设置成功", null);
    }

    private Object longPrices(Request req) {
        List<Object> list = new ArrayList<>();
        for (Item row : settings(req).longPrices) {
            list.add(Backend.map("userPrice", row.userPrice, "serviceSwitch", row.serviceSwitch == 1, "prcieList", row.prcieList));
        }
        return Backend.map("list", list);
    }

    /** switchJson "2-1,3-0,..." (sent when switching off) sets the rows too. */
    private Object setLongMasterSwitch(Request req) {
        Settings s = settings(req);
        int on = onOff(req.param("masterSwitch"));
        Map<Item, Integer> rows = pairs(s, req.param("switchJson"));
        for (Map.Entry<Item, Integer> e : rows.entrySet()) {
            e.getKey().serviceSwitch = onOff(String.valueOf(e.getValue()));
        }
        item(s.services, 4, false).serviceSwitch = on;
        return new Backend.Reply(1, on == 1 ? "长期咨询已开通" : "长期咨询已关闭", null);
    }

    /** priceJson "2-200,3-500": every price must be one of its row's choices, else nothing is saved. */
    private Object setLongPrices(Request req) {
        Map<Item, Integer> rows = pairs(settings(req), req.param("priceJson"));
        for (Map.Entry<Item, Integer> e : rows.entrySet()) {
            choice(e.getKey(), e.getValue());
        }
        for (Map.Entry<Item, Integer> e : rows.entrySet()) {
            e.getKey().userPrice = e.getValue();
        }
        return new Backend.Reply(1, "价格设置成功", null);
    }

    private Object intro(Request req) {
        List<Map<String, String>> help = seed.intros.get(req.param("serviceId"));
        if (help == null) {
            throw new ApiError("服务不存在");
        }
        return Backend.map("helpList", help);
    }

    /** The seven days Sunday..Saturday of week weekNum, week 1 holding January 1 of yearNum. */
    private Object week(Request req) {
        Settings s = settings(req);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(req.intParam("yearNum", 0), Calendar.JANUARY, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK) + (req.intParam("weekNum", 1) - 1) * 7);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String weekday = format(day);
            String period = s.schedule.get(weekday);
            list.add(Backend.map("weekday", weekday, "period", period == null ? "" : period));
        }
        return Backend.map("list", list);
    }

    /** Replaces one day's hours; each hour is "HH:00-H:00" from 08:00 to 23:00, an empty period clears the day. */
    private Object setSchedule(Request req) {
        String weekday = req.param("weekday");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            f.parse(weekday == null ? "" : weekday);
        } catch (ParseException e) {
            throw new ApiError("日期格式错误");
        }
        String period = req.param("period") == null ? "" : req.param("period");
        for (String hour : period.isEmpty() ? new String[0] : period.split(",")) {
            String[] ends = hour.split("-");
            if (ends.length != 2 || !ends[0].matches("\\d\\d:00") || !ends[1].matches("\\d{1,2}:00")
                    || hour(ends[0]) < 8 || hour(ends[0]) > 22 || hour(ends[1]) != hour(ends[0]) + 1) {
                throw new ApiError("时间段格式错误: " + hour);
            }
        }
        if (period.isEmpty()) {
            settings(req).schedule.remove(weekday);
        } else {
            settings(req).schedule.put(weekday, period);
        }
        return new Backend.Reply(1, "日程设置成功", null);
    }

    private static int hour(String time) {
        return Integer.parseInt(time.substring(0, time.indexOf(':')));
    }

    private int serviceId(Request req) {
        try {
            return Integer.parseInt(req.param("serviceId"));
        } catch (NumberFormatException e) {
            throw new ApiError("服务不存在");
        }
    }

    private Item priced(Request req, int type) {
        Item s = item(settings(req).services, serviceId(req), false);
        if (s.prcieList == null || s.type != type) {
            throw new ApiError("该服务没有这种价格");
        }
        return s;
    }

    private static Item item(List<Item> items, int key, boolean byType) {
        for (Item i : items) {
            if ((byType ? i.type : i.id) == key) {
                return i;
            }
        }
        throw new ApiError("服务不存在");
    }

    private static int choice(Item item, int price) {
        if (!Arrays.asList(item.prcieList.split(",")).contains(String.valueOf(price))) {
            throw new ApiError("请从可选价格中选择: " + item.prcieList);
        }
        return price;
    }

    private static int onOff(String value) {
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new ApiError("开关状态错误");
        }
        return Integer.parseInt(value);
    }

    /** "2-200,3-500" as long-term row -> number. */
    private static Map<Item, Integer> pairs(Settings s, String json) {
        Map<Item, Integer> rows = new HashMap<>();
        for (String pair : json == null || json.isEmpty() ? new String[0] : json.split(",")) {
            String[] kv = pair.split("-");
            if (kv.length != 2 || !kv[0].matches("\\d+") || !kv[1].matches("\\d+")) {
                throw new ApiError("参数错误: " + pair);
            }
            rows.put(item(s.longPrices, Integer.parseInt(kv[0]), true), Integer.parseInt(kv[1]));
        }
        return rows;
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}
