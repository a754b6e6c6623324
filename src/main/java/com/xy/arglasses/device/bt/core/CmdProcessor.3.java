package com.xy.arglasses.device.bt.core;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.xy.arglasses.device.bt.util.Emsg;
import com.xy.arglasses.page.ar99.health.HealthClearHistoryResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthHistoryCountsResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthHistoryResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthReportDataEvent;
import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyTeleprompter2;

import org.greenrobot.eventbus.EventBus;

/**
 * 命令处理者.
 */
public class CmdProcessor implements XyCmdListener, ExtMessageCallback{

    /**
     * Routes one health message by its direction and payload type, logging each and turning
     * responses and device reports into EventBus events.
     */
    @Override
    public void handleHealthMessage(XyBase.MessageHeader header, MessageLite body, boolean isResponse) {
        int cmd = header.getCmd();
        Log.e("_test_", "handle health isResponse=" + isResponse + ",cmd=" + cmd);
        // A null body is dropped after the command is logged; nothing is posted for it.
        if (body == null) {
            return;
        }
        // Any exception is logged and swallowed, so this callback never throws back into the
        // caller.
        try {
            // Both direction and type must match; a payload arriving in the other direction falls
            // through to the unknown-payload warning.
            if (!isResponse && body instanceof XyHealth.HealthGetHistoryRequest) {
                com.xy.ksdk.protos.XyHealth.HealthGetHistoryRequest req = (com.xy.ksdk.protos.XyHealth.HealthGetHistoryRequest)(body);
                Log.i("_test_", "HEALTH GET_HISTORY req type=" + req.getType() + ", offset=" + req.getOffset() + ", limit=" + req.getLimit() + ", order=" + req.getOrder());
            } else if (isResponse && body instanceof XyHealth.HealthGetHistoryResponse) {
                com.xy.ksdk.protos.XyHealth.HealthGetHistoryResponse rsp = (com.xy.ksdk.protos.XyHealth.HealthGetHistoryResponse)(body);
                Log.i("_test_", "HEALTH GET_HISTORY resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType() + ", totalCount=" + rsp.getTotalCount() + ", offset=" + rsp.getOffset() + ", returnedCount=" + rsp.getReturnedCount() + ", hasMore=" + rsp.getHasMore() + ", records=" + rsp.getRecordsCount());
                EventBus.getDefault().post(new HealthHistoryResponseEvent(rsp));
            } else if (isResponse && body instanceof XyHealth.HealthClearHistoryResponse) {
                com.xy.ksdk.protos.XyHealth.HealthClearHistoryResponse rsp = (com.xy.ksdk.protos.XyHealth.HealthClearHistoryResponse)(body);
                Log.i("_test_", "HEALTH CLEAR_HISTORY resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType() + ", deletedCount=" + rsp.getDeletedCount());
                EventBus.getDefault().post(new HealthClearHistoryResponseEvent(rsp));
            } else if (isResponse && body instanceof XyHealth.HealthGetHistoryCountsResponse) {
                XyHealth.HealthGetHistoryCountsResponse rsp = (XyHealth.HealthGetHistoryCountsResponse) body;
                Log.i("_test_", "HEALTH GET_HISTORY_COUNTS resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", hrCount=" + rsp.getHrCount() + ", oxyCount=" + rsp.getOxyCount() + ", tempoCount=" + rsp.getTempoCount());
                EventBus.getDefault().post(new HealthHistoryCountsResponseEvent(rsp));
            } else if (!isResponse && body instanceof XyHealth.HealthReportDataRequest) {
                XyHealth.HealthReportDataRequest req = (XyHealth.HealthReportDataRequest) body;
                // Type 0 is logged when the request carries no record; the event still receives
                // the whole request.
                int type = req.hasRecord() ? req.getRecord().getType() : 0;
                Log.i("_test_", "HEALTH REPORT_DATA req hasRecord=" + req.hasRecord() + ", type=" + type);
                EventBus.getDefault().post(new HealthReportDataEvent(req));
            } else
            if (isResponse && body instanceof XyHealth.HealthReportDataResponse) {
                // A report-data response is only logged and posts no event.
                XyHealth.HealthReportDataResponse rsp = (XyHealth.HealthReportDataResponse) body;
                Log.i("_test_", "HEALTH REPORT_DATA resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType());
            } else {
                Log.w("_test_", "handleHealthMessage: unknown payload type=" + body.getClass().getSimpleName() + ", cmd=" + cmd + ", isResponse=" + isResponse);
            }
        } catch (Exception e) {
            Log.e("_test_", "handleHealthMessage: exception", e);
        }
    }

    /**
     * Packs one teleprompter page into an Emsg and posts it on the default EventBus.
     */
    private void postTp2PageInfo(int localIndex, boolean pageDirty, XyTeleprompter2.Tp2PageInfo pageInfo) {
        // 发送放在这里 发送给APP
        Emsg emsg = new Emsg(10078, pageInfo.getPageStartChar(), pageInfo.getCurrentCharPos());
        // The page end position travels as a string here.
        emsg.s1 = String.valueOf(pageInfo.getPageEndChar());
        emsg.n3 = localIndex;
        // The dirty flag is encoded as 1 or 0.
        emsg.n4 = pageDirty ? 1 : 0;
        // EventBus may deliver synchronously inside post, so every field is set before this call.
        EventBus.getDefault().post(emsg);
    }
}
