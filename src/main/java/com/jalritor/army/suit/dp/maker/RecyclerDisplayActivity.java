/*
 * Shows 37 clip art drawables in a GridView through a BaseAdapter. Each cell gets a click listener
 * that calls this activity's onItemClick with the cell's position. onItemClick stores that
 * position in the static pos, sets RESULT_OK with no data intent and finishes. So the caller has
 * to read pos after the result arrives.
 */
package com.jalritor.army.suit.dp.maker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalritor.army.suit.dp.maker.interfaces.RecyclerOnItemClickListener;

/**
 * Grid of the clip arts, in the order MainActivity.addClipArt() maps positions to drawables. A tap
 * keeps the position in pos and returns to the editor.
 */
public class RecyclerDisplayActivity extends Activity implements RecyclerOnItemClickListener {
    /**
     * The position is static because the result intent carries nothing. The value stays after this
     * screen closes, until the next tap overwrites it.
     */
    public static int pos;
    /**
     * Positions index this array directly, so its order decides which drawable a tap means. For
     * example, position 3 is R.drawable.bb.
     */
    int[] clip_arts = {R.drawable.a, R.drawable.aa, R.drawable.b, R.drawable.bb, R.drawable.c,
            R.drawable.cc, R.drawable.d, R.drawable.dd, R.drawable.e, R.drawable.ee, R.drawable.f,
            R.drawable.ff, R.drawable.g, R.drawable.gg, R.drawable.h, R.drawable.hh, R.drawable.i,
            R.drawable.ii, R.drawable.j, R.drawable.jj, R.drawable.k, R.drawable.kk, R.drawable.l,
            R.drawable.m, R.drawable.n, R.drawable.o, R.drawable.p, R.drawable.q, R.drawable.r,
            R.drawable.s, R.drawable.t, R.drawable.u, R.drawable.v, R.drawable.w, R.drawable.x,
            R.drawable.y, R.drawable.z};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_display);
        GridView grid = findViewById(R.id.grid);
        // The activity itself is passed as the listener, which routes every cell tap to
        // onItemClick.
        grid.setAdapter(new ClipArtAdapter(clip_arts, this));
    }
    @Override
    public void onItemClick(View view, int position) {
        pos = position;
        // No data intent is set, so the caller gets only the result code and must read pos.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Being static, the adapter holds no implicit reference to the activity, only the listener
     * passed to it.
     */
    static class ClipArtAdapter extends BaseAdapter {
        int[] drawables;
        RecyclerOnItemClickListener listener;

        ClipArtAdapter(int[] drawables, RecyclerOnItemClickListener listener) {
            this.drawables = drawables;
            this.listener = listener;
        }

        public int getCount() {
            return drawables.length;
        }

        public Object getItem(int position) {
            return drawables[position];
        }

        public long getItemId(int position) {
            // The drawables have no identifier of their own, so the position serves as the item
            // id.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell from the GridView is reused when one is offered; otherwise a new
            // ImageView is created.
            ImageView image = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
            image.setImageResource(drawables[position]);
            // A fresh listener is set on every call, so a recycled cell reports its current
            // position and not the one it was first built for.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
            return image;
        }
    }
}
