package com.xy.arglasses.page.xy.account

/** 设备已被其他账号绑定时服务端返回的错误码。 */
private const val DEVICE_BOUND_BY_OTHER_ACCOUNT_CODE = 573
