package com.ixnetix.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.master.base.Constants;
import com.ixnetix.master.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): mvn -B test -Dtest=StartApp.
 * Starts the backend stand-in, launches the manifest's launcher activity under Robolectric as Android would, agrees in
 * the start tips dialog, follows the screens the start-up opens, and prints the screen reached and a screenshot.
 * Its name is outside the test patterns, so a plain mvn -B test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // the setting ixnetix.baseAddress, pointed at the stand-in just started
            Constants.BaseAddress = server.baseAddress();
            System.out.println("stand-in server: " + server.baseAddress());
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Resolves the launcher activity the way the home screen would: ACTION_MAIN with
            // CATEGORY_LAUNCHER, limited to this package.
            ActivityInfo entry = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            launch.setClassName(entry.packageName, entry.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("launcher: " + entry.name);
            Activity screen = launch(launch);

            Dialog tips = ShadowDialog.getLatestDialog();
            // The dialog is only tapped when it is showing and contains the agree button;
            // otherwise start-up goes on without it.
            if (tips != null && tips.isShowing() && tips.findViewById(R.id.mAgree) != null) {
                System.out.println("dialog: " + texts(tips.getWindow().getDecorView()));
                System.out.println("tap: " + ((TextView) tips.findViewById(R.id.mAgree)).getText());
                tips.findViewById(R.id.mAgree).performClick();
            }
            // each screen the chain starts is launched in turn, until one stays
            while (true) {
                // A final copy for the lambda, since screen is reassigned below.
                Activity current = screen;
                // Stops waiting when the screen finishes, starts another activity, or has done
                // neither for 3 s.
                AppTestBase.idleUntil(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null
                        || settled(current));
                Intent next = shadowOf(current).getNextStartedActivity();
                // No started activity means the chain ends here, whether the screen settled or
                // finished.
                if (next == null) {
                    break;
                }
                screen = launch(next);
            }
            // 50 rounds of idling with 20 ms sleeps give the last screen at least a second of real
            // time.
            for (int i = 0; i < 50; i++) { // let the screen's own calls answer
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            View decor = screen.getWindow().getDecorView();
            System.out.println("screen reached: " + screen.getClass().getName());
            System.out.println("visible texts: " + texts(decor));
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Written under the directory named by the buildDirectory system property, or under
            // target when that property is unset.
            File png = new File(System.getProperty("buildDirectory", "target"), "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Start of the current screen's quiet period in nanoTime units; 0 means the clock has not
     * started.
     */
    private static long since;

    /** A screen that has started nothing for 3 s of waiting is where the start-up stays. */
    private static boolean settled(Activity a) {
        // The first poll starts the clock; a poll more than 3,000,000,000 ns later returns true
        // and resets the clock to 0.
        if (since == 0) {
            since = System.nanoTime();
        }
        if (System.nanoTime() - since > 3_000_000_000L) {
            since = 0;
            return true;
        }
        return false;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Each new screen gets its own fresh 3 s window.
        since = 0;
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) {
                out.add(t.toString().replace('\n', ' '));
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
