/*
 * Wraps one ImageView in a RelativeLayout whose yellow 4-pixel stroke background marks it as
 * selected. onTouchEvent moves the view by the finger's offset from where the press began. A
 * release less than 10 pixels from the press counts as a tap and goes through performClick, which
 * puts the border back after the click listener has run. disableAll only removes the border, so
 * deselecting depends on a caller invoking it.
 */
package com.jalritor.army.suit.dp.maker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One piece of clip art on the photo: its image framed by a border while it is selected. A finger
 * drags it; a tap runs the click listener, then selects it again.
 */
public class ClipArt extends RelativeLayout {
    public ImageView image;
    GradientDrawable border;
    float downX, downY, startX, startY;

    public ClipArt(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image);
        border = new GradientDrawable();
        border.setStroke(4, Color.YELLOW);
        // The 6-pixel padding insets the image so that it does not cover the 4-pixel stroke drawn
        // at the background's edge.
        setPadding(6, 6, 6, 6);
        setBackground(border);
    }

    public void disableAll() {
        setBackground(null);
    }

    @Override
    public boolean performClick() {
        // The listener runs first. If it clears every border, the next line still leaves this clip
        // art as the one selected.
        boolean handled = super.performClick();
        setBackground(border);
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they stay fixed while the view moves,
                // unlike coordinates local to the view.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A press at raw (5,5) on a view at (0,0), moved to (55,35), places the view at
                // (50,30).
                setX(startX + event.getRawX() - downX);
                setY(startY + event.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is strict: a release 6 across and 8 down from the press is exactly
                // 10 away, so it does not count as a tap.
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < 10) {
                    performClick();
                }
        }
        // Returning true for every event claims the gesture, so the MOVE and UP events keep
        // arriving here.
        return true;
    }
}
