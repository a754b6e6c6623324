package com.xy.ksdk.prot;

import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;

/**
 * Builds protobuf request and reply messages for protocol commands and hands
 * them to the base sender.
 */
public class XyProtSender extends XyProtSenderBase {

    /**
     * Every request and reply below passes mSender then mReceiver, in that order, and reads both
     * fields at the moment of the call. Changing either one, from a subclass or at runtime,
     * redirects all later messages at once. Requests and replies use the same order, so nothing
     * here swaps the two roles when answering.
     */
    protected int mSender = 0;
    protected int mReceiver = 1;

    /**
     * Every method here follows the same pattern. It builds a protobuf message, then hands it to
     * the base sender with FUNC_COMM, the command number, the two endpoints and a trailing 0. Any
     * exception is printed and turned into a return of 0, so nothing propagates to the caller.
     * Otherwise the caller gets the base sender's own return value unchanged.
     */
    public int replyControlClick(boolean success) {
        try {
            XyComm.ControlClickResponse response = XyComm.ControlClickResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLICK.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlKey(boolean success) {
        try {
            XyComm.ControlKeyResponse response = XyComm.ControlKeyResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_KEY.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The photo, video and audio replies build the same ControlMediaResponse with identical
     * fields. Only the command number differs, so the receiver tells them apart by command, not by
     * payload. Editing the fields in one of the three without the other two makes them diverge.
     */
    public int replyControlPhoto(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            // Protobuf Java builder setters throw NullPointerException on null. Without this check
            // a null fname would fall into the catch, and no reply would be sent at all. Skipping
            // the setter leaves the field unset, and the reply still goes out.
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PHOTO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same payload as the photo reply, sent under the video command.
     */
    public int replyControlVideo(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_VIDEO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same payload as the photo reply, sent under the audio command.
     */
    public int replyControlAudio(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_AUDIO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlStopVideo(boolean success) {
        try {
            XyComm.ControlStopVideoResponse response = XyComm.ControlStopVideoResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_VIDEO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlStopAudio(boolean success) {
        try {
            XyComm.ControlStopAudioResponse response = XyComm.ControlStopAudioResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_AUDIO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlCloseCamera(boolean success) {
        try {
            XyComm.ControlCloseCameraResponse response = XyComm.ControlCloseCameraResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_CAMERA.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * errorMsg is optional. A null leaves the field unset instead of aborting the reply through
     * the catch.
     */
    public int replyControlOpenWifi(boolean success, String errorMsg) {
        try {
            XyComm.ControlOpenWifiResponse.Builder builder = XyComm.ControlOpenWifiResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlCloseWifi(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseWifiResponse.Builder builder = XyComm.ControlCloseWifiResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success and state are always written. Each string is guarded separately, so any subset may
     * be null. For example, ip given with ssid, password and errorMsg null sends a reply with only
     * ip among the strings.
     */
    public int replyControlConnectWifi(boolean success, int state, String ip, String ssid, String password, String errorMsg) {
        try {
            XyComm.ControlConnectWifiResponse.Builder builder = XyComm.ControlConnectWifiResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state);
            if (ip != null) {
                builder.setIp(ip);
            }
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlConnectWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CONNECT_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This overload uses the same command as the longer one below but never sets the http fields.
     * It produces the same message as calling the longer form with httpUrl and httpToken null and
     * httpPort 0.
     */
    public int replyControlOpenAp(boolean success, String ssid, String password, String errorMsg) {
        try {
            XyComm.ControlOpenApResponse.Builder builder = XyComm.ControlOpenApResponse.newBuilder()
                    .setSuccess(success);
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The strings follow the same null rule as the shorter overload. The port has its own rule
     * below.
     */
    public int replyControlOpenAp(boolean success, String ssid, String password, String errorMsg, String httpUrl, String httpToken, int httpPort) {
        try {
            XyComm.ControlOpenApResponse.Builder builder = XyComm.ControlOpenApResponse.newBuilder()
                    .setSuccess(success);
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            if (httpUrl != null) {
                builder.setHttpUrl(httpUrl);
            }
            if (httpToken != null) {
                builder.setHttpToken(httpToken);
            }
            // Only positive ports are written. For example, 8080 is sent, while 0 and -1 both
            // leave the field unset. A caller cannot use a negative value to mark the port as
            // absent in a way the receiver could see.
            if (httpPort > 0) {
                builder.setHttpPort(httpPort);
            }
            XyComm.ControlOpenApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlCloseAp(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseApResponse.Builder builder = XyComm.ControlCloseApResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * state is always written. address and errorMsg are set only when non-null.
     */
    public int replyControlOpenP2P(boolean success, int state, String address, String errorMsg) {
        try {
            XyComm.ControlOpenP2PResponse.Builder builder = XyComm.ControlOpenP2PResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state);
            if (address != null) {
                builder.setAddress(address);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenP2PResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_P2P.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlCloseP2P(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseP2PResponse.Builder builder = XyComm.ControlCloseP2PResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseP2PResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_P2P.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * fileType is always written. path and errorMsg are optional and skipped when null.
     */
    public int replyControlClearSd(boolean success, int fileType, String path, String errorMsg) {
        try {
            XyComm.ControlClearSdResponse.Builder builder = XyComm.ControlClearSdResponse.newBuilder()
                    .setSuccess(success)
                    .setFiletype(fileType);
            if (path != null) {
                builder.setPath(path);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlClearSdResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLEAR_SD.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The LED and privace LED replies carry only the success flag, each under its own command
     * number.
     */
    public int replyControlLedOn(boolean success) {
        try {
            XyComm.ControlLedOnResponse response = XyComm.ControlLedOnResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_ON.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlLedOff(boolean success) {
        try {
            XyComm.ControlLedOffResponse response = XyComm.ControlLedOffResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_OFF.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlPrivaceLedOn(boolean success) {
        try {
            XyComm.ControlPrivaceLedOnResponse response = XyComm.ControlPrivaceLedOnResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_ON.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlPrivaceLedOff(boolean success) {
        try {
            XyComm.ControlPrivaceLedOffResponse response = XyComm.ControlPrivaceLedOffResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_OFF.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both values are primitive booleans, so no null guard is needed and both are always set. The
     * Opus reply below has the same shape under a different command.
     */
    public int replyControlLc3(boolean success, boolean current) {
        try {
            XyComm.ControlLc3Response response = XyComm.ControlLc3Response.newBuilder()
                    .setSuccess(success)
                    .setCurrent(current)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LC3.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int replyControlOpus(boolean success, boolean current) {
        try {
            XyComm.ControlOpusResponse response = XyComm.ControlOpusResponse.newBuilder()
                    .setSuccess(success)
                    .setCurrent(current)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPUS.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The request carries no fields, so the command number alone says what is asked.
     * replyGetStorageInfo reuses this number. A request and its reply are paired by command number
     * and told apart only by going through sendRequest or sendResponse.
     */
    public int sendGetStorageInfo() {
        try {
            XyComm.GetStorageInfoRequest request = XyComm.GetStorageInfoRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_STORAGE_INFO.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sizes are longs and counts are ints, all passed through unchanged. No range or ordering
     * between totalSize and remainSize is enforced here. Every field is always set, even when
     * success is false.
     */
    public int replyGetStorageInfo(boolean success, long totalSize, long remainSize, int photoNum, int videoNum, int audioNum) {
        try {
            XyComm.GetStorageInfoResponse response = XyComm.GetStorageInfoResponse.newBuilder()
                    .setSuccess(success)
                    .setTotalSize(totalSize)
                    .setRemainSize(remainSize)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_STORAGE_INFO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This is an empty request, paired by command number with replyGetAlgorithm.
     */
    public int sendGetAlgorithm() {
        try {
            XyComm.GetAlgorithmRequest request = XyComm.GetAlgorithmRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_ALGORITHM.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This is an empty request, paired by command number with replyGetDoubleClickShortcut.
     */
    public int sendGetDoubleClickShortcut() {
        try {
            XyComm.GetDoubleClickShortcutRequest request = XyComm.GetDoubleClickShortcutRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both algorithm flags are always sent, even when success is false.
     */
    public int replyGetAlgorithm(boolean success, boolean photoAlgo, boolean videoAlgo) {
        try {
            XyComm.GetAlgorithmResponse response = XyComm.GetAlgorithmResponse.newBuilder()
                    .setSuccess(success)
                    .setPhotoAlgo(photoAlgo)
                    .setVideoAlgo(videoAlgo)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_ALGORITHM.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * shortcutId is always written, so a failed reply still carries whatever id the caller passed.
     */
    public int replyGetDoubleClickShortcut(boolean success, int shortcutId) {
        try {
            XyComm.GetDoubleClickShortcutResponse response = XyComm.GetDoubleClickShortcutResponse.newBuilder()
                    .setSuccess(success)
                    .setShortcutId(shortcutId)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This is an empty request, paired by command number with replyGetP2PDeviceName.
     */
    public int sendGetP2PDeviceName() {
        try {
            XyComm.GetP2PDeviceNameRequest request = XyComm.GetP2PDeviceNameRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_DEVICENAME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null deviceName sends a reply with the name unset, rather than dropping the reply through
     * the catch.
     */
    public int replyGetP2PDeviceName(boolean success, String deviceName) {
        try {
            XyComm.GetP2PDeviceNameResponse.Builder builder = XyComm.GetP2PDeviceNameResponse.newBuilder()
                    .setSuccess(success);
            if (deviceName != null) {
                builder.setDeviceName(deviceName);
            }
            XyComm.GetP2PDeviceNameResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_DEVICENAME.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This is an empty request, paired by command number with replyGetP2PIP.
     */
    public int sendGetP2PIP() {
        try {
            XyComm.GetP2PIPRequest request = XyComm.GetP2PIPRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_IP.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null ip leaves the field unset, and the reply is still sent with its success flag.
     */
    public int replyGetP2PIP(boolean success, String ip) {
        try {
            XyComm.GetP2PIPResponse.Builder builder = XyComm.GetP2PIPResponse.newBuilder()
                    .setSuccess(success);
            if (ip != null) {
                builder.setIp(ip);
            }
            XyComm.GetP2PIPResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_IP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
