/*
 * Declares the operations a presenter offers for profile editing, account, balance and withdrawal,
 * bank cards, feedback, collections and follow lists. Each call returns void, so any result has to
 * reach the caller some other way than a return value. Every method except getShareContentByType
 * takes a token as its first argument, and the paged queries take the page as an int.
 */
package com.jalnotor.doctor.presenter.mine;

import android.content.Context;

import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;

import java.io.File;
import java.util.List;

public interface MinePresenter {

    void updateNickName(String token, String nickName);

    void updateSkills(String token, String skills);

    void updateIntro(String token, String intro);

    void updateAvatar(String token, File file);

    void loginOut(String token);

    void getDocAccountInfo(String token);

    void password(String token, String oldPassword, String newPassword);

    void help(String token);

    /**
     * Unlike the other methods, this one takes a Context and a list of image strings as well as
     * plain text fields.
     */
    void feedback(String token, String type, String content, String contact, String phone, List<String> mImgList, Context context);

    void mineInfo(String token);

    void getSkillList(String token);

    void saveAdditionalProfile(String token, File file, String specialty, String skills, String hospital, Context context);

    void homeData(String token);

    void getDocInfo(String token);

    void getDocBalanceDetail(String token, int pageNum);

    void getWebSiteStatement(String token);

    void withdrawalCash(String token, String cardId, String payPwd, String content, String amount, String applyName, String extra);

    void getDefaultCardInfo(String token);

    void getDocBankCardList(String token);

    void unbindBankCard(String token, String cardId, String pwd);

    void getDocAllEvalList(String token, int page);

    void saveUserDefineHospital(String token, String hospitalName, String departName);

    void getUserCollectList(String token, int page);

    void getCommonDocDetail(String token, String id);

    void getUserQRCode(String token);

    void getShareContentByType(String type);

    /**
     * attentionList and fansList also take a DiscoverAdapter, together with an id and a page
     * number.
     */
    void attentionList(String token, String id, int page, DiscoverAdapter discoverAdapter);

    void fansList(String token, String id, int page, DiscoverAdapter discoverAdapter);

    void cancelAttention(String token, String id);

    void saveAttention(String token, String id);
}
