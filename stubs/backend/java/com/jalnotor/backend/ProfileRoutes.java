// Replacement backend for the app's server: cities, hospitals, departments, titles and skills, and the doctor's approval and additional profile (login module).
package com.jalnotor.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seeded from profile.json. A department with hospId 0 belongs to every hospital; a skill without
 * a userId is offered to every doctor. Hospitals, departments and skills that a doctor adds are
 * kept with the rest (a skill only for the doctor who added it).
 * Submitting the approval profile puts the account under review (approveStatus 2); the staff's
 * verdict is set by hand (1 refused, 3 approved); updateApproveStatus then acknowledges an
 * approval (3 -> 4).
 */
public class ProfileRoutes implements Routes {

    static class City {
        String id;
        String name;
    }

    static class Hospital {
        int id;
        String cityId;
        String hospName;
    }

    static class Dept {
        int id;
        int hospId;
        String deptName;
    }

    static class Position {
        int id;
        String positionName;
    }

    static class Skill {
        int id;
        String diseaseName;
        String userId;
    }

    static class Data {
        List<City> cities;
        List<Hospital> hospitals;
        List<Dept> depts;
        List<Position> positions;
        List<Skill> skills;
    }

    Data data;

    @Override
    public void register(Backend b) {
        b.route("CommonAPI/getCityIdByName", this::getCityIdByName);
        b.route("DocAccountAPI/getHospListByCityId", this::getHospListByCityId);
        b.route("DocAccountAPI/saveUserDefineHospital", this::saveUserDefineHospital);
        b.route("DocAccountAPI/getDeptList", this::getDeptList);
        b.route("DocAccountAPI/saveUserDefineDept", this::saveUserDefineDept);
        b.route("DocAccountAPI/getPotisionList", this::getPotisionList);
        b.route("DocAccountAPI/getSkillList", this::getSkillList);
        b.route("DocAccountAPI/saveUserDefineSkill", this::saveUserDefineSkill);
        b.route("DocAccountAPI/saveApproveProfile", this::saveApproveProfile);
        b.route("DocAccountAPI/updateApproveStatus", this::updateApproveStatus);
        b.route("DocAccountAPI/saveAdditionalProfile", this::saveAdditionalProfile);
        b.route("DocUserCenterAPI/getDocProfile", this::getDocProfile);
    }

    @Override
    public void seed(Backend b) {
        data = Backend.load("profile.json", Data.class);
    }

    private Object getCityIdByName(Request req) {
        for (City c : data.cities) {
            if (c.name.equals(req.param("cityName"))) {
                return Backend.map("cityId", c.id);
            }
        }
        throw new ApiError("暂未开通该城市");
    }

    private Object getHospListByCityId(Request req) {
        req.user();
        String cityId = city(req.param("cityId")).id;
        List<Object> list = new ArrayList<>();
        for (Hospital h : data.hospitals) {
            if (h.cityId.equals(cityId)) {
                list.add(Backend.map("id", h.id, "hospName", h.hospName));
            }
        }
        return Backend.map("hospList", list);
    }

    private Object saveUserDefineHospital(Request req) {
        req.user();
        Hospital h = new Hospital();
        h.id = 1;
        for (Hospital other : data.hospitals) {
            h.id = Math.max(h.id, other.id + 1);
        }
        h.cityId = city(req.param("cityId")).id;
        h.hospName = required(req, "hospName", "请输入医院名称");
        data.hospitals.add(h);
        return Backend.map("id", h.id, "hospName", h.hospName);
    }

    private Object getDeptList(Request req) {
        req.user();
        int hospId = hospital(req.intParam("hospId", 0)).id;
        List<Object> list = new ArrayList<>();
        for (Dept d : data.depts) {
            if (d.hospId == 0 || d.hospId == hospId) {
                list.add(Backend.map("id", d.id, "deptName", d.deptName));
            }
        }
        return Backend.map("deptList", list);
    }

    /** The app sends the hospital id as "id". */
    private Object saveUserDefineDept(Request req) {
        req.user();
        Dept d = new Dept();
        d.hospId = hospital(req.intParam("id", 0)).id;
        d.deptName = required(req, "deptName", "请输入科室名称");
        d.id = 1;
        for (Dept other : data.depts) {
            d.id = Math.max(d.id, other.id + 1);
        }
        data.depts.add(d);
        return Backend.map("id", d.id, "deptName", d.deptName);
    }

    private Object getPotisionList(Request req) {
        List<Object> list = new ArrayList<>();
        for (Position p : data.positions) {
            list.add(Backend.map("id", p.id, "positionName", p.positionName));
        }
        return Backend.map("positionList", list);
    }

