/*
 * Tests the launcher flow under Robolectric. It inserts two table_file rows, finds the
 * MAIN/LAUNCHER activity through the package manager instead of naming a class, and reads the
 * visible texts off its window. It then taps the second list item and both buttons and checks the
 * activities they start. PdfActivityTest reuses screenText to read lists and screens.
 */
package com.beldefen.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldefen.ocr.hepler.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The texts a person sees on the screen, top to bottom, one a line. */
    static String screenText(View view) {
        // Walks depth-first through the children in order, so texts come out in layout order, and
        // a view that is not visible drops its whole subtree. An empty TextView adds nothing and
        // any other adds its text plus a newline, so two rows give 第二份\n第一份\n.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    private static void saveResult(String title, String ext1) {
        // Only title, ext1 and pagecount are set; every other table_file column stays null.
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("ext1", ext1);
        row.put("pagecount", "1");
        new SQLiteHelper(RuntimeEnvironment.getApplication()).insert("table_file", row);
    }

    @Test
    public void launcherListsSavedResultsNewestFirstAndOpensThem() throws Exception {
        // Inserted in this order, so k1 gets the lower id and newest first puts 第二份 above 第一份.
        saveResult("第一份", "k1");
        saveResult("第二份", "k2");
        // Start the app as the launcher would: the manifest's MAIN/LAUNCHER activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Looks up the launcher entry the manifest declares, so the test checks that this entry
        // names an activity class that really exists.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        Activity main = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        // The whole screen text is printed and also used as the assertion message, so a failure
        // shows what was visible.
        String screen = screenText(main.getWindow().getDecorView());
        System.out.print(screen);
        assertTrue(screen, screen.contains("第二份\n第一份\n"));

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Child 1 is the second row, the older result k1, so its ext1 must be passed on.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("k1", opened.getStringExtra("ext1"));

        main.findViewById(R.id.btn_pdf).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_fankui).performClick();
        assertEquals(FankuiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
