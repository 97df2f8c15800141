/*
 * Callback contract that a sticker view uses to forward the touch phases on one of its icons, in
 * press, move and release order.
 */
package com.fenbelix;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
