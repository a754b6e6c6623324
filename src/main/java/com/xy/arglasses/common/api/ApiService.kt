/*
 * Declares the Retrofit interface for the app's HTTP endpoints; ApiClient turns it into a working
 * instance with Gson conversion, the shared OkHttp client plus a failure-log interceptor, and
 * XyHttpConstants.XY_HTTP_SERVICE_URL as base. Relative paths resolve against that base, while
 * queryVehicleByPlate takes a full URL and returns the raw body. Every call is a suspend function
 * that returns the converted body and throws for HTTP errors or I/O failures. Null query and part
 * arguments are left out of the request. Two methods post to the same version path with different
 * body and result types.
 */
package com.xy.arglasses.common.api

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.model.AiContentOpsConfigData
import com.xy.arglasses.common.api.model.AppConfigData
import com.xy.arglasses.common.api.model.AppReportRequest
import com.xy.arglasses.common.api.model.BannerSlide
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.ChangePasswordWithCodeRequest
import com.xy.arglasses.common.api.model.CurrentUserData
import com.xy.arglasses.common.api.model.DeviceInfoData
import com.xy.arglasses.common.api.model.DeviceLicenseData
import com.xy.arglasses.common.api.model.DeviceLicenseRequest
import com.xy.arglasses.common.api.model.DeviceLogsPullData
import com.xy.arglasses.common.api.model.DeviceReportData
import com.xy.arglasses.common.api.model.FaqCategoriesData
import com.xy.arglasses.common.api.model.FaqQuestionDetail
import com.xy.arglasses.common.api.model.FaqQuestionItem
import com.xy.arglasses.common.api.model.FeedbackMessageItem
import com.xy.arglasses.common.api.model.ForgotPasswordWithTokenRequest
import com.xy.arglasses.common.api.model.GlassesVersionResponse
import com.xy.arglasses.common.api.model.HealthRecordBatchDeleteRequest
import com.xy.arglasses.common.api.model.HealthRecordBatchUploadRequest
import com.xy.arglasses.common.api.model.HealthRecordDto
import com.xy.arglasses.common.api.model.HealthRecordUploadRequest
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.api.model.OauthBindAccountRequest
import com.xy.arglasses.common.api.model.OauthBindData
import com.xy.arglasses.common.api.model.OauthBindRequest
import com.xy.arglasses.common.api.model.OauthConfigData
import com.xy.arglasses.common.api.model.OauthLoginRequest
import com.xy.arglasses.common.api.model.OauthUnbindAccountRequest
import com.xy.arglasses.common.api.model.QuickNoteAddRequest
import com.xy.arglasses.common.api.model.QuickNoteDeleteData
import com.xy.arglasses.common.api.model.QuickNoteDeleteRequest
import com.xy.arglasses.common.api.model.QuickNoteDto
import com.xy.arglasses.common.api.model.QuickNoteEditRequest
import com.xy.arglasses.common.api.model.QuickNoteListData
import com.xy.arglasses.common.api.model.QuickNoteReorderRequest
import com.xy.arglasses.common.api.model.QuickNoteVisibilityData
import com.xy.arglasses.common.api.model.QuickNoteVisibilityRequest
import com.xy.arglasses.common.api.model.RegisterWithTokenRequest
import com.xy.arglasses.common.api.model.SendRegisterCodeData
import com.xy.arglasses.common.api.model.SendRegisterCodeRequest
import com.xy.arglasses.common.api.model.VerifyCodeData
import com.xy.arglasses.common.api.model.VerifyCodeLoginRequest
import com.xy.arglasses.common.api.model.VersionChangeLogInfo
import com.xy.arglasses.common.api.model.VersionCheckRequest
import com.xy.arglasses.common.api.model.VersionUpdateInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * API 服务接口
 * 定义所有的网络请求接口
 */
interface ApiService {

    // ========== 车辆数据查询 ==========

    /**
     * 根据车牌号查询车辆数据（自定义 API，无固定 DTO）
     * 使用 @Url 传入完整 URL，返回原始 ResponseBody 交由业务层解析
     */
    @GET
    suspend fun queryVehicleByPlate(@Url url: String): ResponseBody

    // ========== 启动必备接口 ==========

    /**
     * 获取应用配置信息：GET /api/v1/app/config
     */
    @GET("api/v1/app/config")
    suspend fun getAppConfig(): ApiResponse<AppConfigData>

    /**
     * 检查 App 版本更新：POST /api/v2/applications/public/getVersionURL
     */
    @POST("api/v2/applications/public/getVersionURL")
    suspend fun checkAppVersion(@Body body: VersionCheckRequest): ApiResponse<VersionUpdateInfo>

