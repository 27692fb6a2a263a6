// Stand-in for the swipe-menu list library (com.aitsuki.swipe, not served): a RecyclerView whose
// rows open their menu (the child tagged "swipe_menu") on a swipe to the left and close it on a
// swipe to the right.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return swipeMenu(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeMenu(event) || super.onTouchEvent(event);
    }

    /** On the lift of a mostly sideways move, opens or closes the menu of the row it started on. */
    private boolean swipeMenu(MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(event.getY() - downY)) {
            return false;
        }
        View row = findChildViewUnder(downX, downY);
        View menu = row == null ? null : row.findViewWithTag("swipe_menu");
        if (menu == null) {
            return false;
        }
        menu.setVisibility(dx < 0 ? VISIBLE : GONE);
        return true;
    }
}
