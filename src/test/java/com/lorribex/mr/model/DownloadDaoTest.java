package com.lorribex.mr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    private static DownloadInfo task(String md5, String type) {
        DownloadInfo info = new DownloadInfo();
        info.setMd5Name(md5);
        info.setBookId("5259");
        info.setBookName("book");
        info.setBookType(type);
        info.setDownUrl("http://127.0.0.1/" + md5);
        info.setSavePath("/tmp/");
        info.setSuffixName(".zip");
        info.setDownState("0");
        info.setDownSize("0");
        info.setTotalSize("0");
        info.setBookChapNum(12);
        return info;
    }

    @Test
    public void queueKeepsOneTaskPerMd5AndSkipsFinishedOnes() {
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        dao.addTask(task("a", "1"));
        DownloadInfo again = task("a", "1");
        again.setBookName("other");
        dao.addTask(again);

        DownloadInfo first = dao.findFirstPending();
        assertEquals("book", first.getBookName());
        assertEquals(12, first.getBookChapNum());

        first.setDownState("1");
        dao.updateTask(first);
        assertNull(dao.findFirstPending());

        dao.addTask(task("b", "2"));
        assertEquals("b", dao.findFirstPending().getMd5Name());
        dao.deleteTask("b");
        assertNull(dao.findFirstPending());
    }
}
