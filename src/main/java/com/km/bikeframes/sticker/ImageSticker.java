package com.km.bikeframes.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap on the sticker view, at its bounds, framed while selected.
 */
public class ImageSticker {
    /** The selection frame, shared with SvgSticker. */
    static final Paint FRAME_PAINT = new Paint();

    static {
        FRAME_PAINT.setStyle(Paint.Style.STROKE);
        FRAME_PAINT.setStrokeWidth(4);
        FRAME_PAINT.setColor(Color.CYAN);
    }

    private final Bitmap bitmap;
    private final RectF bounds;
    private boolean selected;

    public ImageSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
        bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public RectF getBounds() {
        return bounds;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void draw(Canvas canvas, boolean saving) {
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (selected && !saving) {
            canvas.drawRect(bounds, FRAME_PAINT);
        }
    }
}
