package com.xy.arglasses.device

/** 应用内发出：眼镜已脱落 */
class WearOffInAppEvent
