/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.UUID;

/** Connection and update settings for one device. */
public class BesServiceConfig {
    private HmDevice device;
    private DeviceProtocol deviceProtocol;
    private UUID serviceUUID;
    private UUID characteristicsUUID;
    private UUID descriptorUUID;
    private int userFlag;
    private boolean totaConnect;
    private boolean useTotaV2;
    private int curUser;
    private int curUpgateType;
    private boolean curAckType;
    private int imageSideSelection;
    private boolean isWithoutResponse;

    public HmDevice getDevice() {
        return device;
    }

    public void setDevice(HmDevice device) {
        this.device = device;
    }

    public DeviceProtocol getDeviceProtocol() {
        return deviceProtocol;
    }

    public void setDeviceProtocol(DeviceProtocol deviceProtocol) {
        this.deviceProtocol = deviceProtocol;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public UUID getCharacteristicsUUID() {
        return characteristicsUUID;
    }

    public void setCharacteristicsUUID(UUID characteristicsUUID) {
        this.characteristicsUUID = characteristicsUUID;
    }

    public UUID getDescriptorUUID() {
        return descriptorUUID;
    }

    public void setDescriptorUUID(UUID descriptorUUID) {
        this.descriptorUUID = descriptorUUID;
    }

    public int getUSER_FLAG() {
        return userFlag;
    }

    public void setUSER_FLAG(int userFlag) {
        this.userFlag = userFlag;
    }

    public boolean getTotaConnect() {
        return totaConnect;
    }

    public void setTotaConnect(boolean totaConnect) {
        this.totaConnect = totaConnect;
    }

    public boolean getUseTotaV2() {
        return useTotaV2;
    }

    public void setUseTotaV2(boolean useTotaV2) {
        this.useTotaV2 = useTotaV2;
    }

    public int getCurUser() {
        return curUser;
    }

    public void setCurUser(int curUser) {
        this.curUser = curUser;
    }

    public int getCurUpgateType() {
        return curUpgateType;
    }

    public void setCurUpgateType(int curUpgateType) {
        this.curUpgateType = curUpgateType;
    }

    public boolean getCurAckType() {
        return curAckType;
    }

    public void setCurAckType(boolean curAckType) {
        this.curAckType = curAckType;
    }

    public int getImageSideSelection() {
        return imageSideSelection;
    }

    public void setImageSideSelection(int imageSideSelection) {
        this.imageSideSelection = imageSideSelection;
    }

    public boolean getIsWithoutResponse() {
        return isWithoutResponse;
    }

    public void setIsWithoutResponse(boolean isWithoutResponse) {
        this.isWithoutResponse = isWithoutResponse;
    }
}
