// Stand-in for the TitleBar view (com.hjq.bar), which no registry here serves.
// Written from the app's callers: a bar with a left button (the app's "back" word), a centred title and a right
// button, each click reported to the OnTitleBarListener. The title comes from setTitle or from
// the layout's app:title (the attribute AppCompat already declares); the right button's word from
// app:rightTitle.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        // The left button's word is the app's "back" string (in the chosen language), looked up by name.
        int backWord = getResources().getIdentifier("back", "string", context.getPackageName());
        leftView.setText(backWord != 0 ? getResources().getText(backWord) : "Back");
        titleView = addText(Gravity.CENTER, 17);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{androidx.appcompat.R.attr.title});
        CharSequence title = array.getText(0);
        array.recycle();
        if (title != null) titleView.setText(title);
        // app:rightTitle, declared in the app's attrs.xml (no given R entry), is looked up by name.
        int rightTitleAttr = getResources().getIdentifier("rightTitle", "attr", context.getPackageName());
        if (rightTitleAttr != 0) {
            array = context.obtainStyledAttributes(attrs, new int[]{rightTitleAttr});
            CharSequence rightTitle = array.getText(0);
            array.recycle();
            if (rightTitle != null) rightView.setText(rightTitle);
        }
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView addText(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }
}
