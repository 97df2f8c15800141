/*
 * Supplies a fixed strip of 28 square thumbnails, each made by passing the one source bitmap and
 * the cell's position to ProcessBitmapThumb, so the position picks the variant shown.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.util.ProcessBitmapThumb;

public class FilterAdapter extends BaseAdapter {
    private Context myContext;
    private Bitmap thumb;

    public FilterAdapter(Context c, Bitmap thumb) {
        myContext = c;
        this.thumb = thumb;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView postImages = new ImageView(myContext);
        // Gallery.LayoutParams take pixels, so each cell is 120 by 120 pixels whatever the screen
        // density.
        Gallery.LayoutParams lp = new Gallery.LayoutParams(120, 120);

        ProcessBitmapThumb mTask = new ProcessBitmapThumb();
        // Called directly, so the thumbnail is built on the calling thread before getView returns,
        // once for every call.
        Bitmap filterThumb = mTask.doInBackground(thumb, position);
        postImages.setImageBitmap(filterThumb);

        postImages.setScaleType(ImageView.ScaleType.CENTER_CROP);
        postImages.setLayoutParams(lp);

        return postImages;
    }

    @Override
    public int getCount() {
        return 28;
    }
}
