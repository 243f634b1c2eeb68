package com.km.bikeframes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.bikeframes.sticker.SvgSticker;
import com.km.svg.SvgDocument;
import com.km.svg.SvgParser;

/**
 * Grid cells of the sticker picker: position i shows the SVG with raw resource id ids[i].
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final int[] ids;

    public StickerAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 160));
        try {
            SvgDocument doc = SvgParser.parse(context, ids[position]);
            Bitmap bitmap = Bitmap.createBitmap((int) doc.getWidth(), (int) doc.getHeight(), Bitmap.Config.ARGB_8888);
            new SvgSticker(bitmap.getWidth(), bitmap.getHeight(), doc.getPaths(), context.getResources()).draw(new Canvas(bitmap), true);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return view;
    }
}
