/*
 * Tests the full-screen picture viewer opened from a work's detail screen. It opens work 801's
 * detail, taps picture row 1 and checks that the started intent carries both picture URLs under
 * the server's /files/ path. It then starts ProductPictureFullscreen with that intent and expects
 * two pages, with page 1 current and the indicator shown. A single tap on the shown photo must
 * finish the viewer with RESULT_OK and currentExitPosition 1.
 */
package com.ixnetix.master.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;
import com.ixnetix.master.activity.MyWorkDetailActivity;
import com.ixnetix.master.view.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ProductPictureFullscreenTest extends AppTestBase {

    @Test
    public void tappingAWorkPictureShowsAllPicturesFromThatOneAndATapCloses() {
        logIn(1, "101");
        MyWorkDetailActivity detail = Robolectric.buildActivity(MyWorkDetailActivity.class,
                new Intent().putExtra("workId", "801")).setup().get();
        ListView pics = detail.findViewById(R.id.picLIst);
        // The wait ends only after the detail call has answered and the adapter holds at least
        // three rows.
        idleUntil(() -> pics.getAdapter().getCount() > 2);
        pics.performItemClick(null, 1, 1);
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductPictureFullscreen.class.getName(), full.getComponent().getClassName());
        String base = server.domain() + "/files/";
        assertArrayEquals(new String[]{base + "seed-w801a.png", base + "seed-w801b.png"}, full.getStringArrayExtra("pictureArr"));

        ProductPictureFullscreen a = Robolectric.buildActivity(ProductPictureFullscreen.class, full).setup().get();
        HackyViewPager pager = a.findViewById(R.id.pictureFullscreen);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.indicator).getVisibility());

        // one tap (no second tap follows) on the picture shown closes the viewer
        View photo = null;
        // ViewPager keeps neighbouring pages as children too; the page whose left edge equals the
        // scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the looper clock 400 ms lets any delayed single-tap handling, which waits to
        // rule out a second tap, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("currentExitPosition", -1));
    }
}
