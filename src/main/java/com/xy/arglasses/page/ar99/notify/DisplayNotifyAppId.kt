/*
 * Maps a notifying app's package name to the numeric APP_ID used by the display notify message.
 * The listener forwards only packages that get a non-null result. Matching is exact and
 * case-sensitive, and several package names can share one ID.
 */
package com.xy.arglasses.page.ar99.notify

/**
 * 将通知类应用的包名映射到协议中的 `APP_ID`。
 */
object DisplayNotifyAppId {

    /** 根据完整包名得到 `APP_ID`；未命中返回 `null`（不转发）。 */
    fun resolve(packageName: String?): Int? {
        // Null or empty input returns null without reaching the match.
        if (packageName.isNullOrEmpty()) return null
        // IDs run from 1 to 34 with one branch each. There is no prefix or wildcard matching, so
        // any package name that is not listed falls to else and yields null.
        return when (packageName) {
            "com.android.mms", "com.google.android.apps.messaging",
            "com.samsung.android.messaging", "com.huawei.mms" -> 1
            "com.tencent.mm" -> 2
            "com.ss.android.lark", "com.larksuite.suite" -> 3
            "com.alibaba.android.rimet" -> 4
            "com.tencent.mobileqq", "com.tencent.tim" -> 5
            "com.facebook.katana" -> 6
            "com.instagram.android" -> 7
            "com.taobao.taobao" -> 8
            "com.xingin.xhs" -> 9
            "com.sina.weibo" -> 10
            "com.jingdong.app.mall", "com.jd.jdlite" -> 11
            "com.xunmeng.pinduoduo" -> 12
            "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite" -> 13
            "com.smile.gifmaker", "com.kuaishou.nebula" -> 14
            "com.zhihu.android" -> 15
            "com.eg.android.AlipayGphone" -> 16
            "com.sankuai.meituan", "com.meituan.imeituan" -> 17
            "com.dianping.v1" -> 18
            "ctrip.android.view" -> 19
            "com.wdk.hyc.android", "com.taobao.mobile.hema" -> 20
            "com.vng.zalo" -> 21
            "jp.naver.line.android" -> 22
            "com.vkontakte.android" -> 23
            "com.linkedin.android" -> 24
            "com.snapchat.android" -> 25
            "org.telegram.messenger", "org.telegram.messenge" -> 26
            "com.facebook.orca" -> 27
            "com.instagram.barcelona" -> 28
            "com.twitter.android" -> 29
            "com.whatsapp" -> 30
            "com.zhiliaoapp.musically" -> 31
            "com.exness.android.pa" -> 32
            "com.binance.dev" -> 33
            "com.shopee.tw", "com.shopee.vn" -> 34
            else -> null
        }
    }
}
