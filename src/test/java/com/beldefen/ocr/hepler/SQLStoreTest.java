/*
 * Checks SQLiteHelper and SQLDao against the app database, whose tables start empty in each test,
 * as ids starting at 1 show. Rows go in as column-to-value maps through helper.insert, and the DAO
 * reads them back as string maps, lists or User_Data objects. The tests pin down the ids insert
 * returns, which rows each update and delete touches, the date filter of query, the order of each
 * list read, and null when nothing matches.
 */
package com.beldefen.ocr.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SQLStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The helper and the DAO open the same database, so rows written through one can be read
     * through the other.
     */
    private final SQLiteHelper helper = new SQLiteHelper(app);
    private final SQLDao dao = new SQLDao(app);

    /** Inserts a row of column, value pairs. */
    private long insert(String table, String... pairs) {
        return helper.insert(table, values(pairs));
    }

    private static Map<String, String> values(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Reads the pairs two at a time: ("title", "a", "ext1", "k") becomes {title=a, ext1=k}.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static int count(Cursor cursor) {
        // The cursor is closed as soon as it is counted, so no test leaves one open.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void insertUpdateAndDeleteTouchWhatTheySay() {
        // insert returns the new row id: 1, 2 and 3 in an empty table.
        assertEquals(1, insert("table_file", "title", "a", "ext1", "k", "createtime", "20260101"));
        assertEquals(2, insert("table_file", "title", "b", "ext1", "k", "createtime", "20260301"));
        assertEquals(3, insert("table_file", "title", "c", "ext1", "other", "createtime", "20260501"));
        // A column the table lacks makes the insert return -1.
        assertEquals(-1, insert("table_file", "nosuchcolumn", "x"));

        // updateByext1 changes every row with that ext1 (ids 1 and 2) and leaves row 3 alone.
        helper.updateByext1("k", "table_file", values("ocrcontent", "both"));
        assertEquals("both", dao.getTableFileById("table_file", "1").get("ocrcontent"));
        assertEquals("both", dao.getTableFileById("table_file", "2").get("ocrcontent"));
        assertNull(dao.getTableFileById("table_file", "3").get("ocrcontent"));

        // update by id changes only row 2; row 1 keeps its title.
        helper.update(2, "table_file", values("title", "b2"));
        assertEquals("a", dao.getTableFileById("table_file", "1").get("title"));
        assertEquals("b2", dao.getTableFileById("table_file", "2").get("title"));

        // Of the createtimes 20260101, 20260301 and 20260501, the two dates later than 20260201
        // are the ones that match.
        assertEquals(2, count(helper.query("table_file", new String[] {"20260201"})));
        assertEquals(1, count(helper.query_file_by_ext1("other")));
        // delete by id removes row 1, so select returns the two rows left.
        helper.delete("table_file", 1);
        assertNull(dao.getTableFileById("table_file", "1"));
        assertEquals(2, count(helper.select("table_file")));
    }

    @Test
    public void tableFileReads() {
        insert("table_file", "title", "a", "zoomimg", "/z/a.jpg", "ext1", "k", "pagecount", "1");
        insert("table_file", "title", "b", "zoomimg", "/z/b.jpg", "ext1", "k", "pagecount", "2", "img2", "/i/2.jpg");
        insert("table_file", "title", "c", "zoomimg", "/z/c.jpg", "ext1", "m");

        // getTableFile lists the newest id first, and each map holds only id, title, zoomimg and
        // ext1.
        List<Map<String, String>> files = dao.getTableFile();
        assertEquals(3, files.size());
        assertEquals(values("id", "3", "title", "c", "zoomimg", "/z/c.jpg", "ext1", "m"), files.get(0));
        assertEquals("a", files.get(2).get("title"));

        // With two rows for k, the later one (id 2) comes back, including per-page columns such as
        // img2.
        Map<String, String> byExt1 = dao.getTableFileByExt1("k");
        assertEquals("2", byExt1.get("id"));
        assertEquals("/i/2.jpg", byExt1.get("img2"));
        assertNull(dao.getTableFileByExt1("none"));
        assertEquals("a", dao.getTableFileById("table_file", "1").get("title"));
        // An id with no row gives null rather than an empty map.
        assertNull(dao.getTableFileById("table_file", "9"));
    }

    @Test
    public void tableContentReads() {
        // The count comes back as a string, "0" for an empty table.
        assertEquals("0", dao.getTableContentCount());
        insert("table_content", "filecontent", "p1", "ext1", "k", "ext6", "/z/1", "ext7", "/i/1");
        insert("table_content", "filecontent", "x", "ext1", "m");
        insert("table_content", "filecontent", "p2", "ext1", "k", "ext6", "/z/2", "ext7", "/i/2");

        assertEquals("3", dao.getTableContentCount());
        // Only the rows of key k, in insert order, each holding filecontent, ext6 and ext7.
        List<Map<String, String>> pages = dao.getTableFileContent("k");
        assertEquals(Arrays.asList(values("filecontent", "p1", "ext6", "/z/1", "ext7", "/i/1"),
                values("filecontent", "p2", "ext6", "/z/2", "ext7", "/i/2")), pages);
        assertEquals(0, dao.getTableFileContent("none").size());
        // Every row becomes filecontent and ext1 joined by ---, in insert order.
        assertEquals(Arrays.asList("p1---k", "x---m", "p2---k"), dao.getTableFileContentall());
    }

    @Test
    public void countUserAndUrlReads() {
        // An empty table_count gives null for the last row.
        assertNull(dao.getTableCountByLast());
        insert("table_count", "daycount", "5", "daytime", "20260101");
        insert("table_count", "daycount", "7", "daytime", "20260102", "ext1", "e");
        assertEquals("5", dao.getTableCountByDayTime("20260101").get("daycount"));
        assertNull(dao.getTableCountByDayTime("20990101"));
        // The last row is the one with the highest id, returned with all its columns, including
        // ext1.
        Map<String, String> last = dao.getTableCountByLast();
        assertEquals("2", last.get("id"));
        assertEquals("7", last.get("daycount"));
        assertEquals("e", last.get("ext1"));

        insert("table_user", "imei", "111", "ext9", "x");
        insert("table_user", "imei", "222", "createtime", "20260101");
        // getUser lists the newest id first, so user 2 comes before user 1.
        List<User_Data> users = dao.getUser("table_user");
        assertEquals(2, users.get(0).getId());
        assertEquals("222", users.get(0).getImei());
        assertEquals("20260101", users.get(0).getCreatetime());
        assertEquals("x", users.get(1).getExt9());

        insert("table_url", "url", "http://old", "createtime", "20250101");
        insert("table_url", "url", "http://new", "createtime", "20260101");
        insert("table_url", "url", "http://mid", "createtime", "20251201");
        // getUrl orders by createtime, latest first, not by insert order.
        assertEquals(Arrays.asList("http://new", "http://mid", "http://old"), dao.getUrl());
    }
}
