/*
 * Drives Applyactivity's effects strip, save and share under Robolectric on one photo from
 * PhoneStorage. openPhoto makes background tasks run at once and stores the photo in
 * Main2Activity.bmRotated before building the activity. A filter is applied by tapping the strip
 * and then idling the main looper, where the filtered result and the dialog's dismissal arrive.
 * Saves are checked against files under the returned storage folder and the resolver's recorded
 * inserts. Permission answers are delivered by calling onRequestPermissionsResult directly with
 * code 24.
 */
package com.solveto.faceswap.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * The permission list passed back with each simulated answer.
     */
    private static final String[] WRITE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File storage;
    private Bitmap photo;
    private Applyactivity apply;

    @Before
    public void openPhoto() {
        // the tasks run as they are started; their results arrive through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The storage root under which the saved and shared files are looked for below.
        storage = PhoneStorage.mount(folder.getRoot());
        photo = PhoneStorage.photo();
        // Applyactivity reads the photo from this static when it starts, so it must be set before
        // building.
        Main2Activity.bmRotated = photo;
        apply = Robolectric.buildActivity(Applyactivity.class).setup().get();
    }

    private Bitmap shown(ImageView view) {
        // The bitmap an image view currently draws.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void applyFilter(int position) {
        apply.findViewById(R.id.btneffect).performClick();
        // A tap on the strip item at that position, without a view.
        apply.gallery.performItemClick(null, position, position);
        // Without this, the filter result posted to the main looper would not yet be shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void effectsStripPreviewsEachFilterAndTapFiltersThePhoto() {
        apply.findViewById(R.id.btneffect).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.effects).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.mainmenu).getVisibility());
        // The strip offers seven filters.
        assertEquals(7, apply.gallery.getAdapter().getCount());
        List<Bitmap> previews = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ImageView preview = (ImageView) apply.filterAdapter.getView(i, null, apply.gallery);
            // Each preview appears only once its posted result runs on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            previews.add(shown(preview));
        }
        for (int i = 0; i < 7; i++) {
            // Previews are 80 pixels wide and differ from the unfiltered small picture and from
            // every earlier preview, so no two filters look alike.
            assertEquals(80, previews.get(i).getWidth());
            assertFalse(previews.get(i).sameAs(apply.smaller));
            for (int j = 0; j < i; j++) {
                assertFalse("previews " + j + " and " + i, previews.get(i).sameAs(previews.get(j)));
            }
        }

        apply.gallery.performItemClick(null, 1, 1);
        // The progress dialog shows while the filter runs and closes when the result is delivered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ImageView main = apply.findViewById(R.id.mainimg);
        // The main view shows saveeffect itself, filtered at the photo's full width rather than at
        // preview size.
        assertSame(apply.saveeffect, shown(main));
        assertEquals(photo.getWidth(), apply.saveeffect.getWidth());
        assertFalse(apply.saveeffect.sameAs(photo));

        // The arrow discards the effect: the original photo returns, saveeffect becomes null and
        // the main menu is shown again.
        apply.findViewById(R.id.galleryarrow).performClick();
        assertSame(photo, shown(main));
        assertNull(apply.saveeffect);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.mainmenu).getVisibility());
    }

    @Test
    public void saveWritesTheFilteredPhotoUnderPicturesEffects() {
        applyFilter(4);
        shadowOf(apply).clickMenuItem(R.id.saveapply);
        // Save asks for write permission with code 24, and the file is written only when the
        // granted answer arrives.
        assertEquals(24, shadowOf(apply).getLastRequestedPermission().requestCode);
        apply.onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});

        // Exactly one JPEG lands in Pictures/Effects; it is decoded for bounds only, to check its
        // type and full width.
        File[] saved = new File(storage, "Pictures/Effects").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(photo.getWidth(), options.outWidth);
        // The media store insert carries the saved file's absolute path.
        ShadowContentResolver.InsertStatement insert = shadowOf(apply.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image saved Successfull", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveIsRefusedWithoutEffectOrPermission() throws Exception {
        // Before any effect, even a granted answer only shows First apply Effect.
        shadowOf(apply).clickMenuItem(R.id.saveapply);
        apply.onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("First apply Effect", ShadowToast.getTextOfLatestToast());

        applyFilter(0);
        // After an effect, a denied answer saves nothing, so the Effects folder is never created
        // and listFiles returns null.
        apply.onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You Denied Permission To Access Gallery..", ShadowToast.getTextOfLatestToast());
        assertNull(new File(storage, "Pictures/Effects").listFiles());

        // a file where the album folder should be: nothing can be written there
        assertTrue(new File(storage, "Pictures").mkdirs() && new File(storage, "Pictures/Effects").createNewFile());
        apply.onRequestPermissionsResult(24, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Writing fails, so the user is told and nothing is inserted in the media store.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(apply.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void shareSendsTheFilteredPhotoThroughTheFileProvider() {
        // Sharing without an effect only shows the toast and starts nothing.
        shadowOf(apply).clickMenuItem(R.id.shareapply);
        assertEquals("First apply Effect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());

        applyFilter(2);
        shadowOf(apply).clickMenuItem(R.id.shareapply);
        // The shared file is written as Effects/temp.png under storage and holds exactly the
        // filtered bitmap.
        File shared = new File(storage, "Effects/temp.png");
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).sameAs(apply.saveeffect));
        Intent chooser = shadowOf(apply).getNextStartedActivity();
        // The share goes through a chooser wrapping a send intent. Its stream is a content uri of
        // the app's file provider, and a non-null type shows that the provider resolves it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.faceeditor.faceswap.facechanger.solveto.funnyphotoeditor.provider", stream.getAuthority());
        assertNotNull(apply.getContentResolver().getType(stream));
    }
}
