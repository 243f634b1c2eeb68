package com.km.svg;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's SVG library: rescales parsed paths to a new size.
 */
public class SvgLayoutHelper {
    public SvgLayoutHelper(Context context) {
    }

    public List<SvgPathItem> scale(int width, int height, List<SvgPathItem> paths, int srcWidth, int srcHeight) {
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / srcWidth, (float) height / srcHeight);
        List<SvgPathItem> scaled = new ArrayList<>();
        for (SvgPathItem item : paths) {
            Path path = new Path(item.path);
            path.transform(matrix);
            scaled.add(new SvgPathItem(path, item.fillColor));
        }
        return scaled;
    }
}
