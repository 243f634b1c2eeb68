package com.km.bikeframes.path.touch;

/**
 * The touch behind a sticker view callback, in view coordinates.
 */
public class StickerEvent {
    public final float x;
    public final float y;

    public StickerEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
