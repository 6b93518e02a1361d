/*
 * Shows the images saved in the external "Pictures/Face Swap" folder as a grid and opens the
 * tapped one in View_Activity. onCreate lists the folder once into parallel path and name arrays.
 * listFile and those arrays are then shared with onResume and the click listener. onResume runs
 * after onCreate and on every return to this screen: it rebinds the grid from the arrays or, when
 * nothing was listed, sends the user to Myworkcategory. Back also goes to Myworkcategory.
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

public class Grid_Activity extends AppCompatActivity {
    GridViewAdapter adapter;
    GridView grid;
    /**
     * Parallel to FileNameStrings: index i in both arrays describes the same file, and that index
     * is the grid position handed to View_Activity.
     */
    private String FilePathStrings[];
    private String FileNameStrings[];
    File file;
    private File[] listFile;
    ActionBar actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.grid_layout);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#943832"));
        actionBar.setBackgroundDrawable(colorDrawable);
        AdView mAdView4 = findViewById(R.id.adViewgr);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);
        grid = findViewById(R.id.gridview);


        // check if external storage is mounted
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // build the folder path and create it
            file = new File(
                    Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures/Face Swap");
            // mkdirs creates the folder on first run so the isDirectory check can pass; a newly
            // created empty folder then takes the no-image path.
            file.mkdirs();
        }
        // file stays null when storage is not mounted, so this block is skipped and the redirect
        // comes from onResume, where listFile is still null.
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();

            if (listFile != null && listFile.length > 0) {
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                // Fills slot i of both arrays in listFiles order; for example, three files give
                // arrays of length 3 and grid positions 0 to 2.
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                    adapter = new GridViewAdapter(this, FilePathStrings,
                            FileNameStrings);
                    grid.setAdapter(adapter);
                }
            }else {
                Toast.makeText(Grid_Activity.this, "No image to show", Toast.LENGTH_SHORT).show();
                Intent detailIntent = new Intent(Grid_Activity.this, Myworkcategory.class);
                startActivity(detailIntent);
                finish();
            }
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (FileNameStrings[position] != null) {
                    // Sends both full arrays plus the tapped position, so View_Activity gets every
                    // path and name together with which one was chosen; this screen then closes.
                    Intent test = new Intent(Grid_Activity.this, View_Activity.class);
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
    public void onResume() {
        super.onResume();

        // Rebinds from the arrays built in onCreate without rescanning the folder, so files added
        // while the user was away appear only after a fresh onCreate.
        if (listFile != null && listFile.length > 0) {
            adapter = new GridViewAdapter(this, FilePathStrings,
                    FileNameStrings);
            grid.setAdapter(adapter);
        }else {
            Toast.makeText(Grid_Activity.this, "No image to show", Toast.LENGTH_SHORT).show();
            Intent detailIntent = new Intent(Grid_Activity.this, Myworkcategory.class);
            startActivity(detailIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent detailIntent = new Intent(Grid_Activity.this, Myworkcategory.class);
        startActivity(detailIntent);
        finish();


    }



}
