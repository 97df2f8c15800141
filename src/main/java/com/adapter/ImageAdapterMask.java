/*
 * Feeds a list view with small previews of mask and shape drawables, one per array entry, each
 * loaded and scaled by Picasso; the item for a position is the position itself.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorsadex.picmix.fun.effects.R;
import com.squareup.picasso.Picasso;

public class ImageAdapterMask extends BaseAdapter {
    private Context myContext;
    /**
     * A position indexes this array directly, so position 0 is thumb_no_mask, 3 is mask_1 and 37
     * is mask_36 because mask_35 is not listed; there are 68 entries in all.
     */
    private int[] myImageIds = {
            R.drawable.thumb_no_mask, R.drawable.thumb_shape_rect,
            R.drawable.thumb_shape_circle, R.drawable.mask_1,
            R.drawable.mask_2, R.drawable.mask_3,
            R.drawable.mask_4, R.drawable.mask_5,
            R.drawable.mask_6, R.drawable.mask_7,
            R.drawable.mask_8, R.drawable.mask_9,
            R.drawable.mask_10, R.drawable.mask_11,
            R.drawable.mask_12, R.drawable.mask_13,
            R.drawable.mask_14, R.drawable.mask_15,
            R.drawable.mask_16, R.drawable.mask_17,
            R.drawable.mask_18, R.drawable.mask_19,
            R.drawable.mask_20, R.drawable.mask_21,
            R.drawable.mask_22, R.drawable.mask_23,
            R.drawable.mask_24, R.drawable.mask_25,
            R.drawable.mask_26, R.drawable.mask_27,
            R.drawable.mask_28, R.drawable.mask_29,
            R.drawable.mask_30, R.drawable.mask_31,
            R.drawable.mask_32, R.drawable.mask_33,
            R.drawable.mask_34, R.drawable.mask_36,
            R.drawable.mask_37, R.drawable.mask_38,
            R.drawable.mask_39, R.drawable.mask_40,
            R.drawable.shape_01, R.drawable.shape_02,
            R.drawable.shape_03, R.drawable.shape_04,
            R.drawable.shape_05, R.drawable.shape_06,
            R.drawable.shape_07, R.drawable.shape_08,
            R.drawable.shape_09, R.drawable.shape_10,
            R.drawable.shape_11, R.drawable.shape_12,
            R.drawable.shape_13, R.drawable.shape_14,
            R.drawable.shape_15, R.drawable.shape_16,
            R.drawable.shape_17, R.drawable.shape_18,
            R.drawable.shape_19, R.drawable.shape_20,
            R.drawable.shape_21, R.drawable.shape_22,
            R.drawable.shape_23, R.drawable.shape_24,
            R.drawable.shape_25, R.drawable.shape_26};

    public ImageAdapterMask(Context c) {
        myContext = c;
    }

    public int getCount() {
        return myImageIds.length;
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer, so callers get back the index they passed
        // rather than the drawable id.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so no view is
        // recycled.
        ImageView postImages = new ImageView(myContext);
        int sizeOfimage = 120;
        // Picasso decodes the resource off the main thread, scales it to 120 by 120 pixels and
        // shows icon_loading until the bitmap is set; a position past the array end throws
        // ArrayIndexOutOfBoundsException here.
        Picasso.with(myContext).load(myImageIds[position])
                .resize(sizeOfimage, sizeOfimage)
                .placeholder(R.drawable.icon_loading).into(postImages);
        return postImages;
    }
}
