/*
 * Covers the main ContentActivity: its news page, the posts board fragment, the discovery and me
 * pages, the tab bar, and login, logout and avatar upload as seen from it. startApp builds the
 * activity and waits until the news list has its first four rows and the board fragment has its
 * posts; the helpers then reach views through the content field it sets. rowText renders one row
 * through the list's adapter to read a field. loginFromMePage runs the login screen from the me
 * page's request and feeds its result back. Some tests stop the backend and restart it on the same
 * port to check cached or retried loads.
 */
package com.allanix.databee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.RequestType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

public class MainScreenTest extends BackendTest {

    /**
     * Set by startApp and read by list and bbs. A test may replace it with a new main screen.
     */
    private ContentActivity content;

    private ContentActivity startApp() {
        content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // Also waiting for the board fragment's posts means board tests start with its rows
        // already in place.
        waitFor(() -> list(R.id.news_list).getCount() == 4 && bbs().posts != null);
        return content;
    }

    private ListView list(int id) {
        return (ListView) content.findViewById(id);
    }

    private BbsFragment bbs() {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this finds the fragment at pager position 1, the board.
        return (BbsFragment) content.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
    }

    private String rowText(ListView list, int position, int id) {
        // A null convert view makes the adapter build a fresh row, so the text comes only from
        // binding that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void loginFromMePage() {
        click(content, R.id.me_login);
        IntentForResult request = forResult(content);
        // The login screen is built from the me page's request intent. Sending its result back
        // with RESULT_OK lets the me page show the logged-in state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        type(login, R.id.editText_email, "alice@example.com");
        type(login, R.id.editText_pwd, "password1");
        click(login, R.id.button_login);
        waitFor(login::isFinishing);
        shadowOf(content).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
    }

    @Test
    public void newsPageListsArticlesWithSourcesAndPullAsksForNewOnes() {
        startApp();
        ListView news = list(R.id.news_list);
        assertEquals("数据库索引入门", rowText(news, 0, R.id.textView_title));
        // Rows show their source in src_text, and rows 0 and 3 show different sources.
        assertEquals("新闻源", rowText(news, 0, R.id.src_text));
        assertEquals("Example Blog", rowText(news, 3, R.id.src_text));
        // a row with an image keeps the first half of its brief
        assertEquals("用一个例子讲清楚 B", rowText(news, 0, R.id.textView_brief));
        // Row 1 has no image and shows its whole brief, unlike row 0.
        assertEquals("A quick tour of what changed in the latest Python release.", rowText(news, 1, R.id.textView_brief));
        // a row view that showed a picture shows none for an article without one
        View row = news.getAdapter().getView(0, null, news);
        // Row 0's view is then passed back as the convert view for row 1, so the image has to be
        // hidden again rather than left visible from the reused view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemimg).getVisibility());
        row = news.getAdapter().getView(1, row, news);
        assertEquals(View.GONE, row.findViewById(R.id.itemimg).getVisibility());

        pull(content.findViewById(R.id.refresh_layout));
        waitFor(() -> "暂时没有新内容".equals(toast()));
        // The guest overview is requested twice, once at start and once for the pull. With nothing
        // new, the list keeps its four rows.
        assertEquals(2, backend.requests.stream().filter("GET /xrpc/overviews/guest"::equals).count());
        assertEquals(4, news.getCount());

        news.performItemClick(null, 1, 0);
        Intent article = shadowOf(content).getNextStartedActivity();
        assertEquals(SimpleWebActivityArticle.class.getName(), article.getComponent().getClassName());
        // A tap on row 1 opens the article screen with that row's iid.
        assertEquals("a2", article.getBundleExtra("bundle").getString("iid"));
    }

