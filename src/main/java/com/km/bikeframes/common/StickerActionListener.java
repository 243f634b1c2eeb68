package com.km.bikeframes.common;

import java.io.File;

/**
 * Told when the edited image has been written, to share it.
 */
public interface StickerActionListener {
    void shareImage(File imgPath);
}
