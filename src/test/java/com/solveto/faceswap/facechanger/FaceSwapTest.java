/*
 * Follows a face swap from Applyactivity into MainActivity under Robolectric. A face is chosen by
 * thumbnail or by a picked file, and MainActivity is built from the intent Applyactivity started.
 * The colour at the middle of its picture tells which face was drawn. Saving is driven by clicking
 * save and then calling onRequestPermissionsResult with code 24. Results are checked as files
 * under Pictures/Face Swap, which Grid_Activity then lists.
 */
package com.solveto.faceswap.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FaceSwapTest {
    private static final String[] WRITE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File storage;
    private Applyactivity apply;

    @Before
    public void openPhoto() {
        storage = PhoneStorage.mount(folder.getRoot());
        Main2Activity.bmRotated = PhoneStorage.photo();
        apply = Robolectric.buildActivity(Applyactivity.class).setup().get();
        // Opens the swap menu that holds the face categories.
        apply.findViewById(R.id.btnswap).performClick();
    }

    /** MainActivity as the app starts it; returns the middle pixel of what it shows. */
    private int swap(MainActivity[] out) {
        Intent started = shadowOf(apply).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        out[0] = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ImageView shown = out[0].findViewById(R.id.swapimg);
        // (60, 45) lies in the middle of the shown picture, inside the centred face square, so it
        // carries the face's colour.
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(60, 45);
    }

    private File[] saveAndList(MainActivity swapped) {
        swapped.findViewById(R.id.save).performClick();
        assertEquals(24, shadowOf(swapped).getLastRequestedPermission().requestCode);
        swapped.onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Image saved Successfull", ShadowToast.getTextOfLatestToast());
        return new File(storage, "Pictures/Face Swap").listFiles();
    }

    private int faceColour(int drawable) {
        // A sample pixel of the face drawable, compared with what the swap shows.
        return BitmapFactory.decodeResource(apply.getResources(), drawable).getPixel(24, 24);
    }

    @Test
    public void thumbnailFaceIsSwappedInAndSavedForTheGrid() {
        MainActivity[] swapped = new MainActivity[1];
        // The third category button reveals the catgory1 panel of thumbnails.
        apply.findViewById(R.id.catthree).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.catgory1).getVisibility());
        apply.findViewById(R.id.one).performClick();
        assertEquals(faceColour(R.drawable.face1), swap(swapped));
        File[] saved = saveAndList(swapped[0]);
        assertEquals(1, saved.length);
        // One file is saved, at the photo's height of 90, since the face is drawn onto a full-size
        // copy.
        assertEquals(90, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());

        // Tapping another thumbnail starts a fresh MainActivity with that face, which differs from
        // face1.
        apply.findViewById(R.id.fifteen).performClick();
        int fifteen = swap(swapped);
        assertEquals(faceColour(R.drawable.face15), fifteen);
        assertNotEquals(faceColour(R.drawable.face1), fifteen);

        GridView grid = Robolectric.buildActivity(Grid_Activity.class).setup().get().findViewById(R.id.gridview);
        // Grid_Activity lists only the one saved file, since the second swap was not saved.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void pickedFaceIsSwappedInOnceAndSaved() throws Exception {
        // A 64 by 64 green picture, returned as the chooser's result through a file uri.
        File face = PhoneStorage.picture(folder.newFile("face.png"), 64, 64, Color.GREEN);
        apply.findViewById(R.id.catone).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(apply).getNextStartedActivityForResult();
        shadowOf(apply).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));

        MainActivity[] swapped = new MainActivity[1];
        assertEquals(Color.GREEN, swap(swapped));
        // MainActivity cleared takeimg after using it.
        assertNull(Applyactivity.takeimg);
        assertEquals(1, saveAndList(swapped[0]).length);

        apply.findViewById(R.id.catfour).performClick();
        apply.findViewById(R.id.two2).performClick();
        // With takeimg cleared, a thumbnail tap shows that drawable's face rather than the picked
        // green one.
        assertEquals(faceColour(R.drawable.face102), swap(swapped));
    }

    @Test
    public void deniedPermissionSavesNothing() {
        apply.findViewById(R.id.catfive).performClick();
        apply.findViewById(R.id.old1).performClick();
        MainActivity[] swapped = new MainActivity[1];
        swap(swapped);
        swapped[0].findViewById(R.id.save).performClick();
        swapped[0].onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You Denied Permission To Access Gallery..", ShadowToast.getTextOfLatestToast());
        // Nothing is written, so the folder does not even exist and listFiles returns null.
        assertNull(new File(storage, "Pictures/Face Swap").listFiles());
    }
}
