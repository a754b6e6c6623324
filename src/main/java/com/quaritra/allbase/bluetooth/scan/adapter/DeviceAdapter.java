/*
 * Backs a device list for the scan screen. Connected devices come in through addBefore and scanned
 * ones through add, which drops duplicates by Bluetooth address. Each row's rssi, name and
 * selection state drive getView. A stored rssi of LINK_CONNECTED turns a row into a connected row
 * with a disconnect button, whose click reaches onClick through the row position kept in the
 * button tag. getSelectedDevices collects the checked rows for the caller.
 */
package com.quaritra.allbase.bluetooth.scan.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvazo.bessdk.connect.BTService;
import com.talvazo.bessdk.scan.BtHeleper;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.welroro.btsdk.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter implements View.OnClickListener {
    /** rssi value marking an already connected device */
    private static final int LINK_CONNECTED = 1000;

    private Context mContext;
    /**
     * mHmDevices, mRssis and mSelects are parallel lists: index i of each describes the same row,
     * so every add, set and clear must touch all three.
     */
    private List<HmDevice> mHmDevices;
    private List<Integer> mRssis;
    private List<Boolean> mSelects;
    private DeviceProtocol mDeviceProtocol;
    /**
     * Count of leading rows added through addBefore; add never updates or duplicates a device
     * found in that range.
     */
    private int connectDevNum = 0;
    /**
     * Only changes whether the selection icon is shown in getView; selection state is kept in
     * mSelects either way.
     */
    private boolean isMultipleDevices = false;

    public DeviceAdapter(Context context, DeviceProtocol deviceProtocol) {
        mContext = context;
        mDeviceProtocol = deviceProtocol;
        mHmDevices = new ArrayList<>();
        mRssis = new ArrayList<>();
        mSelects = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mHmDevices.size();
    }

    @Override
    public HmDevice getItem(int position) {
        return mHmDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String devName = null;
        ViewHolder viewHolder = null;
        // A recycled row carries its ViewHolder in the tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mSelect = (ImageView) convertView.findViewById(R.id.select_image);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mAddress = (TextView) convertView.findViewById(R.id.address);
            viewHolder.mRssiIcon = (ImageView) convertView.findViewById(R.id.rssi_icon);
            viewHolder.mRssiValue = (TextView) convertView.findViewById(R.id.rssi_value);
            viewHolder.disconnect_btn = convertView.findViewById(R.id.disconnect_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(isMultipleDevices){
            viewHolder.mSelect.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mSelect.setVisibility(View.GONE);
        }
        viewHolder.mSelect.setImageDrawable(mSelects.get(position) ? mContext.getDrawable(R.drawable.ota_top_sele) : mContext.getDrawable(R.drawable.ota_top_nor));
        HmDevice device = mHmDevices.get(position);
        BluetoothAdapter adapter = BtHeleper.getBluetoothAdapter(mContext);
        // BLE devices are looked up by BLE address and others by device MAC. add uses the same
        // choice, so the shown address is also the key used to drop duplicates.
        BluetoothDevice dev =   adapter.getRemoteDevice(device.getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE?device.getBleAddress():device.getDeviceMAC());
        // When the device reports no name (null or empty), its address is shown in the name field
        // instead.
        devName = TextUtils.isEmpty(dev.getName()) ? dev.getAddress() : dev.getName();
        viewHolder.mName.setText(devName);
        // The colour is reset every time because a recycled view may still be green from a
        // connected row.
        viewHolder.mName.setTextColor(viewHolder.mAddress.getTextColors().getDefaultColor());
        viewHolder.mAddress.setText(dev.getAddress());
        int rssi = mRssis.get(position);
        viewHolder.mRssiIcon.setImageResource(getRssiLevel(rssi));
        viewHolder.mRssiValue.setText(String.valueOf(rssi));
        // Visibility is reset for the same reason: a recycled connected row may have the signal
        // views hidden and the button shown.
        viewHolder.mRssiIcon.setVisibility(View.VISIBLE);
        viewHolder.mRssiValue.setVisibility(View.VISIBLE);
        viewHolder.disconnect_btn.setVisibility(View.GONE);
        // Example: a row stored with rssi 1000 shows a green name and the disconnect button
        // instead of signal views. The button is tagged with its position for onClick.
        if(rssi == LINK_CONNECTED){
            viewHolder.mName.setTextColor(mContext.getResources().getColor(R.color.green));
            viewHolder.mRssiIcon.setVisibility(View.GONE);
            viewHolder.mRssiValue.setVisibility(View.GONE);
            viewHolder.disconnect_btn.setVisibility(View.VISIBLE);
            viewHolder.disconnect_btn.setOnClickListener(this);
            viewHolder.disconnect_btn.setTag(position);
        }
        return convertView;
    }



    /**
     * Appends with no duplicate check and sets connectDevNum to the new size. If add has already
     * appended scanned rows, those rows also fall inside the connected range.
     */
    public void addBefore(HmDevice device, int rssi) {
        synchronized (mHmDevices) {
                mHmDevices.add(device);

                mSelects.add(false);

                mRssis.add(rssi);

            notifyDataSetChanged();
        }
        connectDevNum = mHmDevices.size();
    }

    /**
     *
     * @param device
     * @param rssi
     */
    public void add(HmDevice device, int rssi) {
        synchronized (mHmDevices) {
            BluetoothAdapter adapter = BtHeleper.getBluetoothAdapter(mContext);
            BluetoothDevice bthDevice = adapter.getRemoteDevice(device.getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE?device.getBleAddress():device.getDeviceMAC());
            int sameSite = -1;
            // Example: with connectDevNum 2 and rows [A, B, C], a new scan of A or B returns with
            // no change, C sets sameSite to 2 and updates that row, and D is appended as a fourth
            // row.
            for(int i=0; i< mHmDevices.size(); i++){
                if(i < connectDevNum){
                    if(bthDevice.getAddress().equals(mHmDevices.get(i).getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE?mHmDevices.get(i).getBleAddress():mHmDevices.get(i).getDeviceMAC())){//该设备已被连接
                        return;
                    }
                }else{
                    if (bthDevice.getAddress().equals(mHmDevices.get(i).getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE?mHmDevices.get(i).getBleAddress():mHmDevices.get(i).getDeviceMAC())) {
                        sameSite = i;
                    }
                }
            }
            // A new address is appended as an unselected row.
            if (sameSite < 0) {
                mHmDevices.add(device);

                mSelects.add(false);

                mRssis.add(rssi);

                notifyDataSetChanged();
            } else if(!TextUtils.isEmpty(bthDevice.getName())){
                mHmDevices.set(sameSite, device);

                notifyDataSetChanged();
                mRssis.set(sameSite, rssi);
            }else{
                mRssis.set(sameSite, rssi);
                notifyDataSetChanged();
            }
        }
    }

    public void addSelectState(int position){
        // Toggles the row's check state; position must be a valid index into the current rows.
        mSelects.set(position, !mSelects.get(position));
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mHmDevices) {
            mHmDevices.clear();

            mRssis.clear();

            mSelects.clear();
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        Button disconnect_btn;
        ImageView mSelect;
        TextView mName;
        TextView mAddress;
        ImageView mRssiIcon;
        TextView mRssiValue;
    }

    public void setIsMultipleDevices(boolean isMultipleDevices){
        this.isMultipleDevices = isMultipleDevices;
    }

    public List<HmDevice> getSelectedDevices(){
        List<HmDevice> sdevices = new ArrayList<HmDevice>();
        for (int i=0; i<mHmDevices.size(); i++){
            if(mSelects.get(i)){
                // Rows are scanned in list order, so with more than 10 checked only the first 10
                // are returned.
                if(sdevices.size()<10)//最多选择10台设备
                    sdevices.add(mHmDevices.get(i));
            }
        }
        return sdevices;
    }

    /**
     * Maps rssi in dBm to one of six icons in 10 dB steps from -90. Example: -75 is not below -80
     * but is below -70, giving level2; 1000 would give level5, but getView hides the icon for it.
     */
    private int getRssiLevel(int rssi) {
        final int base = -90;
        final int space = 10;
        int ret = R.drawable.signal_level0;

        if (rssi < base) { // <-90,level0
            ret = R.drawable.signal_level0;
        } else if (rssi < (base + space * 1)) { // >=-90,<-80
            ret = R.drawable.signal_level1;
        } else if (rssi < (base + space * 2)) { // >=-80,<-70
            ret = R.drawable.signal_level2;
        } else if (rssi < (base + space * 3)) { // >=-70,<-60
            ret = R.drawable.signal_level3;
        } else if (rssi < (base + space * 4)) { // >=-60,<-50
            ret = R.drawable.signal_level4;
        } else if (rssi >= (base + space * 4)) { // >=-50,level5
            ret = R.drawable.signal_level5;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position set in getView, so the device disconnected is the one at
        // that index when the click happens.
        final int i = (int) v.getTag();
        BTService.disconnect(mHmDevices.get(i));
    }
}
