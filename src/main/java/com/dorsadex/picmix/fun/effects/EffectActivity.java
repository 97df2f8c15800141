/*
 * Lets the user restyle one picture. It opens the picture from a content URI passed in the intent,
 * scales it to a square as wide as the screen, and shows it. Filter and overlay galleries, a flip
 * button and shape masks then change what is shown. The original bitmap stays the base for filters
 * and overlays, while effectBitmap holds the current unmasked result. The active mask, set by
 * isMask, maskPos and the slider values, is cut again from effectBitmap whenever that image or a
 * slider changes. Done captures the visible layout, writes it to a private file and closes with a
 * result code.
 */
package com.dorsadex.picmix.fun.effects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adapter.FilterAdapter;
import com.adapter.ImageAdapterMask;
import com.adapter.OverlayAdapter;
import com.ads.MyAdmob;
import com.util.OverlayBitmap;
import com.util.ProcessBitmapEffect;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The screen works on a single square picture, whose side is the display width in pixels, from
 * onCreate until it finishes.
 */
public class EffectActivity extends AppCompatActivity {

    /**
     * orgBitmap is assigned only in onCreate and is the source for every filter, overlay, reset
     * and mask size; effectBitmap is the latest unmasked edit that each mask is cut from.
     */
    private Bitmap orgBitmap,effectBitmap;
    private ImageView user_imageView;
    /**
     * isMask is true while a mask gallery item other than position 0 is applied; isFlip changes on
     * each flip press, so an even number of presses means no flip.
     */
    private boolean isMask = false,isFlip = false;
    /**
     * These keep the last mask choice and slider values so the same mask can be redrawn after
     * effectBitmap changes; circleRadius starts at half the picture width, a circle touching all
     * four edges.
     */
    private int maskPos=0,sbRoundRect = 0,sbthickRect = 0,circleRadius = 0;
    private MyAdmob admob;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        //banner and interstitial ad load

