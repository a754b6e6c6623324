// Stand-in for DslTabLayout (com.angcyo.tablayout), which no registry here serves.
// Written from the app's callers: a horizontal row whose children are the tabs, each given an
// equal share of the width. A tap on a child selects it; the selected child is marked
// View.setSelected(true) so its selectors show it. The app's ViewPager2Delegate joins it to a
// ViewPager2 through OnTabSelectListener (a tap moves the pager, and may be refused) and
// setCurrentItem (the pager's page moves the tab).
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {

    /** Hears selection changes; the hook the app's ViewPager2Delegate installs. */
    public interface OnTabSelectListener {
        /** Asked before the selection moves to another tab; false keeps the current tab. */
        default boolean onInterceptSelect(int fromIndex, int toIndex, boolean fromUser) {
            return true;
        }

        /** The selection is now toIndex (reselect: it already was). */
        void onSelectIndexChange(int fromIndex, int toIndex, boolean reselect, boolean fromUser);
    }

    private int currentIndex = -1;
    private OnTabSelectListener onTabSelectListener;

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (params.weight == 0f) {
            params.width = 0;
            params.weight = 1f;
        }
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v), true, true));
        if (currentIndex < 0) {
            setCurrentItem(0, false, false);
        } else {
            child.setSelected(indexOfChild(child) == currentIndex);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, true, false);
    }

    /**
     * Selects the tab at index. With notify the listener may refuse the move and hears the
     * change; fromUser tells it whether a tap caused it.
     */
    public void setCurrentItem(int index, boolean notify, boolean fromUser) {
        if (index < 0 || index >= getChildCount()) return;
        int fromIndex = currentIndex;
        boolean reselect = fromIndex == index;
        OnTabSelectListener listener = notify ? onTabSelectListener : null;
        if (listener != null && !reselect && !listener.onInterceptSelect(fromIndex, index, fromUser)) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) listener.onSelectIndexChange(fromIndex, index, reselect, fromUser);
    }
}
