/*
 * Tests the PDF list. A ContentProvider registered under the authority media serves file rows, the
 * activity scans them off the main thread, and the test pumps the main looper until the spinner is
 * gone. It then checks the listed paths, that every cursor handed out was closed, the taps through
 * to PdfwordActivity and PdfresultActivity, the back buttons and the empty-state image.
 */
package com.beldefen.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    /** The host's media store, which Robolectric lacks: files as path and MIME type. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows to serve, each a {path, MIME type} pair; static so open can fill them before the
         * provider exists.
         */
        static final List<String[]> files = new ArrayList<>();
        /**
         * Every cursor handed out, kept so the test can check that the activity closed each one.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE});
            // When the selection is exactly mime_type=?, only rows whose type equals args[0] pass;
            // any other selection returns every row.
            for (String[] file : files)
                if (!(MediaStore.Files.FileColumns.MIME_TYPE + "=?").equals(selection) || file[1].equals(args[0]))
                    cursor.addRow(file);
            cursors.add(cursor);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts the list with these files in the media store and waits for its worker thread. */
    private PdfActivity open(String[]... files) throws InterruptedException {
        // The static lists outlive a single test, so they are reset before each one is filled.
        MediaProvider.files.clear();
        MediaProvider.cursors.clear();
        for (String[] file : files) MediaProvider.files.add(file);
        // Registers the provider under media, the authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.spin_kitpdf);
        // Polls up to 500 times at 10 ms, about 5 s: the sleep lets the worker run and idling the
        // main looper runs the UI update it posted.
        for (int i = 0; i < 500 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the spinner is still visible here, the scan did not finish within the wait.
        assertEquals(View.GONE, spinner.getVisibility());
        return activity;
    }

    @Test
    public void listsPdfFilesAndOpensOne() throws Exception {
        // Two PDFs and one text file; only the PDFs must be listed, in the order the provider
        // returns them.
        PdfActivity activity = open(new String[] {"/sdcard/a.pdf", "application/pdf"},
                new String[] {"/sdcard/notes.txt", "text/plain"},
                new String[] {"/sdcard/docs/b.pdf", "application/pdf"});
        RecyclerView list = activity.findViewById(R.id.recycler_viewpdf);
        // iv_bpdf is the empty-state image, hidden while there are files to show.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_bpdf).getVisibility());
        assertEquals("/sdcard/a.pdf\n/sdcard/docs/b.pdf\n", MainActivityTest.screenText(list));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.iv_zoomimg)).getDrawable());
        // The activity made two queries, and each cursor must be closed by the time the list
        // shows.
        assertEquals(2, MediaProvider.cursors.size());
        for (Cursor cursor : MediaProvider.cursors) assertTrue(cursor.isClosed());

        list.getChildAt(1).performClick();
        Intent word = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfwordActivity.class.getName(), word.getComponent().getClassName());
        // The path goes out both as ext1 and as titlle, and PdfwordActivity puts titlle on screen.
        assertEquals("/sdcard/docs/b.pdf", word.getStringExtra("ext1"));
        assertEquals("/sdcard/docs/b.pdf", word.getStringExtra("titlle"));

        PdfwordActivity wordActivity = Robolectric.buildActivity(PdfwordActivity.class, word).setup().get();
        assertTrue(MainActivityTest.screenText(wordActivity.getWindow().getDecorView()).contains("/sdcard/docs/b.pdf"));
        wordActivity.findViewById(R.id.btn_pdfword).performClick();
        Intent result = shadowOf(wordActivity).getNextStartedActivity();
        assertEquals(PdfresultActivity.class.getName(), result.getComponent().getClassName());
        PdfresultActivity resultActivity = Robolectric.buildActivity(PdfresultActivity.class, result).setup().get();
        // The result screen must show 转换结果 somewhere.
        assertTrue(MainActivityTest.screenText(resultActivity.getWindow().getDecorView()).contains("转换结果"));

        wordActivity.findViewById(R.id.iv_backpw).performClick();
        assertTrue(wordActivity.isFinishing());
        activity.findViewById(R.id.iv_backpdf).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPdfShowsEmptyImage() throws Exception {
        // Only a text file, so nothing matches and the empty-state image must show.
        PdfActivity activity = open(new String[] {"/sdcard/notes.txt", "text/plain"});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bpdf).getVisibility());
    }
}
