/*
 * Taps both legal links on the log-in screen and follows each one into the web screen. Each link's
 * intent carries type 1 or 2, and the web screen shows the matching title and loads the matching
 * page from the bundled assets. The page's own title tag is read back from the assets to confirm
 * it matches the screen's title. The back button must finish the web screen.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnetix.master.AppTestBase;
import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class WebActivityTest extends AppTestBase {

    @Test
    public void loginLinksOpenTheAgreementAndThePrivacyPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.text1, R.id.text2};
        String[] titles = {"服务协议", "隐私政策"};
        String[] pages = {"serviceInfo.html", "privacyInfo.html"};
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            Intent next = shadowOf(login).getNextStartedActivity();
            // The type is the link's index plus one; the default of 0 would mean the extra is
            // missing.
            assertEquals(i + 1, next.getIntExtra("type", 0));
            WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.mTitle)).getText().toString());
            WebView view = (WebView) web.findViewById(R.id.mWebView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
            try (InputStream in = web.getAssets().open(pages[i])) {
                // The "\\A" delimiter makes the Scanner return the whole stream as one token.
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(html.contains("<title>" + titles[i] + "</title>"));
            }
            web.findViewById(R.id.mBack).performClick();
            assertTrue(web.isFinishing());
        }
    }
}
