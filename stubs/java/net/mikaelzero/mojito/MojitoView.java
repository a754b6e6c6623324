// Stand-in for Mojito's MojitoView (net.mikaelzero.mojito), which no registry here serves.
// The app's view binding only holds it as the container of the image viewer page.
package net.mikaelzero.mojito;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MojitoView extends FrameLayout {
    public MojitoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
