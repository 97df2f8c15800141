/*
 * Custom view that fills a fixed-size offscreen bitmap by repeating one of 72 texture drawables
 * and then draws that bitmap at the view's top-left corner. setSampleBitmapPos chooses the texture
 * by a 1-based position and asks for a redraw. Each redraw decodes the texture again and tiles it
 * onto the same bitmap and canvas, so they persist between draws. Position 0 draws the bitmap as
 * it stands, with no new tiles.
 */
package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.dorsadex.picmix.fun.effects.R;

@SuppressLint({"DrawAllocation", "ViewConstructor"})
public class FaceViewPattern extends View {
	// The offscreen bitmap is kept for the view's lifetime, and myCanvas draws into it.
	private Bitmap blankBitmap;
	private int bitmapHeight;
	private int bitmapWidth;
	private Canvas myCanvas;
	// Position 0 means no texture; values from 1 to 72 choose sampleBitmapPos[position − 1].
	private int samplePosition = 0;

	// Has 72 entries, so positions above 72 would index past the end.
	private final int[] sampleBitmapPos = {R.drawable.texture1,
			R.drawable.texture2, R.drawable.texture3, R.drawable.texture4,
			R.drawable.texture5, R.drawable.texture6, R.drawable.texture7,
			R.drawable.texture8, R.drawable.texture9, R.drawable.texture10,
			R.drawable.texture11, R.drawable.texture12, R.drawable.texture13,
			R.drawable.texture14, R.drawable.texture15, R.drawable.texture16,
			R.drawable.texture17, R.drawable.texture18, R.drawable.texture19,
			R.drawable.texture20, R.drawable.texture21, R.drawable.texture22,
			R.drawable.texture23, R.drawable.texture24, R.drawable.texture25,
			R.drawable.texture26, R.drawable.texture27, R.drawable.texture28,
			R.drawable.texture29, R.drawable.texture30, R.drawable.texture31,
			R.drawable.texture32, R.drawable.texture33, R.drawable.texture34,
			R.drawable.texture35, R.drawable.texture36, R.drawable.texture37,
			R.drawable.texture38, R.drawable.texture39, R.drawable.texture40,
			R.drawable.texture41, R.drawable.texture42, R.drawable.texture43,
			R.drawable.texture44, R.drawable.texture45, R.drawable.texture46,
			R.drawable.texture47, R.drawable.texture48, R.drawable.texture49,
			R.drawable.texture50, R.drawable.texture51, R.drawable.texture52,
			R.drawable.texture53, R.drawable.texture54, R.drawable.texture55,
			R.drawable.texture56, R.drawable.texture57, R.drawable.texture58,
			R.drawable.texture59, R.drawable.texture60, R.drawable.texture61,
			R.drawable.texture62, R.drawable.texture63, R.drawable.texture64,
			R.drawable.texture65, R.drawable.texture66, R.drawable.texture67,
			R.drawable.texture68, R.drawable.texture69, R.drawable.texture70,
			R.drawable.texture71, R.drawable.texture72 };

	public FaceViewPattern(final Context context, final int bitmapWidth,
			final int bitmapHeight) {
		super(context);
		this.bitmapHeight = bitmapHeight;
		this.bitmapWidth = bitmapWidth;
		blankBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		// Tiles are drawn into this bitmap and not straight to the screen canvas, so the last
		// pattern stays in it until new tiles cover it.
		myCanvas = new Canvas(blankBitmap);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (samplePosition != 0) {
			final Bitmap sampleBitmap = BitmapFactory.decodeResource(
					getResources(), sampleBitmapPos[samplePosition - 1]);

			// Integer division counts the whole tiles that fit. Example: a width of 500 and a
			// 128-pixel tile give 3.
			final int setX = bitmapWidth / sampleBitmap.getWidth();
			final int setY = bitmapHeight / sampleBitmap.getHeight();

			// The loops run to setX and setY inclusive, so one extra tile covers the remainder.
			// With the numbers above, tiles start at 0, 128, 256 and 384, and the last one is cut
			// off at 500.
			for (int y = 0; y <= setY; y++) {
				for (int x = 0; x <= setX; x++) {
					myCanvas.drawBitmap(sampleBitmap,
							(sampleBitmap.getWidth() * x),
							(sampleBitmap.getHeight() * y), null);
				}
			}
		}
		// The composed bitmap is drawn at its own size at the origin and is not scaled to the
		// view.
		canvas.drawBitmap(blankBitmap, 0, 0, null);
	}

	public void setSampleBitmapPos(final int samplePosition) {
		this.samplePosition = samplePosition;
		// invalidate schedules onDraw, which does the tiling with the new texture.
		invalidate();
	}
}
