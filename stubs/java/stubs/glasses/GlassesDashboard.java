package stubs.glasses;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyCommDisplay;

/**
 * Stand-in for the glasses' head-up dashboard (part of the glasses device, not rebuilt): keeps which
 * content the dashboard shows and the head-up display mode, as the app sets them, and answers the
 * app's get and set commands for both with what it keeps.
 */
final class GlassesDashboard {
    private XyCommDisplay.DashboardContentType content = XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_MEMO;
    private XyCommDisplay.HeadupDisplayMode mode = XyCommDisplay.HeadupDisplayMode.HEADUP_DISPLAY_NORMAL;

    /** Answers m through the glasses' sender when it is a dashboard command; false otherwise. */
    boolean answer(MessageLite m, XyProtSender device) {
        int func = XyCmdlist.Function.FUNC_COMM_DISPLAY_VALUE;
        if (m instanceof XyCommDisplay.SetDisplayDashboardContentTypeRequest) {
            content = ((XyCommDisplay.SetDisplayDashboardContentTypeRequest) m).getContentType();
        } else if (m instanceof XyCommDisplay.SetDisplayHeadupDisplayModeRequest) {
            mode = ((XyCommDisplay.SetDisplayHeadupDisplayModeRequest) m).getMode();
        }
        if (m instanceof XyCommDisplay.GetDisplayDashboardContentTypeRequest
                || m instanceof XyCommDisplay.SetDisplayDashboardContentTypeRequest) {
            boolean get = m instanceof XyCommDisplay.GetDisplayDashboardContentTypeRequest;
            device.sendResponse(func, get ? XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE_VALUE
                            : XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE_VALUE,
                    XyCommDisplay.DisplayDashboardContentTypeResponse.newBuilder().setSuccess(true).setContentType(content).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.GetDisplayHeadupDisplayModeRequest) {
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE_VALUE,
                    XyCommDisplay.GetDisplayHeadupDisplayModeResponse.newBuilder().setSuccess(true).setMode(mode).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.SetDisplayHeadupDisplayModeRequest) {
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE_VALUE,
                    XyCommDisplay.SetDisplayHeadupDisplayModeResponse.newBuilder().setSuccess(true).setMode(mode).build(), 1, 0, 0);
        } else {
            return false;
        }
        return true;
    }
}
