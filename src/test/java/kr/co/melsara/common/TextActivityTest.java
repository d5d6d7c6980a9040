/*
 * Checks that TextActivity puts the "title" extra in its toolbar and the "string" extra in its
 * content view, and that back closes it. The single test builds the activity with both extras,
 * drains the main looper, and reads both views by id.
 */
package kr.co.melsara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kr.co.melsara.R;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    @Test
    public void showsTitleAndTextBrokenAtEachMarkAndBackCloses() {
        // The extras CurrentlyTabFragment sends for the briefing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putExtra("title", "개황").putExtra("string", "오늘 맑음##내일 흐림##모레 비");
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class, intent).setup();
        // Idling the main looper runs work the activity posted during setup, so the content view
        // is filled before it is read.
        ShadowLooper.idleMainLooper();
        TextActivity activity = controller.get();

        assertEquals("개황", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("오늘\u00A0맑음\n내일\u00A0흐림\n모레\u00A0비",
                ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
