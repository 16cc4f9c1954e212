/*
 * Start screen with two handlers that take a View: gallery asks for an image from the media store,
 * and camera asks for a capture. Each uses its own request code. onActivityResult starts
 * MainActivity with the answer under the "bitmap" extra. That extra is a Bitmap from the camera,
 * or the String path of a cached copy of the gallery file.
 */
package com.jalritor.army.suit.dp.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Start screen: asks the gallery or the camera for a photo and opens the editor with it.
 */
public class ImagePickerActivity extends Activity {
    /**
     * Only get_camera is tested for, so any other request code takes the gallery branch.
     */
    int get_gallery = 1, get_camera = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
    }
    public void gallery(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, get_gallery);
    }
    public void camera(View v) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(i, get_camera);
    }
    // The gallery's answer goes to the editor as a path of its copy, the camera's as the Bitmap.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty answer returns without starting the editor, which leaves the user
        // on this screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent i = new Intent(this, MainActivity.class);
        if (requestCode == get_camera) {
            i.putExtra("bitmap", (Bitmap) data.getExtras().get("data"));
        } else {
            // The fixed name "picked" means each gallery pick overwrites the previous copy in the
            // cache directory.
            File file = new File(getCacheDir(), "picked");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                    FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // The loop copies in 8 KB chunks until read returns -1 at the end of the stream.
                // For example, 20,000 bytes go as 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Any failure to open or copy the picked file shows a toast and stops before the
                // editor starts.
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // In this branch the "bitmap" key holds a String path, whereas the camera branch puts
            // a Bitmap under the same key.
            i.putExtra("bitmap", file.getPath());
        }
        startActivity(i);
    }
}
