/*
 * Drives the balance, income, withdrawal and bank card screens, then reads the wallet of account
 * "1" from the test backend to check what was stored. Each screen is launched by hand from the
 * intent the previous one recorded. Results from screens started for a result are handed back with
 * receiveResult. Every test expects the same starting wallet: a balance of 1039 and two bound
 * cards. A withdrawal costs a fee of 1% clamped between 1 and 50, so withdrawing 200 removes 202.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnotor.backend.MineRoutes;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.module.mine.accout.AccountActivity;
import com.jalnotor.doctor.module.mine.accout.AddCardActivity;
import com.jalnotor.doctor.module.mine.accout.AlipayAccActivity;
import com.jalnotor.doctor.module.mine.accout.AlipayOutActivity;
import com.jalnotor.doctor.module.mine.accout.MineCardActivity;
import com.jalnotor.doctor.module.mine.accout.MineInActivity;
import com.jalnotor.doctor.module.mine.accout.OutCardActivity;
import com.jalnotor.doctor.module.mine.accout.OutSelectActivity;
import com.jalnotor.doctor.module.mine.accout.OutSuccessActivity;
import com.jalnotor.doctor.module.mine.accout.SelectCardActivity;
import com.jalnotor.doctor.module.mine.accout.UnbindCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends MineScreens {

    /** The balance screen as the Mine tab opens it. */
    private AccountActivity account() {
        // Going through the tab checks that the balance row really starts AccountActivity, and
        // passes on whatever extras it puts.
        MainActivity main = launch(MainActivity.class);
        tap(mineTab(main).findViewById(R.id.ll_balance));
        return open(main, AccountActivity.class);
    }

    /**
     * The last element of the wallet's income list. After a withdrawal the tests expect it to be
     * that withdrawal, stored as minus the amount plus fee.
     */
    private static MineRoutes.Row lastRow() {
        List<MineRoutes.Row> rows = wallet().incomes;
        return rows.get(rows.size() - 1);
    }

    /** J85: the balance and the card count; withdraw hands both on, the cards row opens the cards. */
    @Test
    public void accountShowsBalanceAndCardCount() {
        AccountActivity account = account();
        // This screen writes the balance and card count with no spaces, unlike the Mine tab's "￥
        // 1039.0" and "2 张".
        assertEquals("￥1039.0", text(account, R.id.tv_balance));
        assertEquals("2张", text(account, R.id.tv_carNum));
        click(account, R.id.btn_mine_check);
        // next fails unless the latest start targets OutSelectActivity. The extras are read with 0
        // defaults, so a missing extra fails the asserts.
        Intent out = next(account, OutSelectActivity.class);
        assertEquals(1039f, out.getFloatExtra("money", 0), 0);
        assertEquals(2, out.getIntExtra("cardnum", 0));
        // next consumed the withdraw intent above, so the cards row's start is now the one at the
        // head of the recorded starts.
        click(account, R.id.ll_card);
        next(account, MineCardActivity.class);
    }

    /** J86: income details, newest first, with their type and the balance after each; scrolling to the end loads the rest. */
    @Test
    public void incomeDetailsListNewestFirst() {
        AccountActivity account = account();
        click(account, R.id.tv_publish);
        MineInActivity in = open(account, MineInActivity.class);
        // Only the first page is loaded at first: 10 rows.
        assertEquals(10, rows(in, R.id.rv_card));
        View newest = row(in, R.id.rv_card, 0);
        assertEquals("图文咨询", text(newest, R.id.tv_type));
        assertEquals("30.0", text(newest, R.id.tv_in));
        assertEquals("余额：￥1039.0", text(newest, R.id.tv_all));
        assertEquals("提现", text(row(in, R.id.rv_card, 1), R.id.tv_type));

        dragToEnd(in.findViewById(R.id.rv_card));
        // Dragging to the end fetches another page, taking the count from 10 to 12.
        assertEquals(12, rows(in, R.id.rv_card));
    }

    /** J87: withdraw to Alipay: amount, then name, account and password; the balance drops by amount and fee. */
    @Test
    public void withdrawToAlipayDeductsAmountAndFee() {
        // Launched directly, with the card count the balance screen would pass.
        OutSelectActivity select = launch(OutSelectActivity.class, new Intent().putExtra("cardnum", 2));
        click(select, R.id.tv_alipay);
        AlipayOutActivity out = open(select, AlipayOutActivity.class);
        type(out, R.id.tv_out, "200");
        click(out, R.id.btn_commit);
        AlipayAccActivity acc = open(out, AlipayAccActivity.class);
        assertEquals("张伟", text(acc, R.id.tv_name));
        assertEquals("zhangwei@example.com", text(acc, R.id.tv_acc));
        // The empty account is reported only after the password dialog is submitted, not when next
        // is pressed.
        type(acc, R.id.tv_acc, "");
        click(acc, R.id.btn_next);
        confirmPassword("123456");
        assertEquals("请输入账号", snackbar(acc));
        // Next is not pressed again. The latest dialog is confirmed once more with the corrected
        // account.
        type(acc, R.id.tv_acc, "zw@example.com");
        confirmPassword("123456");
        next(acc, OutSuccessActivity.class);
        // Worked numbers: 200 at 1% gives a fee of 2.00, stored as -202. Then 1039 - 202 leaves
        // 837.
        assertEquals(-202.0, lastRow().money, 0);
        assertEquals(837.0, wallet().balance(), 0);
        // The account typed here replaces the one stored in the wallet.
        assertEquals("zw@example.com", wallet().payAcount);
    }

    /** The fee is 1% of the amount, at least 1 and at most 50; amount plus fee must fit the balance; 100 is the minimum. */
    @Test
    public void alipayAmountRulesFeeClampBalanceAndMinimum() {
        AlipayOutActivity out = launch(AlipayOutActivity.class);
        // Idling lets the balance load before the balance line is read.
        idle();
        assertEquals("你当前拥有金额1039.0元", text(out, R.id.tv_balance));
        click(out, R.id.btn_commit);
        assertEquals("请输入提现金额", snackbar(out));
        type(out, R.id.tv_out, "50");
        // 1% of 50 is 0.50, raised to the minimum fee of 1.00. The submit is still refused because
        // 50 is below 100.
        assertEquals("本次提现的手续费1.00元", text(out, R.id.tv_feer));
        click(out, R.id.btn_commit);
        assertEquals("每笔提现金额最小为100元", snackbar(out));
        type(out, R.id.tv_out, "1035");
        // 1% of 1035 is 10.35. Since 1035 + 10.35 = 1045.35 exceeds 1039, the amount is refused
        // even though 1035 alone would fit.
        assertEquals("本次提现的手续费10.35元", text(out, R.id.tv_feer));
        click(out, R.id.btn_commit);
        assertEquals("金额不足", snackbar(out));
        type(out, R.id.tv_out, "6000");
        // 1% of 6000 is 60, capped at 50.00.
        assertEquals("本次提现的手续费50.00元", text(out, R.id.tv_feer));
        type(out, R.id.tv_out, ".");
        // A lone dot is not a number, so the fee line keeps its last value.
        assertEquals("本次提现的手续费50.00元", text(out, R.id.tv_feer));
    }

    /** J88: withdraw to a bank card: the default card, another card picked, the typed amount withdrawn. */
    @Test
    public void withdrawToPickedCardDeductsTypedAmount() {
        // Launched without a cardnum extra, the screen refuses the card option.
        OutSelectActivity none = launch(OutSelectActivity.class);
        click(none, R.id.tv_card);
        assertEquals("请先绑定银行卡！", snackbar(none));

        OutSelectActivity select = launch(OutSelectActivity.class, new Intent().putExtra("cardnum", 2));
        click(select, R.id.tv_card);
        OutCardActivity out = open(select, OutCardActivity.class);
        // The card screen starts on the first bound card.
        assertEquals("6214830100001234", text(out, R.id.tv_cardnum));
        click(out, R.id.cl_select);
        // The picker is started for a result. The test launches it from that recorded intent and
        // later hands its result back to out by hand.
        Intent pick = shadowOf(out).getNextStartedActivityForResult().intent;
        SelectCardActivity cards = launch(SelectCardActivity.class, pick);
        idle();
        assertEquals("工商银行(5678)", text(row(cards, R.id.rv_select, 1), R.id.tv_hospital));
        tap(row(cards, R.id.rv_select, 1));
        shadowOf(out).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // The returned result replaces the shown number with the picked card's full number.
        assertEquals("6222020200005678", text(out, R.id.tv_cardnum));

        type(out, R.id.et_money, "200");
        click(out, R.id.btn_next);
        confirmPassword("123456");
        next(out, OutSuccessActivity.class);
        // Same arithmetic as the other withdrawal: 200 plus a 2.00 fee, and 1039 - 202 = 837.
        assertEquals(-202.0, lastRow().money, 0);
        assertEquals(837.0, wallet().balance(), 0);
    }

    /** The server checks a card withdrawal: wrong password and amounts below the minimum change nothing. */
    @Test
    public void cardWithdrawalRefusesWrongPasswordAndSmallAmount() {
        OutCardActivity out = launch(OutCardActivity.class);
        idle();
        type(out, R.id.et_money, "200");
        click(out, R.id.btn_next);
        confirmPassword("654321");
        // The server's refusal appears as a toast rather than a snackbar.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Next is not pressed again: the amount is changed and the latest dialog is confirmed, and
        // 50 is refused with the minimum message.
        type(out, R.id.et_money, "50");
        confirmPassword("123456");
        assertEquals("每笔提现金额最小为100元", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt touched the balance.
        assertEquals(1039.0, wallet().balance(), 0);
    }

    /** J89: the cards list; a card is added (empty fields and bad numbers refused) and one unbound. */
    @Test
    public void cardsListAddAndUnbind() {
        MainActivity main = launch(MainActivity.class);
        tap(mineTab(main).findViewById(R.id.ll_card));
        MineCardActivity cards = open(main, MineCardActivity.class);
        assertEquals(2, rows(cards, R.id.rv_card));
        assertEquals("招商银行", text(row(cards, R.id.rv_card, 0), R.id.textView3));

        click(cards, R.id.tv_publish);
        // Adding is started for a result, so the add screen is launched from that intent to let it
        // set its result.
        AddCardActivity add = launch(AddCardActivity.class, shadowOf(cards).getNextStartedActivityForResult().intent);
        click(add, R.id.btn_next);
        // With every field empty, the name check is reported first.
        assertEquals("持卡人姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_card_name, "张伟");
        type(add, R.id.et_card_num, "62220");
        click(add, R.id.btn_next);
        // A too short number is reported in a hint dialog, not a toast.
        assertEquals("银行卡号格式不正确", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_hint));
        type(add, R.id.et_card_num, "6222020200009999");
        click(add, R.id.btn_next);
        assertEquals("添加成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_hint));
        // After success the screen waits before finishing. Advancing the main looper's clock by
        // two seconds runs that delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new card is stored third, after the two existing ones.
        assertEquals("工商银行", wallet().cards.get(2).bankName);

        tap(row(cards, R.id.rv_card, 0));
        Intent unbindIntent = shadowOf(cards).getNextStartedActivityForResult().intent;
        // Tapping a card starts the unbind screen with the whole card as a serializable extra.
        assertEquals("6214830100001234", ((CardBean) unbindIntent.getSerializableExtra("card")).getCardNo());
        UnbindCardActivity unbind = launch(UnbindCardActivity.class, unbindIntent);
        click(unbind, R.id.btn_unbind);
        confirmPassword("000000");
        // A wrong password only shows a toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        confirmPassword("123456");
        assertTrue(unbind.isFinishing());
        // Handing the result back makes the cards list reload from the server.
        shadowOf(cards).receiveResult(unbindIntent, Activity.RESULT_OK, shadowOf(unbind).getResultIntent());
        idle();
        // Worked count: 2 cards + 1 added - 1 unbound = 2, and with the first card gone the other
        // bank now leads.
        assertEquals(2, rows(cards, R.id.rv_card));
        assertEquals("工商银行", text(row(cards, R.id.rv_card, 0), R.id.textView3));
    }
}
