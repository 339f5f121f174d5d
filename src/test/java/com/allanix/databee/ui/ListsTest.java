/*
 * Checks the app's list screens and the detail, comment, love and suggestion screens they lead to,
 * against the test backend. startApp opens the main ContentActivity, waits for its news list and
 * optionally logs in. openList then presses an entry on that activity, opens the
 * SimpleListActivity it started and waits until the first page is in, so startApp must run first.
 * Rows are read straight from the list activity's items, as maps keyed by field name. Several
 * tests stop the backend partway through to reach the network-error path; BackendTest brings it
 * back after each test.
 */
package com.allanix.databee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Map;

public class ListsTest extends BackendTest {

    /**
     * Set by startApp and read by openList. The love test replaces it with a new main screen after
     * rerunning the application's start-up.
     */
    private ContentActivity content;

    private void startApp(String email, String password) {
        content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The main screen counts as ready once its news list shows the four rows of the first
        // page. A null email leaves the app as a guest.
        waitFor(() -> ((ListView) content.findViewById(R.id.news_list)).getCount() == 4);
        if (email != null) {
            logIn(email, password);
        }
    }

    /** Opens a list from its entry on the main screen and waits for its first page. */
    private SimpleListActivity openList(int entry) {
        click(content, entry);
        SimpleListActivity list = follow(content, SimpleListActivity.class);
        // isLoading going false means the first page request has returned, whether with rows or
        // with none, so the empty-list test can read its empty view right away.
        waitFor(() -> !list.isLoading());
        return list;
    }

    private static String title(SimpleListActivity list, int position) {
        // String.valueOf turns a missing title into the text null. The translation list expects
        // exactly that, because its rows carry file and progress instead of a title.
        return String.valueOf(((Map) list.items.get(position)).get("title"));
    }

