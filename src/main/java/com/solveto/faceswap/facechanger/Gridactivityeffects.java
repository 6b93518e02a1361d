/*
 * Shows the images saved in the external "Pictures/Effects" folder as a grid and opens the tapped
 * one in View_Activity. onCreate lists the folder once into parallel path and name arrays.
 * listFile and those arrays are shared with onResume and the click listener. onResume runs after
 * onCreate and on every return: it rebinds the grid or, when nothing was listed, returns to
 * Myworkcategory, which is also where Back leads.
 */
package com.solveto.faceswap.facechanger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Gridactivityeffects extends AppCompatActivity {

    GridViewAdapter adapter;
    GridView grid;
    /**
     * Parallel to FileNameStrings: index i in both arrays refers to the same file and matches grid
     * position i.
     */
    private String FilePathStrings[];
    private String FileNameStrings[];
    File file;
    private File[] listFile;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.grid_layout);
        AdView mAdView4 = findViewById(R.id.adViewgr);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#943832"));
        actionBar.setBackgroundDrawable(colorDrawable);

        grid = findViewById(R.id.gridview);
        // check if external storage is mounted
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // build the folder path and create it
            file = new File(
                    Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures/Effects");
            // Creating the folder on first run lets the directory check below succeed even when
            // nothing has been saved yet.
            file.mkdirs();
        }
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();

            // An existing but empty folder skips this block with no redirect here; onResume then
            // sees a zero-length listFile and sends the user back.
            if (listFile != null && listFile.length > 0) {
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                // Slot i of each array comes from the i-th entry of listFiles; for example, five
                // files give positions 0 to 4.
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                    adapter = new GridViewAdapter(Gridactivityeffects.this, FilePathStrings,
                            FileNameStrings);
                    grid.setAdapter(adapter);
                }
            }
        } else {
            Toast.makeText(this, "No image to show", Toast.LENGTH_SHORT).show();
            Intent detailIntent = new Intent(Gridactivityeffects.this, Myworkcategory.class);
            startActivity(detailIntent);
            finish();
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (FileNameStrings[position] != null) {
                    // The whole arrays and the tapped position go to View_Activity, which learns
                    // every path and name and which one was picked; this screen closes afterwards.
                    Intent test = new Intent(Gridactivityeffects.this, View_Activity.class);
                    test.putExtra("filepath", FilePathStrings);
                    test.putExtra("filename", FileNameStrings);
                    test.putExtra("position", position);
                    startActivity(test);
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent detailIntent = new Intent(Gridactivityeffects.this, Myworkcategory.class);
        startActivity(detailIntent);
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the arrays from onCreate without listing the folder again, so the grid reflects the
        // folder as it was at creation.
        if (listFile != null && listFile.length > 0) {
            adapter = new GridViewAdapter(Gridactivityeffects.this, FilePathStrings,
                    FileNameStrings);
            grid.setAdapter(adapter);
        } else {
            Toast.makeText(this, "No image to show", Toast.LENGTH_SHORT).show();
            Intent detailIntent = new Intent(Gridactivityeffects.this, Myworkcategory.class);
            startActivity(detailIntent);
            finish();
        }

    }

}
