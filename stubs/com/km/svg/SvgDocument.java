package com.km.svg;

import java.util.List;

/**
 * Replacement for the maker's SVG library: a parsed SVG, its size and its paths.
 */
public class SvgDocument {
    private final float width;
    private final float height;
    private final List<SvgPathItem> paths;

    public SvgDocument(float width, float height, List<SvgPathItem> paths) {
        this.width = width;
        this.height = height;
        this.paths = paths;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<SvgPathItem> getPaths() {
        return paths;
    }
}
