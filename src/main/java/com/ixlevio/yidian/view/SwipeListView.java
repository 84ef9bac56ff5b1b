/*
 * Lets a row slide left by scrolling the row's own content, while vertical drags stay with the
 * ListView. onInterceptTouchEvent records the down point and the touched row, and closes any other
 * open row; once a move is mostly horizontal and past the touch slop, it takes over the gesture.
 * onTouchEvent then scrolls the row between 0 and its open width, and on release snaps it open or
 * shut by which half it reached, remembering at most one open row.
 */
package com.ixlevio.yidian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows swipe left to show their right-hand view (e.g. a delete button).
 * A row is a horizontal layout: its content as wide as the list, then the right view, which lies
 * beyond the right edge until the row is swiped by rightViewWidth.
 */
public class SwipeListView extends ListView {

    private boolean canSwipe = true;
    private int rightViewWidth;
    private final int touchSlop;
    private float downX, downY;
    private View touchedRow, openRow;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    /**
     * rightViewWidth when set; otherwise the part of the row wider than the list, e.g. a 1280 px
     * row in a 1080 px list opens by 200 px, and a row no wider than the list cannot open.
     */
    private int openWidth(View row) {
        return rightViewWidth > 0 ? rightViewWidth : Math.max(0, row.getWidth() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canSwipe && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index. A touch on empty space leaves no row.
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Touching another row or empty space closes the row left open.
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (canSwipe && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(downX - ev.getX()) > touchSlop && Math.abs(downX - ev.getX()) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe || touchedRow == null) return super.onTouchEvent(ev);
        float dx = downX - ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When the gesture was not intercepted, the same slop test starts the swipe here,
                // and a cancel event is fed to the ListView so it drops its pending press, click
                // or scroll.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // An open row starts from its open width, so dragging right closes it; the
                    // result is clamped to 0..open width: width 200, start 200 and dx -60 scroll
                    // the row to 140.
                    int start = touchedRow == openRow ? openWidth(touchedRow) : 0;
                    touchedRow.scrollTo((int) Math.max(0, Math.min(openWidth(touchedRow), start + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Past half the open width the row snaps open, otherwise shut: with width 200,
                    // 101 px opens and 100 closes.
                    boolean open = touchedRow.getScrollX() > openWidth(touchedRow) / 2;
                    touchedRow.scrollTo(open ? openWidth(touchedRow) : 0, 0);
                    openRow = open ? touchedRow : null;
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
