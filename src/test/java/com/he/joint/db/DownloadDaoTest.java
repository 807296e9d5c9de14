/*
 * Checks a full round trip through DownloadDao on the Robolectric application's database: two
 * inserts, lookup by URL, progress and state updates on one row, then delete.
 */
package com.he.joint.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.he.joint.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    /**
     * Record with state "0" and total size 100; downloaded size is left at its default.
     */
    private static DownloadInfo info(String name, String url) {
        DownloadInfo d = new DownloadInfo();
        d.setAppName(name);
        d.setAppUrl(url);
        d.setDownState("0");
        d.setTotalSize(100);
        return d;
    }

    @Test
    public void insertQueryUpdateDelete() {
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        dao.insert(info("a.pdf", "http://h/a.pdf"));
        dao.insert(info("b.pdf", "http://h/b.pdf"));
        assertEquals(2, dao.queryAll().size());
        assertEquals("b.pdf", dao.queryByUrl("http://h/b.pdf").getAppName());

        // Both sizes are above Integer.MAX_VALUE (2,147,483,647), so they only come back equal if
        // stored and read at long width.
        dao.updateProgress("http://h/a.pdf", 3_000_000_000L, 4_000_000_000L);
        dao.updateState("http://h/a.pdf", "2");
        DownloadInfo a = dao.queryByUrl("http://h/a.pdf");
        assertEquals(3_000_000_000L, a.getDownSize());
        assertEquals(4_000_000_000L, a.getTotalSize());
        assertEquals("2", a.getDownState());
        // Updates are keyed by URL, so the other row keeps a downloaded size of 0.
        assertEquals(0, dao.queryByUrl("http://h/b.pdf").getDownSize());

        dao.deleteByUrl("http://h/b.pdf");
        // A URL with no row gives null rather than an empty record.
        assertNull(dao.queryByUrl("http://h/b.pdf"));
        assertEquals(1, dao.queryAll().size());
    }
}
