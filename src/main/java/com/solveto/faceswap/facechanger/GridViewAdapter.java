/*
 * Supplies one grid cell per saved picture from two parallel arrays. filepath gives the count, the
 * item and the image to decode, and filename gives the caption at the same position.
 */
package com.solveto.faceswap.facechanger;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The cells of the saved-work grids: each picture, decoded small, with its file name.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final String[] filepath;
    private final String[] filename;

    public GridViewAdapter(Context context, String[] filepath, String[] filename) {
        this.context = context;
        this.filepath = filepath;
        this.filename = filename;
    }

    @Override
    public int getCount() {
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        return filepath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates grid_item only otherwise.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, so a 400 by 400 file becomes a 100 by 100 thumbnail
        // using a sixteenth of the memory.
        options.inSampleSize = 4;
        ((ImageView) cell.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(filepath[position], options));
        ((TextView) cell.findViewById(R.id.text)).setText(filename[position]);
        return cell;
    }
}
