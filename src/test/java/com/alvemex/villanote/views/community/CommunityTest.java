/*
 * Drives the community screens under Robolectric against the server AppRunner provides. Boards are
 * seeded by raw JSON POSTs, and the screens are worked through clicks, menu items and dialog
 * choices. Each check waits for the shown list to reach an expected state before asserting. The
 * tests cover paging and search of a board list, a category row, activity recreation, and the full
 * write, comment, reply, edit and delete path of a board. A last test checks that editing a post
 * after leaving an earlier board sends nothing to the RxJava error handler.
 */
package com.alvemex.villanote.views.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.view.community.FragmentBoard;
import com.dorbeza.partpay.view.community.FramentCommunity;
import com.dorbeza.partpay.view.community.adapter.BoardAdapter;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private AppRunner app;
    /**
     * Kept so stop() can tear the activity down. It stays null in a test that never opens the
     * community.
     */
    private ActivityController<ActivityCommunity> controller;

    @Before
    public void startServer() throws Exception {
        app = new AppRunner();
    }

    @After
    public void stop() {
        // The activity's lifecycle is ended before app.stop() runs.
        if (controller != null) controller.pause().stop().destroy();
        app.stop();
    }

    /** Opens the community; stop() leaves it, so that its boards let go of the shared FragmentBoard.subject. */
    private ActivityCommunity openCommunity() {
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        controller = Robolectric.buildActivity(ActivityCommunity.class).setup();
        return controller.get();
    }

    /** The texts of one view id in the rows a list shows. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Reads only the child views the RecyclerView has laid out, not the adapter's data, so it
        // reports what is on screen.
        for (int index = 0; index < list.getChildCount(); index++) {
            texts.add(((TextView) list.getChildAt(index).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void until(RecyclerView list, int textId, List<String> expected) {
        // The wait's result is ignored. The assertEquals after it is what fails when the rows
        // never match, and it shows the texts it found.
        AppRunner.until(() -> rows(list, textId).equals(expected), 5000);
        assertEquals(expected, rows(list, textId));
    }

    /** Fills the form the activity started for a result, registers it, and hands its result back. */
    private static void writeInForm(Activity starter, String title, String content) {
        // Takes the intent the starter launched for a result, so the form is built with the same
        // extras the app passed.
        IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        ActivityBoardForm form = Robolectric.buildActivity(ActivityBoardForm.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_title)).setText(title);
        ((EditText) form.findViewById(R.id.edit_content)).setText(content);
        // The wait on isFinishing lets a save that completes later still finish the form before
        // its result is read.
        shadowOf(form).clickMenuItem(ActivityBoardForm.MENU_SAVE);
        assertTrue(AppRunner.until(form::isFinishing, 5000));
        // Delivers the form's result code and data to the starter's onActivityResult, as returning
        // from the form would.
        shadowOf(starter).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private static void send(View comments, String text) {
        ((EditText) comments.findViewById(R.id.edit_input_comment)).setText(text);
        // In FragmentComment this reaches sendComment. If choose(..., 0) started an edit, the
        // chosen comment is updated. If a reply list is shown, a reply goes under it. Otherwise a
        // new comment is written. The input is then cleared.
        comments.findViewById(R.id.btn_send_comment).performClick();
    }

    /** Taps a comment or reply and picks 수정 (0) or 삭제 (1) in the dialog it opens. */
    private static void choose(View row, int item) {
        // The tapped text is expected to open FragmentComment.showEditButton's dialog. Idling
        // before reading the dialog lets it show. Item 0 loads the text into the input for the
        // next send, and item 1 calls delComment.
        row.performClick();
        AppRunner.idle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppRunner.idle();
    }

    /** Writes a board in category 1 as another user of the community server would. */
    private void postBoard(String title, String content) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(app.server.address() + "/boards/create").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The JSON is built by concatenation, so titles and contents passed here must not
            // contain quotes or backslashes.
            out.write(("{\"category_id\":1,\"board_title\":\"" + title + "\",\"board_content\":\"" + content + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test while seeding, before a screen opens.
        assertEquals(200, connection.getResponseCode());
    }

    private static int shown(RecyclerView boards, int count) {
        // Counts the adapter's items rather than the laid-out rows. It returns the count reached
        // so assertEquals reports it.
        AppRunner.until(() -> boards.getAdapter().getItemCount() == count, 5000);
        return boards.getAdapter().getItemCount();
    }

    @Test
    public void boardsAreSearchedAndPagedTenAtATime() throws Exception {
        // Boards 4, 8 and 12 hold 사과 팝니다, which is why the search below expects 3 results.
        for (int number = 1; number <= 12; number++) {
            postBoard("글 " + number, number % 4 == 0 ? "사과 팝니다" : "내용 " + number);
        }
        ActivityCommunity community = openCommunity();
        community.findViewById(R.id.btn_category_1).performClick();
        AppRunner.until(() -> community.findViewById(R.id.recycle_board) != null, 5000);
        RecyclerView boards = community.findViewById(R.id.recycle_board);
        // The first page shows ten boards, newest first, so 글 12 is at index 0.
        assertEquals(10, shown(boards, 10));
        assertEquals("글 12", ((BoardAdapter) boards.getAdapter()).getBoardList().get(0).getBoard_title());

        ((EditText) community.findViewById(R.id.edit_search)).setText("사과");
        community.findViewById(R.id.btn_search).performClick();
        assertEquals(3, shown(boards, 3));
        assertEquals(View.VISIBLE, community.findViewById(R.id.btn_reset).getVisibility());
        community.findViewById(R.id.btn_reset).performClick();
        assertEquals(10, shown(boards, 10));

        // btn_next appends the remaining two boards, making 12, with the oldest, 글 1, at index 11.
        community.findViewById(R.id.btn_next).performClick();
        assertEquals(12, shown(boards, 12));
        assertEquals("글 1", ((BoardAdapter) boards.getAdapter()).getBoardList().get(11).getBoard_title());
        // No board is left for a further page. The toast below appears, and the list keeps its 12
        // rows.
        community.findViewById(R.id.btn_next).performClick();
        AppRunner.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("데이터가 없습니다. (2)", ShadowToast.getTextOfLatestToast());
        assertEquals(12, boards.getAdapter().getItemCount());
    }

    @Test
    public void aSearchAfterMoreListsTheMatchesFromTheFirstPage() throws Exception {
        // Only 글 5 matches. Newest first, it is already among the first ten boards.
        for (int number = 1; number <= 11; number++) {
            postBoard("글 " + number, number == 5 ? "사과 팝니다" : "내용 " + number);
        }
        ActivityCommunity community = openCommunity();
        community.findViewById(R.id.btn_category_1).performClick();
        AppRunner.until(() -> community.findViewById(R.id.recycle_board) != null, 5000);
        RecyclerView boards = community.findViewById(R.id.recycle_board);
        assertEquals(10, shown(boards, 10));
        community.findViewById(R.id.btn_next).performClick();
        assertEquals(11, shown(boards, 11));

        ((EditText) community.findViewById(R.id.edit_search)).setText("사과");
        community.findViewById(R.id.btn_search).performClick();
        // Only 글 5 may show, so the search replaces the 11 rows loaded by paging instead of adding
        // to them.
        until(boards, R.id.text_title, List.of("글 5"));
    }

    @Test
    public void aCategoryRowShowsItsNameAndOpensThatCategorysBoard() throws Exception {
        postBoard("글 하나", "내용");
        ActivityCommunity community = openCommunity();
        RecyclerView categories = community.findViewById(R.id.recycle_community);
        // At least two rows must be laid out, so the one at index 1 can be read and tapped.
        AppRunner.until(() -> categories.getChildCount() > 1, 5000);
        TextView row = (TextView) categories.getChildAt(1);
        assertEquals("자유게시판", row.getText().toString());
        row.performClick();
        AppRunner.until(() -> community.findViewById(R.id.recycle_board) != null, 5000);
        until(community.findViewById(R.id.recycle_board), R.id.text_title, List.of("글 하나"));
    }

    /** Turning the phone on a board recreates the community, which shows its home again. */
    @Test
    public void aBoardShownWhenTheCommunityIsRecreatedGivesWayToTheHome() throws Exception {
        postBoard("글 하나", "내용");
        ActivityCommunity shown = openCommunity();
        shown.findViewById(R.id.btn_category_1).performClick();
        AppRunner.until(() -> shown.findViewById(R.id.recycle_board) != null, 5000);
        until(shown.findViewById(R.id.recycle_board), R.id.text_title, List.of("글 하나"));
        // recreate destroys the activity and builds a new one, as a rotation would.
        // controller.get() then returns the new instance.
        controller.recreate();
        ActivityCommunity community = controller.get();
        RecyclerView categories = community.findViewById(R.id.recycle_community);
        AppRunner.until(() -> categories.getChildCount() > 1, 5000);
        assertTrue(community.getFragment() instanceof FramentCommunity);
        // No board list is left in the recreated activity, only the category home.
        assertEquals(null, community.findViewById(R.id.recycle_board));
    }

    @Test
    public void aBoardIsWrittenOpenedCommentedEditedAndDeleted() {
        ActivityCommunity community = openCommunity();
        community.findViewById(R.id.btn_category_1).performClick();
        AppRunner.until(() -> community.findViewById(R.id.recycle_board) != null, 5000);
        RecyclerView boards = community.findViewById(R.id.recycle_board);

        shadowOf(community).clickMenuItem(FragmentBoard.MENU_WRITE);
        writeInForm(community, "첫 글", "안녕하세요");
        until(boards, R.id.text_title, List.of("첫 글"));

        // Robolectric does not launch the next activity, so the started intent is taken from the
        // shadow and built into ActivityDetail by hand.
        boards.getChildAt(0).findViewById(R.id.relative_recode).performClick();
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, shadowOf(community).getNextStartedActivity()).setup().get();
        AppRunner.until(() -> detail.findViewById(R.id.edit_content) != null, 5000);
        assertEquals("첫 글", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("안녕하세요", ((TextView) detail.findViewById(R.id.edit_content)).getText().toString());
        // The read count shows 1 on this first opening of the new board.
        assertEquals("1", ((TextView) detail.findViewById(R.id.text_read_count)).getText().toString());

        ViewPager pager = detail.findViewById(R.id.fragmentPager);
        // The comment tab is page 1, and its fragment is found through the fragment manager that
        // the pager fills.
        pager.setCurrentItem(1);
        View comments = detail.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FragmentComment).findFirst().get().requireView();
        RecyclerView commentList = comments.findViewById(R.id.recycle_comment);
        RecyclerView replyList = comments.findViewById(R.id.recycle_reply);
        send(comments, "댓글 하나");
        until(commentList, R.id.edit_comment, List.of("댓글 하나"));

        // Tapping the reply count sets presenter.selectCommentId and shows that comment's replies,
        // so the next send writes a reply under it.
        commentList.getChildAt(0).findViewById(R.id.linear_reply_count).performClick();
        send(comments, "답글 하나");
        until(replyList, R.id.edit_comment_r, List.of("답글 하나"));
        // Choosing 수정 on a reply marks it as editComment, so the following send updates it in
        // place.
        choose(replyList.getChildAt(0).findViewById(R.id.edit_comment_r), 0);
        send(comments, "답글 고침");
        until(replyList, R.id.edit_comment_r, List.of("답글 고침"));
        choose(replyList.getChildAt(0).findViewById(R.id.edit_comment_r), 1);
        until(replyList, R.id.edit_comment_r, List.of());

        // Closing the reply list clears isShowReply, so the next edit and delete act on the
        // comment list.
        comments.findViewById(R.id.btn_close_reply).performClick();
        choose(commentList.getChildAt(0).findViewById(R.id.edit_comment), 0);
        send(comments, "댓글 고침");
        until(commentList, R.id.edit_comment, List.of("댓글 고침"));
        choose(commentList.getChildAt(0).findViewById(R.id.edit_comment), 1);
        until(commentList, R.id.edit_comment, List.of());

        // Back on page 0, FragmentContent's MENU_EDIT opens the form for this board.
        pager.setCurrentItem(0);
        shadowOf(detail).clickMenuItem(FragmentContent.MENU_EDIT);
        writeInForm(detail, "고친 글", "고친 내용");
        // The detail shows the new title and content as soon as the form's result arrives. The
        // board list is then awaited separately.
        assertEquals("고친 글", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("고친 내용", ((TextView) detail.findViewById(R.id.edit_content)).getText().toString());
        until(boards, R.id.text_title, List.of("고친 글"));

        // Deleting finishes the detail, and the still-open community's list becomes empty.
        shadowOf(detail).clickMenuItem(FragmentContent.MENU_DELETE);
        assertTrue(AppRunner.until(detail::isFinishing, 5000));
        until(boards, R.id.text_title, List.of());
    }

    @Test
    public void aBoardLeftBehindTakesNoEditOfAPostOnTheNextBoard() throws Exception {
        postBoard("글 하나", "내용");
        postBoard("글 둘", "내용");
        List<Throwable> errors = new ArrayList<>();
        // Collects every error that reaches RxJava's global handler, so the final assert can see
        // them. reset in finally restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityCommunity community = openCommunity();
            // Both posts are in category 1, so category 0 is opened and left with back after its
            // toast. That leaves an earlier board behind before category 1 opens.
            community.findViewById(R.id.btn_category_0).performClick();
            AppRunner.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
            community.onBackPressed();
            AppRunner.idle();
            community.findViewById(R.id.btn_category_1).performClick();
            AppRunner.until(() -> community.findViewById(R.id.recycle_board) != null, 5000);
            RecyclerView boards = community.findViewById(R.id.recycle_board);
            until(boards, R.id.text_title, List.of("글 둘", "글 하나"));

            // Row 1 is the older post, 글 하나. After its edit it reads 고친 글, and 글 둘 stays first.
            boards.getChildAt(1).findViewById(R.id.relative_recode).performClick();
            ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, shadowOf(community).getNextStartedActivity()).setup().get();
            AppRunner.until(() -> detail.findViewById(R.id.edit_content) != null, 5000);
            shadowOf(detail).clickMenuItem(FragmentContent.MENU_EDIT);
            writeInForm(detail, "고친 글", "고친 내용");
            until(boards, R.id.text_title, List.of("글 둘", "고친 글"));
            // The earlier board must have sent no error to the handler while the edit went
            // through.
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
