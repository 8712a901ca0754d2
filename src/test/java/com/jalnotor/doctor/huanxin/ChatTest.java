/*
 * Robolectric tests of the chat screen. Each test first logs in through CallTest.login, then opens
 * ChatActivity with intent extras. Incoming messages are fed through the EMClient chat manager,
 * and replies are typed and sent with the send helper. The tests check the row count, toasts, the
 * text left in the input, and the consultation record held by the backend's ServiceRoutes.
 */
package com.jalnotor.doctor.huanxin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.backend.ServiceRoutes;
import com.jalnotor.doctor.AppTestCase;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ChatTest extends AppTestCase {

    @Before
    public void setUp() {
        // Reuses the call tests' login so the app has a session before a chat opens.
        CallTest.login();
    }

    /**
     * Counts the adapter's items, that is, the messages the list shows.
     */
    private static int rows(ChatActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_chat)).getAdapter().getItemCount();
    }

    private static String send(ChatActivity activity, String text) {
        type(activity, R.id.et_chat_input, text);
        click(activity, R.id.btn_chat_send);
        // Returns what remains in the input after sending: empty once sent, or the typed text when
        // the send was refused.
        return ((TextView) activity.findViewById(R.id.et_chat_input)).getText().toString();
    }

    /** J42: in an image-text consultation the patient's message shows (and counts as read), and the doctor's reply is reported to the server and shows too. */
    @Test
    public void replyToConsultation() {
        // The "id" extra ties this chat to consultation 202, whose backend record receives the
        // reply.
        ChatActivity activity = launch(ChatActivity.class, new Intent()
                .putExtra("name", "王强(男 52岁)").putExtra("userId", "102").putExtra("id", 202));
        assertEquals("王强(男 52岁)", ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
        EMClient.getInstance().chatManager().receiveMessage("102", "医生，这个药要吃多久？");
        idle();
        assertEquals(1, rows(activity));
        // An unread count of 0 shows that the open screen marked the incoming message as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("102").getUnreadMsgCount());

        assertEquals("", send(activity, "再吃两周，下周复查血压"));
        // The backend keeps the last reply under the consultation's id.
        assertEquals("再吃两周，下周复查血压", backend.module(ServiceRoutes.class).chats.get(202).newtestMsg);
        assertEquals(2, rows(activity));
    }

    /** J58: a follow-up chat is titled from the contact and sends without a consultation; an empty text or a closed consultation sends nothing. */
    @Test
    public void followUpChatAndRefusedSends() {
        EaseUser contact = new EaseUser("107");
        contact.setNick("周杰(男 70岁)");
        DemoHelper.getInstance().saveContact(contact);
        // No "id" extra here; the title comes from the contact saved just before.
        ChatActivity followUp = launch(ChatActivity.class, new Intent()
                .putExtra("EXTRA_IS_FOLLOW_UP", true).putExtra("userId", "107"));
        assertEquals("周杰(男 70岁)", ((TextView) followUp.findViewById(R.id.base_title_text)).getText().toString());
        // A lone space counts as empty, so only a toast appears.
        send(followUp, " ");
        assertEquals(followUp.getString(R.string.chat_input_empty), ShadowToast.getTextOfLatestToast());
        send(followUp, "最近睡眠怎么样？");
        // Only the non-blank message was added, hence one row.
        assertEquals(1, rows(followUp));

        ChatActivity ended = launch(ChatActivity.class, new Intent()
                .putExtra("name", "周杰(男 70岁)").putExtra("userId", "107").putExtra("id", 221));
        // The text stays in the input, since the server reports consultation 221 as ended.
        assertEquals("还有什么不舒服吗？", send(ended, "还有什么不舒服吗？"));
        assertEquals("咨询已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(ended));
    }
}
