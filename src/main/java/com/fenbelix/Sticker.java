package com.fenbelix;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on a StickerView; its matrix moves, scales, turns and mirrors it.
 */
public class Sticker {
    private final Drawable drawable;
    private final Matrix matrix = new Matrix();

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds start at the origin and match the intrinsic size, so what draw paints under the
        // matrix lines up with the corners getMappedPoints maps.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** The corners top-left, top-right, bottom-left, bottom-right, then the centre, as x, y pairs on the view. */
    public float[] getMappedPoints() {
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // The centre is always at indices 8 and 9, which StickerView reads directly.
        float[] points = {0, 0, w, 0, 0, h, w, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    void draw(Canvas canvas) {
        // Save and restore keep this sticker's matrix from carrying over to the next one drawn.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
