/*
 * Icon handler that removes the sticker view's current sticker when the finger is lifted, and
 * ignores press and move.
 */
package com.fenbelix;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Acting on release, not on press, means a touch that only starts on the icon still
        // deletes once it ends.
        stickerView.removeCurrentSticker();
    }
}
