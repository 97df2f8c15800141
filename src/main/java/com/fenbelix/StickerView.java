/*
 * Keeps a list of stickers, draws them in list order and marks the current one with three coloured
 * circles at three of its mapped corners. A touch that begins inside a circle picks the icon event
 * at the same index. The view saves the sticker's matrix and the touch's distance and angle from
 * the sticker's centre, then passes that touch's moves and up to the event.
 * zoomAndRotateCurrentSticker depends on those saved values.
 */
package com.fenbelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stickers. The current sticker, the one added last, carries three icons at its corners:
 * delete (top-left), flip (top-right) and zoom (bottom-right); a touch that starts on an icon is
 * handed to that icon's event.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerZoomFinished(Sticker sticker);
    }

    /**
     * Serves as both the drawn radius and the hit radius, so a touch lands on an icon exactly when
     * it falls inside its circle.
     */
    private static final float ICON_RADIUS = 30;
    /** Index of each icon's corner in Sticker.getMappedPoints, with its event and colour. */
    private static final int[] ICON_CORNERS = {0, 1, 3};
    /**
     * ICON_CORNERS, ICON_COLORS and iconEvents are read with the same index i, so they must keep
     * the same length and order.
     */
    private static final int[] ICON_COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private final StickerIconEvent[] iconEvents = {new DeleteIconEvent(), new FlipHorizontallyEvent(), new ZoomIconEvent()};

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null before the first addSticker and after removeCurrentSticker; while null, onDraw draws no
     * icons and every ACTION_DOWN is refused.
     */
    private Sticker currentSticker;
    private StickerIconEvent currentIconEvent;
    private OnStickerOperationListener onStickerOperationListener;

    /** The sticker's matrix, and the touch's distance and angle from its centre, when the touch began. */
    private final Matrix downMatrix = new Matrix();
    private float downDistance, downAngle;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the drawable as a sticker at the centre of the view; it becomes the current one. */
    public Sticker addSticker(Drawable drawable) {
        Sticker sticker = new Sticker(drawable);
        // Offsets by half the free space on each axis: a 100x60 drawable in a 400x400 view goes to
        // (150, 170). Before layout getWidth and getHeight are 0, so it would sit at (-50, -30).
        sticker.getMatrix().postTranslate((getWidth() - drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - drawable.getIntrinsicHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return sticker;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /**
     * The other stickers stay in the list but none becomes current. Returns false when nothing was
     * removed, as when currentSticker was already null.
     */
    public boolean removeCurrentSticker() {
        boolean removed = stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
        return removed;
    }

    /** Direction 1 mirrors the current sticker horizontally about its centre. */
    public void flipCurrentSticker(int direction) {
        if (currentSticker != null && direction == 1) {
            float[] points = currentSticker.getMappedPoints();
            // Mirrors about the vertical line through the mapped centre: with the centre at x 200,
            // a point at x 150 lands at 250. Any direction other than 1 does nothing.
            currentSticker.getMatrix().postScale(-1, 1, points[8], points[9]);
            invalidate();
        }
    }

    /** Scales and turns the current sticker about its centre so that it follows the touch. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker != null) {
            // The centre is read before the reset, but scaling and turning about the centre leave
            // it fixed, so it matches the centre at touch-down.
            float[] points = currentSticker.getMappedPoints();
            float dx = event.getX() - points[8], dy = event.getY() - points[9];
            float scale = (float) Math.hypot(dx, dy) / downDistance;
            Matrix matrix = currentSticker.getMatrix();
            // Restarting from the touch-down matrix makes scale and angle absolute instead of
            // compounding. Down at 50 px and 0°, now at 100 px and 90°, gives scale 2 and a 90°
            // turn.
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, points[8], points[9]);
            matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - downAngle, points[8], points[9]);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null) {
            float[] points = currentSticker.getMappedPoints();
            for (int i = 0; i < ICON_CORNERS.length; i++) {
                iconPaint.setColor(ICON_COLORS[i]);
                // Corner k takes x from 2k and y from 2k+1, so corners 0, 1 and 3 are top-left,
                // top-right and bottom-right.
                canvas.drawCircle(points[2 * ICON_CORNERS[i]], points[2 * ICON_CORNERS[i] + 1], ICON_RADIUS, iconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIconEvent = null;
                if (currentSticker == null) {
                    // Returning false on ACTION_DOWN tells Android the view declines the gesture,
                    // so its moves and up are not delivered here.
                    return false;
                }
                float[] points = currentSticker.getMappedPoints();
                for (int i = 0; i < ICON_CORNERS.length; i++) {
                    // All three icons are tested, so where circles overlap the later index wins.
                    if (Math.hypot(event.getX() - points[2 * ICON_CORNERS[i]], event.getY() - points[2 * ICON_CORNERS[i] + 1]) <= ICON_RADIUS) {
                        currentIconEvent = iconEvents[i];
                    }
                }
                if (currentIconEvent == null) {
                    return false;
                }
                float dx = event.getX() - points[8], dy = event.getY() - points[9];
                // Saved before onActionDown so the event can already rely on them.
                downMatrix.set(currentSticker.getMatrix());
                downDistance = (float) Math.hypot(dx, dy);
                downAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                currentIconEvent.onActionDown(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIconEvent != null) {
                    currentIconEvent.onActionMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIconEvent != null) {
                    currentIconEvent.onActionUp(this, event);
                }
                currentIconEvent = null;
                return true;
        }
        // Other actions, such as ACTION_CANCEL, end here and leave currentIconEvent set until the
        // next ACTION_DOWN clears it.
        return false;
    }
}
