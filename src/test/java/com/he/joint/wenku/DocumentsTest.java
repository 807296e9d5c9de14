/*
 * Robolectric tests that drive the app's reading screens against a local ApiServer. A new server
 * is started before each test and stopped after it, and its base URL prefixes every expected
 * address. Library materials are opened from rows of the library tab. The tests then check which
 * URL each screen's web view loaded, or which file the PDF view shows. They also cover the like
 * and collect toggles when signed in and signed out, downloading a material into My downloads and
 * deleting it there, and paging through the big-picture viewer. The static helpers open a material
 * row, read a web view's last URL, space taps a second apart and read an image's resource id.
 */
package com.he.joint.wenku;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static com.he.joint.wenku.WenKuTest.libraryTab;
import static com.he.joint.wenku.WenKuTest.opened;
import static com.he.joint.wenku.WenKuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.he.joint.R;
import com.he.joint.activity.DownloadManageActivity;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.utils.DateUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Reading materials (news page, PDF page, web page, PDF view), like and collect, downloads, pictures. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Set anew for each test by setUp. tearDown stops it, so no server outlives its test.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps library material row i (0: 建筑节能导则, 1: 消防器材手册, 2: 消防设计规范) and opens what it starts. */
    static Activity openMaterial(ExpandableListView list, int i, Class<?> screen) throws Exception {
        // A fresh view for child i of group 1 is built straight from the adapter and clicked. The
        // click starts the screen that opened(screen) then hands back.
        list.getExpandableListAdapter().getChildView(1, i, false, null, list).performClick();
        return opened(screen);
    }

    static String loaded(Activity a, int id) {
        View v = a.findViewById(id);
        // The id may name a com.tencent.smtt.sdk.WebView. Its getView() result is cast to
        // android.webkit.WebView so the Robolectric shadow can report the last loaded URL. The
        // result is null until a load happens, which is why the tests wait for it to turn
        // non-null.
        return shadowOf((android.webkit.WebView) (v instanceof WebView ? ((WebView) v).getView() : v)).getLastLoadedUrl();
    }

    /** A tap a second after the last one (the screens drop a second tap within 0.8 s). */
    static void later(View v) throws InterruptedException {
        // 1000 ms is more than the 0.8 s window, so the screen does not drop this tap.
        Thread.sleep(1000);
        v.performClick();
    }

    static int drawn(ImageView v) {
        // The resource id the drawable was created from, compared with R.drawable ids to tell
        // which icon is showing.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readNewsPdfAndWebMaterials() throws Exception {
        ExpandableListView list = libraryTab();
        Activity news = openMaterial(list, 0, NewsDetailActivity.class);
        // The page loads asynchronously, so the title, source and date are read only once the web
        // view has been given a URL.
        waitFor(() -> loaded(news, R.id.webView) != null);
        assertEquals("建筑节能导则", text(news.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("住建部", text(news.getWindow().getDecorView(), R.id.tvSource));
        assertEquals("2024-06-03", text(news.getWindow().getDecorView(), R.id.tvTimeFormat));
        assertEquals(server.baseUrl() + "/files/8003.html", loaded(news, R.id.webView));

        // Row 2 opens the PDF web screen, which loads the .pdf address of the material into its
        // webview.
        Activity pdf = openMaterial(list, 2, PdfWebViewActivity.class);
        waitFor(() -> loaded(pdf, R.id.webview) != null);
        assertEquals(server.baseUrl() + "/files/8001.pdf", loaded(pdf, R.id.webview));

        // Row 1 opens the generic web screen with an .html address.
        Activity web = openMaterial(list, 1, PublicWebViewActivity.class);
        waitFor(() -> loaded(web, R.id.webview) != null);
        assertEquals(server.baseUrl() + "/files/8002.html", loaded(web, R.id.webview));
    }

    @Test
    public void pdfViewShowsTheFetchedFile() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class);
        i.putExtra("url", server.baseUrl() + "/files/guide.pdf");
        // The screen is opened with the report flag set, and the test expects the fetched file to
        // end up in the PDF view.
        i.putExtra("isReport", true);
        PDFView view = open(i).findViewById(R.id.pdfView);
        waitFor(() -> view.getShownUri() != null);
        // The shown URI points to a local file, and the file must be non-empty, that is, the bytes
        // were saved before display.
        assertTrue(new File(view.getShownUri().getPath()).length() > 0);
    }

    @Test
    public void offlineIconBeforeDownloadAsksForIt() throws Exception {
        Activity pdf = openMaterial(libraryTab(), 2, PdfWebViewActivity.class);
        waitFor(() -> loaded(pdf, R.id.webview) != null);
        // The material has not been downloaded, so the offline icon shows a toast instead of
        // opening anything.
        pdf.findViewById(R.id.ivOffline).performClick();
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndCollectSignedIn() throws Exception {
        signIn();
        ExpandableListView list = libraryTab();
        Activity news = openMaterial(list, 0, NewsDetailActivity.class);
        TextView likes = news.findViewById(R.id.tvZanCount);
        // The seeded like count is 3. A tap raises it to 4 with the server's like message, and a
        // later tap takes it back to 3.
        waitFor(() -> "3".contentEquals(likes.getText()));
        news.findViewById(R.id.rlZan).performClick();
        waitFor(() -> "4".contentEquals(likes.getText()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // later is needed because this second tap on the same control would otherwise fall inside
        // the 0.8 s window.
        later(news.findViewById(R.id.rlZan));
        waitFor(() -> "3".contentEquals(likes.getText()));
        ImageView favor = news.findViewById(R.id.ivFavor);
        // The first favour tap also goes through later, since the like tap came just before it on
        // this screen. The star icon marks a collected item, and the favor icon marks an
        // uncollected one.
        later(news.findViewById(R.id.rlFavor));
        waitFor(() -> drawn(favor) == R.drawable.ty_xingxing1);
        later(news.findViewById(R.id.rlFavor));
        waitFor(() -> drawn(favor) == R.drawable.favor);

        Activity pdf = openMaterial(list, 2, PdfWebViewActivity.class);
        TextView label = pdf.findViewById(R.id.tvFavor);
        // The PDF screen shows its collect state as a label: 收藏 before collecting, 已收藏 after.
        waitFor(() -> "收藏".contentEquals(label.getText()));
        later(pdf.findViewById(R.id.rlFavor));
        waitFor(() -> "已收藏".contentEquals(label.getText()));
    }

    @Test
    public void collectSignedOutAsksToSignIn() throws Exception {
        Activity news = openMaterial(libraryTab(), 0, NewsDetailActivity.class);
        ImageView favor = news.findViewById(R.id.ivFavor);
        // The test waits until the like count shows, so the detail has loaded before the favour
        // tap.
        waitFor(() -> "3".contentEquals(((TextView) news.findViewById(R.id.tvZanCount)).getText()));
        news.findViewById(R.id.rlFavor).performClick();
        // When signed out, the tap starts LoginActivity, and the favour icon stays as it was after
        // everything settles.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        assertEquals(R.drawable.favor, drawn(favor));
    }

    @Test
    public void downloadShowsInMyDownloads() throws Exception {
        ExpandableListView list = libraryTab();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Tapping the row's download icon queues the file and shows a toast right away.
        a.getChildView(1, 2, false, null, list).findViewById(R.id.ivDownload).performClick();
        assertEquals("已成功添加到我的下载", ShadowToast.getTextOfLatestToast());
        // The child view is rebuilt on every poll, because the view built earlier does not change
        // when the download finishes.
        waitFor(() -> a.getChildView(1, 2, false, null, list).findViewById(R.id.tvDownloadSuccess).getVisibility() == View.VISIBLE);

        Activity main = (Activity) list.getContext();
        // The My tab is opened first, then its My downloads entry.
        main.findViewById(R.id.llBarMyContainer).performClick();
        main.findViewById(R.id.rl_my_download).performClick();
        DownloadManageActivity d = (DownloadManageActivity) opened(DownloadManageActivity.class);
        ListView rows = d.findViewById(R.id.lvDownload);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("消防设计规范", text(row, R.id.tvTitle));
        // The row shows the file size and today's date as DateUtils formats it.
        assertEquals("0.4K | " + DateUtils.formatDate(System.currentTimeMillis()), text(row, R.id.tvTimeFormat));
        row.performClick();
        Activity pdf = opened(PdfWebViewActivity.class);
        PDFView view = pdf.findViewById(R.id.pdfView);
        waitFor(() -> view.getShownUri() != null);
        // Opened from the downloads list, the PDF screen shows the saved copy under hzDownload in
        // its PDFView, not a web address.
        assertTrue(view.getShownUri().getPath().endsWith("/hzDownload/8001.pdf"));
        assertEquals(View.VISIBLE, view.getVisibility());

        // The right button of the top bar switches to editing. Select all and delete then empty
        // the list.
        d.findViewById(R.id.topNavBarRightButton).performClick();
        d.findViewById(R.id.tvSelectAll).performClick();
        d.findViewById(R.id.tvDeleteSelected).performClick();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void secondDownloadTapQueuesNothing() throws Exception {
        ExpandableListView list = libraryTab();
        View row = list.getExpandableListAdapter().getChildView(1, 2, false, null, list);
        // The second tap on the same view while the first download runs shows the already-added
        // toast. My downloads must still hold one row.
        row.findViewById(R.id.ivDownload).performClick();
        row.findViewById(R.id.ivDownload).performClick();
        assertEquals("已添加到我的下载,下载中", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getExpandableListAdapter().getChildView(1, 2, false, null, list).findViewById(R.id.tvDownloadSuccess).getVisibility() == View.VISIBLE);
        ((Activity) list.getContext()).findViewById(R.id.llBarMyContainer).performClick();
        ((Activity) list.getContext()).findViewById(R.id.rl_my_download).performClick();
        ListView rows = opened(DownloadManageActivity.class).findViewById(R.id.lvDownload);
        assertEquals(1, rows.getAdapter().getCount());
    }

    static Activity pictures(String... urls) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewBigImageActivity.class);
        // data holds the picture URLs and image_desc holds a caption for each. index 1 opens the
        // second picture first.
        i.putExtra("data", new ArrayList<>(List.of(urls)));
        i.putExtra("image_desc", new ArrayList<>(List.of("甲", "乙")));
        i.putExtra("index", 1);
        return open(i);
    }

    @Test
    public void picturesPageWithTheirTexts() throws Exception {
        Activity a = pictures(server.baseUrl() + "/files/a.png", server.baseUrl() + "/files/b.png");
        View root = a.getWindow().getDecorView();
        // With index 1, the counter reads 2/2 and the caption is the second one.
        assertEquals("2/2", text(root, R.id.tvPageIndex));
        assertEquals("乙", text(root, R.id.tvTitle));
        ((ViewPager) a.findViewById(R.id.viewer)).setCurrentItem(0);
        assertEquals("1/2", text(root, R.id.tvPageIndex));
        assertEquals("甲", text(root, R.id.tvTitle));
    }

    @Test
    public void tapOutsideClosesPictures() throws Exception {
        Activity a = pictures(server.baseUrl() + "/files/a.png", server.baseUrl() + "/files/b.png");
        // A tap on the container around the picture finishes the activity.
        a.findViewById(R.id.rlContainer).performClick();
        assertTrue(a.isFinishing());
    }
}
