/*
 * Runs ContentActivity under Robolectric against the app's SQLite tables. Each test writes rows
 * into table_content or table_file through SQLiteHelper and opens the activity with an ext1 key.
 * It then checks the text shown, the table_file row that is read or written, and the toasts,
 * clipboard, share intent and preview views. Page images come from a JUnit temporary folder; the
 * combined picture is written by the activity under /sdcard/ocr, and the tests delete it.
 */
package com.beldefen.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beldefen.ocr.hepler.SQLDao;
import com.beldefen.ocr.hepler.SQLiteHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * OCR JSON for one page with two words_result entries, which the activity shows as two lines,
     * each ending in a newline.
     */
    private static final String WORDS = "{\"words_result\":[{\"words\":\"第一行\"},{\"words\":\"第二行\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The activity, SQLiteHelper and SQLDao all share this application's database, so rows written
     * here are the ones the activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private String image(String name, int width, int height) throws Exception {
        // Writes a blank JPEG of the given size and returns its path, so the activity loads real
        // pixels and widths can be checked afterwards.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** One recognised page, as the OCR step leaves it in table_content. */
    private void page(String ext1, String filecontent, String zoom, String img) {
        // ext6 holds the page thumbnail path and ext7 the full page image path; the activity
        // copies them into zoomN and imgN.
        Map<String, String> row = new HashMap<>();
        row.put("ext1", ext1);
        row.put("filecontent", filecontent);
        row.put("ext6", zoom);
        row.put("ext7", img);
        new SQLiteHelper(app).insert("table_content", row);
    }

    private ContentActivity open(String ext1) {
        // setup() runs create, start and resume, so the text is built and any new row is saved
        // before this returns.
        return Robolectric.buildActivity(ContentActivity.class,
                new Intent(app, ContentActivity.class).putExtra("ext1", ext1)).setup().get();
    }

    private static String text(ContentActivity activity) {
        return ((EditText) activity.findViewById(R.id.content_edittext)).getText().toString();
    }

    private static Bitmap shown(ContentActivity activity) {
        // The bitmap now in the zoom view; its width tells which image is on screen.
        return ((BitmapDrawable) ((ZoomImageView) activity.findViewById(R.id.ziv_1)).getDrawable()).getBitmap();
    }

    @Test
    public void newResultBuildsTextCombinesThumbnailsAndSavesOneRow() throws Exception {
        // Two pages under one key; the second holds an errorgujishiocr message and a 20 × 50
        // thumbnail.
        page("k", WORDS, image("z1.jpg", 40, 30), image("i1.jpg", 400, 300));
        page("k", "errorgujishiocr: timeout", image("z2.jpg", 20, 50), image("i2.jpg", 200, 500));

        // With more than one page each page gets a numbered header, and the page stored as an
        // errorgujishiocr message shows 识别失败！ in place of words.
        assertEquals("第1页：\n第一行\n第二行\n第2页：\n识别失败！\n", text(open("k")));

        // Opening a key that has no saved result adds exactly one table_file row.
        assertEquals(1, new SQLDao(app).getTableFile().size());
        Map<String, String> row = new SQLDao(app).getTableFileByExt1("k");
        // The title is the first 15 characters of the text: 第1页： (4) plus a newline gives 5, 第一行
        // and a newline give 9, 第二行 and a newline give 13, and 第2 gives 15.
        assertEquals("第1页：\n第一行\n第二行\n第2", row.get("title"));
        assertEquals("2", row.get("pagecount"));
        // Per-page paths are stored by page number: zoomN from ext6 and imgN from ext7.
        assertEquals(folder.getRoot() + "/z2.jpg", row.get("zoom2"));
        assertEquals(folder.getRoot() + "/i2.jpg", row.get("img2"));
        assertEquals("0", row.get("delflag"));
        // createtime is today's date in yyyyMMdd form.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), row.get("createtime"));
        File combined = new File(row.get("zoomimg"));
        // The combined thumbnail lies outside the temporary folder, so it is deleted by hand two
        // lines below.
        assertEquals("/sdcard/ocr", combined.getParent());
        java.awt.image.BufferedImage jpeg = ImageIO.read(combined);
        combined.delete();
        // Thumbnails are stacked: width 40 = max(40, 20) and height 80 = 30 + 50.
        assertEquals(40, jpeg.getWidth());
        assertEquals(80, jpeg.getHeight());
    }

    @Test
    public void singlePageHasNoHeaderAndKeepsItsOwnThumbnail() throws Exception {
        String zoom = image("z.jpg", 40, 30);
        page("k", WORDS, zoom, image("i.jpg", 400, 300));

        // A lone page gets no 第N页 header, and its own thumbnail path becomes zoomimg instead of a
        // combined image.
        assertEquals("第一行\n第二行\n", text(open("k")));
        assertEquals(zoom, new SQLDao(app).getTableFileByExt1("k").get("zoomimg"));
    }

    @Test
    public void savedResultLoadsAsItIsAndAddsNoRow() throws Exception {
        // A table_file row that already exists for the key: its ocrcontent must be shown
        // unchanged, with no second row added.
        Map<String, String> row = new HashMap<>();
        row.put("ext1", "k");
        row.put("ocrcontent", "已保存的文字");
        row.put("pagecount", "1");
        row.put("img1", image("i.jpg", 120, 90));
        row.put("zoom1", image("z.jpg", 12, 9));
        new SQLiteHelper(app).insert("table_file", row);

        ContentActivity activity = open("k");
        assertEquals("已保存的文字", text(activity));
        assertEquals(1, new SQLDao(app).getTableFile().size());

        // Preview of a single page: its full image, and a second tap hides it.
        View ziv = activity.findViewById(R.id.ziv_1);
        // tab_4 toggles the preview; with one page it shows the full image and keeps the thumbnail
        // strip hidden.
        activity.findViewById(R.id.tab_4).performClick();
        assertEquals(View.VISIBLE, ziv.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hs_menu).getVisibility());
        // 120 is the width of img1, not of zoom1, so the full image is the one loaded.
        assertEquals(120, shown(activity).getWidth());
        activity.findViewById(R.id.tab_4).performClick();
        assertEquals(View.GONE, ziv.getVisibility());
    }

    @Test
    public void saveWritesEditedTextBack() throws Exception {
        page("k", WORDS, image("z.jpg", 4, 3), image("i.jpg", 4, 3));
        ContentActivity activity = open("k");
        ((EditText) activity.findViewById(R.id.content_edittext)).setText("改过的文字");
        // iv_save writes the edited text into ocrcontent of this key's table_file row.
        activity.findViewById(R.id.iv_save).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("改过的文字", new SQLDao(app).getTableFileByExt1("k").get("ocrcontent"));
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        page("k", WORDS, image("z.jpg", 4, 3), image("i.jpg", 4, 3));
        ContentActivity activity = open("k");
        // tab_1 copies the current text to the clipboard and confirms with a toast.
        activity.findViewById(R.id.tab_1).performClick();

        assertEquals("内容已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一行\n第二行\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersTextToAChooser() throws Exception {
        page("k", WORDS, image("z.jpg", 4, 3), image("i.jpg", 4, 3));
        ContentActivity activity = open("k");
        // tab_2 wraps an ACTION_SEND text intent in a chooser titled 识别内容.
        activity.findViewById(R.id.tab_2).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("识别内容", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("第一行\n第二行\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void previewOfSeveralPagesShowsThumbnailsAndTappedPage() throws Exception {
        // Full images 100 and 200 wide, so the width shown tells which page is on screen.
        page("k", WORDS, image("z1.jpg", 10, 10), image("i1.jpg", 100, 100));
        page("k", WORDS, image("z2.jpg", 10, 10), image("i2.jpg", 200, 100));
        ContentActivity activity = open("k");
        // Removes the combined picture written outside the temporary folder; the preview below
        // uses only the per-page images.
        new File(new SQLDao(app).getTableFileByExt1("k").get("zoomimg")).delete();
        View menu = activity.findViewById(R.id.hs_menu);
        View ziv = activity.findViewById(R.id.ziv_1);

        activity.findViewById(R.id.tab_4).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The scroll view's only child is the row of thumbnails, one for each page.
        ViewGroup strip = (ViewGroup) ((ViewGroup) menu).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        // Tapping the second thumbnail must bring up page 2's full image, which is 200 wide.
        strip.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, ziv.getVisibility());
        assertEquals(200, shown(activity).getWidth());

        // A pinch with the fingers moving apart zooms the page in.
        ziv.layout(0, 0, 400, 400);
        float fitted = scale(ziv);
        // The fingers start 200 px apart (x 100 and 300) and end 600 px apart (x -100 and 500).
        pinch(ziv, 100, 300);
        assertTrue(scale(ziv) > fitted);

        activity.findViewById(R.id.tab_4).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, ziv.getVisibility());
    }

    private static float scale(View ziv) {
        // Reads the horizontal scale from the view's current image matrix.
        float[] values = new float[9];
        ((ZoomImageView) ziv).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void pinch(View view, float from, float to) {
        // Sends a down event, a second-pointer down event, then five moves 20 ms apart, with the
        // two fingers placed symmetrically about x = 200.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 200, 200));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action adds the second finger
        // at 200 - from and 200 + from.
        view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200 - from, 200 + from));
        for (int i = 1; i <= 5; i++) {
            // Linear steps: with from 100 and to 300, d runs 140, 180, 220, 260, 300.
            float d = from + (to - from) * i / 5;
            view.onTouchEvent(touch(t + 20 * i, MotionEvent.ACTION_MOVE, 200 - d, 200 + d));
        }
    }

    private static MotionEvent touch(long time, int action, float x0, float x1) {
        // ACTION_DOWN carries one pointer at (200, 200); every other action carries two pointers
        // at x0 and x1, both at y 200.
        int pointers = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers == 1 ? 200 : (i == 0 ? x0 : x1);
            coords[i].y = 200;
        }
        return MotionEvent.obtain(time, time, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void unknownResultShowsErrorInTextAndBackFinishes() {
        // With no rows for this key, the activity stays open with some error text and saves no
        // table_file row.
        ContentActivity activity = open("missing");
        assertFalse(text(activity).isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(new SQLDao(app).getTableFileByExt1("missing"));

        // iv_back finishes the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
