package com.km.svg;

import android.graphics.Path;

/**
 * Replacement for the maker's SVG library: one path element of an SVG, with its fill colour.
 */
public class SvgPathItem {
    public final Path path;
    public final int fillColor;

    public SvgPathItem(Path path, int fillColor) {
        this.path = path;
        this.fillColor = fillColor;
    }
}