    /**
     * 获取版本更新日志：GET /api/v1/app/version/changeLog
     */
    @GET("api/v1/app/version/changeLog")
    suspend fun getAppVersionChangeLog(
        @Query("app_name") appName: String,
        @Query("app_type") appType: String,
        @Query("version_name") versionName: String
    ): ApiResponse<VersionChangeLogInfo>

    /**
     * 上报 App 版本信息
     */
    @POST("api/v1/app/report")
    suspend fun reportAppVersion(@Body body: AppReportRequest): ApiResponse<Any>

    /**
     * 检查眼镜固件版本：复用 getVersionURL
     */
    @POST("api/v2/applications/public/getVersionURL")
    suspend fun checkGlassesVersion(@Body body: Map<String, String>): ApiResponse<GlassesVersionResponse>

    // ========== ArAi 用户认证 ==========

    /**
     * 用户登录
     */
    @POST("api/v1/app/user/login")
    suspend fun login(@Body request: Map<String, String>): ApiResponse<LoginResponse>

    /**
     * 获取当前用户信息
     */
    @GET("api/v1/current/user")
    suspend fun getCurrentUser(): ApiResponse<CurrentUserData>

   
    /**
     * 用户注册（使用 token）
     */
    @POST("api/v1/app/user/registerWithToken")
    suspend fun registerWithToken(@Body request: RegisterWithTokenRequest): ApiResponse<Any?>

   

    /**
     * 忘记密码（使用 token）
     */
    @POST("api/v1/app/user/forgotPasswordWithToken")
    suspend fun forgotPasswordWithToken(@Body request: ForgotPasswordWithTokenRequest): ApiResponse<Any?>

    /**
     * 发送注册验证码
     */
    @POST("api/v1/app/user/sendVerificationCode")
    suspend fun sendRegisterCode(@Body request: SendRegisterCodeRequest): ApiResponse<SendRegisterCodeData>

    /**
     * 校验验证码
     */
    @POST("api/v1/app/user/verifyCode")
    suspend fun verifyCode(@Body request: Map<String, String>): ApiResponse<VerifyCodeData>

    /**
     * 验证码登录
     */
    @POST("api/v1/app/user/verifyCodeLogin")
    suspend fun verifyCodeLogin(@Body request: VerifyCodeLoginRequest): ApiResponse<LoginResponse>

    /**
     * Has no parameters, so Retrofit sends an empty POST body; nothing in this declaration
     * identifies the user. The Any? type argument leaves the payload untyped, so callers can only
     * rely on the envelope.
     */
    @POST("api/v1/app/logout")
    suspend fun logout(): ApiResponse<Any?>

    /**
     * Has the same shape as logout: an empty POST body and an untyped payload, so success has to
     * be read from the ApiResponse envelope alone.
     */
    @POST("api/v1/app/unregister")
    suspend fun unregister(): ApiResponse<Any?>

    /**
     * Unlike oauthBind, this returns LoginResponse, the same type that login, verifyCodeLogin,
     * oauthLogin and changePasswordWithCode return, so a caller can treat binding an account like
     * a login result.
     */
    @POST("api/v1/oauth/bind-account")
    suspend fun oauthBindAccount(@Body request: OauthBindAccountRequest): ApiResponse<LoginResponse>

    /**
     * Returns OauthBindData, the same type oauthBind returns, so the bind and unbind results can
     * be handled by one code path.
     */
    @POST("api/v1/oauth/unbind-account")
    suspend fun oauthUnbindAccount(@Body request: OauthUnbindAccountRequest): ApiResponse<OauthBindData>

    /**
     * 使用验证码修改密码
     */
    @POST("api/v1/app/changePasswordWithCode")
    suspend fun changePasswordWithCode(@Body request: ChangePasswordWithCodeRequest): ApiResponse<LoginResponse>

    // ========== ArAi 设备管理 ==========

    /**
     * 绑定眼镜设备（v3 接口）
     * POST /api/v1/app/aidevice/bindV3
     * */
    @POST("api/v1/app/aidevice/bindV3")
    suspend fun bindDevice(@Body request: HashMap<String, Any>): ApiResponse<BindDeviceResponse>

