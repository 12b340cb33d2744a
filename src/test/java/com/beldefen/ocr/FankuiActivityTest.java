/*
 * Checks the feedback screen under Robolectric. Typing text and tapping iv_savefk must show the
 * 反馈成功 toast and finish the activity, and tapping iv_backfk on a separate instance must also
 * finish it. Nothing is read back from storage, so only the toast and the finishing state are
 * checked.
 */
package com.beldefen.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FankuiActivityTest {

    @Test
    public void saveThanksAndCloses() {
        FankuiActivity activity = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_edittextfk)).setText("很好用");
        activity.findViewById(R.id.iv_savefk).performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        FankuiActivity other = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        other.findViewById(R.id.iv_backfk).performClick();
        assertTrue(other.isFinishing());
    }
}
