package stubs.glasses;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyCommDisplay;

/**
 * Stand-in for the glasses' own display settings (part of the glasses device, not rebuilt): the power-on
 * text and whether it shows, and where the content sits on the 640x480 display for each UI theme (A wide
 * 600x320, B standard 480x320, starting at the glasses' default offsets); answers the app's get and set
 * commands for both with what it keeps.
 */
final class GlassesDisplaySettings {
    private String bootText = "";
    private boolean bootTextShown = false;
    private XyCommDisplay.DisplayUiTheme theme = XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_B;
    private final int[][] offsets = {null, {40, 130}, {160, 130}};

    /** Answers m through the glasses' sender when it is one of these settings; false otherwise. */
    boolean answer(MessageLite m, XyProtSender device) {
        int func = XyCmdlist.Function.FUNC_COMM_DISPLAY_VALUE;
        if (m instanceof XyCommDisplay.GetDisplayBootAnimTextRequest) {
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BOOTANIM_TEXT_VALUE,
                    XyCommDisplay.GetDisplayBootAnimTextResponse.newBuilder().setSuccess(true).setText(bootText).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.SetDisplayBootAnimTextRequest) {
            bootText = ((XyCommDisplay.SetDisplayBootAnimTextRequest) m).getText();
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_TEXT_VALUE,
                    XyCommDisplay.SetDisplayBootAnimTextResponse.newBuilder().setSuccess(true).setText(bootText).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.SetDisplayBootAnimStateRequest) {
            bootTextShown = ((XyCommDisplay.SetDisplayBootAnimStateRequest) m).getEnable();
            if (!bootTextShown) bootText = "";
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_STATE_VALUE,
                    XyCommDisplay.SetDisplayBootAnimStateResponse.newBuilder().setSuccess(true).setEnable(bootTextShown).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.GetDisplayUiLayoutRequest) {
            XyCommDisplay.DisplayUiTheme t = ((XyCommDisplay.GetDisplayUiLayoutRequest) m).getTheme();
            if (t != XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_A && t != XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_B) t = theme;
            int[] at = offsets[t.getNumber()];
            boolean wide = t == XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_A;
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_UI_LAYOUT_VALUE,
                    XyCommDisplay.GetDisplayUiLayoutResponse.newBuilder().setSuccess(true).setTheme(t).setCanvasWidth(640)
                            .setCanvasHeight(480).setContentWidth(wide ? 600 : 480).setContentHeight(320)
                            .setDefaultOffsetX(wide ? 40 : 160).setDefaultOffsetY(130)
                            .setCurrentOffsetX(at[0]).setCurrentOffsetY(at[1]).build(), 1, 0, 0);
        } else if (m instanceof XyCommDisplay.SetDisplayUiLayoutRequest) {
            XyCommDisplay.SetDisplayUiLayoutRequest r = (XyCommDisplay.SetDisplayUiLayoutRequest) m;
            boolean ok = r.getTheme() == XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_A
                    || r.getTheme() == XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_B;
            if (ok) {
                theme = r.getTheme();
                offsets[theme.getNumber()] = new int[] {r.getOffsetX(), r.getOffsetY()};
            }
            device.sendResponse(func, XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UI_LAYOUT_VALUE,
                    XyCommDisplay.SetDisplayUiLayoutResponse.newBuilder().setSuccess(ok).setTheme(theme)
                            .setCurrentOffsetX(offsets[theme.getNumber()][0]).setCurrentOffsetY(offsets[theme.getNumber()][1]).build(), 1, 0, 0);
        } else {
            return false;
        }
        return true;
    }
}
