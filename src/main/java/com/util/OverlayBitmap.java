/*
 * Background task that blends one of 25 colour-effect drawables over a user bitmap with an overlay
 * blend. It shows a progress dialog before starting and closes it when done. The task takes the
 * bitmap, the Resources and a 1-based effect position. The blend runs off the main thread, and the
 * result goes back to the calling activity. Position 0 skips the blend and returns the input
 * bitmap.
 */
package com.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dorsadex.picmix.fun.effects.EffectActivity;
import com.dorsadex.picmix.fun.effects.R;

public class OverlayBitmap extends AsyncTask<Object, Void, Bitmap> {

	/**
	 * Holds 25 entries, so a valid effect position runs from 1 to 25.
	 */
	private final int[] effect_Color_drawable = {R.drawable.effect_1,
			R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4,
			R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7,
			R.drawable.effect_8, R.drawable.effect_9, R.drawable.effect_10,
			R.drawable.effect_11, R.drawable.effect_12, R.drawable.effect_13,
			R.drawable.effect_14, R.drawable.effect_15, R.drawable.effect_16,
			R.drawable.effect_17, R.drawable.effect_18, R.drawable.effect_19,
			R.drawable.effect_20, R.drawable.effect_21, R.drawable.effect_22,
			R.drawable.effect_23, R.drawable.effect_24, R.drawable.effect_25 };
	private Bitmap effectiveBitmap, userBitmap;
	private Context mycontext;
	private ProgressDialog pd;
	private Resources res;

	public OverlayBitmap(final Context mycontext) {
		this.mycontext = mycontext;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The context must be able to show a dialog, and onPostExecute later casts it to
		// EffectActivity.
		pd = ProgressDialog.show(mycontext, "", "Sketching...");
	}

	@Override
	protected Bitmap doInBackground(final Object... params) {
		// The parameters must come in the order bitmap, Resources, Integer position, or the casts
		// throw.
		userBitmap = (Bitmap) params[0];
		res = (Resources) params[1];
		final int effectPos = (Integer) params[2];
		if (effectPos != 0) {
			effectiveBitmap = overlayEffect(userBitmap, effectPos);
		} else {
			effectiveBitmap = null;
		}
		// The input bitmap is returned unless a blended bitmap was made.
		if (effectiveBitmap != null) {
			return effectiveBitmap;
		}
		return userBitmap;
	}

	@Override
	protected void onPostExecute(final Bitmap result) {
		super.onPostExecute(result);
		// The dialog is cancelled only if still showing, and then the result is handed to the
		// activity.
		if (pd.isShowing()) {
			pd.cancel();
		}
		((EffectActivity) mycontext).setEffectImageMain(result);
	}

	private Bitmap overlayEffect(final Bitmap userBitmap, final int pos) {
		// The effect is stretched to the user bitmap's exact size so both pixel arrays line up
		// index for index. With filter false, the stretch takes the nearest pixel without
		// smoothing.
		final Bitmap effectBitmap = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, effect_Color_drawable[pos - 1]),
				userBitmap.getWidth(), userBitmap.getHeight(), false);
		return overlay(userBitmap, effectBitmap);
	}

	private Bitmap overlay(final Bitmap bmp1, final Bitmap bmp2) {
		final int[] base = new int[bmp1.getHeight() * bmp1.getWidth()];
		bmp1.getPixels(base, 0, bmp1.getWidth(), 0, 0, bmp1.getWidth(),
				bmp1.getHeight());
		final int[] blend = new int[bmp2.getHeight() * bmp2.getWidth()];
		bmp2.getPixels(blend, 0, bmp2.getWidth(), 0, 0, bmp2.getWidth(),
				bmp2.getHeight());
		final int[] newPixels = new int[bmp1.getWidth() * bmp1.getHeight()];
		for (int index = 0; index < (bmp1.getHeight() * bmp1.getWidth()); index++) {
			// The colour channels are unpacked from ARGB ints by shifting and masking; the base
			// alpha is not read.
			final int R_Base = (base[index] >> 16) & 0xFF;
			final int G_Base = (base[index] >> 8) & 0xFF;
			final int B_Base = base[index] & 0xFF;
			final int A_Blend = (blend[index] >> 24) & 0xFF;
			final int R_Blend = (blend[index] >> 16) & 0xFF;
			final int G_Blend = (blend[index] >> 8) & 0xFF;
			final int B_Blend = blend[index] & 0xFF;
			// Where the effect is fully transparent, the base pixel is copied unchanged.
			if (A_Blend != 0) {
				int R, G, B;

				// Overlay blend. Dark base channels are multiplied and light ones are screened.
				// Example: a base of 100 and a blend of 200 give 2·100·200 / 255 = 156. A base of
				// 200 and a blend of 100 give 255 − 2·55·155 / 255 = 189.
				R = R_Base < 128 ? clamp(2 * R_Base * R_Blend / 255) : clamp(255 - 2 * (255 - R_Blend) * (255 - R_Base) / 255);
				// For whole-number channels, < 127.5 picks the same cases as the < 128 test used
				// for red.
				G = G_Base < 127.5 ? clamp(2 * G_Base * G_Blend / 255) : clamp(255 - 2 * (255 - G_Blend) * (255 - G_Base) / 255);
				B = B_Base < 127.5 ? clamp(2 * B_Base * B_Blend / 255) : clamp(255 - 2 * (255 - B_Blend) * (255 - B_Base) / 255);

				// The output alpha comes from the effect pixel and not from the user's image.
				newPixels[index] = B & 0xFF | ((R << 16) & 0x00FF0000) | ((A_Blend << 24) & 0xFF000000) | ((G << 8) & 0x0000FF00);
			} else {
				newPixels[index] = base[index];
			}
		}
		final Bitmap result = Bitmap.createBitmap(newPixels, bmp1.getWidth(),
				bmp1.getHeight(), Bitmap.Config.ARGB_8888);
		return result;
	}

	/**
	 * Keeps a channel inside 0–255 before it is packed back into a pixel.
	 */
	int clamp(int c) {
		if (c > 255) {
			c = 255;
		} else if (c < 0) {
			c = 0;
		}
		return c;
	}
}
