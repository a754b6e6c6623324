/*
 * Stand-in for the WeChat app on the phone (a sign-in service, not rebuilt), signed in as one WeChat
 * account. It is on the phone only once the host installs its package (packageInfo: WeChat's package
 * name, signed with the certificate the served open SDK checks for, read from the SDK at run time), so
 * the SDK, unchanged, finds WeChat installed and starts its entry activity with the app's request; the
 * host hands that started intent to take. A sign-in request (SendAuth.Req, decoded with the SDK's own
 * class) is agreed to at once and answered through the SDK's own sending path (MMessageActV2, which
 * adds the checksum the app's SDK checks) at the app's .wxapi.WXEntryActivity: a SendAuth.Resp with an
 * auth code for the account, keeping the request's state and transaction. The code is the account's
 * name, which the backend stand-in takes as the WeChat account id, so one account is the same identity
 * each time. Other requests get no answer.
 */
package stubs.wechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.lang.reflect.Field;

public final class WeChatStandIn {
    public static final String PACKAGE = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
    private final String account;

    public WeChatStandIn(String account) {
        this.account = account;
    }

    /** WeChat's package as the host installs it, signed with the certificate the SDK compares against. */
    public static PackageInfo packageInfo() throws ReflectiveOperationException {
        Field expected = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        expected.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        p.signatures = new Signature[] {new Signature((String) expected.get(null))};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = PACKAGE;
        return p;
    }

    /** Takes a request the app's SDK started WeChat with; a sign-in request is answered at the app. */
    public boolean take(Context context, Intent request) {
        Bundle extras = request.getExtras();
        if (extras == null || !PACKAGE.equals(request.getComponent().getPackageName())) return false;
        SendAuth.Req req = new SendAuth.Req(extras);
        if (!req.checkArgs()) return false;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = account;
        resp.state = req.state;
        resp.transaction = req.transaction;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        reply.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // sent from WeChat's package, as the app's SDK checks
        return MMessageActV2.send(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, reply);
    }
}
