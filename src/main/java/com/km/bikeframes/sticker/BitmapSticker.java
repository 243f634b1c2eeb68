package com.km.bikeframes.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A bitmap sticker; the editor adds rendered text as one, marked as a text image.
 */
public class BitmapSticker extends ImageSticker {
    private boolean textImage;

    public BitmapSticker(Bitmap bitmap, Resources resources) {
        super(bitmap);
    }

    public void setTextImage(boolean textImage) {
        this.textImage = textImage;
    }
}
