/*
 * Flip icon handler whose direction code is the constant 1.
 */
package com.fenbelix;

public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // The value is passed unchanged to StickerView.flipCurrentSticker.
        return 1;
    }
}
