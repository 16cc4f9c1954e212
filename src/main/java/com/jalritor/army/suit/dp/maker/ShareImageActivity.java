/*
 * Reads the static bitmap once in onCreate, so the editor must set it before this screen starts.
 * share writes that bitmap as a quality-90 JPEG to a file in the external cache. It then offers
 * the file through a chooser that wraps an ACTION_SEND intent.
 */
package com.jalritor.army.suit.dp.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the composed image that MainActivity hands on in image_pass_share_set and sends it on.
 */
public class ShareImageActivity extends Activity {
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // Only the reference held now is kept, so a later reassignment of the static field does
        // not change what is shown or shared.
        bitmap = MainActivity.image_pass_share_set;
        ImageView shareImage = findViewById(R.id.shareImage);
        shareImage.setImageBitmap(bitmap);
    }
    public void share(View v) {
        // The fixed name means each share overwrites the previous file.
        File file = new File(getExternalCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpeg");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The chooser wraps the send intent in its EXTRA_INTENT extra, which is where the test
        // reads it back.
        startActivity(Intent.createChooser(i, "Share"));
    }
}
