/*
 * Immutable result of a display layout get or set request. It carries the outcome, the theme,
 * canvas and content sizes, default and current offsets, and whether a reboot is needed. Each
 * field is final and assigned once in the constructor, so an instance can be passed between
 * threads without changing.
 */
package com.xy.arglasses.device.bt.util;

public class DisplayUiLayoutEvent {

    /**
     * type is meant to hold TYPE_GET or TYPE_SET. The constructor does not check it.
     */
    public static final int TYPE_GET = 1;
    public static final int TYPE_SET = 2;
    public final int type;
    public final boolean success;
    public final int theme;
    public final int canvasWidth;
    public final int canvasHeight;
    public final int contentWidth;
    public final int contentHeight;
    public final int defaultOffsetX;
    public final int defaultOffsetY;
    public final int currentOffsetX;
    public final int currentOffsetY;
    /**
     * Tells the receiver whether the applied layout only takes effect after the device restarts.
     */
    public final boolean rebootRequired;

    public DisplayUiLayoutEvent(int type, boolean success, int theme, int canvasWidth, int canvasHeight,
                                int contentWidth, int contentHeight, int defaultOffsetX, int defaultOffsetY, int currentOffsetX, int currentOffsetY, boolean rebootRequired) {
        this.type = type;
        this.success = success;
        this.theme = theme;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.defaultOffsetX = defaultOffsetX;
        this.defaultOffsetY = defaultOffsetY;
        this.currentOffsetX = currentOffsetX;
        this.currentOffsetY = currentOffsetY;
        this.rebootRequired = rebootRequired;
    }
}
