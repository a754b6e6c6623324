package stubs.glasses;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.XyTeleprompter2;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the glasses' teleprompter auto scroll (part of the glasses device, not rebuilt): while the
 * app has auto scroll on and not paused, it turns one page each page interval the app set (10 s until
 * then), through the glasses' page turn, which tells the phone of each new page; it stops at the last.
 */
final class GlassesTeleprompterScroll {
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final BooleanSupplier turnPage;
    private int intervalSec = 10;
    private boolean on, paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (on && !paused && turnPage.getAsBoolean()) clock.postDelayed(this, intervalSec * 1000L);
        }
    };

    /** turnPage turns one page and says whether another follows. */
    GlassesTeleprompterScroll(BooleanSupplier turnPage) {
        this.turnPage = turnPage;
    }

    /** Takes m when it is an auto-scroll command; false otherwise. */
    boolean answer(MessageLite m) {
        if (m instanceof XyTeleprompter2.Tp2SetSpeedRequest) {
            intervalSec = Math.max(1, ((XyTeleprompter2.Tp2SetSpeedRequest) m).getPageIntervalSec());
        } else if (m instanceof XyTeleprompter2.Tp2SetAutoScrollRequest) {
            on = ((XyTeleprompter2.Tp2SetAutoScrollRequest) m).getAutoScrollEnabled();
        } else if (m instanceof XyTeleprompter2.Tp2SetAutoScrollPausedRequest) {
            paused = ((XyTeleprompter2.Tp2SetAutoScrollPausedRequest) m).getPaused();
        } else {
            return false;
        }
        clock.removeCallbacks(tick);
        if (on && !paused) clock.postDelayed(tick, intervalSec * 1000L);
        return true;
    }
}
