/*
 * Turns taps and long presses on RecyclerView rows into OnItemClickListener calls with the row
 * view and its adapter position. A GestureDetector sees every touch the RecyclerView offers for
 * interception; taps are reported from onInterceptTouchEvent, and long presses from the detector's
 * own callback.
 */
package com.midevex.lovedoors3d;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener clickListener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView,
                                     final OnItemClickListener clickListener) {
        this.clickListener = clickListener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the finger lift that
                // ends a single tap, which is what triggers onClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && clickListener != null) {
                    clickListener.onLongClick(view, recyclerView.getChildPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            clickListener.onClick(childView, view.getChildPosition(childView));
        }

        // Always false, so the RecyclerView keeps handling scrolls and the rows still get their
        // touches; taps over empty space find no child and report nothing.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}

    public static interface OnItemClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

}
