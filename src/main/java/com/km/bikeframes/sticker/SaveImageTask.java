package com.km.bikeframes.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.km.bikeframes.R;
import com.km.bikeframes.common.StickerActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited image as a JPEG into the app's pictures folder, then hands it on to be shared.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final Bitmap bitmap;
    private final StickerActionListener listener;

    public SaveImageTask(Context context, Bitmap bitmap, StickerActionListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            listener.shareImage(file);
        } else {
            Toast.makeText(context, R.string.text_saving_failed, Toast.LENGTH_LONG).show();
        }
    }
}
