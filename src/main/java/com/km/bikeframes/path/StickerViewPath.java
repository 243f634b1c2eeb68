package com.km.bikeframes.path;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.km.bikeframes.path.touch.StickerEvent;
import com.km.bikeframes.sticker.ImageSticker;
import com.km.bikeframes.sticker.SvgSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the photo, fitted and centred, under the stickers; a tap, drag or long press acts on the
 * topmost sticker under the finger.
 */
public class StickerViewPath extends View {
    public interface OnTapListener {
        void onObjectSelected(Object object, StickerEvent event);
    }

    public interface OnImageObjectListener {
        void onObjectMoved(Object object, StickerEvent event, boolean m);
        void showDeleteDialog(Object object, StickerEvent event, int position);
        void onSizeChanged(int w, int h);
    }

    public interface OnEditListener {
        void onEditTouch(Object object, StickerEvent event, boolean touch);
    }

    public boolean saving;
    private final List<Object> images = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private Bitmap background;
    private Object touched;
    private OnTapListener tapListener;
    private OnImageObjectListener imageObjectListener;
    private OnEditListener editListener;

    public StickerViewPath(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The last hit is the topmost.
                touched = null;
                for (Object image : images) {
                    if (bounds(image).contains(e.getX(), e.getY())) {
                        touched = image;
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                StickerEvent event = new StickerEvent(e.getX(), e.getY());
                if (touched != null) {
                    editListener.onEditTouch(touched, event, true);
                }
                tapListener.onObjectSelected(touched, event);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (touched != null) {
                    bounds(touched).offset(-distanceX, -distanceY);
                    imageObjectListener.onObjectMoved(touched, new StickerEvent(e2.getX(), e2.getY()), true);
                    invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touched != null) {
                    imageObjectListener.showDeleteDialog(touched, new StickerEvent(e.getX(), e.getY()), images.indexOf(touched));
                }
            }
        });
        // A quick second tap on a selected sticker is a tap too, not a double tap.
        gestureDetector.setOnDoubleTapListener(null);
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setImageObjectListener(OnImageObjectListener listener) {
        imageObjectListener = listener;
    }

    public void setOnEditListener(OnEditListener listener) {
        editListener = listener;
    }

    public List<Object> getImages() {
        return images;
    }

    public void addImage(Object image) {
        images.add(image);
    }

    public void removeImage(Object image) {
        images.remove(image);
        invalidate();
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
    }

    /** Puts the top-left corner of the sticker added last at points. */
    public void placeSticker(Context context, int[] points) {
        bounds(images.get(images.size() - 1)).offsetTo(points[0], points[1]);
    }

    public void placeTextImage(Context context, boolean textImage, int[] points) {
        placeSticker(context, points);
    }

    public Bitmap getFinalBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            float scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
            float left = (getWidth() - background.getWidth() * scale) / 2;
            float top = (getHeight() - background.getHeight() * scale) / 2;
            canvas.drawBitmap(background, null, new RectF(left, top, getWidth() - left, getHeight() - top), null);
        }
        for (Object image : images) {
            if (image instanceof SvgSticker) {
                ((SvgSticker) image).draw(canvas, saving);
            } else {
                ((ImageSticker) image).draw(canvas, saving);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        imageObjectListener.onSizeChanged(w, h);
    }

    private static RectF bounds(Object image) {
        return image instanceof SvgSticker ? ((SvgSticker) image).getBounds() : ((ImageSticker) image).getBounds();
    }
}
