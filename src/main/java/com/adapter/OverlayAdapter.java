/*
 * Supplies effect thumbnails, a no_effect entry followed by 25 numbered effects, as drawables
 * cropped to fill each cell.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorsadex.picmix.fun.effects.R;

public class OverlayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position 0 is no_effect and position k from 1 to 25 is thumb_effect_k, so getCount reports
     * 26.
     */
    private final int[] filter_thumbnail = {
            R.drawable.no_effect, R.drawable.thumb_effect_1,
            R.drawable.thumb_effect_2, R.drawable.thumb_effect_3,
            R.drawable.thumb_effect_4, R.drawable.thumb_effect_5,
            R.drawable.thumb_effect_6, R.drawable.thumb_effect_7,
            R.drawable.thumb_effect_8, R.drawable.thumb_effect_9,
            R.drawable.thumb_effect_10, R.drawable.thumb_effect_11,
            R.drawable.thumb_effect_12, R.drawable.thumb_effect_13,
            R.drawable.thumb_effect_14, R.drawable.thumb_effect_15,
            R.drawable.thumb_effect_16, R.drawable.thumb_effect_17,
            R.drawable.thumb_effect_18, R.drawable.thumb_effect_19,
            R.drawable.thumb_effect_20, R.drawable.thumb_effect_21,
            R.drawable.thumb_effect_22, R.drawable.thumb_effect_23,
            R.drawable.thumb_effect_24, R.drawable.thumb_effect_25};

    public OverlayAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        return filter_thumbnail.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data; callers rely on the position passed to their click or selection
        // callback to tell entries apart.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every entry reports id 0, so ids cannot distinguish entries.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = new ImageView(context);
        // setImageResource loads the drawable on the calling thread at its own size, unlike the
        // Picasso-backed adapters; CENTER_CROP then fills the cell and trims any overflow.
        imageView.setImageResource(filter_thumbnail[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