    /**
     * 获取设备信息
     * GET api/v1/app/aidevice/deviceInfo/{device_id}?nonce=&app_id=&timestamp=&md5=
     */
    @GET("api/v1/app/aidevice/deviceInfo/{device_id}")
    suspend fun getDeviceInfo(
        @Path("device_id") deviceId: String,
        @Query("nonce") nonce: Long,
        @Query("app_id") appId: String,
        @Query("timestamp") timestamp: Long,
        @Query("md5") md5: String
    ): ApiResponse<DeviceInfoData>


    /**
     * 获取 OAuth 配置
     * GET /api/v1/oauth/config?nonce=&app_id=&timestamp=&md5=
     */
    @GET("api/v1/oauth/config")
    suspend fun getOauthConfig(
        @Query("nonce") nonce: Int,
        @Query("app_id") appId: String,
        @Query("timestamp") timestamp: Long,
        @Query("md5") md5: String
    ): ApiResponse<OauthConfigData>

    /**
     * Gson serializes OauthLoginRequest as the JSON body; the LoginResponse result matches the
     * other login-style calls, so one handler can process all of them.
     */
    @POST("api/v1/oauth/login")
    suspend fun oauthLogin(@Body request: OauthLoginRequest): ApiResponse<LoginResponse>

    /**
     * Posts an OauthBindRequest and returns OauthBindData, which is also what oauthUnbindAccount
     * yields.
     */
    @POST("api/v1/oauth/bind")
    suspend fun oauthBind(@Body request: OauthBindRequest): ApiResponse<OauthBindData>

    /**
     * Gson writes the map as a flat JSON object whose values are all strings, so a number or a
     * nested object must be encoded into a string by the caller. Keys are not checked at compile
     * time.
     */
    @POST("api/v1/app/aidevice/jsonData")
    suspend fun updateJsonData(@Body request: Map<String, String>): ApiResponse<Any?>

