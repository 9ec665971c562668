/*
 * Checks a user's own question: its details screen, adopting the one answer the server supplies,
 * the toolbar's share and more actions, and how an answer row is rebound. ask posts the question
 * and reads it back; openFromTheMeTab goes from the Me tab to my questions, then 提问的, then the
 * question, and waits until the single answer has loaded. After each step on screen the server is
 * queried, so the screen and the stored state are checked against each other.
 */
package com.miderex.project.mycenter;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.Answer;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.Bean.mycenter.QuestionDetailsBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.activity.mycenter.MyQuestionActivity;
import com.miderex.project.activity.mycenter.MyQuestionDetailsActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.adapter.mycenter.MyQuestionAnswerAdapter;
import com.miderex.project.dialogs.AdoptDialog;
import com.miderex.project.dialogs.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 my questions, the answers, adopting one, share and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * The same title is posted and then looked up on screen by prefix, so the two must agree.
     */
    private static final String TITLE = "复合函数单调性怎么判断？";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    private static QuestionBean ask(UserInfo user) {
        Host.call("transcode_addQuestion", Ui.params("userId", user.getUserId(), "courseId", "c1",
                "questionTitle", TITLE, "questionDetail", "内外层都要看吗？"), String.class);
        // A new user has asked only this one question, so element 0 of the list is it.
        return ((QuestionBean[]) Host.call("transcode_myQuestion_list", Ui.params("userId", user.getUserId()),
                QuestionBean[].class)[2])[0];
    }

    /** Opens the question from the 提问的 tab; unread, it also shows first under 新答复. */
    private static MyQuestionDetailsActivity openFromTheMeTab(boolean unread) throws Exception {
        UserActivity me = MeTest.meTab();
        me.findViewById(R.id.iv_my_question).performClick();
        MyQuestionActivity mine = Host.launchNext(me);
        // When unread, the title shows on the screen's first tab, so the test waits for it there
        // before moving to 提问的.
        if (unread) {
            Host.waitFor(() -> Ui.find(mine, TITLE) != null);
        }
        Ui.tap(mine, "提问的");
        Ui.tap(mine, TITLE);
        MyQuestionDetailsActivity details = Host.launchNext(mine);
        // 答案（1） shows that the details and the single answer have loaded.
        Host.waitFor(() -> Ui.find(details, "答案（1）") != null);
        return details;
    }

    @Test
    public void myQuestionShowsItsAnswerAndAdoptingItIsKept() throws Exception {
        UserInfo user = Host.newUser();
        QuestionBean asked = ask(user);
        MyQuestionDetailsActivity details = openFromTheMeTab(true);
        assertNotNull(Ui.find(details, "待解决"));
        assertNotNull(Ui.find(details, "先确定定义域"));

        // The first 采纳 is the answer row's button and opens an AdoptDialog; the second is the
        // dialog's own button.
        Ui.tap(details, "采纳");
        Dialog adopt = ShadowDialog.getLatestDialog();
        assertTrue(adopt instanceof AdoptDialog);
        Ui.tap(adopt, "采纳");
        Host.waitFor(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.findViewById(R.id.iv_question_best).isShown());
        // Because Ui.find matches by prefix, no shown text may begin with 采纳 once the answer is
        // adopted.
        assertNull(Ui.find(details, "采纳"));

        QuestionDetailsBean kept = (QuestionDetailsBean) Host.call("transcode_question_detail",
                Ui.params("questionId", asked.getQuestionId()), QuestionDetailsBean.class)[2];
        // After adoption the server reports questionState 0 and isBest 0 for the answer, and a
        // second bestAnswer call on it returns status 1.
        assertEquals(0, kept.getQuestionState());
        Answer best = kept.getAnswerList().get(0);
        assertEquals(0, best.getIsBest());
        assertEquals(1, Host.call("transcode_bestAnswer", Ui.params("answerId", best.getAnswerId()), String.class)[0]);

        // Opening the question again reads the stored state, so 已解决 and the best mark must come
        // from the server.
        MyQuestionDetailsActivity again = openFromTheMeTab(false);
        assertNotNull(Ui.find(again, "已解决"));
        assertTrue(again.findViewById(R.id.iv_question_best).isShown());
    }

    @Test
    public void theToolbarSharesTheQuestionAndItsMoreMenuOpensMessages() throws Exception {
        ask(Host.newUser());
        MyQuestionDetailsActivity details = openFromTheMeTab(false);
        // The toolbar views are looked up through the window; toolbar_right_iv2 opens the
        // ShareDialog, which is dismissed before the more button is tried.
        details.getWindow().findViewById(R.id.toolbar_right_iv2).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        View more = details.getWindow().findViewById(R.id.toolbar_right_iv);
        assertTrue(more.isShown());
        more.performClick();
        // The more menu is a PopupWindow, found through the application's shadow as the latest one
        // shown.
        PopupWindow popup = shadowOf(details.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Ui.tap(popup.getContentView(), "消息");
        // getNextStartedActivity takes the queued intent, which must be for MsgActivity.
        assertEquals(MsgActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowReusedForADecidedAnswerNoLongerOffersToAdopt() {
        // Binding one holder to position 0 and then to position 1 mirrors a recycled row: the open
        // answer (answerStatic 0) is bound first, then one with answerStatic 2.
        Answer open = new Answer();
        open.setAnswerStatic(0);
        open.setIsBest(1);
        Answer notAdopted = new Answer();
        notAdopted.setAnswerStatic(2);
        notAdopted.setIsBest(1);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MyQuestionAnswerAdapter adapter = new MyQuestionAnswerAdapter(Arrays.asList(open, notAdopted), parent.getContext());
        MyQuestionAnswerAdapter.QuestionViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the second bind the row must read 未采纳 and carry no click listener left from the
        // first bind.
        assertEquals("未采纳", row.tv_question_adopt.getText().toString());
        assertFalse(row.tv_question_adopt.hasOnClickListeners());
    }
}