    @Test
    public void eachListShowsItsRowsAndOpensTheRightDetail() {
        startApp("alice@example.com", "password1");
        // Each case gives the entry id, the expected title of row 0, the screen a tap on that row
        // should start, and the iid that screen's bundle should carry.
        Object[][] cases = {
                {R.id.discovery_booklist, "数据库系统概念", SimpleWebActivityBook.class, "b1"},
                {R.id.discovery_joblist, "招聘 Android 工程师", SimpleWebActivityJob.class, "j1"},
                {R.id.me_lovelist, "Python 3.12 新特性一览", SimpleWebActivityArticle.class, "a2"},
                {R.id.me_readlist, "数据库索引入门", SimpleWebActivityArticle.class, "a1"},
                {R.id.me_mypost, "SQL join question", SimpleWebActivityPost.class, "p5"},
                {R.id.me_mycomment, "求推荐数据库书籍", SimpleWebActivityPost.class, "p2"},
                {R.id.me_translate, "null", WebviewActivity.class, "t1"},
        };
        for (Object[] c : cases) {
            SimpleListActivity list = openList((Integer) c[0]);
            assertEquals(c[1], title(list, 0));
            // performItemClick with a null view and position 0 fires the row-click listener as a
            // tap on the first row would.
            list.getListView().performItemClick(null, 0, 0);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class) c[2]).getName(), detail.getComponent().getClassName());
            assertEquals(c[3], detail.getBundleExtra("bundle").getString("iid"));
        }
    }

    @Test
    public void listLoadsTheNextPageAtTheEndUntilThereIsNoMore() {
        startApp(null, null);
        SimpleListActivity books = openList(R.id.discovery_booklist);
        assertEquals("推荐书单", books.getTitle().toString());
        // The first page holds four books. Reaching the end asks for the next page, which adds one
        // row to make 5. Reaching the end again finds nothing more and shows the no-new-content
        // toast instead of adding rows.
        assertEquals(4, books.getListView().getCount());
        scrollToEnd(books.getListView());
        waitFor(() -> books.getListView().getCount() == 5);
        assertEquals("统计学习方法", title(books, 4));
        scrollToEnd(books.getListView());
        waitFor(() -> "暂时没有新内容，看看其他的吧".equals(toast()));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() {
        // The second seeded user has no loved articles, so the love list shows its empty view with
        // the no-content tip.
        startApp("bob@example.com", "password2");
        SimpleListActivity loves = openList(R.id.me_lovelist);
        assertEquals("没有新内容", ((TextView) loves.findViewById(R.id.textview_tips)).getText().toString());
    }

    @Test
    public void translationPageRendersTheFilesProgressOrTheNetworkError() {
        startApp("alice@example.com", "password1");
        SimpleListActivity files = openList(R.id.me_translate);
        // Translation rows map a file name and a progress text, here 33% for the first file.
        // Tapping the row renders a page that names the file and its price.
        assertEquals("thesis.docx", ((Map) files.items.get(0)).get("file"));
        assertEquals("33%", ((Map) files.items.get(0)).get("progress"));
        files.getListView().performItemClick(null, 0, 0);
        WebviewActivity page = follow(files, WebviewActivity.class);
        waitFor(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("thesis.docx"));
        assertTrue(html.contains("120元"));

        // An iid the backend does not know gives a page containing the internal-error text rather
        // than a blank one.
        IntentLauncher.launchWebPage(files, RequestType.TRANSLATEDETAIL, "missing", "");
        WebviewActivity missing = follow(files, WebviewActivity.class);
        waitFor(() -> shadowOf(missing.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(missing.webView).getLastLoadDataWithBaseURL().data.contains("内部错误"));

        // With the backend down, the second row's page renders the network-error text instead.
        backend.stop();
        files.getListView().performItemClick(null, 1, 0);
        WebviewActivity offline = follow(files, WebviewActivity.class);
        waitFor(() -> shadowOf(offline.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(offline.webView).getLastLoadDataWithBaseURL().data.contains("网络错误"));
    }

    @Test
    public void lovingAnArticleTogglesItAndTheLoveListFollows() {
        startApp(null, null);
        ((ListView) content.findViewById(R.id.news_list)).performItemClick(null, 0, 0);
        SimpleWebActivityArticle article = follow(content, SimpleWebActivityArticle.class);
        // The article screen fills a RoboMenu through its own onCreateOptionsMenu, so the love
        // item can be selected directly without a toolbar.
        Menu menu = new RoboMenu(article);
        article.onCreateOptionsMenu(menu);
        MenuItem love = menu.findItem(R.id.action_love);
        // As a guest, the love action only shows the log-in toast.
        article.onOptionsItemSelected(love);
        assertEquals("登录后便可收藏你喜欢的文章。", toast());

        logIn("alice@example.com", "password1");
        // After login, the same screen and menu item send the love. The icon switches to bar_love,
        // and the love list shows this article at the top, two items in all with the one the
        // seeded user already had.
        article.onOptionsItemSelected(love);
        waitFor(() -> "已加入我喜欢的".equals(toast()));
        assertEquals(R.drawable.bar_love, shadowOf(love.getIcon()).getCreatedFromResId());
        SimpleListActivity loves = openList(R.id.me_lovelist);
        assertEquals("数据库索引入门", title(loves, 0));
        assertEquals(2, loves.items.size());

        // the love mark outlives a restart of the app, and the news still come up
        app().onCreate();
        // A new main screen replaces content so that openList below clicks on a live activity
        // after the restart.
        content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        waitFor(() -> ((ListView) content.findViewById(R.id.news_list)).getCount() == 4);
        // The old article screen still holds the loved state, so this tap removes the love: the
        // shaded icon comes back and the love list drops to one item.
        article.onOptionsItemSelected(love);
        waitFor(() -> "已从我喜欢的移除".equals(toast()));
        assertEquals(R.drawable.bar_love_shade, shadowOf(love.getIcon()).getCreatedFromResId());
        assertEquals(1, openList(R.id.me_lovelist).items.size());

        // A love toggle that cannot reach the backend ends in the network-problem toast.
        backend.stop();
        article.onOptionsItemSelected(love);
        waitFor(() -> "网络似乎出了点问题，请稍后再试".equals(toast()));
    }

    @Test
    public void commentsOnPostsAndJobsAreStoredAndThePageReloads() {
        startApp("alice@example.com", "password1");
        // A post and a job are commented on the same way; each case gives the request type, the
        // iid and the detail screen class to expect.
        Object[][] cases = {{RequestType.POST, "p6", SimpleWebActivityPost.class}, {RequestType.JOB, "j2", SimpleWebActivityJob.class}};
        for (Object[] c : cases) {
            IntentLauncher.launchWebPage(content, (RequestType) c[0], (String) c[1], "");
            SimpleWebActivity page = follow(content, (Class<SimpleWebActivity>) c[2]);
            // The add menu item starts CommentActivity for a result, and the activity is built
            // from that intent so it carries the page's type and iid.
            shadowOf(page).clickMenuItem(R.id.action_add);
            IntentForResult request = forResult(page);
            CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, request.intent).setup().get();
            // The < in the text checks that the stored comment is escaped when its page is
            // rendered below.
            type(comment, R.id.editText_msg, "说得好 a<b");
            click(comment, R.id.button_submit);
            waitFor(comment::isFinishing);
            assertEquals("提交成功", toast());
            // Returning OK to the detail page reloads its web view once. Each page is newly built,
            // so the expected count is 1 in both cases.
            shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
            assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        }
        assertTrue(renderedPage(RequestType.POST, "p6").contains("说得好 a&lt;b"));
        SimpleListActivity mine = openList(R.id.me_mycomment);
        // My-comments lists the titles of what was commented on: post p6's title at the top and
        // the job's at the bottom.
        assertEquals("招聘信息在哪里看", title(mine, 0));
        assertEquals("Backend developer wanted", title(mine, mine.items.size() - 1));

        // a comment that can't be sent keeps its screen and gives no OK result
        backend.stop();
        // launchComment starts the comment screen directly from the main screen, with no detail
        // page in between.
        IntentLauncher.launchComment(content, RequestType.POST, "p6", 3);
        CommentActivity offline = follow(content, CommentActivity.class);
        type(offline, R.id.editText_msg, "说得好");
        click(offline, R.id.button_submit);
        waitFor(() -> "提交失败，请稍后尝试".equals(toast()));
        // A failed send keeps the screen open and leaves its result at RESULT_CANCELED.
        assertFalse(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
    }

    @Test
    public void suggestionReachesTheBackendAndClosesTheScreen() {
        startApp(null, null);
        click(content, R.id.me_suggest);
        SuggestActivity suggest = follow(content, SuggestActivity.class);
        // As a guest, the form takes an address, a name and a message. The backend must receive
        // the message unaltered, & and + included.
        type(suggest, R.id.editText_email, "dave@example.com");
        type(suggest, R.id.editText_name, "Dave");
        type(suggest, R.id.editText_msg, "加个夜间模式 & 1+1=2");
        click(suggest, R.id.button_suggest);
        waitFor(suggest::isFinishing);
        assertEquals("建议提交成功，谢谢！", toast());
        assertEquals("加个夜间模式 & 1+1=2", backend.suggestions.get(0).get("suggest"));
        assertEquals("Dave", backend.suggestions.get(0).get("name"));

        // a logged-in user is known by the uuid alone
        logIn("alice@example.com", "password1");
        click(content, R.id.me_suggest);
        SuggestActivity mine = follow(content, SuggestActivity.class);
        // Logged in, the address field is hidden, and the recorded suggestion has the user's uuid
        // and no address field.
        assertEquals(View.GONE, mine.findViewById(R.id.editText_email).getVisibility());
        type(mine, R.id.editText_msg, "谢谢");
        click(mine, R.id.button_suggest);
        waitFor(mine::isFinishing);
        assertEquals("u-alice", backend.suggestions.get(1).get("uuid"));
        assertEquals(null, backend.suggestions.get(1).get("email"));
    }

    @Test
    public void pullTestRefreshStopsByItself() {
        TestPullActivity test = Robolectric.buildActivity(TestPullActivity.class).setup().get();
        android.support.v4.widget.SwipeRefreshLayout layout = (android.support.v4.widget.SwipeRefreshLayout) test.findViewById(R.id.refresh_layout);
        pull(layout);
        // The check runs straight after the pull with no waitFor, so the layout must not be left
        // refreshing once the touch sequence ends.
        assertEquals(false, layout.isRefreshing());
    }
}