    private Object getSkillList(Request req) {
        Account a = req.user();
        List<Object> list = new ArrayList<>();
        for (Skill s : data.skills) {
            if (s.userId == null || s.userId.equals(a.userId)) {
                list.add(Backend.map("id", s.id, "diseaseName", s.diseaseName));
            }
        }
        return Backend.map("skillList", list);
    }

    private Object saveUserDefineSkill(Request req) {
        Skill s = new Skill();
        s.userId = req.user().userId;
        s.diseaseName = required(req, "skillName", "请输入擅长领域");
        s.id = 1;
        for (Skill other : data.skills) {
            s.id = Math.max(s.id, other.id + 1);
        }
        data.skills.add(s);
        return Backend.map("id", s.id, "diseaseName", s.diseaseName);
    }

    private Object saveApproveProfile(Request req) {
        Account a = req.user();
        String doctorName = required(req, "doctorName", "请输入姓名");
        Hospital h = hospital(req.intParam("hospId", 0));
        Dept d = dept(req.intParam("deptId", 0));
        if (d.hospId != 0 && d.hospId != h.id) {
            throw new ApiError("科室不属于所选医院");
        }
        Position p = position(req.intParam("positionId", 0));
        String deptTel = required(req, "deptTel", "请填写电话号码");
        a.certId = required(req, "certId", "请上传医生执业证");
        a.doctorName = doctorName;
        a.hospId = h.id;
        a.deptId = d.id;
        a.positionId = p.id;
        a.deptTel = deptTel;
        a.approveStatus = 2;
        return new Backend.Reply(1, "提交成功，请等待审核", null);
    }

    private Object updateApproveStatus(Request req) {
        Account a = req.user();
        if (a.approveStatus != 3 && a.approveStatus != 4) {
            throw new ApiError("审核尚未通过");
        }
        a.approveStatus = 4;
        return null;
    }

    /** avatar is an uploaded file id; skills is a comma-separated list of skill ids. */
    private Object saveAdditionalProfile(Request req) {
        Account a = req.user();
        String avatar = required(req, "avatar", "请上传头像");
        String nickName = required(req, "nickName", "请输入昵称");
        String intro = required(req, "briefIntro", "请输入简介");
        List<Integer> skills = new ArrayList<>();
        for (String id : required(req, "skills", "请选择您的擅长技能").split(",")) {
            Skill s = skill(id.trim());
            if (s == null || (s.userId != null && !s.userId.equals(a.userId))) {
                throw new ApiError("擅长领域不存在: " + id);
            }
            skills.add(s.id);
        }
        a.avatar = avatar;
        a.nickName = nickName;
        a.intro = intro;
        a.skills = skills;
        return new Backend.Reply(1, "资料已保存", null);
    }

    /** Read both as ProfieBean (skills carry diseaseId) and as DocProfileBean (skills carry id). */
    private Object getDocProfile(Request req) {
        Account a = req.user();
        List<Object> skills = new ArrayList<>();
        for (Integer id : a.skills) {
            Skill s = skill(String.valueOf(id));
            skills.add(Backend.map("id", s.id, "diseaseId", s.id, "diseaseName", s.diseaseName));
        }
        Hospital h = findHospital(a.hospId);
        Dept d = findDept(a.deptId);
        Map<String, Object> profile = Backend.map("doctorName", a.doctorName, "nickName", a.nickName,
                "mobile", a.mobile, "hospName", h == null ? null : h.hospName,
                "deptName", d == null ? null : d.deptName, "intro", a.intro,
                "avatarUrl", a.avatar == null ? null : req.backend.fileUrl(a.avatar), "skillList", skills);
        return profile;
    }

    private City city(String id) {
        for (City c : data.cities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new ApiError("城市不存在");
    }

    private Hospital hospital(int id) {
        Hospital h = findHospital(id);
        if (h == null) {
            throw new ApiError("请选择医院");
        }
        return h;
    }

    private Hospital findHospital(int id) {
        for (Hospital h : data.hospitals) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    private Dept dept(int id) {
        Dept d = findDept(id);
        if (d == null) {
            throw new ApiError("请选择科室");
        }
        return d;
    }

    private Dept findDept(int id) {
        for (Dept d : data.depts) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    private Position position(int id) {
        for (Position p : data.positions) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError("请选择职称");
    }

    private Skill skill(String id) {
        for (Skill s : data.skills) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static String required(Request req, String name, String warning) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(warning);
        }
        return value.trim();
    }
}