    /**
     * 获取当前用户的绑定设备列表
     */
    @GET("api/v1/app/aidevice/devices")
    suspend fun getDevices(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<List<BindDeviceResponse>>

    /**
     * 解绑设备
     */
    @POST("api/v1/app/aidevice/unbind/{device_id}")
    suspend fun unbindDevice(
        @Path("device_id") deviceId: String
    ): ApiResponse<Any?>

    // ========== 定制设备日志 ==========

    /**
     * 上传设备日志文件
     */
    @Multipart
    @POST("api/v1/app/device/logs/upload")
    suspend fun uploadDeviceLogs(
        @Part("request_id") requestId: RequestBody,
        @Part("device_unique_id") deviceUniqueId: RequestBody,
        @Part("log_date") logDate: RequestBody,
        @Part("has_log") hasLog: RequestBody,
        @Part file: MultipartBody.Part?
    ): ApiResponse<Any?>

    // ========== 定制常见问题 ==========

    /**
     * 获取 FAQ 分类列表
     */
    @GET("api/v1/app/faq/categories")
    suspend fun getFaqCategories(
        @Query("product_type") productType: String,
        @Query("unique_id") uniqueId: String,
        @Query("software_serial") softwareSerial: String
    ): ApiResponse<FaqCategoriesData>

    /**
     * 分页获取问题列表
     */
    @GET("api/v1/app/faq/questions")
    suspend fun getFaqQuestions(
        @Query("config_id") configId: String,
        @Query("category_id") categoryId: String,
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<List<FaqQuestionItem>>

    /**
     * 按需获取问题详情
     */
    @GET("api/v1/app/faq/question/{questionId}")
    suspend fun getFaqQuestionDetail(
        @Path("questionId") questionId: String
    ): ApiResponse<FaqQuestionDetail>

    // ========== 定制广告配置 ==========

    /**
     * 获取广告轮播图列表：GET /api/v1/app/carousel/slides
     */
    @GET("api/v1/app/carousel/slides")
    suspend fun getBanner(
        @Query("application_id") applicationId: String,
        @Query("client_user_uuid") uuid: String,
        @Header("Accept-Language") language: String
    ): ApiResponse<List<BannerSlide>>

    /**
     * 上报单条健康记录。
     */
    @POST("api/v1/app/health/upload")
    suspend fun uploadHealthRecord(@Body body: HealthRecordUploadRequest): ApiResponse<HealthRecordDto>

    /**
     * 批量上报健康记录。
     */
    @POST("api/v1/app/health/upload/batch")
    suspend fun uploadHealthRecordBatch(@Body body: HealthRecordBatchUploadRequest): ApiResponse<List<HealthRecordDto>>

    /**
     * 分页获取健康记录。
     * type 为可选筛选参数。
     */
    @GET("api/v1/app/health/records")
    suspend fun getHealthRecords(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int? = null
    ): ApiResponse<List<HealthRecordDto>>

    /**
     * 批量删除健康记录。
     */
    @POST("api/v1/app/health/records/delete/batch")
    suspend fun deleteHealthRecordBatch(@Body body: HealthRecordBatchDeleteRequest): ApiResponse<Any?>

    // ========== AI 内容运营配置 ==========

    /**
     * 获取 AI 内容运营配置。
     */
    @GET("api/v1/app/ai-content-ops/config")
    suspend fun getAiContentOpsConfig(): ApiResponse<AiContentOpsConfigData>

    /**
     * Pages by offset and size rather than the current and pageSize pair used elsewhere. For
     * example, offset 20 and size 10 produce the query offset=20&size=10 next to the two product
     * parameters. Items share the FeedbackMessageItem type that sendCustomerServiceMessage
     * returns, so a sent message can be appended to the loaded history.
     */
    @GET("api/v1/app/customer-service/history")
    suspend fun getCustomerServiceHistory(
        @Query("product_id") productId: String,
        @Query("product_type") productType: String,
        @Query("offset") offset: Long,
        @Query("size") size: Int
    ): ApiResponse<List<FeedbackMessageItem>>

    /**
     * 发送客服消息（反馈提交）。
     */
    @POST("api/v1/app/customer-service/send")
    suspend fun sendCustomerServiceMessage(@Body body: Map<String, String>): ApiResponse<FeedbackMessageItem>

    /**
     * 获取当前设备未读反馈/客服消息数。
     */
    @GET("api/v1/app/feedback/unread-count")
    suspend fun getFeedbackUnreadCount(
        @Query("product_id") productId: String,
        @Query("product_type") productType: String
    ): ApiResponse<Int>

    // ========== 快捷笔记 ==========

    @GET("api/v1/app/quick-notes/list")
    suspend fun getQuickNotes(
        @Query("category") category: Int,
        @Query("sort_by") sortBy: String,
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<QuickNoteListData>

    /**
     * Returns the created note as a QuickNoteDto, the same type editQuickNote returns, so add and
     * edit results can update a list the same way.
     */
    @POST("api/v1/app/quick-notes/add")
    suspend fun addQuickNote(@Body request: QuickNoteAddRequest): ApiResponse<QuickNoteDto>

    /**
     * Returns the edited note as a QuickNoteDto rather than a status, so the caller can replace
     * the local copy with the server's version.
     */
    @POST("api/v1/app/quick-notes/edit")
    suspend fun editQuickNote(@Body request: QuickNoteEditRequest): ApiResponse<QuickNoteDto>

    /**
     * The result is QuickNoteDeleteData rather than the remaining notes, so a caller that shows a
     * list must drop the deleted items itself or reload it.
     */
    @POST("api/v1/app/quick-notes/delete")
    suspend fun deleteQuickNotes(@Body request: QuickNoteDeleteRequest): ApiResponse<QuickNoteDeleteData>

    /**
     * Returns a dedicated QuickNoteVisibilityData instead of the full note, so only what that type
     * carries is available after the change.
     */
    @POST("api/v1/app/quick-notes/visibility")
    suspend fun updateQuickNoteVisibility(@Body request: QuickNoteVisibilityRequest): ApiResponse<QuickNoteVisibilityData>

    /**
     * Returns QuickNoteListData, the type getQuickNotes returns, so the reordered result can feed
     * the same list-rendering code as a normal page.
     */
    @POST("api/v1/app/quick-notes/reorder")
    suspend fun reorderQuickNotes(@Body request: QuickNoteReorderRequest): ApiResponse<QuickNoteListData>

    /**
     * The declared HashMap<String, String> type is what the Gson converter serializes: a flat JSON
     * object with string values only, unlike bindDevice, whose HashMap<String, Any> allows mixed
     * value types.
     */
    @POST("api/v1/app/device/report")
    suspend fun reportDeviceInfo(@Body request: HashMap<String, String>): ApiResponse<DeviceReportData>

    /**
     * 获取设备订阅信息
     * POST /api/v1/app/device/license
     */
    @POST("api/v1/app/device/license")
    suspend fun getDeviceLicense(@Body request: DeviceLicenseRequest): ApiResponse<DeviceLicenseData>

    /**
     * 拉取设备日志上传指令
     * GET /api/v1/app/device/logs/pull?device_unique_id=xxx
     */
    @GET("api/v1/app/device/logs/pull")
    suspend fun pullDeviceLogs(@Query("device_unique_id") deviceUniqueId: String): ApiResponse<DeviceLogsPullData>

}
