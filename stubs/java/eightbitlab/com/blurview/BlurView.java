// Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves.
// Written from the app's callers: after setupWith(target) the view paints the part of the target
// that lies under it, drawn into a bitmap made smaller by the blur radius and stretched back with
// filtering (a cheap blur), over the frame-clear drawable; its own children are drawn on top.
// It repaints whenever it is itself invalidated or laid out.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static boolean drawingTarget;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private BlurTarget target;
    private Drawable frameClearDrawable;
    private float blurRadius = 16f;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || drawingTarget || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.max(1f, blurRadius);
        int width = Math.max(1, (int) (getWidth() / scale));
        int height = Math.max(1, (int) (getHeight() / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas small = new Canvas(bitmap);
        small.scale(width / (float) getWidth(), height / (float) getHeight());
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        small.translate(other[0] - own[0], other[1] - own[1]);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            frameClearDrawable.draw(small);
        }
        drawingTarget = true;
        try {
            target.draw(small);
        } finally {
            drawingTarget = false;
        }
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        bitmap.recycle();
    }
}
