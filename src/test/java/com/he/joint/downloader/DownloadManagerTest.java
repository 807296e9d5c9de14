/*
 * Runs DownloadManager end to end against a JDK HttpServer on a free loopback port that serves one
 * 50,000-byte file and one 404 path. A DAO row is inserted for the good URL, a callback is
 * registered, and both URLs are queued. The test then alternates short sleeps with draining the
 * main looper until two callback events arrive or 500 rounds pass. It checks that completion was
 * reported on the main thread, that the failure was reported, and that both the local file and the
 * DAO row hold the full size.
 */
package com.he.joint.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.he.joint.db.DownloadDao;
import com.he.joint.download.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** The manager is kept per process; each test has an application of its own. */
    @Before
    public void freshManager() throws Exception {
        // Clears the private static instance by reflection so getInstance builds a new manager for
        // this test's application instead of reusing one from an earlier test.
        java.lang.reflect.Field f = DownloadManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void downloadsToFileRecordsProgressAndReportsOnMainThread() throws Exception {
        byte[] body = new byte[50_000];
        // Port 0 lets the system pick a free port; the real one is read back to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/report.pdf", ex -> {
            // Declaring the exact body length lets the client know the full size up front; -1
            // below means a response with no body.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/f/missing.pdf", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/f/";
        try {
            DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
            DownloadInfo info = new DownloadInfo();
            info.setAppUrl(base + "report.pdf");
            info.setDownState("1");
            // The row must exist before the download so the final getDownSize check has a record
            // to read.
            dao.insert(info);
            final List<String> events = new ArrayList<>();
            DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
            manager.setDownloadCallback(new DownloadCallback() {
                @Override
                public void onDownloadComplete(String url) {
                    // Assertions fail inside the callback; the error surfaces while the main
                    // looper is idled below.
                    assertTrue(Looper.myLooper() == Looper.getMainLooper());
                    events.add("done " + url);
                }

                @Override
                public void onFailure(String url, String msg) {
                    events.add("failed " + url);
                }
            });
            manager.addDownload(base + "report.pdf");
            manager.addDownload(base + "missing.pdf");
            // Up to 500 rounds of 10 ms, about 5 seconds; callbacks posted to the main looper only
            // run when idle() drains it.
            for (int i = 0; i < 500 && events.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(events.contains("done " + base + "report.pdf"));
            assertTrue(events.contains("failed " + base + "missing.pdf"));
            // fileOf maps the URL to the file the manager wrote; its length must equal the served
            // body.
            assertEquals(body.length, DownloadManager.fileOf(base + "report.pdf").length());
            assertEquals(body.length, dao.queryByUrl(base + "report.pdf").getDownSize());
        } finally {
            server.stop(0);
        }
    }
}
