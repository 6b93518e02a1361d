/*
 * Tests picking a photo from start to end: Main2Activity's pick button starts a chooser for a
 * result, and the test answers with a file URI to a 1700×1300 red PNG. It then checks the decoded
 * bitmap in the static Main2Activity.bmRotated and that Applyactivity shows that same object.
 */
package com.solveto.faceswap.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.solveto.faceswap.facechanger.pickimg.ImagePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoIsShownByApplyactivity() throws Exception {
        File photo = PhoneStorage.picture(folder.newFile("photo.png"), 1700, 1300, Color.RED);
        // the picker keeps the minimum quality last set, Applyactivity's
        ImagePicker.setMinQuality(600, 600);
        Main2Activity launcher = Robolectric.buildActivity(Main2Activity.class).setup().get();

        launcher.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Delivers the result to the launcher under the chooser's own request code, as a real
        // picker would.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // sampled down once: a second halving would go below the minimum quality
        assertEquals(850, Main2Activity.bmRotated.getWidth());
        // Sample size 2 turns 1700×1300 into 850×650, both at least 600, while 425×325 would fall
        // short; (400, 300) lies inside, and the source is one colour, so it must still be red.
        assertEquals(Color.RED, Main2Activity.bmRotated.getPixel(400, 300));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Applyactivity.class.getName(), next.getComponent().getClassName());
        // Applyactivity is built from the intent that the launcher started.
        Applyactivity apply = Robolectric.buildActivity(Applyactivity.class, next).setup().get();
        ImageView shown = apply.findViewById(R.id.mainimg);
        // assertSame needs the very object that the launcher decoded, not an equal copy.
        assertSame(Main2Activity.bmRotated, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
