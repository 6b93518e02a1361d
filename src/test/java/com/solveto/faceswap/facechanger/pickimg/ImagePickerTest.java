/*
 * Checks that ImagePicker decodes only a result for its own request that carries a data URI, and
 * how far it samples down the picked picture.
 */
package com.solveto.faceswap.facechanger.pickimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.solveto.faceswap.facechanger.PhoneStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyAPickedImageOfThePickersOwnRequestIsDecoded() throws Exception {
        File file = PhoneStorage.picture(folder.newFile("picked.png"), 450, 300, Color.BLUE);
        Intent picked = new Intent().setData(Uri.fromFile(file));
        // A bare Activity is enough to host the picker.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.pickImage(activity, "Select your image:");
        // The request code is read from what pickImage started, so the test does not depend on its
        // value.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;

        // Each is refused: another request code, a cancelled result, no result intent, and an
        // intent without a data URI.
        assertNull(ImagePicker.getImageFromResult(activity, request + 1, Activity.RESULT_OK, picked));
        assertNull(ImagePicker.getImageFromResult(activity, request, Activity.RESULT_CANCELED, picked));
        assertNull(ImagePicker.getImageFromResult(activity, request, Activity.RESULT_OK, null));
        assertNull(ImagePicker.getImageFromResult(activity, request, Activity.RESULT_OK, new Intent()));

        // halved once: halving again would leave the height under the minimum
        ImagePicker.setMinQuality(100, 100);
        // 450×300 halves to 225×150, both at least 100; halving again would give a height of 75.
        assertEquals(225, ImagePicker.getImageFromResult(activity, request, Activity.RESULT_OK, picked).getWidth());
    }
}