        admob = new MyAdmob(this);
        admob.createAdmobInterstitial();
        admob.createAdmobBanner(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The caller must supply the picture's URI string under "userImageMain"; without extras
        // the screen shows an error and closes.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Uri uri = Uri.parse(b.getString("userImageMain"));
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                // The full-size picture is decoded first and only then scaled, so a very large
                // source is held in memory at full size for a moment.
                orgBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                // Both sides are set to the screen width, so the aspect ratio is not kept: on a
                // 1080-pixel-wide display a 4000x3000 photo becomes 1080x1080. Every mask below
                // relies on this square size.
                if (orgBitmap != null)
                    orgBitmap = Bitmap.createScaledBitmap(orgBitmap, displayMetrics.widthPixels,
                        displayMetrics.widthPixels, false);

                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A picture that cannot be opened or read ends the screen with the same message.
            if (orgBitmap == null) {
                Toast.makeText(this, "Some  Problem Occured!! Please try again", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // The working image starts as a copy of the original, so Clear and mask position 0
            // have something to show before any effect is applied.
            effectBitmap = Bitmap.createBitmap(orgBitmap);
            user_imageView = findViewById(R.id.userImageEffect);
            user_imageView.setImageBitmap(orgBitmap);

            // The circle slider gets its max and progress here, before clickListner attaches its
            // listener, so no redraw is triggered while the screen is being set up.
            circleRadius = orgBitmap.getWidth() / 2;
            ((SeekBar) findViewById(R.id.sbCircleRadius)).setMax(orgBitmap.getWidth() / 2);
            ((SeekBar) findViewById(R.id.sbCircleRadius)).setProgress(circleRadius);

            ((Gallery) findViewById(R.id.galleryEffect)).setAdapter(new FilterAdapter(this, BitmapFactory.decodeResource(getResources(), R.drawable.img120)));
            ((Gallery) findViewById(R.id.galleryOverlay)).setAdapter(new OverlayAdapter(this));
            ((Gallery) findViewById(R.id.galleryMask)).setAdapter(new ImageAdapterMask(this));
            // Listeners are attached only after the bitmaps and views exist, because every handler
            // reads orgBitmap, effectBitmap or user_imageView.
            clickListner();
        } else {
            Toast.makeText(this, "Some  Problem Occured!! Please try again", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Wires every button, gallery and slider. The three tool buttons each show one panel and hide
     * the others, and the galleries and sliders change the image through the shared fields.
     */
    public void clickListner() {
        // The effect button hides the mask sliders and the other two galleries, then toggles the
        // filter gallery, so a second press closes it.
        findViewById(R.id.btnEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.user_layoutEffect).setVisibility(View.VISIBLE);
                findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);

                findViewById(R.id.galleryMask).setVisibility(View.GONE);
                findViewById(R.id.galleryOverlay).setVisibility(View.GONE);
                if(findViewById(R.id.galleryEffect).isShown())
                    findViewById(R.id.galleryEffect).setVisibility(View.GONE);
                else
                    findViewById(R.id.galleryEffect).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btnOverlayEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.user_layoutEffect).setVisibility(View.VISIBLE);

                findViewById(R.id.galleryMask).setVisibility(View.GONE);
                findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);

                findViewById(R.id.galleryEffect).setVisibility(View.GONE);
                if(findViewById(R.id.galleryOverlay).isShown())
                    findViewById(R.id.galleryOverlay).setVisibility(View.GONE);
                else
                    findViewById(R.id.galleryOverlay).setVisibility(View.VISIBLE);
            }
        });

        // The mask button toggles the mask gallery. When it opens, it also shows only the sliders
        // that fit the current mask: both rectangle sliders for position 1, the radius slider for
        // position 2, none otherwise.
        findViewById(R.id.btnStyleEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.galleryEffect).setVisibility(View.GONE);
                findViewById(R.id.galleryOverlay).setVisibility(View.GONE);

                findViewById(R.id.user_layoutEffect).setVisibility(View.VISIBLE);

                if (findViewById(R.id.galleryMask).isShown()){
                    findViewById(R.id.galleryMask).setVisibility(View.GONE);
                    findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                }
                else{
                    if (maskPos == 1){
                        findViewById(R.id.sbThicknessRect).setVisibility(View.VISIBLE);
                        findViewById(R.id.sbRoundnessRect).setVisibility(View.VISIBLE);
                        findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                    }else if (maskPos == 2){
                        findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                        findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                        findViewById(R.id.sbCircleRadius).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                        findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                        findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                    }
                    findViewById(R.id.galleryMask).setVisibility(View.VISIBLE);

                }
            }
        });

        // Clear drops every edit: the working image is copied from the original again and all mask
        // and flip state returns to its starting values.
        findViewById(R.id.btnClearEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectBitmap = Bitmap.createBitmap(orgBitmap);
                user_imageView.setImageBitmap(effectBitmap);

                // The flags are cleared before the sliders are moved back. With isMask already
                // false, the slider callbacks that setProgress fires only store values and draw
                // nothing over the restored picture.
                isMask = false;isFlip = false;maskPos = 0;sbRoundRect = 0;sbthickRect = 0;circleRadius = orgBitmap.getWidth()/2;
                ((SeekBar) findViewById(R.id.sbThicknessRect)).setProgress(0);
                ((SeekBar) findViewById(R.id.sbRoundnessRect)).setProgress(0);
                ((SeekBar) findViewById(R.id.sbCircleRadius)).setProgress(circleRadius);
                admob.showAdmobInterstitial();
            }
        });

        // Each press mirrors the current working image left to right, so two presses return it to
        // its earlier orientation.
        findViewById(R.id.btnFlipEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.user_layoutEffect).setVisibility(View.VISIBLE);
                isFlip = !isFlip;
                    // setEffectImageMain makes the flipped copy the working image and reapplies
                    // any active mask to it.
                    setEffectImageMain(flipImage(effectBitmap,2));
            }
        });
        // Done BTN
        findViewById(R.id.btnDoneEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is of the whole layout as drawn, so the saved picture is the masked
                // image, not effectBitmap.
                boolean saved = saveImage(EffectActivity.this,getBitmapFromView(findViewById(R.id.user_layoutEffect)),"UserEffectImg");
                Intent returnIntent = new Intent();
                // Only a result code is returned; the image itself is passed through the saved
                // file, so a failed save returns RESULT_CANCELED.
                setResult(saved ? RESULT_OK : RESULT_CANCELED, returnIntent);
                admob.showAdmobInterstitial();
                finish();
            }
        });

        // Gallery Item click
        ((Gallery) findViewById(R.id.galleryEffect)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Filters always start from the original, not from the current edit, so choosing one
            // filter after another does not stack them. When isFlip is set, the original is
            // mirrored first so the result keeps the flip the user sees.
            public void onItemClick(
                    AdapterView<?> parent, View v, int position, long id) {

                if(isFlip)
                    new ProcessBitmapEffect(EffectActivity.this).execute(flipImage(orgBitmap,2), position);
                else
                    new ProcessBitmapEffect(EffectActivity.this).execute(orgBitmap, position);
            }
        });

        ((Gallery) findViewById(R.id.galleryOverlay)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View v, int position, long id) {
                // Overlays start from the original too, mirrored when isFlip is set, so an overlay
                // replaces an earlier filter or overlay instead of adding to it.
                if(isFlip)
                    new OverlayBitmap(EffectActivity.this).execute(flipImage(orgBitmap,2), getResources(), position);
                else
                    new OverlayBitmap(EffectActivity.this).execute(orgBitmap, getResources(), position);
            }
        });
        ((Gallery) findViewById(R.id.galleryMask)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View v, int position, long id) {

                // Position 0 removes the mask and shows effectBitmap, 1 is the rounded rectangle,
                // 2 is the circle, and 3 and above are image masks taken from a table.
                if (position == 0){
                    user_imageView.setImageBitmap(effectBitmap);
                    isMask = false;
                    maskPos = position;
                    findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                }else if (position == 1){
                    findViewById(R.id.sbThicknessRect).setVisibility(View.VISIBLE);
                    findViewById(R.id.sbRoundnessRect).setVisibility(View.VISIBLE);
                    findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                    // The rounded rectangle uses the last stored slider values, so reopening this
                    // mask brings back the earlier shape instead of a default one.
                    getRoundedRectBitmap(sbRoundRect,sbthickRect);
                    isMask = true;
                    maskPos = position;
                }else if (position == 2){
                    findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbCircleRadius).setVisibility(View.VISIBLE);
                    getCircularBitmap(circleRadius);
                    isMask = true;
                    maskPos = position;
                }else{
                    findViewById(R.id.sbThicknessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbRoundnessRect).setVisibility(View.GONE);
                    findViewById(R.id.sbCircleRadius).setVisibility(View.GONE);
                    // maskimage maps gallery position to table index by subtracting 3. For
                    // example, position 10 uses the eighth entry.
                    maskimage(position);
                    isMask = true;
                    maskPos = position;
                }

            }
        });


        // SB Seekbar thickness rect
        ((SeekBar) findViewById(R.id.sbThicknessRect)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                sbthickRect = progress;
                // Each move of a bar redraws the mask from effectBitmap, so there is no build-up
                // from earlier drawings; with no mask on, as after Clear, nothing is drawn.
                if (isMask)
                    getRoundedRectBitmap(sbRoundRect, sbthickRect);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // SB Seekbar roundness
        ((SeekBar) findViewById(R.id.sbRoundnessRect)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                sbRoundRect = progress;
                if (isMask)
                    getRoundedRectBitmap(sbRoundRect, sbthickRect);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // SB Seekbar Circle Radius
        ((SeekBar) findViewById(R.id.sbCircleRadius)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                circleRadius = progress;
                if (isMask)
                    getCircularBitmap(circleRadius);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Builds a transparent bitmap the size of the picture and draws a filled rounded rectangle
     * inset by thickness on every side. It then paints effectBitmap through that shape and shows
     * the result without changing effectBitmap.
     */
    private void getRoundedRectBitmap(int roundPixels, int thickness) {
        // Only NullPointerException and OutOfMemoryError are caught, and silently; in either case
        // the view keeps the image it showed before.
        try{
            Bitmap output = Bitmap.createBitmap(orgBitmap.getWidth(),
                    orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLUE);


            // For a 1080x1080 picture with thickness 20, the rectangle runs from 20 to 1060 on
            // both axes, leaving a 20-pixel transparent border.
            final Rect rect = new Rect(thickness, thickness, orgBitmap.getWidth() - thickness, orgBitmap.getHeight() - thickness);
            final RectF rectF = new RectF(rect);
            final float roundPx = roundPixels;
            canvas.drawARGB(0, 0, 0, 0);
            // The fill colour has no effect on the result; under SRC_IN only the shape's coverage
            // decides which pixels of the picture remain.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            final Paint paint1 = new Paint();
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rectangle is used as source and destination, so the picture is copied pixel
            // for pixel into the shape and is not resized.
            canvas.drawBitmap(effectBitmap, rect, rect, paint1);

            user_imageView.setImageBitmap(output);
        }catch(NullPointerException | OutOfMemoryError e){}
    }

    /**
     * Works like the rounded rectangle, but the shape is a circle centred on the picture. With a
     * 1080-pixel square the centre is (540, 540), and the default radius of 540 touches all four
     * edges.
     */
    private void getCircularBitmap(int radius) {
        try{
            Bitmap output = Bitmap.createBitmap(orgBitmap.getWidth(),
                    orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLUE);

            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(orgBitmap.getWidth() / 2, orgBitmap.getHeight() / 2, radius, paint);

            final Paint paint1 = new Paint();
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The whole working image is drawn at the origin; SRC_IN keeps only the pixels inside
            // the circle drawn just before, and the rest stay transparent.
            canvas.drawBitmap(effectBitmap, 0, 0, paint1);

            user_imageView.setImageBitmap(output);
        }catch(NullPointerException | OutOfMemoryError e){}
    }


    /**
     * Writes the bitmap as PNG to an app-private file with the given name, replacing any earlier
     * file of that name. It returns false on any exception, including a null bitmap.
     */
    private boolean saveImage(Context context, Bitmap b, String imageName)
    {
        FileOutputStream foStream;
        try {
            foStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            b.compress(Bitmap.CompressFormat.PNG, 90, foStream);
            foStream.close();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the view's drawing cache, which holds the layout as it is currently drawn, including
     * the mask; the result can be null if the cache cannot be built.
     */
    private Bitmap getBitmapFromView(View v) {
        v.invalidate();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache(true);
    }

    /**
     * Takes a new working image. It recuts the active mask from it, or shows it directly and calls
     * the interstitial when no mask is on. The flip handler uses this path.
     */
    public void setEffectImageMain(Bitmap bitmap){

        // A null image, such as a failed flip, leaves effectBitmap and the view unchanged and only
        // shows a short message.
        if (bitmap != null){
            effectBitmap = bitmap;
            if(isMask){
                if(maskPos == 1){
                    getRoundedRectBitmap(sbRoundRect, sbthickRect);
                }else if (maskPos == 2) {
                    getCircularBitmap(circleRadius);
                }else{
                    maskimage(maskPos);
                }
            }else{
                user_imageView.setImageBitmap(effectBitmap);
                admob.showAdmobInterstitial();
            }
        }else{
            Toast.makeText(EffectActivity.this,"Some Problem Occured. please try again.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The mask gallery position must be at least 3; position 3 uses the first table entry.
     */
    private void maskimage(int position) {

        // The order of this table sets which picture each gallery position gets, so it must match
        // the order of items in the mask gallery adapter.
        int mask[] = {R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5, R.drawable.mask_6,
                R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12,
                R.drawable.mask_13, R.drawable.mask_14, R.drawable.mask_15, R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18,
                R.drawable.mask_19, R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22, R.drawable.mask_23, R.drawable.mask_24,
                R.drawable.mask_25, R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28, R.drawable.mask_29, R.drawable.mask_30,
                R.drawable.mask_31, R.drawable.mask_32, R.drawable.mask_33, R.drawable.mask_34, R.drawable.mask_36, R.drawable.mask_37,
                R.drawable.mask_38, R.drawable.mask_39, R.drawable.mask_40, R.drawable.shape_01, R.drawable.shape_02, R.drawable.shape_03,
                R.drawable.shape_04, R.drawable.shape_05, R.drawable.shape_06, R.drawable.shape_07, R.drawable.shape_08, R.drawable.shape_09,
                R.drawable.shape_10, R.drawable.shape_11, R.drawable.shape_12, R.drawable.shape_13, R.drawable.shape_14, R.drawable.shape_15,
                R.drawable.shape_16, R.drawable.shape_17, R.drawable.shape_18, R.drawable.shape_19, R.drawable.shape_20, R.drawable.shape_21,
                R.drawable.shape_22, R.drawable.shape_23, R.drawable.shape_24, R.drawable.shape_25, R.drawable.shape_26};

        // The mask is scaled to width x width, which matches the picture because onCreate made it
        // square; filtering is off, so edges stay hard.
        Bitmap map = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), mask[position - 3]), orgBitmap.getWidth(),
                orgBitmap.getWidth(), false);



        if(map!=null){
            Canvas canvas1 = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas1.setBitmap(bitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(false);


            if (effectBitmap == null){
                Log.d("devuser","effectBitmap is null");
            }else{
                canvas1.drawBitmap(effectBitmap, 0, 0, paint);
                // DST_IN keeps the already drawn working image only where the mask has alpha, so
                // opaque mask pixels show the picture and transparent ones clear it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas1.drawBitmap(map, 0, 0, paint);
                // The transfer mode is reset once both layers are drawn, so no later drawing with
                // this paint would reuse it.
                paint.setXfermode(null);

                user_imageView.setImageBitmap(bitmap);

            }
        }

    }

    /**
     * type 1 flips vertically, type 2 horizontally, and any other value returns null. effectBitmap
     * is left as it is, so a filter that fails on the flipped copy keeps the previous edit.
     */
    public Bitmap flipImage(Bitmap src, int type) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        // if vertical
        if(type == 1){
            // A negative y scale mirrors top to bottom; createBitmap with this matrix returns a
            // new bitmap and leaves src as it is.
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if(type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),matrix, true);
    }
    @Override
    public void onBackPressed() {
        // Back does not close the screen straight away; it asks first, because edits are never
        // saved unless Done is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) keeps the dialog open on Back or an outside touch, so the user must
        // answer Yes or No.
        builder.setMessage("All Effects will be lost,Do you want to continue?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes closes the screen without setting a result code and then calls the
                        // interstitial; No only closes the dialog and keeps the edits.
                        EffectActivity.this.finish();
                        admob.showAdmobInterstitial();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
