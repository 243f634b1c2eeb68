/*
 * Lets the user decorate a photo. The path in the "imguri" extra is decoded off the main thread,
 * downsampled, rotated according to EXIF and set as the background of a StickerViewPath. SVG
 * stickers picked in SvgStickerSelectionsActivity and text images made by TextArtLibActivity come
 * back through onActivityResult and are added centred in that view. The view reports taps,
 * selection, edit touches and delete requests through the listener methods. The selection handler
 * deselects every sticker before selecting the touched one, and edit touches open a color picker.
 * Saving deselects everything, captures the view's final bitmap and hands it to SaveImageTask,
 * while shareImage opens ShareActivity with a saved file.
 */
package com.km.bikeframes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dexati.adclient.AdHelper;
import com.km.svg.SvgDocument;
import com.km.svg.SvgLayoutHelper;
import com.km.svg.SvgParser;
import com.km.svg.SvgPathItem;
import com.km.bikeframes.common.StickerActionListener;
import com.km.bikeframes.sticker.BitmapSticker;
import com.km.bikeframes.sticker.ImageSticker;
import com.km.bikeframes.sticker.SaveImageTask;
import com.km.bikeframes.sticker.SvgSticker;
import com.km.bikeframes.path.StickerViewPath;
import com.km.bikeframes.path.touch.StickerEvent;
import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.textartlib.TextArtExtras;
import com.km.textartlib.TextArtLibActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class SvgStickerActivity extends AppCompatActivity implements StickerActionListener, StickerViewPath.OnTapListener, StickerViewPath.OnImageObjectListener, StickerViewPath.OnEditListener {
    /**
     * Request code for TextArtLibActivity. Because it is a final field with a constant
     * initializer, it can serve as a case label in onActivityResult, as can the sticker code
     * below.
     */
    private final int textRequestCode = 1100;
    private final int stickerRequestCode = 1001;
    private StickerViewPath stickerView;
    private String imagePath;
    /**
     * Paths of the most recently parsed SVG. onActivityResult fills it, and addSvgSticker may
     * replace it with a rescaled list before building the sticker.
     */
    private List<SvgPathItem> path;
    /**
     * Sticker that the color picker's OK button recolors. It is set in onEditTouch just before the
     * picker opens.
     */
    private SvgSticker selectedSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_svg_sticker);
        stickerView = findViewById(R.id.sticker);
        stickerView.setOnTapListener(this);
        stickerView.setOnEditListener(this);

        stickerView.setImageObjectListener(this);
        Intent mIntent = getIntent();

        // A null "imguri" extra still reaches loadImage. new File(null) then throws
        // NullPointerException, which doInBackground catches, so the load-failure toast appears
        // and the activity finishes.
        if (mIntent != null) {
            imagePath = mIntent.getStringExtra("imguri");
            loadImage(imagePath);

        }
        if (AdHelper.isAdLoaded(getApplication())){
            AdHelper.showAd();
        }
    }

    private void loadImage(final String imagePath) {
        // Decoding runs in doInBackground while a spinner shows. Any exception there becomes a
        // null bitmap. onPostExecute, on the main thread, either installs the bitmap or shows a
        // toast and finishes the activity.
        final AsyncTask<String, String, Bitmap> task = new AsyncTask<String, String, Bitmap>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(SvgStickerActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }

            @Override
            protected Bitmap doInBackground(String... uri) {
                Bitmap bitmap = null;
                try {
                    bitmap = decodeImage(uri[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showResult(bitmap);
            }

            protected void showResult(Bitmap bitmap) {
                progressDialog.dismiss();

                if (bitmap != null) {
                    stickerView.setBackgroundBitmap(bitmap);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(SvgStickerActivity.this, getString(R.string.text_unable_to_load_photo), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        };
        task.execute(imagePath);
    }

    /**
     * Reads the file twice: the first pass gets only the dimensions, and the second decodes with a
     * power-of-two inSampleSize. Any EXIF rotation is then applied to a new bitmap.
     */
    private Bitmap decodeImage(String imguri) throws IOException {

        int rotate = 0;
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        // Starts as the display height and is lowered to the width below when the width is
        // smaller, so it ends as the shorter display side, e.g. 1080 on a 1080x1920 screen.
        int shortSide = display.getHeight();
        File imgFile = new File(imguri);
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream boundsStream = new FileInputStream(imgFile);
        BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
        boundsStream.close();
        // Failing to read EXIF is ignored and leaves rotate at 0, so the image is used unrotated.
        try {
            ExifInterface exif = new ExifInterface(imguri);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations are handled; mirrored or other orientation values
            // leave rotate at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        } catch (IOException ignored) {
        }
        if (shortSide >= displayWidth) {
            shortSide = displayWidth;
        }
        // Stays 1 when the image is already small, e.g. 1500x1000 with shortSide 1080 never halves
        // because 750 is below 1080.
        int scale = 1;
        //To Fit Display
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        // Halves while both halved sides stay at or above the short display side. For example,
        // 4000x3000 with shortSide 1080 gives 2000x1500 and then stops, so scale is 2.
        while (width / 2 >= shortSide && height / 2 >= shortSide) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = scale;
        FileInputStream imageStream = new FileInputStream(imgFile);
        Bitmap b = BitmapFactory.decodeStream(imageStream, null, sampleOptions);
        imageStream.close();
        if (rotate != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotate);
            // Rotating through the matrix yields a new bitmap whose sides are swapped for 90 and
            // 270. The unrotated bitmap is recycled because only the rotated copy is returned.
            Bitmap bmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            b.recycle();
            return bmp;
        }
        return b;
    }

    /**
     * Every sticker is deselected and the saving flag is raised only around getFinalBitmap, so the
     * capture happens with no sticker marked selected. The selection is not restored afterwards.
     */
    public void onSaveClick(View view) {
        stickerView.saving = true;
        //Remove Selection Of Stickers
        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof ImageSticker) {
                ((ImageSticker) stickerView.getImages().get(i)).setSelected(false);
            } else if (stickerView.getImages().get(i) instanceof SvgSticker) {
                ((SvgSticker) stickerView.getImages().get(i)).setSelected(false);

            }
        }

        stickerView.invalidate();
        Bitmap b = stickerView.getFinalBitmap();
        stickerView.saving = false;
        try {
            // The activity is passed as the StickerActionListener. An exception while creating or
            // starting the task shows the saving-failed toast instead.
            new SaveImageTask(SvgStickerActivity.this, b, this).execute();
        } catch (Exception e) {
            Toast.makeText(this, R.string.text_saving_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the text art editor styled with this app's drawables. Its result carries a file path
     * under "textimgurl", which onActivityResult handles.
     */
    public void onAddTextClick(View view) {
        Intent textIntent = new Intent(this, TextArtLibActivity.class);
        textIntent.putExtra(TextArtExtras.EXTRA_TAB_BACKGROUND, R.drawable.bg_tab);
        textIntent.putExtra(TextArtExtras.EXTRA_TAB_BACKGROUND, R.drawable.bg_tab);
        textIntent.putExtra(TextArtExtras.EXTRA_SHOW_TITLE, false);
        textIntent.putExtra(TextArtExtras.EXTRA_BACK_ICON, R.drawable.ic_back);
        textIntent.putExtra(TextArtExtras.EXTRA_DONE_ICON, R.drawable.selector_done_sticker);
        textIntent.putExtra(TextArtExtras.EXTRA_TAB_SELECTED_BACKGROUND, R.drawable.tab_selectbackground_selected);
        textIntent.putExtra(TextArtExtras.EXTRA_TAB_PRESSED_BACKGROUND, R.drawable.tab_selectbackground_selected);
        textIntent.putExtra(TextArtExtras.EXTRA_ENABLE_BACKGROUND, false);
        textIntent.putExtra(TextArtExtras.EXTRA_ENABLE_SHADOW, false);
        textIntent.putExtra(TextArtExtras.EXTRA_SEEKBAR_THUMB, R.drawable.thumb);
        textIntent.putExtra(TextArtExtras.EXTRA_TEXT_COLOR, R.color.black);
        textIntent.putExtra(TextArtExtras.EXTRA_FONT_SIZE_BACKGROUND, R.drawable.bg_fontsize_txtart);
        startActivityForResult(textIntent, textRequestCode);

    }

    /**
     * The chosen sticker comes back as a raw resource id under the "svg" extra.
     */
    public void onAddStickerClick(View view) {
        Intent stickerIntent = new Intent(SvgStickerActivity.this, SvgStickerSelectionsActivity.class);
        startActivityForResult(stickerIntent, stickerRequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any result other than RESULT_OK only marks this activity's own result as cancelled,
            // and nothing is added.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case stickerRequestCode:
                        try {
                            // 0 is the default when the extra is missing, so it means no sticker.
                            // A null data intent throws here and is caught just below.
                            int svg = data.getIntExtra("svg", 0);
                            if (svg != 0) {
                                SvgDocument doc = SvgParser.parse(this, svg);
                                path = doc.getPaths();
                                // The document's float size is truncated to int and used as the
                                // sticker's size.
                                addSvgSticker((int) doc.getWidth(), (int) doc.getHeight());

                                stickerView.invalidate();
                            }

                            break;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case textRequestCode:
                        try {
                            if (data != null) {
                                String resultString = data.getStringExtra("textimgurl");
                                Log.e("TextPath", "textUrl" + resultString);
                                if (resultString != null) {
                                    // The text sticker is added first, and then every sticker is
                                    // deselected.
                                    addTextImage(resultString);
                                    clearSelection();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An undecodable file yields a null bitmap, and nothing is added. The bitmap is centred in the
     * view: a 400x200 bitmap in a 1080x1920 view gets the top-left point (340, 860).
     */
    private void addTextImage(String resultString) {
        Bitmap b = BitmapFactory.decodeFile(resultString);
        if (b != null) {
            Resources resources = getResources();
            BitmapSticker sticker = new BitmapSticker(b, resources);
            stickerView.addImage(sticker);
            sticker.setSelected(false);
            sticker.setTextImage(true);

            int[] points = new int[2];
            points[0] = stickerView.getWidth() / 2 - (b.getWidth()) / 2;
            points[1] = stickerView.getHeight() / 2 - (b.getHeight() / 2);
            stickerView.placeTextImage(this, true, points);
            stickerView.invalidate();
        }

    }

    /**
     * Deselects each ImageSticker and SvgSticker in the view; images of other types are left as
     * they are.
     */
    public void clearSelection() {
        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof ImageSticker) {
                ((ImageSticker) stickerView.getImages().get(i)).setSelected(false);
                stickerView.invalidate();
            } else if (stickerView.getImages().get(i) instanceof SvgSticker) {
                ((SvgSticker) stickerView.getImages().get(i)).setSelected(false);
            }
        }
    }

    /**
     * Scaling replaces the path field, so the sticker is built from the scaled paths. For example,
     * a 24x24 icon becomes a 200x200 sticker whose top-left in a 1080x1920 view is (440, 860). Any
     * other size is used as parsed.
     */
    private void addSvgSticker(int imageWidth, int imageHeight) {
        // 24x24 icons are scaled up to 200x200
        if (imageWidth == 24 && imageHeight == 24) {
            SvgLayoutHelper h = new SvgLayoutHelper(this);
            path = h.scale(200, 200, path, 24, 24);
            imageWidth = imageHeight = 200;
        }

        // Existing stickers are deselected first, so the new sticker is the only one marked
        // selected.
        clearSelection();
        SvgSticker image = new SvgSticker(imageWidth, imageHeight, path, getResources());
        image.setFillIcon(BitmapFactory.decodeResource(getResources(), R.drawable.fill_ic));
        image.setSelected(true);
        image.setStrokeColor(Color.BLACK);
        image.setStrokeWidth(0.0F);
        stickerView.addImage(image);
        int[] points = new int[2];
        points[0] = stickerView.getWidth() / 2 - (imageWidth) / 2;
        points[1] = stickerView.getHeight() / 2 - (imageHeight / 2);
        stickerView.placeSticker(this, points);
        stickerView.invalidate();

    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown before the default back handling closes the activity.
        if (AdHelper.isAdLoaded(getApplication())){
            AdHelper.showAd();
        }
        super.onBackPressed();
    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    @Override
    public void shareImage(File imgPath) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("imageUrl", imgPath.getAbsolutePath());
        startActivity(intent);
        finish();
    }

    @Override
    public void showDeleteDialog(final Object object, StickerEvent event, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.layout_dialog_cp, null, false);
        builder.setView(dialogLayout);
        final Button buttonYes = dialogLayout.findViewById(R.id.buttonDialogYes);
        final Button buttonNo = dialogLayout.findViewById(R.id.buttonDialogNo);
        final AlertDialog dialog = builder.create();
        dialog.show();
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.removeImage(object);
                dialog.dismiss();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onObjectMoved(Object object, StickerEvent event, boolean m) {
    }

    @Override
    public void onEditTouch(Object object, StickerEvent event, boolean touch) {
        // Only a touch on an SvgSticker that is already selected opens the color picker. The
        // sticker is stored first because the picker's OK handler reads the field later.
        Log.e("AD", "onEditTouch: ");
        if (touch) {
            if (object instanceof SvgSticker) {
                if (((SvgSticker) object).isSelected()) {
                    //select Sticker
                    selectedSticker = (SvgSticker) object;
                    showColorPicker();


                }
            }
        }
    }

    public void showColorPicker() {
        // The picker always starts at red, whatever the sticker's current fill.
        final ColorPickerDialog dialog = new ColorPickerDialog(this, Color.RED);
        dialog.setTitle(getString(R.string.msg_pick_color));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int color = dialog.getColor();
                        selectedSticker.setFillColor(color);
                        stickerView.invalidate();
                    }
                });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

        dialog.show();
    }

    @Override
    public void onObjectSelected(Object object, StickerEvent event) {
        if (object != null) {
            for (int i = 0; i < stickerView.getImages().size(); i++) {
                if (stickerView.getImages().get(i) instanceof ImageSticker) {
                    ((ImageSticker) stickerView.getImages().get(i)).setSelected(false);
                } else if (stickerView.getImages().get(i) instanceof SvgSticker) {
                    ((SvgSticker) stickerView.getImages().get(i)).setSelected(false);
                }
            }

            if (object instanceof ImageSticker) {
                if (!((ImageSticker) object).isSelected()) {
                    ((ImageSticker) object).setSelected(true);
                }
            } else if (object instanceof SvgSticker) {
                if (!((SvgSticker) object).isSelected()) {
                    ((SvgSticker) object).setSelected(true);
                }
            }

        } else {
            for (int i = 0; i < stickerView.getImages().size(); i++) {
                if (stickerView.getImages().get(i) instanceof ImageSticker) {
                    ((ImageSticker) stickerView.getImages().get(i)).setSelected(false);
                } else if (stickerView.getImages().get(i) instanceof SvgSticker) {
                    ((SvgSticker) stickerView.getImages().get(i)).setSelected(false);
                }
            }
        }
        stickerView.invalidate();
    }
}
