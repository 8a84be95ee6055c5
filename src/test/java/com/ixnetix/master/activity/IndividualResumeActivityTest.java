/*
 * Drives the personal-description editor end to end and checks where a saved value ends up. The
 * test opens the profile, taps the description row, and checks the loaded text and its character
 * counter. A blank save must leave the screen open with a prompt toast. A value with a trailing
 * space is saved trimmed and must then match the app state, the fake server's employee row, the
 * profile info and the center screen.
 */
package com.ixnetix.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.master.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IndividualResumeActivityTest extends ProfileEditTestBase {

    @Test
    public void blankIsRefusedAndTheNewDescriptionIsSaved() {
        openProfile();
        IndividualResumeActivity a = open(R.id.updatePersonDescLayout, IndividualResumeActivity.class);
        EditText editor = (EditText) a.findViewById(R.id.richEditor);
        assertEquals("从业五年，擅长短发设计。", editor.getText().toString());
        // The seed description has 12 characters, and the counter shows that length against the
        // limit of 600.
        assertEquals("12/600", ((TextView) a.findViewById(R.id.letterLengthCount)).getText().toString());

        // Only spaces count as blank, so the refusal must happen before anything is sent.
        editor.setText("  ");
        save(a);
        assertEquals("说说自己的擅长吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The trailing space must be trimmed before saving, as the next four checks expect.
        editor.setText("擅长男士短发 ");
        save(a);
        idleUntil(a::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("擅长男士短发", app().getUserDescription());
        assertEquals("擅长男士短发", server.store().employee(1).getString("description"));
        assertEquals("擅长男士短发", info().getDescription());
        // Pausing and resuming the center screen makes it read the description again, so the new
        // text can show in hairStyleDesc.
        center.pause().resume();
        assertEquals("擅长男士短发", ((TextView) center.get().findViewById(R.id.hairStyleDesc)).getText().toString());
    }
}
