// Replacement backend for the app's server: the Mine tab (summary, profile edits, homepage and evaluations, account, cards, withdrawals, plans, orders, QR code, sharing, feedback, password, help, statement, about us, logout).
package com.jalnotor.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded from mine.json. Each doctor has a wallet: Alipay account, bank cards and account rows
 * (tradeType 1..6, 6 = withdrawal); the balance is the sum of the rows. A withdrawal is a record
 * on the wallet, no money moves: it checks the login password (MD5, as the app sends it), the
 * minimum amount and the balance, and deducts the amount plus the fee (rate x amount, kept within
 * [minCashFee, maxCashFee]). Plans and orders are read from the services of {@link PatientRoutes};
 * follows and fans from its attentions; posts from {@link CircleRoutes}; the doctor's profile
 * from {@link ProfileRoutes}; service prices from {@link ServiceSetRoutes}.
 */
public class MineRoutes implements Routes {

    static class Cash {
        double doctorCashRate;
        double patientCashRate;
        int minApplyCash;
        int minCashFee;
        int maxCashFee;
    }

    public static class Card {
        public int id;
        public String bankName;
        public String bankType;
        public String cardNo;
        public String cardholder;
    }

    public static class Row {
        public int tradeType;
        public double money;
        public double leftMoney;
        public String createDate;
    }

    public static class Wallet {
        public String payName;
        public String payAcount;
        public List<Card> cards = new ArrayList<>();
        public List<Row> incomes = new ArrayList<>();

        public double balance() {
            return incomes.isEmpty() ? 0 : incomes.get(incomes.size() - 1).leftMoney;
        }
    }

    static class Eval {
        String doctorId;
        String userId;
        float serviceStar;
        String content;
        String createDate;
    }

    static class Seed {
        Cash cash;
        Map<String, Wallet> wallets;
        List<Eval> evals;
        List<Map<String, String>> help;
        String statement;
        String aboutUs;
        String shareText;
    }

    private static final int PAGE_SIZE = 10;
    /** Card number prefixes the server knows the bank of. */
    private static final String[][] BANKS = {{"621483", "招商银行"}, {"622202", "工商银行"}, {"622848", "农业银行"},
            {"621700", "建设银行"}, {"621661", "中国银行"}};

