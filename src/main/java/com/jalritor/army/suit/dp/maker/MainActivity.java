/*
 * Hosts the editing screen: it shows a received photo, lets the user stack clip-art overlays on a
 * background layout, and saves or shares a snapshot of that layout. The photo arrives in the
 * launching intent's extras. The clip-art choice comes back from a chooser activity through a
 * static position field, and addClipArt turns that position into an overlay view. Save and share
 * both render the layout's drawing cache to a JPEG and leave the same bitmap in a static field for
 * the share screen. Save and change_image also request an interstitial ad, which shows as soon as
 * it loads.
 */
package com.jalritor.army.suit.dp.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class MainActivity extends Activity {
    /**
     * Request code for the clip-art chooser; onActivityResult matches returning results against
     * it.
     */
    int get_image = 1;
    Bitmap bitmap;
    /**
     * Last saved or shared snapshot, kept static so ShareImageActivity can read it without passing
     * it through an intent.
     */
    public static Bitmap image_pass_share_set;
    RelativeLayout laybg;
    ImageView shapes,pickImage;
    ClipArt clipArt;
    Bitmap scale_bitmap;
    /**
     * position is the clip-art index that addClipArt maps to a drawable; it is copied from
     * RecyclerDisplayActivity.pos after the chooser returns.
     */
    int height, width, position;
    InterstitialAd interstitialAds;
    AdRequest adr;
    String img_data;
    Bundle data_intent;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup, including a launch with no extras, is caught and shown as a
        // toast instead of ending the activity.
        try {
            setContentView(R.layout.activity_main);
            AdView adView= findViewById(R.id.ad_view);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            interstitialAds= new InterstitialAd(this);
            interstitialAds.setAdUnitId(getResources().getString(R.string.full));
            interstitialAds.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Showing on load means each loadAd call from save or change_image displays
                    // the interstitial as soon as it is ready.
                    if (interstitialAds.isLoaded()){
                        interstitialAds.show();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

            shapes = findViewById(R.id.shape);
            laybg = findViewById(R.id.laybg);
            // Tapping the background calls disableall on every clip art in the layout.
            laybg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableall();
                }
            });
            pickImage = findViewById(R.id.pickImage);
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            data_intent= getIntent().getExtras();
            // The "bitmap" extra can hold either a file path string or the bitmap itself; whether
            // a string is present decides which branch runs.
            img_data= data_intent.getString("bitmap");
            if (img_data==null){
                bitmap= data_intent.getParcelable("bitmap");
                height = height-140;
                width = width+20;
                scale_bitmap = Bitmap.createScaledBitmap(bitmap,width,height,false);
                scale_bitmap= bitmap;
            }

            if (img_data!=null){
                bitmap= BitmapFactory.decodeFile(img_data);
                height = height-140;
                width = width+20;
                scale_bitmap= bitmap;
            }

        // In both branches scale_bitmap ends up pointing at the bitmap as received, so the view is
        // given the unscaled image.
        pickImage.setImageBitmap(scale_bitmap);
            shapes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(MainActivity.this,RecyclerDisplayActivity.class);
                    // The result is handled in onActivityResult, which adds the chosen clip art.
                    startActivityForResult(i,get_image);
                }
            });

        }catch (Exception e){
            Toast.makeText(getApplication(),e.toString(),Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Walks every child of the background layout and calls disableAll only on children that are
     * ClipArt instances; other children are skipped.
     */
    public void disableall() {
        try {
            for (int i = 0; i < laybg.getChildCount(); i++) {
                if (laybg.getChildAt(i) instanceof ClipArt) {
                    ((ClipArt) laybg.getChildAt(i)).disableAll();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void share_image(View v){
        // The drawing cache renders the layout and its child views, including added clip arts,
        // into one bitmap, so the saved image matches what the layout shows.
        laybg.buildDrawingCache();
        Bitmap bm=laybg.getDrawingCache();
        saveImageToSDCard(bm);
        // Stored statically for ShareImageActivity, which is started next.
        image_pass_share_set= bm;
        Intent i= new Intent(this,ShareImageActivity.class);
        startActivity(i);

    }
    public void save(View v){
        // Loading the interstitial here makes it appear once loaded, through onAdLoaded.
        adr=new AdRequest.Builder().build();
        interstitialAds.loadAd(adr);
        laybg.buildDrawingCache();
        Bitmap bm=laybg.getDrawingCache();
        saveImageToSDCard(bm);
        image_pass_share_set= bm;
    }
    public void change_image(View v) {
        adr=new AdRequest.Builder().build();
        interstitialAds.loadAd(adr);
        Intent i= new Intent(this,ImagePickerActivity.class);
        startActivity(i);
            // This editor is closed, so going back from the picker does not return to it.
            finish();
    }
    public void saveImageToSDCard(Bitmap bitmap) {
        // Target folder is "Photo Editor" under the public DCIM directory; mkdirs leaves an
        // existing folder as it is.
        File myDir=new File
                (Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DCIM),"Photo Editor");
        myDir.mkdirs();
        Random generator = new Random();
        // Suffix ranges from 0 to 9999, for example 42 gives "Photo Editor42.jpg"; if that name is
        // already taken, the older file is deleted and replaced.
        int n = generator.nextInt(10000);
        String fname = "Photo Editor"+n+".jpg";
        File file = new File (myDir, fname);
        if (file.exists ())
            file.delete ();
        // try-with-resources closes the stream even when compress throws; any failure shows
        // "Failed" rather than propagating.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            Toast.makeText(this,"Saved",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"Failed",Toast.LENGTH_SHORT).show();
        }
    }
    // Adds a clip art showing the drawable for the selected position
    public void addClipArt() {
        try {
            clipArt = new ClipArt(MainActivity.this);
        // Each index from 0 to 36 maps to one drawable; any other value leaves the image unset,
        // but the clip art is still added to the layout.
        if (position == 0) {
                clipArt.image.setImageResource(R.drawable.a);
        }
        if (position == 1) {
            clipArt.image.setImageResource(R.drawable.aa);
        }
        if (position == 2) {
            clipArt.image.setImageResource(R.drawable.b);
        }
            if (position == 3) {
                clipArt.image.setImageResource(R.drawable.bb);
            }
            if (position == 4) {
                clipArt.image.setImageResource(R.drawable.c);
            }
            if (position == 5) {
                clipArt.image.setImageResource(R.drawable.cc);
            }
            if (position == 6) {
                clipArt.image.setImageResource(R.drawable.d);
            }
            if (position == 7) {
                clipArt.image.setImageResource(R.drawable.dd);
            }
            if (position == 8) {
                clipArt.image.setImageResource(R.drawable.e);
            }
            if (position == 9) {
                clipArt.image.setImageResource(R.drawable.ee);
            }
            if (position == 10) {
                clipArt.image.setImageResource(R.drawable.f);
            }
            if (position == 11) {
                clipArt.image.setImageResource(R.drawable.ff);
            }
            if (position == 12) {
                clipArt.image.setImageResource(R.drawable.g);
            }
            if (position == 13) {
                clipArt.image.setImageResource(R.drawable.gg);
            }
            if (position == 14) {
                clipArt.image.setImageResource(R.drawable.h);
            }
            if (position == 15) {
                clipArt.image.setImageResource(R.drawable.hh);
            }
            if (position == 16) {
                clipArt.image.setImageResource(R.drawable.i);
            }
            if (position == 17) {
                clipArt.image.setImageResource(R.drawable.ii);
            }
            if (position == 18) {
                clipArt.image.setImageResource(R.drawable.j);
            }
            if (position == 19) {
                clipArt.image.setImageResource(R.drawable.jj);
            }
            if (position == 20) {
                clipArt.image.setImageResource(R.drawable.k);
            }
            if (position == 21) {
                clipArt.image.setImageResource(R.drawable.kk);
            }
            if (position == 22) {
                clipArt.image.setImageResource(R.drawable.l);
            }
            if (position == 23) {
                clipArt.image.setImageResource(R.drawable.m);
            }
            if (position == 24) {
                clipArt.image.setImageResource(R.drawable.n);
            }
            if (position == 25) {
                clipArt.image.setImageResource(R.drawable.o);
            }
            if (position == 26) {
                clipArt.image.setImageResource(R.drawable.p);
            }
            if (position == 27) {
                clipArt.image.setImageResource(R.drawable.q);
            }
            if (position == 28) {
                clipArt.image.setImageResource(R.drawable.r);
            }
            if (position == 29) {
                clipArt.image.setImageResource(R.drawable.s);
            }
            if (position == 30) {
                clipArt.image.setImageResource(R.drawable.t);
            }
            if (position == 31) {
                clipArt.image.setImageResource(R.drawable.u);
            }
            if (position == 32) {
                clipArt.image.setImageResource(R.drawable.v);
            }
            if (position == 33) {
                clipArt.image.setImageResource(R.drawable.w);
            }
            if (position == 34) {
                clipArt.image.setImageResource(R.drawable.x);
            }
            if (position == 35) {
                clipArt.image.setImageResource(R.drawable.y);
            }
            if (position == 36) {
                clipArt.image.setImageResource(R.drawable.z);
            }

            laybg.addView(clipArt);
            // Tapping an overlay calls disableall on all clip arts, including this one.
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableall();


                }

            });
        } catch (Exception e) {
            // Failures only print a stack trace; if the ClipArt constructor throws, nothing is
            // added.
            e.printStackTrace();
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the chooser adds a clip art; position is
        // updated only when this activity's launch intent carries extras, and otherwise the
        // previous position is reused.
        if (requestCode == get_image) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = RecyclerDisplayActivity.pos;
            }
            addClipArt();
        }
    }
}
