/*
 * Swipe-to-reveal row: onLayout places the content across the full width and the menu just past
 * the right edge, and scrolling the view left by up to the menu's width brings the menu in.
 * onInterceptTouchEvent takes over a gesture once it moves sideways beyond the touch slop, and
 * onTouchEvent follows the finger with clamped scrolling. On release or cancel the row snaps open
 * or closed, and the listener hears each move, open and close.
 */
package com.quaritra.allbase.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose first child is the content and whose second child is a menu hidden on its
 * right. Swiping left reveals the menu; it snaps open past half its width, else back closed.
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout slideLayout);

        void onMove(SlideLayout slideLayout);

        void onClose(SlideLayout slideLayout);
    }

    private OnStateChangeListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    private int menuWidth() {
        // With no second child the width is 0, so the row cannot scroll at all.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        View content = getChildAt(0);
        // The content's height is used for both children; the menu's own measured height is
        // ignored.
        content.layout(0, 0, width, content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        // Returning true hands the rest of the gesture to onTouchEvent; taps stay with the
        // children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX by the distance: scrollX 0, last x 300 and
                // current x 260 give 40, truncated to int and then clamped to 0 to the menu width.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                if (mListener != null) {
                    mListener.onMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is half the menu: with a 200 px menu, scrollX 101 opens and 100
                // closes.
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void openMenu() {
        // scrollTo jumps without animation, and the listener is told even when the menu was
        // already open.
        scrollTo(menuWidth(), 0);
        if (mListener != null) {
            mListener.onOpen(this);
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (mListener != null) {
            mListener.onClose(this);
        }
    }
}
