/*
 * Robolectric tests that drive the app through its real screens. editor() opens the launcher
 * screen with Start.launch, taps a button and answers the request through the activity's shadow.
 * It then builds MainActivity from the intent that answer starts. pick() goes through the clip art
 * grid and hands its result back to the editor. The tests cover gallery and camera input, a
 * missing extra, saving, changing the photo, adding clip art, tap and drag, and sharing.
 */
package com.jalritor.army.suit.dp.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /** Taps a start screen button, answers its request and opens the editor it starts. */
    static MainActivity editor(int button, String asked, Intent answer) throws Exception {
        Activity picker = Start.launch();
        picker.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Checking the action confirms that the tapped button sent the expected kind of request.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(asked, request.getAction());
        // receiveResult delivers the answer to onActivityResult under the request code of that
        // request. This makes the picker start the editor intent read on the next line.
        shadow.receiveResult(request, Activity.RESULT_OK, answer);
        return Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
    }

    static MainActivity editor() throws Exception {
        File jpeg = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        // A blank 40 by 30 JPEG in external storage gives the gallery branch a file Uri to copy.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(jpeg));
        return editor(R.id.gallery, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    static Bitmap shown(View image) {
        // The casts assume the view is an ImageView whose drawable is a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    /** Picks item 3 of the clip art list from the editor. */
    static ClipArt pick(MainActivity editor) {
        editor.findViewById(R.id.shape).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        RecyclerDisplayActivity list = Robolectric.buildActivity(RecyclerDisplayActivity.class, request).setup().get();
        ((GridView) list.findViewById(R.id.grid)).getChildAt(3).performClick();
        assertTrue(list.isFinishing());
        // A null data intent is passed because the grid returns none, so the editor has to rely on
        // RecyclerDisplayActivity.pos.
        shadowOf(editor).receiveResult(request, shadowOf(list).getResultCode(), null);
        RelativeLayout laybg = editor.findViewById(R.id.laybg);
        // The newest clip art is taken to be the last child of laybg.
        return (ClipArt) laybg.getChildAt(laybg.getChildCount() - 1);
    }

    static void touch(View view, int action, float x, float y) {
        // ClipArt reads raw coordinates, so the drag expectations below assume they equal the x
        // and y given here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void galleryAnswerOpensTheEditorShowingIt() throws Exception {
        // The 40 by 30 size has to survive the copy made through the picker's cache file.
        Bitmap photo = shown(editor().findViewById(R.id.pickImage));
        assertEquals(40, photo.getWidth());
        assertEquals(30, photo.getHeight());
    }

    @Test
    public void cameraAnswerOpensTheEditorWithItsBitmap() throws Exception {
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        MainActivity editor = editor(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
        // sameAs compares pixels, not object identity.
        assertTrue(photo.sameAs(shown(editor.findViewById(R.id.pickImage))));
    }

    @Test
    public void editorWithNoExtrasToastsTheException() {
        // The editor is started with no extras at all. The test expects setup to complete and a
        // toast naming the exception.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));
    }

    @Test
    public void saveWritesAJpegIntoDcim() throws Exception {
        MainActivity editor = editor();
        editor.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Editor").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The open descriptors in /proc/self/fd are counted before and after saving a recycled
        // bitmap. An equal count shows that the save closes its stream even when the bitmap cannot
        // be written.
        Bitmap recycled = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        File fds = new File("/proc/self/fd");
        int open = fds.list().length;
        editor.saveImageToSDCard(recycled);
        assertEquals(open, fds.list().length);
    }

    @Test
    public void changeImageOpensTheStartScreenAndFinishes() throws Exception {
        MainActivity editor = editor();
        editor.findViewById(R.id.change).performClick();
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eachPickAddsTheChosenClipArt() throws Exception {
        MainActivity editor = editor();
        // pos starts at 0, so a match with bb proves the grid tap set it to 3.
        RecyclerDisplayActivity.pos = 0;
        Bitmap bb = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bb);
        assertTrue(bb.sameAs(shown(pick(editor).image)));
        assertTrue(bb.sameAs(shown(pick(editor).image)));
        assertEquals(3, ((RelativeLayout) editor.findViewById(R.id.laybg)).getChildCount());
    }

    @Test
    public void tapsSelectAndDragsMove() throws Exception {
        MainActivity editor = editor();
        ClipArt first = pick(editor), second = pick(editor);
        assertNotNull(second.getBackground());
        // Tapping the background is expected to clear every clip art border.
        editor.findViewById(R.id.laybg).performClick();
        assertNull(first.getBackground());
        assertNull(second.getBackground());
        // A release at the press point is 0 pixels away, so it counts as a tap and selects only
        // first.
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first, MotionEvent.ACTION_UP, 5, 5);
        assertNotNull(first.getBackground());
        assertNull(second.getBackground());
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        // The move from (5,5) to (55,35) shifts the view from (0,0) by (50,30). The release is
        // about 58 pixels from the press, so it does not count as a tap.
        touch(first, MotionEvent.ACTION_MOVE, 55, 35);
        touch(first, MotionEvent.ACTION_UP, 55, 35);
        assertEquals(50, first.getX(), 0);
        assertEquals(30, first.getY(), 0);
    }

    @Test
    public void shareSendsTheComposedImageAsAJpeg() throws Exception {
        MainActivity editor = editor();
        editor.findViewById(R.id.share).performClick();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertNotNull(shown(share.findViewById(R.id.shareImage)));
        share.findViewById(R.id.share).performClick();
        // The chooser holds the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The JPEG is read back through the content resolver, and its size must equal that of the
        // editor's static bitmap.
        Bitmap sent = BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream));
        assertEquals(MainActivity.image_pass_share_set.getWidth(), sent.getWidth());
        assertEquals(MainActivity.image_pass_share_set.getHeight(), sent.getHeight());
    }
}
