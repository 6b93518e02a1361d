/*
 * Shows the saved picture and its name at the position given in the intent, indexing the filepath
 * and filename arrays from the extras. A missing position shows the first entry.
 */
package com.solveto.faceswap.facechanger;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one saved picture of a grid, picked by position from the paths and names the grid passes.
 */
public class View_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(
                BitmapFactory.decodeFile(intent.getStringArrayExtra("filepath")[position]));
        ((TextView) findViewById(R.id.text)).setText(intent.getStringArrayExtra("filename")[position]);
    }

    @Override
    public void onBackPressed() {
        // The grid finished itself when it opened this screen: back leads to the category screen.
        startActivity(new Intent(this, Myworkcategory.class));
        // finish removes this screen, so going back from the category screen does not return here.
        finish();
    }
}
