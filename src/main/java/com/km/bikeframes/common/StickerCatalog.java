package com.km.bikeframes.common;

import com.km.bikeframes.R;

/**
 * The sticker SVGs, as raw resource ids in grid order.
 */
public class StickerCatalog {
    public static final int[] SVG_RESOURCES = {R.raw.sticker_diamond, R.raw.sticker_banner};
}