    private Seed seed;
    public final Map<String, Wallet> wallets = new HashMap<>();
    /** Feedback received: content, deviceType, version, mobile, imgIds, userId. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();

    @Override
    public void register(Backend b) {
        b.route("DocUserCenterAPI/getUserCenterHomeData", this::homeData);
        b.route("DocAccountAPI/updateNickName", req -> update(req, "nickName", "请输入昵称"));
        b.route("DocAccountAPI/updateIntro", req -> update(req, "intro", "请输入简介"));
        b.route("DocAccountAPI/updateSkills", this::updateSkills);
        b.route("AccountAPI/avatar", req -> update(req, "avatar", "请上传头像"));
        b.route("CommonAPI/getCommonDocDetail", this::docDetail);
        b.route("CommonAPI/getDocAllEvalList", this::evalList);
        b.route("DocUserCenterAPI/getDocAccountInfo", this::accountInfo);
        b.route("DocUserCenterAPI/getUserAccountInfo", this::cashInfo);
        b.route("DocUserCenterAPI/getDocBalanceDetail", this::balanceDetail);
        b.route("DocUserCenterAPI/getDocBankCardList", req -> wallet(req.user()).cards);
        b.route("DocUserCenterAPI/getDefaultCardInfo", this::defaultCard);
        b.route("DocUserCenterAPI/addBankCard", this::addCard);
        b.route("DocUserCenterAPI/unbindBankCard", this::unbindCard);
        b.route("DocUserCenterAPI/withdrawalCash", this::withdraw);
        b.route("DocUserCenterAPI/getMyHomeDocPlan", this::plan);
        b.route("DocUserCenterAPI/getHomeDocPlanSchedule", this::planSchedule);
        b.route("DocUserCenterAPI/getDocOrderListByStatus", this::orders);
        b.route("DocUserCenterAPI/getUserQRCode", this::qrCode);
        b.route("CommonAPI/getShareContentByType", req -> Backend.map("shareUrl",
                req.backend.baseUrl() + "share/app?portType=" + req.param("portType")));
        b.route("share/app", req -> html(seed.shareText));
        b.route("share/doctor/*", this::doctorPage);
        b.route("CommonAPI/feedback", this::feedback);
        b.route("AccountAPI/password", this::password);
        b.route("CommonAPI/getHelpIntroList", req -> Backend.map("helpList", seed.help));
        b.route("CommonAPI/getWebSiteStatement", req -> Backend.map("stateUrl",
                req.backend.baseUrl() + "statement?portType=" + req.param("portType")));
        b.route("statement", req -> html(seed.statement));
        b.route("CommonAPI/getAboutUs", req -> seed.aboutUs);
        b.route("AccountAPI/loginOut", this::loginOut);
    }

    @Override
    public void seed(Backend b) {
        seed = Backend.load("mine.json", Seed.class);
        wallets.clear();
        seed.wallets.forEach((userId, w) -> {
            double left = 0;
            for (Row r : w.incomes) {
                left = round(left + r.money);
                r.leftMoney = left;
            }
            wallets.put(userId, w);
        });
        feedbacks.clear();
    }

    private Wallet wallet(Account a) {
        return wallets.computeIfAbsent(a.userId, k -> new Wallet());
    }

    private Object homeData(Request req) {
        Account a = req.user();
        Wallet w = wallet(a);
        ProfileRoutes.Data profile = req.backend.module(ProfileRoutes.class).data;
        String position = profile.positions.stream().filter(p -> p.id == a.positionId)
                .map(p -> p.positionName).findFirst().orElse("");
        PatientRoutes patients = req.backend.module(PatientRoutes.class);
        long topics = req.backend.module(CircleRoutes.class).items.stream()
                .filter(i -> i.kind != 2 && i.userId.equals(a.userId)).count();
        long fans = patients.attentions.values().stream().filter(s -> s.contains(a.userId)).count();
        return Backend.map("userId", a.userId, "doctorName", a.doctorName, "positionName", position,
                "mobile", a.mobile, "avatarUrl", req.backend.fileUrl(a.avatar), "topicNum", topics,
                "attenttionNum", patients.attentions.getOrDefault(a.userId, Collections.emptySet()).size(),
                "fansNum", fans, "cardNum", w.cards.size(), "balance", w.balance());
    }

    /** Nickname, introduction or avatar (an uploaded file id). */
    private Object update(Request req, String field, String warning) {
        Account a = req.user();
        String value = required(req, field, warning);
        if (field.equals("nickName")) {
            a.nickName = value;
        } else if (field.equals("intro")) {
            a.intro = value;
        } else {
            a.avatar = value;
        }
        return new Backend.Reply(1, "修改成功", null);
    }

    /** skills: the chosen skill ids, comma separated (empty pieces are skipped). */
    private Object updateSkills(Request req) {
        Account a = req.user();
        List<Integer> ids = new ArrayList<>();
        for (String id : required(req, "skills", "请选择您的擅长技能").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            ProfileRoutes.Skill s = req.backend.module(ProfileRoutes.class).data.skills.stream()
                    .filter(k -> String.valueOf(k.id).equals(id.trim()) && (k.userId == null || k.userId.equals(a.userId)))
                    .findFirst().orElseThrow(() -> new ApiError("擅长领域不存在: " + id));
            ids.add(s.id);
        }
        a.skills = ids;
        return new Backend.Reply(1, "擅长领域已更新", null);
    }

