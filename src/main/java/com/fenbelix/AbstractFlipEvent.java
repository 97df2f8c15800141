/*
 * Defines shared behaviour for flip icons: only lifting the finger does anything, asking the
 * sticker view to flip its current sticker in the direction the subclass supplies.
 */
package com.fenbelix;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The flip happens once per tap, on release, so a drag over the icon does not flip the
        // sticker repeatedly.
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    protected abstract int getFlipDirection();
}
