package com.km.svg;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.PathParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's SVG library: reads the svg element's width and height and each
 * path element's d and fill from a raw resource.
 */
public class SvgParser {
    public static SvgDocument parse(Context context, int rawResId) throws IOException, XmlPullParserException {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            SvgDocument document = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "svg".equals(parser.getName())) {
                    document = new SvgDocument(Float.parseFloat(parser.getAttributeValue(null, "width")),
                            Float.parseFloat(parser.getAttributeValue(null, "height")), new ArrayList<SvgPathItem>());
                } else if (event == XmlPullParser.START_TAG && "path".equals(parser.getName())) {
                    String fill = parser.getAttributeValue(null, "fill");
                    document.getPaths().add(new SvgPathItem(PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")),
                            fill == null ? Color.BLACK : Color.parseColor(fill)));
                }
            }
            if (document == null) {
                throw new XmlPullParserException("Not an SVG: " + rawResId);
            }
            return document;
        }
    }
}