    private Account doctor(Request req, String userId) {
        for (Account a : req.backend.accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        throw new ApiError("医生不存在");
    }

    private List<Eval> evals(String doctorId) {
        List<Eval> list = new ArrayList<>();
        for (Eval e : seed.evals) {
            if (e.doctorId.equals(doctorId)) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparing((Eval e) -> e.createDate).reversed());
        return list;
    }

    private Map<String, Object> evalRow(Request req, Eval e) {
        PatientRoutes.Patient p = req.backend.module(PatientRoutes.class).patient(e.userId);
        return Backend.map("nickName", p.nickName, "avatarUrl", req.backend.fileUrl(p.avatar),
                "content", e.content, "createDate", e.createDate, "serviceStar", e.serviceStar);
    }

    /** A doctor's public homepage (doctorId) as the userId parameter sees it. */
    private Object docDetail(Request req) {
        Account d = doctor(req, req.param("doctorId"));
        ProfileRoutes.Data profile = req.backend.module(ProfileRoutes.class).data;
        PatientRoutes patients = req.backend.module(PatientRoutes.class);
        List<String> skills = new ArrayList<>();
        for (Integer id : d.skills) {
            profile.skills.stream().filter(s -> s.id == id).forEach(s -> skills.add(s.diseaseName));
        }
        List<Eval> evals = evals(d.userId);
        List<Object> evalList = new ArrayList<>();
        for (Eval e : evals.subList(0, Math.min(3, evals.size()))) {
            evalList.add(evalRow(req, e));
        }
        long good = evals.stream().filter(e -> e.serviceStar >= 4).count();
        ServiceSetRoutes.Settings set = req.backend.module(ServiceSetRoutes.class).settings(d.userId);
        List<Object> list = new ArrayList<>();
        for (int type = 0; type <= 6; type++) {
            int t = type;
            for (ServiceSetRoutes.Item i : type < 2 ? set.services : set.longPrices) {
                if (i.type == t && (t >= 2 || i.prcieList != null)) {
                    list.add(Backend.map("type", t, "serviceSwitch", i.serviceSwitch == 1, "userPrice", i.userPrice));
                }
            }
        }
        return Backend.map("doctorId", d.userId, "doctorName", d.doctorName,
                "positionName", profile.positions.stream().filter(p -> p.id == d.positionId).map(p -> p.positionName).findFirst().orElse(""),
                "hospName", profile.hospitals.stream().filter(h -> h.id == d.hospId).map(h -> h.hospName).findFirst().orElse(""),
                "deptName", profile.depts.stream().filter(x -> x.id == d.deptId).map(x -> x.deptName).findFirst().orElse(""),
                "avatarUrl", req.backend.fileUrl(d.avatar), "intro", d.intro, "skills", String.join("、", skills),
                "attentionStatus", patients.follows(String.valueOf(req.param("userId")), d.userId) ? 1 : 0,
                "positiveFeedback", evals.isEmpty() ? "100%" : Math.round(100.0 * good / evals.size()) + "%",
                "evalNum", evals.size(), "evalList", evalList, "list", list,
                "videoConsultingNum", String.valueOf(patients.services.stream().filter(s -> s.doctorId.equals(d.userId) && s.serviceType == 2).count()),
                "photoConsultingNum", String.valueOf(patients.services.stream().filter(s -> s.doctorId.equals(d.userId) && s.serviceType == 1).count()));
    }

    private Object evalList(Request req) {
        List<Object> rows = new ArrayList<>();
        for (Eval e : evals(doctor(req, req.param("doctorId")).userId)) {
            rows.add(evalRow(req, e));
        }
        return page(req, rows);
    }

    private Object accountInfo(Request req) {
        Wallet w = wallet(req.user());
        return Backend.map("balance", w.balance(), "cardNum", w.cards.size());
    }

    private Object cashInfo(Request req) {
        Wallet w = wallet(req.user());
        Cash c = seed.cash;
        return Backend.map("payName", w.payName, "payAcount", w.payAcount, "isBindZfb", w.payAcount != null,
                "balance", w.balance(), "doctorCashRate", c.doctorCashRate, "patientCashRate", c.patientCashRate,
                "minApplyCash", c.minApplyCash, "minCashFee", c.minCashFee, "maxCashFee", c.maxCashFee);
    }

    /** Account rows, newest first. */
    private Object balanceDetail(Request req) {
        List<Row> rows = new ArrayList<>(wallet(req.user()).incomes);
        Collections.reverse(rows);
        return page(req, rows);
    }

    private Object defaultCard(Request req) {
        Wallet w = wallet(req.user());
        if (w.cards.isEmpty()) {
            throw new ApiError("请先绑定银行卡");
        }
        Card c = w.cards.get(0);
        return Backend.map("bankName", c.bankName, "bankType", c.bankType, "cardNo", c.cardNo,
                "cardholder", c.cardholder, "balance", w.balance(), "doctorCashRate", seed.cash.doctorCashRate);
    }

    private Object addCard(Request req) {
        Wallet w = wallet(req.user());
        String holder = required(req, "cardholder", "持卡人姓名不能为空");
        String no = required(req, "cardNo", "银行卡号不能为空").replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            throw new ApiError("银行卡号格式不正确");
        }
        if (w.cards.stream().anyMatch(c -> c.cardNo.equals(no))) {
            throw new ApiError("该银行卡已绑定");
        }
        Card c = new Card();
        c.id = 1 + wallets.values().stream().flatMap(x -> x.cards.stream()).mapToInt(x -> x.id).max().orElse(0);
        c.cardNo = no;
        c.cardholder = holder;
        c.bankType = "储蓄卡";
        c.bankName = "银行卡";
        for (String[] bank : BANKS) {
            if (no.startsWith(bank[0])) {
                c.bankName = bank[1];
            }
        }
        w.cards.add(c);
        return new Backend.Reply(1, "添加成功", null);
    }

