package com.xy.ksdk.prot;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyCommDisplay;

/**
 * Builds one protobuf message per command and hands it to sendRequest or sendResponse. Each call
 * passes a function number, a command number, the sender and receiver ids and a trailing 0. A
 * reply reuses the command number of the request it answers, so the two are tied by command.
 */
public class XyProtSender extends XyProtSenderBase{
	
	/**
	 * Sender and receiver ids are stamped on every outgoing message. They are protected so a
	 * subclass can change them, and each method reads them at send time.
	 */
	protected int mSender = 0;
	protected int mReceiver = 1;
	

	/**
	 * Asks the peer for files of type ftype. Protobuf setters reject null, so a null filename is
	 * skipped and the field stays unset.
	 */
	public int sendControlAskFile(int ftype, String filename) {
		try {
			XyComm.ControlAskFileRequest.Builder builder = XyComm.ControlAskFileRequest.newBuilder().setFtype(ftype);
			if(filename != null) {
				builder.setFilename(filename);
			}
			
			XyComm.ControlAskFileRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_ASK_FILE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Answers CMD_COMM_CTRL_ASK_FILE. code goes into the state field and filenum into the file
	 * count.
	 */
	public int replyControlAskFile(boolean success, int code, int filenum) {
		try {
			XyComm.ControlAskFileResponse response = XyComm.ControlAskFileResponse.newBuilder().setSuccess(success).setState(code).setFileCount(filenum).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_ASK_FILE.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	

	
	/**
	 * A null filepath is left out, and the install request is still sent with only the file type.
	 */
	public int sendControlApkInstall(int ftype, String filepath) {
		try {
			XyComm.ControlApkInstallRequest.Builder builder = XyComm.ControlApkInstallRequest.newBuilder().setFileType(ftype);
			if(filepath != null) {
				builder.setFilepath(filepath);
			}
			
			XyComm.ControlApkInstallRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_INSTALL.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int replyControlApkInstall(boolean success, int code, int ftype, String filename) {
		try {
			// filename is set with no null check, unlike the optional strings elsewhere in this
			// class. A null filename makes the protobuf builder throw, the catch below swallows
			// it, nothing is sent and 0 is returned.
			XyComm.ControlApkInstallResponse response = XyComm.ControlApkInstallResponse.newBuilder().setSuccess(success).setState(code).setFileType(ftype).setFilename(filename).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_INSTALL.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * A null packageName is skipped, so the request still goes out with no package set.
	 */
	public int sendControlApkUnInstall(String packageName) {
		try {
			XyComm.ControlApkUnInstallRequest.Builder builder = XyComm.ControlApkUnInstallRequest.newBuilder();
			
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlApkUnInstallRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_UNINSTALL.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Reply to an uninstall request. Here packageName is optional, while
	 * replyControlCheckNewVersion requires it.
	 */
	public int replyControlApkUnInstall(boolean success, int code, int ftype, String packageName) {
		try {
			XyComm.ControlApkUnInstallResponse.Builder builder = XyComm.ControlApkUnInstallResponse.newBuilder().setSuccess(success).setState(code).setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
				
			XyComm.ControlApkUnInstallResponse response = builder.build();
				
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_UNINSTALL.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}

	
	
	/**
	 * Same null rule as the uninstall request: with no package name the field is absent, but the
	 * request is still sent.
	 */
	public int sendControlForceStop(String packageName) {
		try {
			XyComm.ControlForceStopRequest.Builder builder = XyComm.ControlForceStopRequest.newBuilder();
			
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlForceStopRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_FORCE_STOP.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Carries only the outcome and state code, with no package name echoed back.
	 */
	public int replyControlForceStop(boolean success, int code) {
		try {
			XyComm.ControlForceStopResponse response = XyComm.ControlForceStopResponse.newBuilder().setSuccess(success).setState(code).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_FORCE_STOP.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	
	public int sendControlCheckNewVersion(int ftype, String packageName) {
		try {
			XyComm.ControlCheckNewVersionRequest.Builder builder = XyComm.ControlCheckNewVersionRequest.newBuilder().setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlCheckNewVersionRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CHECK_NEW_VERSION.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int replyControlCheckNewVersion(boolean success, int code, String packageName, String currentVersion, String newestVersion) {
		try {
			// packageName is set unconditionally, so a null packageName ends in the catch with no
			// response sent. The two version strings are optional and are left unset when null.
			XyComm.ControlCheckNewVersionResponse.Builder builder = XyComm.ControlCheckNewVersionResponse.newBuilder().setSuccess(success).setState(code).setPackageName(packageName);
			if(currentVersion != null) {
				builder.setCurrentVersion(currentVersion);
			}
			if(newestVersion != null) {
				builder.setNewestVersion(newestVersion);
			}
			
			XyComm.ControlCheckNewVersionResponse response = builder.build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CHECK_NEW_VERSION.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * packageName and url are each optional, and a null one is simply left out of the request.
	 */
	public int sendControlDownloadNewVersion(int ftype, String packageName, String url) {
		try {
			XyComm.ControlDownloadNewVersionRequest.Builder builder = XyComm.ControlDownloadNewVersionRequest.newBuilder().setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			if(url != null) {
				builder.setUrl(url);
			}
			
			XyComm.ControlDownloadNewVersionRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_DOWNLOAD_NEWVERSION.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * The size and progress values are sent exactly as given, with no cross-check between
	 * downsize, totalsize and progress. The message text is optional.
	 */
	public int replyControlDownloadNewVersion(boolean success, int code, int ftype, int downsize, int totalsize, int progress, String str) {
		try {
			XyComm.ControlDownloadNewVersionResponse.Builder builder = XyComm.ControlDownloadNewVersionResponse.newBuilder().setSuccess(success)
					.setState(code)
					.setFileType(ftype)
					.setDownSize(downsize)
					.setTotalSize(totalsize)
					.setProgress(progress);
			if(str != null) {
				builder.setMessage(str);
			}
			
			XyComm.ControlDownloadNewVersionResponse response = builder.build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_DOWNLOAD_NEWVERSION.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	/**
	 * This and the display getters below send an empty request body under FUNC_COMM_DISPLAY. The
	 * command number alone says which value is wanted.
	 */
	public int sendGetDisplayDeviceInfo(){
		try {
			XyCommDisplay.GetDisplayDeviceInfoRequest request = XyCommDisplay.GetDisplayDeviceInfoRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DEVICEINFO.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayLanguage(){
		try {
			XyCommDisplay.GetDisplayLanguageRequest request = XyCommDisplay.GetDisplayLanguageRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_LANGUAGE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayBright(){
		try {
			XyCommDisplay.GetDisplayBrightRequest request = XyCommDisplay.GetDisplayBrightRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BRIGHT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int sendGetDisplayVolume(){
		try {
			XyCommDisplay.GetDisplayVolumeRequest request = XyCommDisplay.GetDisplayVolumeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_VOLUME.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int sendGetDisplayBattery(){
		try {
			XyCommDisplay.GetDisplayBatteryRequest request = XyCommDisplay.GetDisplayBatteryRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BATTERY.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayFactoryState(){
		try {
			XyCommDisplay.GetDisplayFactoryStateRequest request = XyCommDisplay.GetDisplayFactoryStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_FACTORY_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int sendGetDisplayBindCode(){
		try {
			XyCommDisplay.GetDisplayBindCodeRequest request = XyCommDisplay.GetDisplayBindCodeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BINDCODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	public int sendGetDisplayDonotDisturbMode(){
		try {
			XyCommDisplay.GetDisplayDonotDisturbModeRequest request = XyCommDisplay.GetDisplayDonotDisturbModeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DONOT_DISTURB_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayHeadupScreenOn(){
		try {
			XyCommDisplay.GetDisplayHeadupScreenOnRequest request = XyCommDisplay.GetDisplayHeadupScreenOnRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_SCREEN_ON.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int sendGetDisplayRingState(){
		try {
			XyCommDisplay.GetDisplayRingStateRequest request = XyCommDisplay.GetDisplayRingStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_RING_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayWearState(){
		try {
			XyCommDisplay.GetDisplayWearStateRequest request = XyCommDisplay.GetDisplayWearStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_WEAR_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayAutoAdjustLight(){
		try {
			XyCommDisplay.GetDisplayAutoAdjustLightRequest request = XyCommDisplay.GetDisplayAutoAdjustLightRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayChargeState(){
		try {
			XyCommDisplay.GetDisplayChargeStateRequest request = XyCommDisplay.GetDisplayChargeStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_CHARGE_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayBootAnimState(){
		try {
			XyCommDisplay.GetDisplayBootAnimStateRequest request = XyCommDisplay.GetDisplayBootAnimStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BOOTANIM_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	public int sendGetDisplayBootAnimText(){
		try {
			XyCommDisplay.GetDisplayBootAnimTextRequest request = XyCommDisplay.GetDisplayBootAnimTextRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BOOTANIM_TEXT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	public int sendGetDisplayAutoSleepTime(){
		try {
			XyCommDisplay.GetDisplayAutoSleepTimeRequest request = XyCommDisplay.GetDisplayAutoSleepTimeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_AUTO_SLEEP_TIME.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * The request type is named GetDisplayDialogueRequest while the command is
	 * CMD_DISPLAY_GET_DIALOGUE_MODE. Both names must stay paired if either changes.
	 */
	public int sendGetDisplayDialogueMode(){
		try {
			XyCommDisplay.GetDisplayDialogueRequest request = XyCommDisplay.GetDisplayDialogueRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DIALOGUE_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
		
	/**
	 * Both fields are always set, so appid is sent even when isall is true.
	 */
	public int sendGetDisplayNotifySwitch(boolean isall, int appid){
		try {
			XyCommDisplay.GetDisplayNotifySwitchRequest request = XyCommDisplay.GetDisplayNotifySwitchRequest.newBuilder().setIsAll(isall).setAppId(appid).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_NOTIFY_SWITCH.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayUiLayout(int theme){
		try {
			// forNumber returns null for a number the DisplayUiTheme enum does not define, and
			// setTheme takes no null, so an unknown theme value falls back to
			// DISPLAY_UI_THEME_CURRENT and the request still goes out.
			XyCommDisplay.DisplayUiTheme th = XyCommDisplay.DisplayUiTheme.forNumber(theme);
			if(th == null) {
				th = XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_CURRENT;
			}
			XyCommDisplay.GetDisplayUiLayoutRequest request = XyCommDisplay.GetDisplayUiLayoutRequest.newBuilder().setTheme(th).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_UI_LAYOUT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Uses the same empty-body pattern as the display getters, under FUNC_COMM_DISPLAY.
	 */
	public int sendGetHeadupDisplayMode(){
		try {
			XyCommDisplay.GetDisplayHeadupDisplayModeRequest request = XyCommDisplay.GetDisplayHeadupDisplayModeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	public int sendGetDisplayHeadupAngle(){
		try {
			XyCommDisplay.GetDisplayHeadupAngleRequest request = XyCommDisplay.GetDisplayHeadupAngleRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_ANGLE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	

	/**
	 * lang is passed through as a raw int, with no mapping or range check here.
	 */
	public int sendSetDisplayLanguage(int lang){
		try {
			XyCommDisplay.SetDisplayLanguageRequest request = XyCommDisplay.SetDisplayLanguageRequest.newBuilder().setLanguage(lang).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_LANGUAGE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
		

}
