package com.xy.ksdk.prot;

import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist.Cmd_Comm;
import com.xy.ksdk.protos.XyCmdlist.Function;
import com.xy.ksdk.protos.XyComm;
import java.util.Map;

/**
 * Builds and sends the Comm-function protobuf messages. sendNotify* methods go out as requests
 * through sendRequest. reply* methods go out through sendResponse and carry the Get, Set or
 * Control command id they answer. Every message uses mSender and mReceiver as its endpoints and
 * passes 0 as the last argument.
 */
public class XyProtSender extends XyProtSenderBase {
	/**
	 * These are the source and destination ids for every message sent from this class. They are
	 * read at each send, so a subclass that changes them redirects all later messages.
	 */
	protected int mSender = 0;
	protected int mReceiver = 1;

	/**
	 * 通知语音唤醒
	 */
	public int sendNotifyIvwwWakeup(int language) {
		// Any exception from building or sending is printed and swallowed, and the method then
		// returns 0 instead of the send result. Every method in this class follows this pattern,
		// so callers see no exception.
		try {
			XyComm.NotifyIvwwWakeup payload = XyComm.NotifyIvwwWakeup.newBuilder()
					.setLanguage(language)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_IVWW_WAKEUP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This return is reached only when an exception was caught above.
		return 0;
	}

	/**
	 * 通知BES OTA升级状态
	 */
	public int sendNotifyBesOtaUpdate(String type, int progress) {
		try {
			// type has no null check. A null type throws in the setter, so nothing is sent and 0
			// is returned.
			XyComm.NotifyBesOtaUpdate payload = XyComm.NotifyBesOtaUpdate.newBuilder()
					.setType(type)
					.setProgress(progress)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_BES_OTA_UPDATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知Android OTA升级指令与消息
	 */
	public int sendNotifyAndroidOtaUpdate(String cmd, String msg) {
		try {
			XyComm.NotifyAndroidOtaUpdate.Builder builder = XyComm.NotifyAndroidOtaUpdate.newBuilder();

			// Generated protobuf setters throw NullPointerException on null. Each optional string
			// is therefore set only when present, and a null argument leaves the field unset.
			if (cmd != null) {
				builder.setCmd(cmd);
			}

			if (msg != null) {
				builder.setMsg(msg);
			}

			XyComm.NotifyAndroidOtaUpdate payload = builder.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知文件传输结果
	 */
	public int sendNotifyFileRecv(boolean success, int fileType, String fileName,
								   int fileSize, int checksum, String flag) {
		try {
			// fileName has no null check, unlike flag. A null name makes the setter throw, which
			// aborts the whole notification and returns 0.
			XyComm.NotifyFileRecv.Builder builder = XyComm.NotifyFileRecv.newBuilder()
					.setSuccess(success)
					.setFileType(fileType)
					.setFileName(fileName);

			// A size of zero or less leaves the field unset, so an empty file and an unknown size
			// arrive the same way.
			if (fileSize > 0) {
				builder.setFileSize(fileSize);
			}

			// Only a positive checksum is set. Zero leaves the field unset. So does an int whose
			// top bit is set, because it reads as negative (for example 0x80000000 is
			// -2147483648), so such a checksum is never sent.
			if (checksum > 0) {
				builder.setChecksum(checksum);
			}

			if (flag != null) {
				builder.setFlag(flag);
			}

			XyComm.NotifyFileRecv payload = builder.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_FILE_RECV.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知进度
	 */
	public int sendNotifyProgress(boolean success, int type, int current, int total) {
		try {
			// current and total are sent as given, with no check that current does not exceed
			// total or that total is positive.
			XyComm.NotifyProgress payload = XyComm.NotifyProgress.newBuilder()
					.setSuccess(success)
					.setType(type)
					.setCurrent(current)
					.setTotal(total)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_PROGRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取系统是否就绪
	 */
	public int replyGetSystemReady(boolean success, boolean isReady) {
		try {
			XyComm.GetSystemReadyResponse payload = XyComm.GetSystemReadyResponse.newBuilder()
					.setSuccess(success)
					.setIsReady(isReady)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_SYSTEM_READY.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取电池信息
	 */
	public int replyGetBatteryInfo(boolean success, int batteryLevel, int voltageMv, boolean isCharging) {
		try {
			XyComm.GetBatteryInfoResponse.Builder builder = XyComm.GetBatteryInfoResponse.newBuilder()
					.setSuccess(success)
					.setBatteryLevel(batteryLevel)
					.setIsCharging(isCharging);

			// Unlike fileSize, zero is a valid voltage here and is sent. Only a negative value
			// leaves the field unset, so pass -1 when the voltage is unknown.
			if (voltageMv >= 0) {
				builder.setVoltageMv(voltageMv);
			}

			XyComm.GetBatteryInfoResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BATTERY_INFO.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取版本号
	 */
	public int replyGetVersion(boolean success, String versionMcu1, String versionMcu2,
							   String versionAndroid, String versionApp) {
		try {
			XyComm.GetVersionResponse.Builder builder = XyComm.GetVersionResponse.newBuilder()
					.setSuccess(success);

			// Each null version leaves only its own field unset, so one reply can report some
			// versions and omit others.
			if (versionMcu1 != null) {
				builder.setVersionMcu1(versionMcu1);
			}
			if (versionMcu2 != null) {
				builder.setVersionMcu2(versionMcu2);
			}
			if (versionAndroid != null) {
				builder.setVersionAndroid(versionAndroid);
			}
			if (versionApp != null) {
				builder.setVersionApp(versionApp);
			}

			XyComm.GetVersionResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_VERSION.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取蓝牙信息
	 */
	public int replyGetBtInfo(boolean success, String btName, String btAddress,
							   String bleName, String bleAddress) {
		try {
			// These four strings are set without null checks. A null argument makes its setter
			// throw, the catch swallows it, and no reply is sent. Callers must pass an empty
			// string instead of null.
			XyComm.GetBtInfoResponse payload = XyComm.GetBtInfoResponse.newBuilder()
					.setSuccess(success)
					.setBtName(btName)
					.setBtAddress(btAddress)
					.setBleName(bleName)
					.setBleAddress(bleAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BTINFO.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Converts the map with mapToSwitchBits, then sends the same reply as the int overload.
	 * replySetSwitch uses the same conversion.
	 */
	public int replyGetSwitch(boolean success, Map<Integer, Boolean> switchMap) {
		return replyGetSwitch(success, mapToSwitchBits(switchMap));
	}

	/**
	 * 获取开关状态
	 */
	public int replyGetSwitch(boolean success, int switchBits) {
		try {
			XyComm.GetSwitchResponse payload = XyComm.GetSwitchResponse.newBuilder()
					.setSuccess(success)
					.setSwitchBits(switchBits)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_SWITCH.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取蓝牙连接状态
	 */
	public int replyGetBtState(boolean success, boolean isBleConnected, boolean isBtConnected,
							   String bleConnectedDeviceAddr, String btConnectedDeviceAddr) {
		try {
			XyComm.GetBtStateResponse.Builder builder = XyComm.GetBtStateResponse.newBuilder()
					.setSuccess(success)
					.setIsBleConnected(isBleConnected)
					.setIsBtConnected(isBtConnected);

			if (bleConnectedDeviceAddr != null) {
				builder.setBleConnectedDeviceAddr(bleConnectedDeviceAddr);
			}
			if (btConnectedDeviceAddr != null) {
				builder.setBtConnectedDeviceAddr(btConnectedDeviceAddr);
			}

			XyComm.GetBtStateResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BT_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取HFP连接状态
	 */
	public int replyGetHfpState(boolean success, boolean isHfpConnected, String hfpConnectedDeviceAddr) {
		try {
			XyComm.GetHfpStateResponse.Builder builder = XyComm.GetHfpStateResponse.newBuilder()
					.setSuccess(success)
					.setIsHfpConnected(isHfpConnected);

			if (hfpConnectedDeviceAddr != null) {
				builder.setHfpConnectedDeviceAddr(hfpConnectedDeviceAddr);
			}

			XyComm.GetHfpStateResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_HFP_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取穿戴状态
	 */
	public int replyGetWearState(boolean success, boolean isWorn) {
		try {
			XyComm.GetWearStateResponse payload = XyComm.GetWearStateResponse.newBuilder()
					.setSuccess(success)
					.setIsWorn(isWorn)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_WEAR_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取图像音视频配置
	 */
	public int replyGetMediaConfig(boolean success, XyComm.GetMediaConfigResponse.PhotoConfig photoConfig,
								   XyComm.GetMediaConfigResponse.VideoConfig videoConfig,
								   XyComm.GetMediaConfigResponse.AudioConfig audioConfig) {
		try {
			XyComm.GetMediaConfigResponse.Builder builder = XyComm.GetMediaConfigResponse.newBuilder()
					.setSuccess(success);

			// Each config is a nested message. A null one is skipped rather than passed to the
			// setter, which would throw.
			if (photoConfig != null) {
				builder.setPhotoConfig(photoConfig);
			}
			if (videoConfig != null) {
				builder.setVideoConfig(videoConfig);
			}
			if (audioConfig != null) {
				builder.setAudioConfig(audioConfig);
			}

			XyComm.GetMediaConfigResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_MEDIA_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置系统时间
	 */
	public int replySetTime(boolean success, long currentTimestamp, int system) {
		try {
			XyComm.SetTimeResponse.Builder builder = XyComm.SetTimeResponse.newBuilder()
					.setSuccess(success)
					.setCurrentTimestamp(currentTimestamp);

			// Only a positive system value is set. Zero or a negative value leaves the field
			// unset.
			if (system > 0) {
				builder.setSystem(system);
			}

			XyComm.SetTimeResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_TIME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置亮度
	 */
	public int replySetBright(boolean success, int currentBrightness) {
		try {
			XyComm.SetBrightResponse payload = XyComm.SetBrightResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBrightness(currentBrightness)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BRIGHT.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置音量
	 */
	public int replySetVolume(boolean success, int currentVolume) {
		try {
			XyComm.SetVolumeResponse payload = XyComm.SetVolumeResponse.newBuilder()
					.setSuccess(success)
					.setCurrentVolume(currentVolume)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_VOLUME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置蓝牙名称
	 */
	public int replySetBtName(boolean success, String currentBtName) {
		try {
			// A null name throws in the setter and the reply is not sent. The same holds for the
			// other single-string Set replies below and for both strings of replySetWeather.
			XyComm.SetBtNameResponse payload = XyComm.SetBtNameResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBtName(currentBtName)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BTNAME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置蓝牙设备地址
	 */
	public int replySetBtAddress(boolean success, String currentBtAddress) {
		try {
			XyComm.SetBtAddressResponse payload = XyComm.SetBtAddressResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBtAddress(currentBtAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BTADDRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置BLE名称
	 */
	public int replySetBleName(boolean success, String currentBleName) {
		try {
			XyComm.SetBleNameResponse payload = XyComm.SetBleNameResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBleName(currentBleName)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BLENAME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置BLE地址
	 */
	public int replySetBleAddress(boolean success, String currentBleAddress) {
		try {
			XyComm.SetBleAddressResponse payload = XyComm.SetBleAddressResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBleAddress(currentBleAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BLEADDRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Map form of the Set reply. It uses the same conversion as replyGetSwitch, so both replies
	 * encode switches identically.
	 */
	public int replySetSwitch(boolean success, Map<Integer, Boolean> switchMap) {
		return replySetSwitch(success, mapToSwitchBits(switchMap));
	}

	/**
	 * 设置开关状态
	 */
	public int replySetSwitch(boolean success, int switchBits) {
		try {
			XyComm.SetSwitchResponse payload = XyComm.SetSwitchResponse.newBuilder()
					.setSuccess(success)
					.setSwitchBits(switchBits)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_SWITCH.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置拍照算法
	 */
	public int replySetPhotoAlgorithm(boolean success, boolean currentEnabled) {
		try {
			XyComm.SetPhotoAlgorithmResponse payload = XyComm.SetPhotoAlgorithmResponse.newBuilder()
					.setSuccess(success)
					.setCurrentEnabled(currentEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_PHOTO_ALGORITHM.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置防抖
	 */
	public int replySetEisAlgorithm(boolean success, boolean currentEnabled) {
		try {
			XyComm.SetEisAlgorithmResponse payload = XyComm.SetEisAlgorithmResponse.newBuilder()
					.setSuccess(success)
					.setCurrentEnabled(currentEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_EIS_ALGORITHM.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置图片配置
	 */
	public int replySetPhotoConfig(boolean success, int resolutionWidth, int resolutionHeight,
								   boolean algorithmEnabled) {
		try {
			XyComm.SetPhotoConfigResponse payload = XyComm.SetPhotoConfigResponse.newBuilder()
					.setSuccess(success)
					.setResolutionWidth(resolutionWidth)
					.setResolutionHeight(resolutionHeight)
					.setAlgorithmEnabled(algorithmEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_PHOTO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置视频配置
	 */
	public int replySetVideoConfig(boolean success, int resolutionWidth, int resolutionHeight,
								   int quality, int videoTime, boolean eisEnabled) {
		try {
			XyComm.SetVideoConfigResponse payload = XyComm.SetVideoConfigResponse.newBuilder()
					.setSuccess(success)
					.setResolutionWidth(resolutionWidth)
					.setResolutionHeight(resolutionHeight)
					.setQuality(quality)
					.setVideoTime(videoTime)
					.setEisEnabled(eisEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_VIDEO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置音频配置
	 */
	public int replySetAudioConfig(boolean success, int audioTime) {
		try {
			XyComm.SetAudioConfigResponse payload = XyComm.SetAudioConfigResponse.newBuilder()
					.setSuccess(success)
					.setAudioTime(audioTime)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_AUDIO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置天气
	 */
	public int replySetWeather(boolean success, String currentCity, String currentTemperature) {
		try {
			XyComm.SetWeatherResponse payload = XyComm.SetWeatherResponse.newBuilder()
					.setSuccess(success)
					.setCurrentCity(currentCity)
					.setCurrentTemperature(currentTemperature)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_WEATHER.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 心跳响应
	 */
	public int replyControlHeart(boolean success, int batteryLevel, int voltageMv,
								 int androidReady, int atsReady, boolean isCharging) {
		try {
			// voltageMv is always set here, even when negative. The >= 0 filter of
			// replyGetBatteryInfo does not apply to the heartbeat.
			XyComm.ControlHeartResponse payload = XyComm.ControlHeartResponse.newBuilder()
					.setSuccess(success)
					.setBatteryLevel(batteryLevel)
					.setVoltageMv(voltageMv)
					.setAndroidReady(androidReady)
					.setAtsReady(atsReady)
					.setIsCharging(isCharging)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_HEART.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 关机响应
	 */
	public int replyControlShutdown(boolean success) {
		try {
			XyComm.ControlShutdownResponse payload = XyComm.ControlShutdownResponse.newBuilder()
					.setSuccess(success)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_SHUTDOWN.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 重启响应
	 */
	public int replyControlReboot(boolean success) {
		try {
			XyComm.ControlRebootResponse payload = XyComm.ControlRebootResponse.newBuilder()
					.setSuccess(success)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_REBOOT.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 唤醒响应
	 */
	public int replyControlWakeup(boolean success, int target) {
		try {
			XyComm.ControlWakeupResponse payload = XyComm.ControlWakeupResponse.newBuilder()
					.setSuccess(success)
					.setTarget(target)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_WAKEUP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 休眠响应
	 */
	public int replyControlSleep(boolean success, XyBase.ErrorCode errorCode,
								 String errorMessage) {
		try {
			XyComm.ControlSleepResponse.Builder builder = XyComm.ControlSleepResponse.newBuilder()
					.setSuccess(success);

			// The enum setter rejects null just like the string setters. Both the code and the
			// message are therefore optional and left unset when null.
			if (errorCode != null) {
				builder.setErrorCode(errorCode);
			}
			if (errorMessage != null) {
				builder.setErrorMessage(errorMessage);
			}

			XyComm.ControlSleepResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_SLEEP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
