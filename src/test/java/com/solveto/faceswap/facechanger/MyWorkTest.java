/*
 * Checks, under Robolectric, how saved pictures are browsed: the category screen's two buttons
 * each open a grid of JPEGs from a folder under mounted shared storage, tapping an item opens
 * View_Activity, and back presses lead to the category screen. browse writes two pictures, then
 * reaches each screen by reading the intent the previous screen started and building the next
 * activity from it. The empty-folder test expects a toast and a return to the category screen.
 */
package com.solveto.faceswap.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric keeps started intents in a queue, and this takes the next one off it, so each
     * started intent is read once.
     */
    private Intent opened(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** From the category screen through a grid to View_Activity on the second saved picture. */
    private void browse(int button, String pictures, Class<? extends Activity> gridClass) throws Exception {
        // Storage is mounted on the rule's temporary root, which is new for each test, so each
        // grid sees only the files written here.
        File dir = new File(PhoneStorage.mount(folder.getRoot()), pictures);
        dir.mkdirs();
        // The two widths differ so that a shown bitmap's width names its file: a 60-pixel-wide
        // image can only be saved60.jpg.
        for (int width : new int[]{40, 60}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "saved" + width + ".jpg"))) {
                Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Myworkcategory category = Robolectric.buildActivity(Myworkcategory.class).setup().get();
        category.findViewById(button).performClick();
        assertTrue(category.isFinishing());
        Intent started = opened(category);
        assertEquals(gridClass.getName(), started.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(gridClass, started).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        // The test does not assume the grid's order, so item 1's name is read from the adapter's
        // own view.
        assertEquals(2, gridView.getAdapter().getCount());
        TextView name = gridView.getAdapter().getView(1, null, gridView).findViewById(R.id.text);

        // The item at position 1 is clicked with id 1 and no view.
        gridView.performItemClick(null, 1, 1);
        View_Activity view = Robolectric.buildActivity(View_Activity.class, opened(grid)).setup().get();
        assertEquals(name.getText(), ((TextView) view.findViewById(R.id.text)).getText());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
        // JPEG keeps the size, so if item 1 is saved60.jpg the viewer's bitmap must be 60 wide.
        assertEquals(name.getText().toString(), "saved" + shown.getWidth() + ".jpg");

        // Back from the viewer must reopen the category screen, not the grid.
        view.onBackPressed();
        assertEquals(Myworkcategory.class.getName(), opened(view).getComponent().getClassName());
        // Back from a grid, built here without an intent, must also reopen the category screen.
        grid = Robolectric.buildActivity(gridClass).setup().get();
        grid.onBackPressed();
        assertEquals(Myworkcategory.class.getName(), opened(grid).getComponent().getClassName());
    }

    @Test
    public void savedEffectsAreBrowsed() throws Exception {
        browse(R.id.effet, "Pictures/Effects", Gridactivityeffects.class);
    }

    @Test
    public void savedFaceSwapsAreBrowsed() throws Exception {
        browse(R.id.faceswp, "Pictures/Face Swap", Grid_Activity.class);
    }

    @Test
    public void emptyFoldersLeadBackToTheCategoryScreen() {
        // Nothing is written, so neither Pictures folder exists.
        PhoneStorage.mount(folder.getRoot());
        for (Class<? extends Activity> gridClass : new Class[]{Gridactivityeffects.class, Grid_Activity.class}) {
            Activity grid = Robolectric.buildActivity(gridClass).setup().get();
            assertEquals("No image to show", ShadowToast.getTextOfLatestToast());
            assertEquals(Myworkcategory.class.getName(), opened(grid).getComponent().getClassName());
            assertTrue(grid.isFinishing());
        }
    }
}
