// Replacement backend for the app's server: one doctor account, as stored in accounts.json.
package com.jalnotor.backend;

public class Account {
    public String userId;
    public String mobile;
    /** MD5 hex of the password, as the app sends it. */
    public String password;
    public int userType;
    /** 0 待审核 (new), 1 审核失败, 2 审核中, 3 审核成功 (profile still to complete), 4 done. */
    public int approveStatus;
    public String realName;
    public String doctorName;
    public String itemName;
    /** Stored file id of the avatar, served under files/. */
    public String avatar;
    /** Approval profile (ProfileRoutes): hospital, department and title ids, office phone, certificate file id. */
    public int hospId;
    public int deptId;
    public int positionId;
    public String deptTel;
    public String certId;
    /** Additional profile: nickname, introduction and the ids of the chosen skills. */
    public String nickName;
    public String intro;
    public java.util.List<Integer> skills = new java.util.ArrayList<>();
    /** Current session token (not in the seed). */
    public transient String token;
}
