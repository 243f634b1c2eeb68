package com.km.bikeframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.km.bikeframes.common.StickerCatalog;
import com.km.bikeframes.path.StickerViewPath;
import com.km.bikeframes.sticker.*;
import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.textartlib.TextArtLibActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditorTest {
    /** A blue 1600x1200 JPEG, turned 90 degrees by EXIF. */
    private static final File PHOTO = new File("src/test/resources/photo.jpg");
    private SvgStickerActivity editor;
    private StickerViewPath view;
    private List<Object> images;
    private int x;
    private int y;

    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startEditor(File photo) {
        editor = start(SvgStickerActivity.class, new Intent().putExtra("imguri", photo.getPath()));
        view = editor.findViewById(R.id.sticker);
        images = view.getImages();
        x = view.getWidth() / 2;
        y = view.getHeight() / 2;
    }

    private void startWithSticker() {
        startEditor(PHOTO);
        pickSticker(0);
    }

    private void pickSticker(int position) {
        editor.findViewById(R.id.buttonSticker).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        SvgStickerSelectionsActivity grid = start(SvgStickerSelectionsActivity.class, request);
        GridView gridView = grid.findViewById(R.id.gridView);
        assertEquals(StickerCatalog.SVG_RESOURCES.length, gridView.getAdapter().getCount());
        gridView.performItemClick(null, position, 0);
        shadowOf(editor).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    private void touch(float x, float y, float dy, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    @Test
    public void launcherCopiesThePickedPhotoAndOpensTheEditor() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals("image/*", ask.getType());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PHOTO)));
        File copy = new File(shadowOf(main).getNextStartedActivity().getStringExtra("imguri"));
        assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void loadsThePhotoDownsampledAndUprightOrClosesOnAnUnreadableFile() throws Exception {
        startEditor(PHOTO);
        Bitmap background = ReflectionHelpers.getField(view, "background");
        assertEquals(600, background.getWidth());
        assertEquals(800, background.getHeight());
        for (File fd : new File("/proc/self/fd").listFiles()) assertFalse(fd.getCanonicalPath().endsWith("photo.jpg"));

        startEditor(File.createTempFile("not-a-photo", ".jpg"));
        assertEquals(editor.getString(R.string.text_unable_to_load_photo), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedStickerIsAddedCentredAndSelectedAloneAndACancelledPickAddsNothing() {
        startEditor(PHOTO);
        pickSticker(1);
        pickSticker(0);
        assertFalse(((SvgSticker) images.get(0)).isSelected());
        SvgSticker diamond = (SvgSticker) images.get(1);
        assertTrue(diamond.isSelected());
        assertEquals(new RectF(x - 100, y - 100, x + 100, y + 100), diamond.getBounds());

        editor.findViewById(R.id.buttonSticker).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(2, images.size());
    }

    @Test
    public void typedTextIsAddedCentredUnselectedAndAnEmptyTextIsRefused() {
        startWithSticker();
        editor.findViewById(R.id.buttonText).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        TextArtLibActivity textScreen = start(TextArtLibActivity.class, request);
        textScreen.findViewById(android.R.id.button1).performClick();
        assertFalse(textScreen.isFinishing());

        ((EditText) textScreen.findViewById(android.R.id.edit)).setText("Ride");
        textScreen.findViewById(android.R.id.button1).performClick();
        shadowOf(editor).receiveResult(request, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        BitmapSticker text = (BitmapSticker) images.get(1);
        assertFalse(text.isSelected());
        assertEquals(x, text.getBounds().centerX(), 1);
    }

    @Test
    public void tapSelectsOneStickerEmptySpaceDeselectsAllAndDragMoves() {
        startWithSticker();
        pickSticker(1);
        SvgSticker diamond = (SvgSticker) images.get(0);
        SvgSticker banner = (SvgSticker) images.get(1);
        touch(x, y, 150, 0);
        assertEquals(y + 150, banner.getBounds().centerY(), 0.5f);

        touch(x, y - 80, 0, 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ColorPickerDialog);
        assertTrue(diamond.isSelected());
        assertFalse(banner.isSelected());
        touch(5, 5, 0, 0);
        assertFalse(diamond.isSelected());
    }

    @Test
    public void tapOnASelectedStickerRecoloursItOnOkOnly() {
        startWithSticker();
        touch(x, y, 0, 0);
        ((ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.parseColor("#2E7D32"), view.getFinalBitmap().getPixel(x, y));

        touch(x, y, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void longPressAsksAndOnlyYesDeletes() {
        startWithSticker();
        touch(x, y, 0, 1000);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonDialogNo).performClick();
        assertEquals(1, images.size());
        touch(x, y, 0, 1000);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonDialogYes).performClick();
        assertTrue(images.isEmpty());
    }

    @Test
    public void saveWritesTheImageAndOpensSharingOrShowsAFailedWrite() throws Exception {
        startWithSticker();
        File pictures = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.delete();
        pictures.createNewFile();
        editor.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals(editor.getString(R.string.text_saving_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        pictures.delete();
        pictures.mkdir();
        editor.findViewById(R.id.buttonSave).performClick();
        idle();
        assertFalse(((SvgSticker) images.get(0)).isSelected());
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertTrue(editor.isFinishing());
        int photoPixel = BitmapFactory.decodeFile(open.getStringExtra("imageUrl")).getPixel(5, y);
        assertTrue(Color.blue(photoPixel) > 200 && Color.red(photoPixel) < 50);

        ShareActivity share = start(ShareActivity.class, open);
        share.findViewById(R.id.buttonShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
