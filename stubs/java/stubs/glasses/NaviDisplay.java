package stubs.glasses;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.protos.XyNavi;

/**
 * Part of the glasses stand-in (a device, not rebuilt): its navigation display. It keeps what the
 * phone's navigation commands put on screen (destination, totals, the latest guidance),
 * clears it on stop, and answers each command through the SDK's reply builders.
 */
public class NaviDisplay {
    private final XyProtSender device;
    private XyNavi.NaviDisplayNaviStartRequest start;
    private XyNavi.NaviDisplayNaviInfoUpdateRequest info;

    NaviDisplay(XyProtSender device) {
        this.device = device;
    }

    synchronized void on(MessageLite m) {
        if (m instanceof XyNavi.NaviDisplayNaviStartRequest) {
            start = (XyNavi.NaviDisplayNaviStartRequest) m;
            info = null;
            device.replyNaviDisplayNaviStart(true);
        } else if (m instanceof XyNavi.NaviDisplayNaviStopRequest) {
            boolean wasShown = start != null;
            start = null;
            info = null;
            device.replyNaviDisplayNaviStop(wasShown);
        } else if (m instanceof XyNavi.NaviDisplayNaviInfoUpdateRequest) {
            if (start != null) info = (XyNavi.NaviDisplayNaviInfoUpdateRequest) m;
            device.replyNaviDisplayNaviInfoUpdate(start != null);
        }
    }

    /** The navigation on the display (destination, total time and distance); null when none is shown. */
    public synchronized XyNavi.NaviDisplayNaviStartRequest shown() {
        return start;
    }

    /** The guidance on the display (turn icon, distances, road); null when none is shown. */
    public synchronized XyNavi.NaviDisplayNaviInfoUpdateRequest guidance() {
        return info;
    }
}
