/*
 * Robolectric tests that drive the home tab of the main screen against an ApiServer that is
 * started before each test and stopped after it. The cached user is cleared first, so every test
 * is signed out unless it calls signIn. Static helpers find a tab's feed ExpandableListView
 * through the MainFragment whose "name" argument matches, read row titles through the adapter's
 * group views, and scroll a row into the laid-out children before it is tapped. Tests follow the
 * app across screens by consuming started intents and opening them, then check toasts, drawable
 * ids, list texts and the server's stored rows.
 */
package com.he.joint.home;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.he.joint.activity.home.AllSearchActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.home.PublishActivity;
import com.he.joint.activity.login.StartActivity;
import com.he.joint.activity.my.XieYiActivity;
import com.he.joint.activity.other.PersonListActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.session.UserInfoCache;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.fragment.MainFragment;
import com.he.joint.wenku.WenKuTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import backend.ApiServer;

/** The 首页 tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Clears the cached login so each test starts signed out; likeSignedOutAsksLogin and
        // publishSignedOutAsksLogin depend on this.
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp works from its own instance.
        server.stop();
    }

    /** The feed list of the tab with this title. */
    static ExpandableListView feed(Activity a, String tab) {
        // Fragments are looked up only once the TabLayout has at least one tab, and settle runs
        // before the search so newly added pages are attached.
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tab_layout_main)).getTabCount() > 0);
        settle();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // A fragment matches only when its "name" argument equals the tab title and its view
            // already exists, so a page whose view is not created yet is skipped and can lead to
            // the AssertionError below.
            if (f instanceof MainFragment && tab.equals(f.getArguments().getString("name")) && f.getView() != null) {
                // pull_my_home is the feed list inside the matching fragment's layout.
                return f.getView().findViewById(R.id.pull_my_home);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** Titles of the feed's rows as the adapter draws them. */
    static List<String> titles(ExpandableListView list) {
        List<String> l = new ArrayList<>();
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // Each group view is built fresh with a null convertView, so titles come from the
        // adapter's data and include rows that are not laid out on screen.
        for (int i = 0; i < ad.getGroupCount(); i++) {
            l.add(text(ad.getGroupView(i, false, null, list), R.id.tv_dt_content));
        }
        return l;
    }

    /** The row view showing the post with this title (laid out in the list). */
    static View row(ExpandableListView list, String title) {
        // indexOf returns the first row with the title, so when titles are duplicated the earliest
        // one is used.
        waitFor(() -> titles(list).contains(title));
        int i = titles(list).indexOf(title);
        // setSelection brings the row into the laid-out children, and getChildAt indexes visible
        // children only, hence the subtraction: row 7 with position 5 first visible is child 2.
        list.setSelection(i);
        settle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The cast is unchecked, so an id that is missing or not a TextView throws instead of
     * returning a value.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pick(ListView lv, String name) {
        // Each adapter row is built fresh and compared by its tvTitle text; the first match is
        // clicked with its index as both position and id, and no match fails the test.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(v, R.id.tvTitle))) {
                lv.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void browseByCategoryAndCity() throws Exception {
        signIn();
        Activity a = launchMain();
        // For a signed-in user the recommended tab holds six posts, and only the first three are
        // checked in order.
        waitFor(() -> titles(feed(a, "为您推荐")).size() == 6);
        assertEquals(List.of("仓库招商", "钢价资讯", "钢材招商"), titles(feed(a, "为您推荐")).subList(0, 3));
        ((TabLayout) a.findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        // The second tab is the 招商 page, whose feed is expected to hold only its three posts.
        waitFor(() -> titles(feed(a, "招商")).contains("仓库招商"));
        assertEquals(List.of("仓库招商", "钢材招商", "招商：建材门店合作"), titles(feed(a, "招商")));

        TextView location = a.findViewById(R.id.tv_location);
        location.performClick();
        // Tapping the label opens a PopupWindow, and the shadow application returns the newest
        // one; it holds the province, city and district lists.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks go top-down: the city list is read only after a province is picked and the
        // district list only after a city, so 北京市 is chosen at both of the first two levels.
        pick(popup.getContentView().findViewById(R.id.lv_sheng), "北京市");
        pick(popup.getContentView().findViewById(R.id.lv_shi), "北京市");
        pick(popup.getContentView().findViewById(R.id.lv_qu), "朝阳区");
        // Choosing a district closes the popup, puts the district in the label, and narrows both
        // feeds to posts in that district.
        assertEquals("朝阳区", location.getText().toString());
        assertFalse(popup.isShowing());
        waitFor(() -> titles(feed(a, "为您推荐")).equals(List.of("仓库招商", "钢价资讯")));
        waitFor(() -> titles(feed(a, "招商")).equals(List.of("仓库招商")));

        // a province without cities is itself the choice
        location.performClick();
        // The popup is fetched again after the new click, so the checks use whichever popup is now
        // the newest.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A province with no cities ends the choice on the first pick, and no post matches it, so
        // the recommended feed empties.
        pick(popup.getContentView().findViewById(R.id.lv_sheng), "香港特别行政区");
        assertEquals("香港特别行政区", location.getText().toString());
        waitFor(() -> titles(feed(a, "为您推荐")).isEmpty());
    }

    /** The resource an ImageView shows. */
    static int res(Activity a, int id) {
        return res(a.getWindow().getDecorView(), id);
    }

    static int res(View v, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which tests
        // compare with R.drawable constants.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        // Returns the newest toast of the whole test, so an action that shows no toast leaves an
        // earlier text in place.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the detail of the feed row with this title by tapping it. */
    static Activity detail(Activity a, String title) throws Exception {
        // Tapping the row's top area starts DtDetailActivity; the component is checked before the
        // intent is opened.
        row(feed(a, "为您推荐"), title).findViewById(R.id.ll_item_top).performClick();
        Intent i = nextStarted();
        assertEquals(DtDetailActivity.class.getName(), i.getComponent().getClassName());
        Activity d = open(i);
        // The detail counts as loaded once the author name is filled in.
        waitFor(() -> text(d, R.id.tv_name).length() > 0);
        return d;
    }

    /** Texts of one view in the rows of a detail tab's list (the activity's field of that name). */
    static List<String> tab(Activity d, String recycler, int id) throws Exception {
        // The RecyclerView is read from a private field by reflection, so renaming that field
        // breaks callers only at run time.
        Field f = d.getClass().getDeclaredField(recycler);
        f.setAccessible(true);
        RecyclerView rv = (RecyclerView) f.get(d);
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // Creating and binding a holder per position without layout yields the text every row
            // would show, including rows off screen.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            l.add(text(h.itemView, id));
        }
        return l;
    }

    /** Whether the app asked for the login screen since the last look. */
    static boolean loginAsked() {
        // Consumes started intents up to the first LoginActivity one, or all of them when none is
        // found, so a later call sees only newer intents.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void followFromHeaderRowAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        // The header's first person is 张工; the follow icon switches between followed and not
        // followed on each tap.
        waitFor(() -> text(a, R.id.tv_name_home1).equals("张工"));
        View icon = a.findViewById(R.id.img_has_follow1);
        icon.performClick();
        waitFor(() -> "关注成功！".equals(toast()));
        assertEquals(R.drawable.has_follow_icon, res(a, R.id.img_has_follow1));
        icon.performClick();
        waitFor(() -> res(a, R.id.img_has_follow1) == R.drawable.not_follow_icon);

        // A feed row's follow label reads +关注 until it is tapped.
        TextView follow = row(feed(a, "为您推荐"), "仓库招商").findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        ((android.widget.BaseExpandableListAdapter) feed(a, "为您推荐").getExpandableListAdapter()).notifyDataSetChanged();
        // After notifyDataSetChanged rebuilds the rows, the label still reads 已关注, so the follow
        // is kept in the adapter's data and not only in the old view.
        assertEquals("已关注", text(row(feed(a, "为您推荐"), "仓库招商"), R.id.tv_follow));
        // The row for 新房验收求经验 shows no follow label; the test checks INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(feed(a, "为您推荐"), "新房验收求经验").findViewById(R.id.tv_follow).getVisibility());

        // The detail page reflects the follow made in the feed, and tapping it there unfollows.
        Activity d = detail(a, "仓库招商");
        assertEquals("已关注", text(d, R.id.tv_follow));
        d.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(d, R.id.tv_follow).equals("+关注"));
    }

    @Test
    public void likeInFeedAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        // 钢材招商 starts with 2 likes; a tap raises the count to 3 and switches to the chosen icon.
        assertEquals("2", text(rowA, R.id.tv_dt_zan_count));
        rowA.findViewById(R.id.img_dt_zan).performClick();
        waitFor(() -> text(rowA, R.id.tv_dt_zan_count).equals("3"));
        assertEquals(R.drawable.zan1_icon_choose, res(rowA, R.id.img_dt_zan_icon));
        ((android.widget.BaseExpandableListAdapter) feed(a, "为您推荐").getExpandableListAdapter()).notifyDataSetChanged();
        // Binding the row again after notifyDataSetChanged checks that both the count and the icon
        // survive a redraw.
        assertEquals("3", text(row(feed(a, "为您推荐"), "钢材招商"), R.id.tv_dt_zan_count));
        assertEquals(R.drawable.zan1_icon_choose, res(row(feed(a, "为您推荐"), "钢材招商"), R.id.img_dt_zan_icon));
        assertTrue(text(rowA, R.id.tv_topic).contains("小明"));

        // 钢价资讯 starts with no likes in the detail: liking shows 1, ll_zan opens the like list
        // naming 小明, and a second tap removes the like and hides the count.
        Activity d = detail(a, "钢价资讯");
        d.findViewById(R.id.rlZan).performClick();
        waitFor(() -> res(d, R.id.ivZan) == R.drawable.zan1_icon_choose);
        assertEquals("1", text(d, R.id.tv_zan_count));
        d.findViewById(R.id.ll_zan).performClick();
        // zanRecycler is the field name that tab0 reads by reflection.
        waitFor(() -> tab0(d, "zanRecycler").contains("小明"));
        d.findViewById(R.id.rlZan).performClick();
        waitFor(() -> res(d, R.id.ivZan) == R.drawable.zan1_icon);
        assertEquals(View.GONE, d.findViewById(R.id.tv_zan_count).getVisibility());
    }

    @Test
    public void likeSignedOutAsksLogin() throws Exception {
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        rowA.findViewById(R.id.img_dt_zan).performClick();
        // Signed out, the like tap asks for login instead of liking.
        assertTrue(loginAsked());
        settle();
        // After pending work runs, the count is still the original 2.
        assertEquals("2", text(rowA, R.id.tv_dt_zan_count));
    }

    @Test
    public void shareFromFeedAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        rowA.findViewById(R.id.img_dt_forward).performClick();
        // OnekeyShare.last holds the most recently built share, so the test calls its callback
        // directly; a cancel leaves the count at 1 and the plain icon.
        OnekeyShare.last.callback.onCancel(null, 0);
        settle();
        assertEquals("1", text(rowA, R.id.tv_dt_forward_count));
        assertEquals(R.drawable.forward_icon, res(rowA, R.id.img_dt_forward));

        rowA.findViewById(R.id.img_dt_forward).performClick();
        // A completed share raises the count from 1 to 2, shows 分享成功 and switches to the chosen
        // icon.
        OnekeyShare.last.callback.onComplete(null, 0, new HashMap<>());
        waitFor(() -> text(rowA, R.id.tv_dt_forward_count).equals("2"));
        assertEquals("分享成功", toast());
        assertEquals(R.drawable.forward_icon_choose, res(rowA, R.id.img_dt_forward));

        Activity d = detail(a, "钢价资讯");
        // Before any share, the detail's empty share list shows this prompt.
        assertEquals("觉得内容不错,分享给朋友吧~", text(d, R.id.tv_no_content));
        d.findViewById(R.id.rlShare).performClick();
        OnekeyShare.last.callback.onComplete(null, 0, new HashMap<>());
        waitFor(() -> res(d, R.id.ivShare) == R.drawable.forward_icon_choose);
        // The share list is checked after moving through the comment tab and back, and it should
        // then name 小明.
        d.findViewById(R.id.ll_comment).performClick();
        d.findViewById(R.id.ll_share).performClick();
        waitFor(() -> tab0(d, "shareRecycler").contains("小明"));
    }

    /**
     * Passes the name view id to tab and turns reflection errors into AssertionError, so it can be
     * called inside a lambda without a checked exception.
     */
    static List<String> tab0(Activity d, String recycler) {
        try {
            return tab(d, recycler, R.id.tv_dt_name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of this kind the app asked for (others asked before it are skipped). */
    static Intent started(Class<?> c) {
        // Skips and consumes intents for other screens, and fails when no intent for c is left.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    static void touch(View v, int action, float y) {
        // Only action and y change between calls, with x fixed at 10 and both times 0; publish
        // uses a negative y on ACTION_MOVE to move above the voice button.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void publish() throws Exception {
        signIn();
        // Idling the main looper for one second lets StartActivity start MainActivity, and that
        // started intent is used to build the main activity.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        Activity a = main.get();
        waitFor(() -> titles(feed(a, "为您推荐")).size() == 6);
        a.findViewById(R.id.tv_question).performClick();
        Activity p = open(started(PublishActivity.class));
        // Main stays paused while the publish screen is in front and is resumed at the end, when
        // the feed is expected to show the new post first.
        main.pause();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        p.findViewById(R.id.btn_publish).performClick();
        // Publishing with no content only shows a toast.
        assertEquals("请输入发表内容!", toast());

        // tv_news chooses the 资讯 category, which reaches the server as title 资讯 with category_id
        // 387 in the final check.
        p.findViewById(R.id.tv_news).performClick();
        WebView editor = p.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("钢筋施工要点", "UTF-8"));
        assertEquals("选择你的地址>>", text(p, R.id.tv_address));
        settle();
        p.findViewById(R.id.tv_address).performClick();
        // The address picker is an AlertDialog with three ListViews in drawing order for province,
        // city and district; at each level, every item equal to the wanted name is clicked.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<ListView> lists = views(picker.getWindow().getDecorView(), ListView.class);
        for (int level = 0; level < 3; level++) {
            ListView lv = lists.get(level);
            String want = new String[]{"广东省", "广州市", "天河区"}[level];
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (want.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
            }
        }
        // Confirming writes city plus district, without the province.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("广州市天河区", text(p, R.id.tv_address));

        // Writes a real 40x40 PNG to the cache dir so the picker's result points to an existing
        // file.
        File png = new File(p.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        p.findViewById(R.id.action_insert_image).performClick();
        // The image picker is started for result, and its reply carries one LocalMedia under
        // PictureSelector's selection extra.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(png.getPath(), "image/png")));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        // The upload is done once JavaScript with an /uploads/ path has been sent to the editor.
        waitFor(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).contains("/uploads/"));

        // Every media source reports 3000 ms, which the voice bubble shows as 3 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voice = p.findViewById(R.id.img_voice), bubble = p.findViewById(R.id.jmui_voice_fl);
        // Pressing and then moving to y -30 cancels the recording, so the bubble stays hidden.
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        touch(voice, MotionEvent.ACTION_MOVE, -30);
        assertEquals(View.GONE, bubble.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        // After the second press, audioPath is read by reflection and given three bytes, so a
        // non-empty recording file exists when the finger lifts.
        Field path = PublishActivity.class.getDeclaredField("audioPath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(p)).toPath(), new byte[]{1, 2, 3});
        touch(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("3", text(p, R.id.jmui_voice_length_tv));

        // Gives the looper and background work time before the publish tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1000);
        p.findViewById(R.id.btn_publish).performClick();
        waitFor(p::isFinishing);
        assertEquals("发布成功", toast());
        // The newest row of the posts table is the new post; title, category, content and address
        // are joined into one string so a mismatch shows all four.
        List<JsonObject> posts = server.rows("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("资讯/387/钢筋施工要点/广州市天河区", post.get("title").getAsString() + "/" + post.get("category_id").getAsString() + "/"
                + post.get("content").getAsString() + "/" + post.get("address").getAsString());
        // The voice clip is sent in mp_videos as an uploaded path.
        assertTrue(post.get("mp_videos").getAsJsonArray().get(0).getAsString().contains("/uploads/"));
        main.resume();
        // After resume, the new post's title 资讯 heads the recommended feed.
        waitFor(() -> titles(feed(a, "为您推荐")).get(0).equals("资讯"));
    }

    /** The views of a kind under v, in drawing order. */
    static <T extends View> List<T> views(View v, Class<T> c) {
        // Depth-first with each parent before its children, so the picker's ListViews come out in
        // layout order.
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }

    @Test
    public void publishSignedOutAsksLogin() throws Exception {
        Activity a = launchMain();
        a.findViewById(R.id.tv_question).performClick();
        // Signed out, the publish entry asks for login.
        assertTrue(loginAsked());
    }

    static void search(Activity s, String kw) {
        EditText et = s.findViewById(R.id.etSearch);
        et.setText(kw);
        // Firing IME_ACTION_SEARCH follows the same path as the keyboard's search key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void search() throws Exception {
        signIn();
        Activity a = launchMain();
        a.findViewById(R.id.ll_home_search).performClick();
        Activity s = open(started(AllSearchActivity.class));
        // An empty keyword and a keyword containing an emoji (a surrogate pair) are rejected with
        // toasts before any search runs.
        search(s, "");
        assertEquals("输入内容不能空", toast());
        search(s, "钢\uD83D\uDE00");
        assertEquals("输入内容不能有表情", toast());
        search(s, "钢");
        RecyclerView all = s.findViewById(R.id.lv_company_list);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter ad = all.getAdapter();
        // Position 0 of the results is the header for the articles group, showing its count of 2.
        RecyclerView.ViewHolder head = ad.createViewHolder(all, ad.getItemViewType(0));
        ad.bindViewHolder(head, 0);
        assertEquals("动态文章 2", text(head.itemView, R.id.tv_common_title) + " " + text(head.itemView, R.id.tv_search_common_count));
        head.itemView.performClick();
        // Tapping the header shows the article list, taken here as the first ExpandableListView in
        // the window.
        ExpandableListView docs = views(s.getWindow().getDecorView(), ExpandableListView.class).get(0);
        waitFor(() -> docs.getExpandableListAdapter() != null && titles(docs).equals(List.of("钢价资讯", "钢材招商")));
        Spanned title = (Spanned) ((TextView) docs.getExpandableListAdapter().getGroupView(0, false, null, docs).findViewById(R.id.tv_dt_content)).getText();
        // In 钢价资讯 the keyword 钢 occurs once, so the title carries exactly one ForegroundColorSpan
        // highlight.
        assertEquals(1, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
        s.finish();

        a.findViewById(R.id.ll_home_search).performClick();
        Activity s2 = open(started(AllSearchActivity.class));
        ViewGroup tags = s2.findViewById(R.id.tagRecentlySearch);
        // Reopening search shows 钢 as the first recent keyword, and tvClear removes every tag.
        assertEquals("钢", ((TextView) tags.getChildAt(0)).getText().toString());
        s2.findViewById(R.id.tvClear).performClick();
        assertEquals(0, tags.getChildCount());
    }

    static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter ad = list.getAdapter();
        // Binds a fresh holder for one position, so the returned row can be clicked without
        // layout.
        RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void searchRowsShareAsMeAndOpenTheQuestion() throws Exception {
        // Loads /backend/search.json into the server, after which the search shows exactly five
        // rows.
        server.load("/backend/search.json");
        signIn();
        Activity a = launchMain();
        a.findViewById(R.id.ll_home_search).performClick();
        Activity s = open(started(AllSearchActivity.class));
        search(s, "钢");
        RecyclerView all = s.findViewById(R.id.lv_company_list);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 5);
        // Sharing row 1 reports the share to MEMBER_DOCUMENT_URL with member_id 1.
        bound(all, 1).findViewById(R.id.img_dt_forward).performClick();
        OnekeyShare.last.callback.onComplete(null, 0, new HashMap<>());
        waitFor(() -> server.lastParams("MEMBER_DOCUMENT_URL") != null);
        assertEquals("1", server.lastParams("MEMBER_DOCUMENT_URL").get("member_id"));
        // Row 4 opens a question detail and passes its id 503 as a string extra.
        bound(all, 4).performClick();
        assertEquals("503", started(QuestionDetailNewActivity.class).getStringExtra("questionId"));
    }

    static List<String> people(Activity p) {
        ExpandableListView list = p.findViewById(R.id.pull_my_home);
        List<String> l = new ArrayList<>();
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int i = 0; i < ad.getGroupCount(); i++) {
            View v = ad.getGroupView(i, false, null, list);
            // Each row reads as "follows/articles", for example 0个关注/3篇文章.
            l.add(text(v, R.id.tv_follow_count) + "/" + text(v, R.id.tv_article_count));
        }
        return l;
    }

    @Test
    public void people() throws Exception {
        signIn();
        Activity a = launchMain();
        a.findViewById(R.id.tv_get_more).performClick();
        Activity p = open(started(PersonListActivity.class));
        assertEquals("个人主页列表", text(p, R.id.topNavBarTitle));
        waitFor(() -> people(p).equals(List.of("0个关注/3篇文章", "0个关注/2篇文章")));
        // A pull-up past the last page leaves the list unchanged.
        WenKuTest.pullUp(p.findViewById(R.id.refresh_view));
        settle();
        assertEquals(List.of("0个关注/3篇文章", "0个关注/2篇文章"), people(p));
        // ll_document puts the 2-article person first, and the keyword 律师 leaves only one person.
        p.findViewById(R.id.ll_document).performClick();
        waitFor(() -> people(p).equals(List.of("0个关注/2篇文章", "0个关注/3篇文章")));
        ((EditText) p.findViewById(R.id.edit_content)).setText("律师");
        p.findViewById(R.id.img_search).performClick();
        waitFor(() -> people(p).equals(List.of("0个关注/3篇文章")));

        // follow 张工, then the fans order shows
        waitFor(() -> text(a, R.id.tv_name_home1).equals("张工"));
        // Following 张工 from the home header makes the newly opened list put the 1-follow person
        // first, and ll_attention moves that person last.
        a.findViewById(R.id.img_has_follow1).performClick();
        waitFor(() -> "关注成功！".equals(toast()));
        a.findViewById(R.id.tv_get_more).performClick();
        Activity p2 = open(started(PersonListActivity.class));
        waitFor(() -> people(p2).equals(List.of("1个关注/2篇文章", "0个关注/3篇文章")));
        p2.findViewById(R.id.ll_attention).performClick();
        waitFor(() -> people(p2).equals(List.of("0个关注/3篇文章", "1个关注/2篇文章")));
    }

    @Test
    public void peopleEmptyKeywordSendsNothing() throws Exception {
        Activity a = launchMain();
        a.findViewById(R.id.tv_get_more).performClick();
        Activity p = open(started(PersonListActivity.class));
        waitFor(() -> people(p).size() == 2);
        // Dialogs are reset, so a dialog appearing after the tap would come from this tap; none
        // appearing means the empty keyword sent no request.
        ShadowDialog.reset();
        p.findViewById(R.id.img_search).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreement() throws Exception {
        Activity a = launchMain();
        // The agreement dialog shows on launch, and back does not close it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.onBackPressed();
        assertTrue(d.isShowing());
        String[] titles = {"用户协议", "隐私协议"};
        int[] ids = {R.id.tv_agreement_shiyong, R.id.tv_agreement_yinsi};
        // The first ClickableSpan in each text opens XieYiActivity with the matching title and
        // page.
        for (int k = 0; k < 2; k++) {
            TextView t = d.findViewById(ids[k]);
            Spanned sp = (Spanned) t.getText();
            sp.getSpans(0, sp.length(), ClickableSpan.class)[0].onClick(t);
            Activity x = open(started(XieYiActivity.class));
            assertEquals(titles[k], text(x, R.id.topNavBarTitle));
            assertTrue(shadowOf((WebView) x.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(k == 0 ? "agreement/text.html" : "xieyi.html"));
        }
        // After agreeing, a new launch shows no dialog.
        d.findViewById(R.id.btn_sure).performClick();
        ShadowDialog.reset();
        launchMain();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementDeclinedClosesAll() throws Exception {
        Activity a = launchMain();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Declining finishes the main activity.
        assertTrue(a.isFinishing());
    }
}