    @Test
    public void newsFooterLoadsTheNextPageOnlyWhenLoggedIn() {
        startApp();
        // For a guest, the footer asks the user to log in and starts LoginActivity instead of
        // loading more rows.
        click(content, R.id.textViewListFooter);
        assertEquals("登录数螺，获取更多干货和资讯", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        logIn("alice@example.com", "password1");
        // a page that failed to load is asked for again
        int port = backend.port();
        // With the backend down, the footer's load fails and shows the no-new-content toast.
        backend.stop();
        click(content, R.id.textViewListFooter);
        waitFor(() -> "暂时没有新内容".equals(toast()));
        // Restarting on the old port keeps the JVM's proxy setting, which still names that port,
        // pointing at a live backend.
        backend = BackendServer.start(port);
        click(content, R.id.textViewListFooter);
        // The retry adds four rows to make 8, and the request log shows it asked the logged-in
        // user's page 1, the one that had failed. The next click adds two more to make 10.
        waitFor(() -> list(R.id.news_list).getCount() == 8);
        assertEquals("Linux 进程调度简介", rowText(list(R.id.news_list), 4, R.id.textView_title));
        assertTrue(backend.requests.contains("GET /xrpc/overviews/common/u-alice/1"));
        click(content, R.id.textViewListFooter);
        waitFor(() -> list(R.id.news_list).getCount() == 10);
    }

    @Test
    public void postsPageLoadsMoreAndFiltersByTypedWord() {
        startApp();
        ListView posts = bbs().getListView();
        assertEquals(4, posts.getCount());
        assertEquals("招聘信息在哪里看", rowText(posts, 0, R.id.textView_title_bbs));
        assertEquals("Bob", rowText(posts, 0, R.id.textView_author));

        // Filtering with sql leaves one row, the SQL join question; a word in no post leaves zero
        // rows; clearing brings back all four.
        posts.setFilterText("sql");
        waitFor(() -> posts.getCount() == 1);
        assertEquals("SQL join question", rowText(posts, 0, R.id.textView_title_bbs));
        posts.setFilterText("nothing");
        waitFor(() -> posts.getCount() == 0);
        posts.clearTextFilter();
        waitFor(() -> posts.getCount() == 4);

        // rows loaded after a filter show, and the next filter runs over them
        scrollToEnd(posts);
        // The next page adds two posts to make 6. A further scroll finds no more and shows the
        // toast instead.
        waitFor(() -> posts.getCount() == 6);
        scrollToEnd(posts);
        waitFor(() -> "暂时没有更多内容了".equals(toast()));
        // The filter runs over all six loaded rows and keeps only post p1. Clearing it returns all
        // six.
        posts.setFilterText("大家好");
        waitFor(() -> posts.getCount() == 1);
        assertEquals("p1", rowText(posts, 0, R.id.textView_id));
        posts.clearTextFilter();
        waitFor(() -> posts.getCount() == 6);

        // Row 0 is post p6, and a tap opens its detail screen with that iid.
        posts.performItemClick(null, 0, 0);
        Intent post = shadowOf(content).getNextStartedActivity();
        assertEquals(SimpleWebActivityPost.class.getName(), post.getComponent().getClassName());
        assertEquals("p6", post.getBundleExtra("bundle").getString("iid"));
    }

    @Test
    public void postsBoardShowsCachedPostsWhenTheBackendIsDown() {
        startApp();
        // With the backend stopped, a new main screen still fills the board with the same four
        // posts, authors and timestamp, and filtering works on those rows.
        backend.stop();
        content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        waitFor(() -> bbs().posts != null);
        ListView posts = bbs().getListView();
        assertEquals(4, posts.getCount());
        assertEquals("招聘信息在哪里看", rowText(posts, 0, R.id.textView_title_bbs));
        assertEquals("Bob", rowText(posts, 0, R.id.textView_author));
        assertEquals("2024-03-06 18:30:00", rowText(posts, 0, R.id.textView_timestamp));

        posts.setFilterText("sql");
        waitFor(() -> posts.getCount() == 1);
        assertEquals("SQL join question", rowText(posts, 0, R.id.textView_title_bbs));
    }

    @Test
    public void writingAPostNeedsLoginAndTheNewPostTopsTheBoard() {
        startApp();
        // As a guest, the write button starts LoginActivity instead of the post form.
        click(content, R.id.button_write);
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        logIn("alice@example.com", "password1");
        click(content, R.id.button_write);
        SubmitPostActivity submit = follow(content, SubmitPostActivity.class);
        type(submit, R.id.editText_title, "新帖子");
        // The < is there to check that the rendered post page escapes it.
        type(submit, R.id.editText_msg, "正文 a<b");
        click(submit, R.id.button_submit);
        waitFor(submit::isFinishing);

        // A pull on the board's refresh layout reloads it. The new post is then expected at the
        // top of the board with the author's name.
        pull(content.findViewById(R.id.bbs_refresh_layout));
        ListView posts = bbs().getListView();
        waitFor(() -> "新帖子".equals(rowText(posts, 0, R.id.textView_title_bbs)));
        assertEquals("Alice", rowText(posts, 0, R.id.textView_author));
        assertTrue(renderedPage(RequestType.POST, rowText(posts, 0, R.id.textView_id)).contains("正文 a&lt;b"));
    }

    @Test
    public void discoveryEntriesOpenTheirScreensOrTheNoNetworkTip() {
        startApp();
        click(content, R.id.discovery_booklist);
        Intent books = shadowOf(content).getNextStartedActivity();
        assertEquals(SimpleListActivity.class.getName(), books.getComponent().getClassName());
        // The book and job entries both start SimpleListActivity, each with its request type's
        // ordinal under type in the bundle.
        assertEquals(com.allanix.databee.html.RequestType.BOOKLIST.ordinal(), books.getBundleExtra("bundle").getInt("type"));
        click(content, R.id.discovery_joblist);
        assertEquals(com.allanix.databee.html.RequestType.JOBLIST.ordinal(),
                shadowOf(content).getNextStartedActivity().getBundleExtra("bundle").getInt("type"));
        click(content, R.id.discovery_translate);
        // The translate entry opens its own web screen, and that screen's rendered page carries a
        // link to the translation site.
        follow(content, SimpleWebActivityTranslate.class);
        assertTrue(renderedPage(RequestType.TRANSLATE, "").contains("<a href=\"http://www.translate.example\""));

        ConnectivityManager connectivity = (ConnectivityManager) content.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the book entry shows the no-network tip instead of opening
        // the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(content, R.id.discovery_booklist);
        PopUpTipsActivity tip = follow(content, PopUpTipsActivity.class);
        assertEquals("当前无网络连接", ((TextView) tip.findViewById(R.id.textview_tips)).getText().toString());
    }

    @Test
    public void mePageEntriesOpenTheirScreensOrTheNotLoggedInTip() {
        startApp();
        // Each personal list entry needs a login, so as a guest each one opens the not-logged-in
        // tip.
        for (int entry : new int[]{R.id.me_lovelist, R.id.me_readlist, R.id.me_mypost, R.id.me_mycomment, R.id.me_translate}) {
            click(content, entry);
            PopUpTipsActivity tip = follow(content, PopUpTipsActivity.class);
            assertEquals("当前账号未登录", ((TextView) tip.findViewById(R.id.textview_tips)).getText().toString());
        }
        // The suggestion, about and pull-test entries open without a login. The avatar starts
        // nothing for a guest.
        click(content, R.id.me_suggest);
        follow(content, SuggestActivity.class);
        click(content, R.id.me_about);
        follow(content, AboutusActivity.class);
        click(content, R.id.me_testpull);
        follow(content, TestPullActivity.class);
        click(content, R.id.me_avatar);
        assertNull(shadowOf(content).getNextStartedActivity());
    }

    @Test
    public void loginAndLogoutFromTheMePageShowTheNewState() {
        startApp();
        loginFromMePage();
        // The me page fills in after login without blocking: the name, a bronze count of 12, and
        // the login entry relabelled as logout.
        waitFor(() -> "Alice".equals(((TextView) content.findViewById(R.id.textView_me_name)).getText().toString()));
        assertEquals("12", ((TextView) content.findViewById(R.id.textView_bronze)).getText().toString());
        assertEquals("退出登录", ((TextView) content.findViewById(R.id.me_login)).getText().toString());

        click(content, R.id.me_login);
        IntentForResult request = forResult(content);
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, request.intent).setup().get();
        // Logout clears the stored login at once and finishes. Passing its result back resets the
        // page to not-logged-in and the current user to guest.
        click(logout, R.id.button_submit);
        assertTrue(logout.isFinishing());
        assertFalse(UserTable.isLoggedIn(app().getReadDatabase()));
        shadowOf(content).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(logout).getResultIntent());
        assertEquals("未登录", ((TextView) content.findViewById(R.id.textView_me_name)).getText().toString());
        assertEquals("guest", app().getCurrentUser());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        startApp();
        TabLayout tabs = (TabLayout) content.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
        // Tab and pager stay in step both ways: a tab click moves the pager to page 2, and setting
        // page 3 selects tab 3 and unselects tab 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        logIn("alice@example.com", "password1");
        pager.setCurrentItem(3);
        assertTrue(tabs.getTabAt(3).isSelected());
        assertFalse(tabs.getTabAt(2).isSelected());
        // Showing page 3 to a logged-in user leads to a request for that user's info.
        waitFor(() -> backend.requests.contains("GET /xrpc/auth/info/u-alice"));
    }

    @Test
    public void avatarUploadEndsInToastAndTheNewAvatarIsShown() throws Exception {
        startApp();
        loginFromMePage();
        click(content, R.id.me_avatar);
        IntentForResult pick = forResult(content);
        // The avatar entry asks the system for content with ACTION_GET_CONTENT, for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A small file in the cache directory, starting with the PNG signature bytes, serves as
        // the picked image, and its Uri goes back as the result data.
        File image = new File(content.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(content).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> "头像修改成功!".equals(toast()));

        // Paging away and back makes the me page show the avatar again. The image loader's URI for
        // that view must then point at the seeded user's image path.
        ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) content.findViewById(R.id.me_avatar)) != null
                && ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) content.findViewById(R.id.me_avatar)).contains("/static/images/user/u-alice-"));
    }
}
