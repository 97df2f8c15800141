/*
 * Runs the same index-to-filter table as ProcessBitmapEffect, but as a plain synchronous call with
 * no dialog or activity callback. Despite its name, doInBackground here runs on whatever thread
 * calls it, so a heavy effect blocks that thread. The caller receives the bitmap directly.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ProcessBitmapThumb {

	/**
	 * These are fields, not locals, so every call on one instance shares them. Calls on the same
	 * instance from several threads at once would overwrite each other's values.
	 */
	private Bitmap org_bitmap, dst_bitmap;
	private ImageFilters imgFilter = new ImageFilters();

	/**
	 * Takes params[0] as a Bitmap and params[1] as an Integer index; a missing or null index
	 * throws before any filter runs.
	 */
	public Bitmap doInBackground(Object... params) {
		org_bitmap = (Bitmap) params[0];
		int position = (Integer) params[1];

		// This table must match ProcessBitmapEffect case for case so that previews agree. For
		// example, cases 4, 5 and 6 all call applyShadingFilter and differ only in color: cyan,
		// yellow and green.
		switch (position) {
		// Index 0 applies no filter; the null makes the method fall through to returning the
		// input.
		case 0:
			dst_bitmap = null;
			break;

		case 1:
			dst_bitmap = imgFilter.applySepiaToningEffect(org_bitmap, 10, 1.5,
					0.6, 0.12);
			break;
		case 2:
			dst_bitmap = imgFilter.applySepiaToningEffect(org_bitmap, 10, 0.88,
					2.45, 1.43);
			break;
		case 3:
			dst_bitmap = imgFilter.applySepiaToningEffect(org_bitmap, 10, 1.2,
					0.87, 2.1);
			break;
		case 4:
			dst_bitmap = imgFilter.applyShadingFilter(org_bitmap, Color.CYAN);
			break;
		case 5:
			dst_bitmap = imgFilter.applyShadingFilter(org_bitmap, Color.YELLOW);
			break;
		case 6:
			dst_bitmap = imgFilter.applyShadingFilter(org_bitmap, Color.GREEN);
			break;
		case 7:
			dst_bitmap = imgFilter.applyTintEffect(org_bitmap, 100);
			break;
		case 8:
			dst_bitmap = imgFilter.applyBoostEffect(org_bitmap, 1, 40);
			break;
		case 9:
			dst_bitmap = imgFilter.applyBoostEffect(org_bitmap, 2, 30);
			break;
		case 10:
			dst_bitmap = imgFilter.applyBoostEffect(org_bitmap, 3, 67);
			break;
		case 11:
			dst_bitmap = imgFilter.applyBrightnessEffect(org_bitmap, 80);
			break;
		case 12:
			dst_bitmap = imgFilter
					.applyColorFilterEffect(org_bitmap, 255, 0, 0);
			break;
		case 13:
			dst_bitmap = imgFilter
					.applyColorFilterEffect(org_bitmap, 0, 255, 0);
			break;
		case 14:
			dst_bitmap = imgFilter
					.applyColorFilterEffect(org_bitmap, 0, 0, 255);
			break;
		case 15:
			dst_bitmap = imgFilter.applyGreyscaleEffect(org_bitmap);
			break;
		case 16:
			dst_bitmap = imgFilter.applyContrastEffect(org_bitmap, 70);
			break;
		case 17:
			dst_bitmap = imgFilter.applyFleaEffect(org_bitmap);
			break;
		case 18:
			dst_bitmap = imgFilter.applySepiaToningEffect(org_bitmap, 10, 2.5,
					0.8, 2.12);
			break;
		case 19:
			dst_bitmap = imgFilter.applySepiaToningEffect(org_bitmap, 10, 1.5,
					1.6, 0.12);
			break;
		case 20:
			dst_bitmap = imgFilter.applyTintEffect(org_bitmap, 180);
			break;
		case 21:
			dst_bitmap = imgFilter.applySnowEffect(org_bitmap);
			break;
		case 22:
			dst_bitmap = imgFilter.applyReflection(org_bitmap);
			break;
		case 23:
			dst_bitmap = imgFilter.applyEmbossEffect(org_bitmap);
			break;
		case 24:
			dst_bitmap = imgFilter.applyEngraveEffect(org_bitmap);
			break;

		case 25:
			dst_bitmap = imgFilter.applyBlackFilter(org_bitmap);
			break;

		case 26:
			dst_bitmap = imgFilter.applyInvertEffect(org_bitmap);
			break;

		case 27:
			dst_bitmap = imgFilter.applyMeanRemovalEffect(org_bitmap);
			break;

		default:
			break;
		}

		// A filter result is returned as is. Otherwise the caller gets back the same input bitmap
		// object it passed in.
		if (dst_bitmap != null) {
			return dst_bitmap;
		}

		return org_bitmap;

	}

}
