package com.xy.ksdk.prot;

import com.google.protobuf.ByteString;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyCommDisplay;

/**
 * Builds display commands as protobuf messages and passes each to sendRequest or sendResponse
 * under FUNC_COMM_DISPLAY. A request and its reply use the same command number. In every method,
 * any exception from building or sending is printed and the method returns 0. This includes a null
 * rejected by a generated setter.
 */
public class XyProtSender extends XyProtSenderBase {
    /**
     * These are read on every send, so changing mSender or mReceiver affects all later messages
     * from this instance. Replies use the same pair as requests, not a swapped one.
     */
    protected int mSender = 0;
    protected int mReceiver = 1;

    // XyCommDisplay
    public int sendSetDisplayBright(int bright) {
        try {
            // bright is forwarded as given. This method has no range check, unlike the UI layout
            // offsets.
            XyCommDisplay.SetDisplayBrightRequest request = XyCommDisplay.SetDisplayBrightRequest.newBuilder().setBright(bright).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BRIGHT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayVolume(int volume) {
        try {
            // volume is forwarded as given, with no range check.
            XyCommDisplay.SetDisplayVolumeRequest request = XyCommDisplay.SetDisplayVolumeRequest.newBuilder().setVolume(volume).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_VOLUME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayDonotDisturbMode(boolean enable) {
        try {
            XyCommDisplay.SetDisplayDonotDisturbModeRequest request = XyCommDisplay.SetDisplayDonotDisturbModeRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DONOT_DISTURB_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replySetDisplayDonotDisturbMode(boolean success, boolean enable) {
        try {
            XyCommDisplay.SetDisplayDonotDisturbModeResponse response = XyCommDisplay.SetDisplayDonotDisturbModeResponse.newBuilder().setSuccess(success).setEnable(enable).build();
            // The reply goes through sendResponse but keeps the command number of the request it
            // answers. Both success and enable are always set.
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DONOT_DISTURB_MODE.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayHeadupScreenOn(boolean enable) {
        try {
            XyCommDisplay.SetDisplayHeadupScreenOnRequest request = XyCommDisplay.SetDisplayHeadupScreenOnRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_SCREEN_ON.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetHeadupDisplayMode(XyCommDisplay.HeadupDisplayMode mode) {
        try {
            // A null mode makes setMode throw. The catch then returns 0 and sendRequest is never
            // called.
            XyCommDisplay.SetDisplayHeadupDisplayModeRequest request = XyCommDisplay.SetDisplayHeadupDisplayModeRequest.newBuilder().setMode(mode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayHeadupAngle(int angle) {
        try {
            // angle is forwarded as given, with no range check.
            XyCommDisplay.SetDisplayHeadupAngleRequest request = XyCommDisplay.SetDisplayHeadupAngleRequest.newBuilder().setAngle(angle).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_ANGLE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayRingState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayRingStateRequest request = XyCommDisplay.SetDisplayRingStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_RING_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayWearState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayWearStateRequest request = XyCommDisplay.SetDisplayWearStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_WEAR_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayAutoAdjustLight(boolean enable) {
        try {
            XyCommDisplay.SetDisplayAutoAdjustLightRequest request = XyCommDisplay.SetDisplayAutoAdjustLightRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayBootAnimState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayBootAnimStateRequest request = XyCommDisplay.SetDisplayBootAnimStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayBootAnimText(String text) {
        try {
            // Null is sent as an empty string, so the text field is always set. Passing null
            // straight to setText would throw, and nothing would be sent.
            XyCommDisplay.SetDisplayBootAnimTextRequest request = XyCommDisplay.SetDisplayBootAnimTextRequest.newBuilder().setText(text == null ? "" : text).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_TEXT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayAutoSleepTime(int sleepTime) {
        try {
            // sleepTime is forwarded as given. Zero and negative values are not filtered here.
            XyCommDisplay.SetDisplayAutoSleepTimeRequest request = XyCommDisplay.SetDisplayAutoSleepTimeRequest.newBuilder().setSleepTime(sleepTime).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_AUTO_SLEEP_TIME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayNotifyMessage(int appId, String title, String content) {
        try {
            XyCommDisplay.SetDisplayNotifyMessageRequest.Builder builder = XyCommDisplay.SetDisplayNotifyMessageRequest.newBuilder().setAppId(appId);
            // A null title or content leaves that field unset instead of failing. The two are
            // checked separately, so either one can be sent without the other.
            if (title != null) {
                builder.setTitle(title);
            }
            if (content != null) {
                builder.setContent(content);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_NOTIFY_MSG.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayNotifySwitch(boolean isAll, boolean allValue, int appId, byte[] settings) {
        try {
            XyCommDisplay.SetDisplayNotifySwitchRequest.Builder builder = XyCommDisplay.SetDisplayNotifySwitchRequest.newBuilder().setIsAll(isAll).setAllValue(allValue).setAppId(appId);
            // copyFrom copies the array, so later changes to settings do not reach the built
            // request. A null array leaves settings unset, while isAll, allValue and appId are
            // always set.
            if (settings != null) {
                builder.setSettings(ByteString.copyFrom(settings));
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_NOTIFY_SWITCH.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayBtName(String btName) {
        try {
            // Null becomes an empty name, so the field is always set and setBtName never sees
            // null.
            XyCommDisplay.SetDisplayBtNameRequest request = XyCommDisplay.SetDisplayBtNameRequest.newBuilder().setBtName(btName == null ? "" : btName).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BT_NAME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayDialogueMode(boolean mode) {
        try {
            XyCommDisplay.SetDisplayDialogueRequest request = XyCommDisplay.SetDisplayDialogueRequest.newBuilder().setMode(mode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DIALOGUE_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayUiLayout(int theme, int offsetX, int offsetY) {
        try {
            // forNumber returns null for a number with no matching constant. Such a theme falls
            // back to DISPLAY_UI_THEME_CURRENT, so an unknown theme still sends a request instead
            // of failing in setTheme.
            XyCommDisplay.DisplayUiTheme enumTheme = XyCommDisplay.DisplayUiTheme.forNumber(theme);
            if (enumTheme == null) {
                enumTheme = XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_CURRENT;
            }
            // Negative offsets are clamped to 0, so offsetX -5 goes out as 0 while 12 stays 12.
            // There is no upper bound here.
            XyCommDisplay.SetDisplayUiLayoutRequest request = XyCommDisplay.SetDisplayUiLayoutRequest.newBuilder()
                    .setTheme(enumTheme)
                    .setOffsetX(Math.max(0, offsetX))
                    .setOffsetY(Math.max(0, offsetY))
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(),
                    XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UI_LAYOUT.getNumber(),
                    request,
                    mSender,
                    mReceiver,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayBindAccount(String account) {
        try {
            // Null becomes an empty account, so the field is always set and setAccount never sees
            // null.
            XyCommDisplay.SetDisplayBindAccountRequest request = XyCommDisplay.SetDisplayBindAccountRequest.newBuilder().setAccount(account == null ? "" : account).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BIND_ACCOUNT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int setDisplayUnbindRequest() {
        try {
            // The request has no fields, so the command number alone carries the meaning. It goes
            // through sendRequest like the set methods.
            XyCommDisplay.SetDisplayUnbindRequest request = XyCommDisplay.SetDisplayUnbindRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UNBIND.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replySetDisplayUnbind(boolean success) {
        try {
            XyCommDisplay.SetDisplayUnbindResponse response = XyCommDisplay.SetDisplayUnbindResponse.newBuilder().setSuccess(success).build();
            // The reply reuses CMD_DISPLAY_SET_UNBIND, the same number sent by
            // setDisplayUnbindRequest.
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UNBIND.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplayAudioRecord(boolean stop) {
        try {
            // The flag is inverted before it is set: stop true sends start false, and stop false
            // sends start true.
            XyCommDisplay.ControlDisplayAudioRecordRequest request = XyCommDisplay.ControlDisplayAudioRecordRequest.newBuilder().setStart(!stop).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_AUDIO_RECORD.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendNotifyDisplayAudioRecordState(int action) {
        try {
            XyCommDisplay.NotifyDisplayAudioRecordStateRequest request = XyCommDisplay.NotifyDisplayAudioRecordStateRequest.newBuilder().setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyNotifyDisplayAudioRecordState(boolean success, int action) {
        try {
            XyCommDisplay.NotifyDisplayAudioRecordStateResponse response = XyCommDisplay.NotifyDisplayAudioRecordStateResponse.newBuilder().setSuccess(success).setAction(action).build();
            // The reply reuses the notify command number and echoes action back along with
            // success.
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplayFactoryReset(int confirmCode) {
        try {
            // confirmCode is sent unchanged. Any check on it happens on the receiving side of
            // sendRequest, not here.
            XyCommDisplay.ControlDisplayFactoryResetRequest request = XyCommDisplay.ControlDisplayFactoryResetRequest.newBuilder().setConfirmCode(confirmCode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_FACTORY_RESET.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplayPopWin(int reason, int action) {
        try {
            XyCommDisplay.ControlDisplayPopWinRequest request = XyCommDisplay.ControlDisplayPopWinRequest.newBuilder().setReason(reason).setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_POP_WIN.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplaySysFunction(int functionType, int action) {
        try {
            XyCommDisplay.ControlDisplaySysFunctionRequest request = XyCommDisplay.ControlDisplaySysFunctionRequest.newBuilder().setFunctionType(functionType).setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_SYS_FUNCTION.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplayCustomTip(int action, String text) {
        try {
            XyCommDisplay.ControlDisplayCustomTipRequest.Builder builder = XyCommDisplay.ControlDisplayCustomTipRequest.newBuilder().setAction(action);
            // A null text leaves the field unset, so only action is sent.
            if (text != null) {
                builder.setText(text);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_CUSTOM_TIP.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendGetDisplayDashboardContentType() {
        try {
            // The request has no fields, so the command number alone selects the query.
            XyCommDisplay.GetDisplayDashboardContentTypeRequest request = XyCommDisplay.GetDisplayDashboardContentTypeRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendSetDisplayDashboardContentType(XyCommDisplay.DashboardContentType type) {
        try {
            XyCommDisplay.SetDisplayDashboardContentTypeRequest.Builder builder = XyCommDisplay.SetDisplayDashboardContentTypeRequest.newBuilder();
            // A null type leaves the content type unset. setContentType would throw on null and
            // abort the send.
            if (type != null) {
                builder.setContentType(type);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendGetSysDisplayMode() {
        try {
            // The request has no fields, so the command number alone selects the query.
            XyCommDisplay.GetDisplaySysDisplayModeRequest request = XyCommDisplay.GetDisplaySysDisplayModeRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_SYS_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int sendControlDisplayPlateInfoNotify(String plateNumber) {
        try {
            XyCommDisplay.ControlDisplayPlateInfoNotifyRequest.Builder builder = XyCommDisplay.ControlDisplayPlateInfoNotifyRequest.newBuilder();
            // A null plate number sends a request with the field unset instead of failing.
            if (plateNumber != null) {
                builder.setPlateNumber(plateNumber);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlDisplayPlateInfoNotify(boolean success, String plateNumber, String message) {
        try {
            XyCommDisplay.ControlDisplayPlateInfoNotifyResponse.Builder builder = XyCommDisplay.ControlDisplayPlateInfoNotifyResponse.newBuilder().setSuccess(success);
            // Null plateNumber or message leaves that field unset. success is always set.
            if (plateNumber != null) {
                builder.setPlateNumber(plateNumber);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            // The reply reuses the command number of sendControlDisplayPlateInfoNotify.
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
