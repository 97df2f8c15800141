/*
 * Icon handler that scales and rotates the current sticker while dragging and reports the finished
 * zoom on release.
 */
package com.fenbelix;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Each move event is handed to the view, which works out the new scale and angle from the
        // pointer position.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The listener is optional, so it is checked for null before the zoom-finished callback is
        // sent.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
