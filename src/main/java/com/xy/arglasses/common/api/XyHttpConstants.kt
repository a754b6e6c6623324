/*
 * Holds the app identifiers sent to the version API and selects the backend environment. The host,
 * developer id and key are read once from that environment when the object initializes. The system
 * property xy.http.service.url, when set, overrides only the host; developer id and key still come
 * from ACTIVE_ENVIRONMENT.
 */
package com.xy.arglasses.common.api

object XyHttpConstants {

    /**
     * 应用应用名（getVersionURL）。
     */
    const val APP_NAME_FOR_VERSION_API = "AR99"

    /**
     * 应用类型（getVersionURL）。
     */
    const val APP_TYPE_ANDROID = "androidApp"

    /**
     * 调试用环境。
     */
    private val DEBUG_ACTIVE_ENVIRONMENT = Environment.TEST

    /**
     * 当前环境。
     */
    val ACTIVE_ENVIRONMENT: Environment = Environment.RELEASE

    /** 当前环境对应 Host，与 [ACTIVE_ENVIRONMENT] 联动；系统属性 xy.http.service.url 可指向本机的后端。 */
    val XY_HTTP_SERVICE_URL: String = System.getProperty("xy.http.service.url") ?: ACTIVE_ENVIRONMENT.serviceUrl

    /**
     * 开发者 ID（部分业务可能使用）。
     */
    val DEVELOPER_ID: String = ACTIVE_ENVIRONMENT.developerId

    /**
     * 应用密钥。
     */
    val HTTP_SECRET_KEY: String = ACTIVE_ENVIRONMENT.httpSecretKey

    /**
     * Switching ACTIVE_ENVIRONMENT changes host, developer id and key together, since all three
     * come from the chosen entry. LOCAL and TEST carry the same developer id and key, as do
     * RELEASE and PRE_RELEASE.
     */
    enum class Environment(
        val serviceUrl: String,
        val developerId: String,
        val httpSecretKey: String
    ) {

        /** 本机联调：按需改 Host，与 TEST 共用同一套密钥与 DevId */
        LOCAL(
            serviceUrl = "http://192.168.4.69:8050/",
            developerId = "YOUR_TEST_DEVELOPER_ID",
            httpSecretKey = "YOUR_TEST_HTTP_SECRET_KEY"
        ),
        TEST(
            serviceUrl = "https://ai.vendor-test.example/",
            developerId = "YOUR_TEST_DEVELOPER_ID",
            httpSecretKey = "YOUR_TEST_HTTP_SECRET_KEY"
        ),
        RELEASE(
            serviceUrl = "https://ai.vendor-release.example/",
            developerId = "YOUR_RELEASE_DEVELOPER_ID",
            httpSecretKey = "YOUR_RELEASE_HTTP_SECRET_KEY"
        ),
        PRE_RELEASE(
            serviceUrl = "https://test.ai.vendor-test.example/",
            developerId = "YOUR_RELEASE_DEVELOPER_ID",
            httpSecretKey = "YOUR_RELEASE_HTTP_SECRET_KEY"
        ),
    }

}