    private static void checkPassword(Request req, Account a) {
        String p = req.param("password");
        if (p == null || !p.equalsIgnoreCase(a.password)) {
            throw new ApiError("密码错误");
        }
    }

    private Object unbindCard(Request req) {
        Account a = req.user();
        checkPassword(req, a);
        if (!wallet(a).cards.removeIf(c -> String.valueOf(c.id).equals(req.param("id")))) {
            throw new ApiError("银行卡不存在");
        }
        return new Backend.Reply(1, "解绑成功", null);
    }

    /** type "0" Alipay (payName, payAcount are remembered), "1" a bound card (payAcount = its number). */
    private Object withdraw(Request req) {
        Account a = req.user();
        Wallet w = wallet(a);
        checkPassword(req, a);
        String name = required(req, "payName", "请输入姓名");
        String account = required(req, "payAcount", "请输入账号");
        double cash;
        try {
            cash = Double.parseDouble(required(req, "cashNum", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的提现金额");
        }
        Cash c = seed.cash;
        if (cash < c.minApplyCash) {
            throw new ApiError("每笔提现金额最小为" + c.minApplyCash + "元");
        }
        double fee = round(Math.min(c.maxCashFee, Math.max(c.minCashFee, c.doctorCashRate * cash)));
        if (round(cash + fee) > w.balance()) {
            throw new ApiError("余额不足");
        }
        if ("1".equals(req.param("type"))) {
            if (w.cards.stream().noneMatch(card -> card.cardNo.equals(account))) {
                throw new ApiError("银行卡不存在");
            }
        } else {
            w.payName = name;
            w.payAcount = account;
        }
        Row r = new Row();
        r.tradeType = 6;
        r.money = -round(cash + fee);
        r.leftMoney = round(w.balance() + r.money);
        r.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        w.incomes.add(r);
        return new Backend.Reply(1, "提现成功", null);
    }

    /** The doctor's home-doctor services of the latest batch. */
    private List<PatientRoutes.Service> batch(Request req, Account a) {
        List<PatientRoutes.Service> plans = new ArrayList<>();
        for (PatientRoutes.Service s : req.backend.module(PatientRoutes.class).services) {
            if (s.serviceType == 4 && s.doctorId.equals(a.userId)) {
                plans.add(s);
            }
        }
        String latest = plans.stream().map(s -> s.startDay).max(String::compareTo).orElse(null);
        plans.removeIf(s -> !s.startDay.equals(latest));
        return plans;
    }

    private Object plan(Request req) {
        List<PatientRoutes.Service> plans = batch(req, req.user());
        if (plans.isEmpty()) {
            return Backend.map("batchNo", 0);
        }
        PatientRoutes.Service first = plans.get(0);
        int pic = 0, picUsed = 0, video = 0, videoUsed = 0;
        for (PatientRoutes.Service s : plans) {
            pic += s.picAndTextTimes;
            picUsed += s.picAndTextUsedTimes;
            video += s.videoTimes;
            videoUsed += s.videoUsedTimes;
        }
        return Backend.map("batchNo", first.batchNo, "startDay", first.startDay, "endDay", first.endDay,
                "patientNum", plans.size(), "picAndTextTimes", pic, "picAndTextUsedTimes", picUsed,
                "picAndTextRemainTimes", pic - picUsed, "videoTimes", video, "videoUsedTimes", videoUsed,
                "videoRemainTimes", video - videoUsed);
    }

    private Object planSchedule(Request req) {
        List<Object> rows = new ArrayList<>();
        for (PatientRoutes.Service s : batch(req, req.user())) {
            PatientRoutes.Patient p = req.backend.module(PatientRoutes.class).patient(s.userId);
            rows.add(Backend.map("userId", p.userId, "name", p.name, "avatarUrl", req.backend.fileUrl(p.avatar),
                    "picAndTextUsedTimes", s.picAndTextUsedTimes,
                    "picAndTextRemainTimes", s.picAndTextTimes - s.picAndTextUsedTimes,
                    "videoUsedTimes", s.videoUsedTimes, "videoRemainTimes", s.videoTimes - s.videoUsedTimes));
        }
        return page(req, rows);
    }

    /**
     * Paid consultations (image-text, video, long-term) as orders, newest first. orderStatus 0 all,
     * 1 paid ("20"), 2 cancelled ("00": a cancelled video appointment).
     */
    private Object orders(Request req) {
        Account a = req.user();
        PatientRoutes patients = req.backend.module(PatientRoutes.class);
        int status = req.intParam("orderStatus", 0);
        List<PatientRoutes.Service> list = new ArrayList<>();
        for (PatientRoutes.Service s : patients.services) {
            if (s.doctorId.equals(a.userId) && s.serviceType >= 1 && s.serviceType <= 3) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing((PatientRoutes.Service s) -> s.createDate).reversed());
        List<Object> rows = new ArrayList<>();
        for (PatientRoutes.Service s : list) {
            String orderStatus = s.serviceType == 2 && s.status == 4 ? "00" : "20";
            if (status == 0 || orderStatus.equals(status == 1 ? "20" : "00")) {
                PatientRoutes.Patient p = patients.patient(s.userId);
                rows.add(Backend.map("serviceId", s.id, "name", p.name, "avatarUrl", req.backend.fileUrl(p.avatar),
                        "sex", p.sex, "age", p.age, "createDate", s.createDate, "money", Double.parseDouble(s.money),
                        "orderType", s.serviceType, "orderStatus", orderStatus));
            }
        }
        return page(req, rows);
    }

    private Object qrCode(Request req) {
        Account a = req.user();
        return Backend.map("QRCodeUrl", req.backend.baseUrl() + "share/doctor/" + a.userId,
                "avatarUrl", req.backend.fileUrl(a.avatar), "nickName", a.nickName != null ? a.nickName : a.doctorName);
    }

    /** The page a scanned QR code opens. */
    private Object doctorPage(Request req) {
        Account d = doctor(req, req.path.substring("share/doctor/".length()));
        return html(d.doctorName + (d.intro == null ? "" : "<p>" + d.intro + "</p>"));
    }

    private Object feedback(Request req) {
        Account a = req.user();
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", a.userId);
        f.put("content", required(req, "content", "请输入您的意见"));
        f.put("mobile", required(req, "mobile", "请输入您的手机号码"));
        f.put("deviceType", req.param("deviceType"));
        f.put("version", req.param("version"));
        f.put("imgIds", req.param("imgIds"));
        feedbacks.add(f);
        return new Backend.Reply(1, "提交成功，感谢您的反馈", null);
    }

    /** oldPwd and newPwd are MD5 hex, as the app sends them. */
    private Object password(Request req) {
        Account a = req.user();
        String old = req.param("oldPwd");
        if (old == null || !old.equalsIgnoreCase(a.password)) {
            throw new ApiError("原密码错误");
        }
        a.password = required(req, "newPwd", "请输入新密码").toLowerCase();
        return new Backend.Reply(1, "密码修改成功", null);
    }

    /** The token stops working. */
    private Object loginOut(Request req) {
        Account a = req.user();
        req.backend.tokens.remove(a.token);
        a.token = null;
        return new Backend.Reply(1, "退出成功", null);
    }

    private static Backend.Raw html(String body) {
        String page = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new Backend.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> page(Request req, List<?> all) {
        int page = Math.max(1, req.intParam("pageNum", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Backend.map("list", all.subList(from, to), "isLastPage", to >= all.size());
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String required(Request req, String name, String warning) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(warning);
        }
        return value.trim();
    }
}
