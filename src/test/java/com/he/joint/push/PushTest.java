/*
 * Sends the broadcasts the app's manifest receivers handle and checks which screen each one
 * starts. push builds a push action in the push SDK's form for this package, idles the main looper
 * so the receiver runs, and returns the next started intent. opened also checks the target
 * activity and the new-task flag. downloaded does the same for the download-complete broadcast.
 * Some tests open the started screen to check that it loads from the ApiServer.
 */
package com.he.joint.push;

import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.NoticeDetailActivity;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.activity.question.DetailinformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.ApiServer;

/** Tapped push notifications, pushed notices and the update-download receiver, reached through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Broadcasts a push action as the SDK does and returns the screen the app asked to start. */
    private static Intent push(String action, String extra) {
        // The action prefix, category and package are set as the push SDK sends them; setPackage
        // keeps delivery within this app.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory("com.he.joint").setPackage("com.he.joint");
        // The payload is a JSON string: its type picks the target screen, and its id is passed on
        // as an extra.
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcast receivers run on the main looper, so idling it lets the receiver act before
        // nextStarted is read.
        ShadowLooper.idleMainLooper();
        return nextStarted();
    }

    private static Intent opened(String extra, Class<?> target) {
        Intent started = push("NOTIFICATION_OPENED", extra);
        assertEquals(target.getName(), started.getComponent().getClassName());
        // An activity started from a receiver's context must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void tappedNotificationOpensItsTarget() throws Exception {
        Intent news = opened("{\"type\":\"4\",\"id\":\"11021\"}", NewsDetailActivity.class);
        assertEquals("11021", news.getStringExtra("NEWS_ID"));
        Activity screen = open(news);
        TextView title = screen.findViewById(R.id.tvTitle);
        waitFor(() -> "消防周报".contentEquals(title.getText()));

        // Each type goes to its own screen under its own extra key: 1 with a PDF goes to the PDF
        // viewer as id, 8 with docx to the web view as id, 9 to the toolbox as toolbox_id, and 5
        // to the question detail as question_id.
        assertEquals("301", opened("{\"type\":\"1\",\"id\":\"301\",\"file_type\":\"PDF\"}", PdfWebViewActivity.class).getStringExtra("id"));
        assertEquals("11032", opened("{\"type\":\"8\",\"id\":\"11032\",\"file_type\":\"docx\"}", PublicWebViewActivity.class).getStringExtra("id"));
        assertEquals("401", opened("{\"type\":\"9\",\"id\":\"401\"}", ToolboxDetailsActivity.class).getStringExtra("toolbox_id"));
        assertEquals("501", opened("{\"type\":\"5\",\"id\":\"501\"}", DetailinformationActivity.class).getStringExtra("question_id"));
    }

    @Test
    public void pushWithoutATargetOpensNothing() {
        // An empty payload, type 3, and a push that was only received and not tapped each start
        // nothing.
        assertNull(push("NOTIFICATION_OPENED", "{}"));
        assertNull(push("NOTIFICATION_OPENED", "{\"type\":\"3\",\"id\":\"11021\"}"));
        assertNull(push("NOTIFICATION_RECEIVED", "{\"type\":\"4\",\"id\":\"11021\"}"));
    }

    @Test
    public void pushedNoticeIsShown() throws Exception {
        Intent notice = opened("{\"type\":\"6\",\"id\":\"11002\"}", NoticeDetailActivity.class);
        assertEquals("11002", notice.getStringExtra("NEWS_ID"));
        Activity screen = open(notice);
        TextView title = screen.findViewById(R.id.tvTitle);
        waitFor(() -> "停水通知".contentEquals(title.getText()));
        assertEquals("2024-05-01", ((TextView) screen.findViewById(R.id.tvTimeFormat)).getText().toString());
        ListView list = screen.findViewById(R.id.listview);
        // The notice body is one list row, and the first child of its html container holds the
        // text.
        waitFor(() -> list.getChildCount() == 1);
        LinearLayout html = list.getChildAt(0).findViewById(R.id.llTravelHtmlContainer);
        assertEquals("明日9时停水", ((TextView) html.getChildAt(0)).getText().toString().trim());
    }

    @Test
    public void pushedNoticeWithoutIdRequestsNothing() throws Exception {
        Activity screen = open(opened("{\"type\":\"6\"}", NoticeDetailActivity.class));
        settle();
        // With no id, the screen opens but stays blank, and the server has no recorded parameters
        // for a detail request.
        assertEquals("", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(server.lastParams("detail"));
    }

    private static Intent downloaded(long id) {
        // Only the download id varies: with 0 the receiver starts an install, and with 7 it starts
        // nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        return nextStarted();
    }

    @Test
    public void finishedUpdateDownloadIsInstalled() {
        Intent install = downloaded(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the apk downloaded as hz.apk, with the package-archive MIME
        // type, in a new task.
        assertTrue(install.getData().getPath().endsWith("/download/hz.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherDownloadInstallsNothing() {
        assertNull(downloaded(7));
    }
}
