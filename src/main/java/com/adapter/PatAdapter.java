/*
 * Supplies square previews for the drawables btn_color_borders and texture1 to texture72, 73 cells
 * in all, each loaded and scaled by Picasso; items and ids carry no data, so only the position
 * identifies a cell.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorsadex.picmix.fun.effects.R;
import com.squareup.picasso.Picasso;

public class PatAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position indexes this array directly: 0 is btn_color_borders and k from 1 to 72 is texture
     * k, so inserting an entry shifts every later position.
     */
    private final int[] sampleBitmapPos = {R.drawable.btn_color_borders, R.drawable.texture1,
            R.drawable.texture2, R.drawable.texture3,
            R.drawable.texture4, R.drawable.texture5,
            R.drawable.texture6, R.drawable.texture7,
            R.drawable.texture8, R.drawable.texture9,
            R.drawable.texture10, R.drawable.texture11,
            R.drawable.texture12, R.drawable.texture13,
            R.drawable.texture14, R.drawable.texture15,
            R.drawable.texture16, R.drawable.texture17,
            R.drawable.texture18, R.drawable.texture19,
            R.drawable.texture20, R.drawable.texture21,
            R.drawable.texture22, R.drawable.texture23,
            R.drawable.texture24, R.drawable.texture25,
            R.drawable.texture26, R.drawable.texture27,
            R.drawable.texture28, R.drawable.texture29,
            R.drawable.texture30, R.drawable.texture31,
            R.drawable.texture32, R.drawable.texture33,
            R.drawable.texture34, R.drawable.texture35,
            R.drawable.texture36, R.drawable.texture37,
            R.drawable.texture38, R.drawable.texture39,
            R.drawable.texture40, R.drawable.texture41,
            R.drawable.texture42, R.drawable.texture43,
            R.drawable.texture44, R.drawable.texture45,
            R.drawable.texture46, R.drawable.texture47,
            R.drawable.texture48, R.drawable.texture49,
            R.drawable.texture50, R.drawable.texture51,
            R.drawable.texture52, R.drawable.texture53,
            R.drawable.texture54, R.drawable.texture55,
            R.drawable.texture56, R.drawable.texture57,
            R.drawable.texture58, R.drawable.texture59,
            R.drawable.texture60, R.drawable.texture61,
            R.drawable.texture62, R.drawable.texture63,
            R.drawable.texture64, R.drawable.texture65,
            R.drawable.texture66, R.drawable.texture67,
            R.drawable.texture68, R.drawable.texture69,
            R.drawable.texture70, R.drawable.texture71,
            R.drawable.texture72};

    public PatAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        // getCount follows the array length, so adding or removing drawables needs no other change
        // here.
        return sampleBitmapPos.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than an item, so an AdapterView's getItemAtPosition gives back null
        // for this list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so an id passed to a click callback never says which cell was picked.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        int sizeOfImage = 120;
        // Picasso decodes the texture off the main thread and resizes it to 120 by 120 pixels,
        // showing icon_loading until it arrives; since a new ImageView is made on every call, each
        // return to a cell starts a new request, which Picasso may answer from its cache.
        Picasso
                .with(context)
                .load(sampleBitmapPos[position])
                .resize(sizeOfImage, sizeOfImage)
                .placeholder(R.drawable.icon_loading)
                .into(imageView);

        return imageView;
    }
}
