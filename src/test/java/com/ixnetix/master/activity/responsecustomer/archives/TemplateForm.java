package com.ixnetix.master.activity.responsecustomer.archives;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.ixnetix.master.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** What the user does on an archive form (AddArchives / ArchivesDetailEdit): rows, option sheet, date picker, photos. */
final class TemplateForm {
    private TemplateForm() {
    }

    /** The form row at position, with the list laid out on a tall phone-sized area. */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.mItemList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Taps a radio/checkbox row, ticks the options at the given indexes in the sheet, Done. */
    static void choose(Activity a, int position, int... options) {
        row(a, position).findViewById(R.id.mSelectValue).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.mArchivesList);
        for (int i : options) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.mArchivesLay).performClick();
        }
        sheet.findViewById(R.id.mDone).performClick();
    }

    /** Taps a datetime row and confirms the picker's default date. */
    static void pickDate(Activity a, int position) {
        row(a, position).findViewById(R.id.mSelectValue).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the button through its handler
    }

    /** Taps the photo grid's add tile (permissions granted) and answers the picker with a new JPEG. */
    static String addPhoto(Activity a, int position, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = row(a, position).findViewById(R.id.mPictureList);
        View plus = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (cell instanceof TextView && "+".contentEquals(((TextView) cell).getText())) {
                plus = grid.getChildAt(i);
            }
        }
        plus.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        row(a, position); // the next frame applies the row change
        return photo.getAbsolutePath();
    }
}
