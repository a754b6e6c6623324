/*
 * Reads a barcode either from live back-camera frames or from one image picked from the gallery,
 * returns its trimmed raw value as a RESULT_OK extra, and finishes. On the camera path, a
 * permission check leads to bindCameraUseCases, which binds a preview and an analyzer; the
 * analyzer runs on cameraExecutor and feeds frames to the ML Kit client. On the gallery path, the
 * storage permission leads to a single-image picker; resolveMediaUri then picks the first URI that
 * opens, and the decoded bitmap goes through the same client. Both paths meet in onBarcodeScanned,
 * where the shared scanningEnabled flag lets only one value through. onDestroy releases the
 * animator, camera, executor and scanner.
 */
package com.xy.arglasses.page.xy.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.util.GlideEngine
import com.xy.arglasses.common.util.ICompressFileEngine
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.databinding.ActivityScanAddDeviceBinding
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ScanAddDeviceActivity : BaseActivity<ActivityScanAddDeviceBinding, CommonViewModel>() {

    /**
     * Background thread for frame analysis. It is created in initView and shut down in onDestroy,
     * and the analyzer set up in bindCameraUseCases needs it to exist already.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Kept so a restarted animation and onDestroy can cancel the running, endlessly repeating
     * animator.
     */
    private var scanLineAnim: ObjectAnimator? = null
    /**
     * Null until the provider future completes and binding succeeds; until then toggleTorch
     * returns without doing anything.
     */
    private var camera: Camera? = null
    /**
     * Kept only so onDestroy can unbind every use case.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Local record of the torch state, flipped only by toggleTorch and never read back from the
     * camera.
     */
    private var torchOn = false
    /**
     * Read from the analysis thread and ML Kit callbacks, hence atomic. onBarcodeScanned flips it
     * to false once and nothing sets it back, so after the first result every later frame is
     * closed unprocessed.
     */
    private val scanningEnabled = AtomicBoolean(true)

    /**
     * Lazy, so the client is built on the first frame or gallery image; the close() in onDestroy
     * builds it if no image was ever processed.
     */
    private val barcodeScanner: BarcodeScanner by lazy {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_AZTEC,
                Barcode.FORMAT_CODABAR,
                Barcode.FORMAT_CODE_39,
                Barcode.FORMAT_CODE_128,
                Barcode.FORMAT_CODE_93,
                Barcode.FORMAT_DATA_MATRIX,
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_ITF,
                Barcode.FORMAT_PDF417,
                Barcode.FORMAT_UPC_A,
                Barcode.FORMAT_UPC_E,
                Barcode.FORMAT_QR_CODE,
            )
            .build()
        BarcodeScanning.getClient(options)
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. On denial only a toast is shown and the camera stays
     * unbound.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            bindCameraUseCases()
        } else {
            ToastUtil.show(getString(R.string.scan_add_camera_permission_denied))
        }
    }

    override fun getViewBinding(): ActivityScanAddDeviceBinding {
        return ActivityScanAddDeviceBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun transparentStatusBars(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Must exist before bindCameraUseCases runs, since the analyzer captures it.
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.bottomLayout.applyBottomSafeMargin()
    }

    override fun initData() {
        super.initData()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Already granted: bind at once; otherwise binding waits for the launcher callback.
            bindCameraUseCases()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // Posted so it runs after layout; before that the heights are zero and
        // startScanLineAnimation would return without animating.
        binding.flScanFrame.post { startScanLineAnimation() }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })

        binding.layoutTorch.setOnClickListener { toggleTorch() }
        binding.btnGallery.setOnClickListener {
            PermissionUtils.requestExternalStoragePermission(this, object :
                PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    val pictureWindowAnimationStyle = PictureWindowAnimationStyle()
                    pictureWindowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
                    pictureWindowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)

                    val selectorStyle = PictureSelectorStyle()
                    val selectMainStyle = SelectMainStyle()
                    selectMainStyle.setStatusBarColor(Color.WHITE)
                    selectMainStyle.setNavigationBarColor(Color.WHITE)
                    selectMainStyle.setDarkStatusBarBlack(true)
                    selectMainStyle.setMainListBackgroundColor(Color.WHITE)
                    selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_select_dark_selector)

                    val titleBarStyle = TitleBarStyle()
                    titleBarStyle.setTitleLeftBackResource(R.drawable.icon_home_back_line_24)
                    titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.icon_home_back_line_24)
                    titleBarStyle.setTitleBackgroundColor(Color.WHITE)
                    titleBarStyle.setPreviewTitleBackgroundColor(Color.WHITE)
                    titleBarStyle.setTitleTextColor(Color.parseColor("#222222"))
                    titleBarStyle.setTitleCancelTextColor(Color.parseColor("#222222"))
                    titleBarStyle.setTitleBarLineColor(Color.parseColor("#EAEAEA"))
                    titleBarStyle.setDisplayTitleBarLine(true)

                    val bottomNavBarStyle = BottomNavBarStyle()
                    bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.WHITE)
                    bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(Color.WHITE)
                    bottomNavBarStyle.setBottomPreviewNormalTextColor(Color.parseColor("#666666"))
                    bottomNavBarStyle.setBottomPreviewSelectTextColor(Color.parseColor("#222222"))
                    bottomNavBarStyle.setBottomEditorTextColor(Color.parseColor("#222222"))
                    bottomNavBarStyle.setBottomOriginalTextColor(Color.parseColor("#222222"))
                    bottomNavBarStyle.setBottomSelectNumTextColor(Color.WHITE)

                    selectorStyle.setSelectMainStyle(selectMainStyle)
                    selectorStyle.setTitleBarStyle(titleBarStyle)
                    selectorStyle.setBottomBarStyle(bottomNavBarStyle)
                    selectorStyle.setWindowAnimationStyle(pictureWindowAnimationStyle)
                    // Single-image picker showing images only. Its result list is handled below,
                    // and cancelling does nothing.
                    PictureSelector.create(this@ScanAddDeviceActivity)
                        .openGallery(SelectMimeType.ofImage()) // 仅显示图片
                        .setSelectorUIStyle(selectorStyle) // 自定义UI
                        .setSelectionMode(SelectModeConfig.SINGLE) // 单选模式
                        .setCompressEngine(ICompressFileEngine()) // 压缩引擎
                        .isPreviewImage(true)
                        .setImageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                // An empty result list is treated like a failed pick.
                                val pickedMedia = result.firstOrNull()
                                if (pickedMedia == null) {
                                    ToastUtil.show(getString(R.string.scan_add_pick_image_failed))
                                    return
                                }
                                processGalleryMedia(pickedMedia)
                            }

                            override fun onCancel() {
                            }
                        })
                }
            })
        }
        binding.btnFromRecommended.setOnClickListener {
            // Finishes without calling setResult, so the caller receives the default
            // RESULT_CANCELED and no scan value.
            AddDeviceActivity.start(this)
            finish()
        }
    }

    override fun initObserver() {
    }

    private fun bindCameraUseCases() {
        val previewView: PreviewView = binding.previewView
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the preview, the binding and the assignment
        // of camera all happen on the main thread.
        cameraProviderFuture.addListener(
            {
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }
                // KEEP_ONLY_LATEST drops frames while one is being analyzed; a new frame arrives
                // only after the current ImageProxy is closed.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also {
                        it.setAnalyzer(cameraExecutor) { imageProxy ->
                            processImageProxy(imageProxy)
                        }
                    }
                try {
                    // Clearing earlier bindings first lets this method run again without
                    // conflicting use cases.
                    provider.unbindAll()
                    camera = provider.bindToLifecycle(
                        this,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageAnalysis,
                    )
                } catch (e: Exception) {
                    // Any binding failure shows the permission-denied message.
                    ToastUtil.show(getString(R.string.scan_add_camera_permission_denied))
                }
            },
            ContextCompat.getMainExecutor(this),
        )
    }

    /**
     * Runs on cameraExecutor. Every exit closes imageProxy, because an unclosed frame stalls
     * analysis under KEEP_ONLY_LATEST.
     */
    private fun processImageProxy(imageProxy: ImageProxy) {
        if (!scanningEnabled.get()) {
            imageProxy.close()
            return
        }
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        // Passing the frame's rotation lets the scanner read codes whatever the device
        // orientation.
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                val raw = barcodes.firstOrNull()?.rawValue
                if (!raw.isNullOrBlank()) {
                    onBarcodeScanned(raw)
                }
            }
            .addOnFailureListener {
                // Errors on single frames are ignored.
            }
            .addOnCompleteListener {
                // Closed on completion rather than right after process(), since the media image
                // must stay valid until ML Kit has finished with it.
                imageProxy.close()
            }
    }

    private fun onBarcodeScanned(raw: String) {
        // Lets exactly one caller through. If two frames both decode, the first turns true into
        // false and finishes; the second sees false and returns.
        if (!scanningEnabled.compareAndSet(true, false)) {
            return
        }
        val sn = raw.trim()

        // May be called from a callback thread, so setResult and finish are posted to the UI
        // thread.
        runOnUiThread {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SCAN_SN, sn))
            finish()
        }
    }

    /**
     * Also delivers through onBarcodeScanned, so a gallery result that arrives after a camera
     * result is dropped without a toast.
     */
    private fun processGalleryImage(uri: Uri) {
        try {
            // A null stream yields a null bitmap, and use closes the stream after decoding.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                ToastUtil.show(getString(R.string.scan_add_pick_image_failed))
                return
            }
            // The decoded bitmap is handed over with rotation 0.
            val inputImage = InputImage.fromBitmap(bitmap, 0)
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    val raw = barcodes.firstOrNull()?.rawValue
                    if (!raw.isNullOrBlank()) {
                        onBarcodeScanned(raw)
                    } else {
                        // A decoded image without a readable code gets a different message from an
                        // image that could not be loaded.
                        ToastUtil.show(getString(R.string.scan_add_no_code_in_image))
                    }
                }
                .addOnFailureListener {
                    ToastUtil.show(getString(R.string.scan_add_no_code_in_image))
                }
        } catch (e: Exception) {
            // Errors from opening or decoding the URI end here as a failed pick.
            ToastUtil.show(getString(R.string.scan_add_pick_image_failed))
        }
    }

    private fun processGalleryMedia(media: LocalMedia) {
        val imageUri = resolveMediaUri(media)
        if (imageUri == null) {
            ToastUtil.show(getString(R.string.scan_add_pick_image_failed))
            return
        }
        processGalleryImage(imageUri)
    }

    /**
     * Tries availablePath, then realPath, then path, skipping blank ones. The linked set keeps
     * that order and drops duplicates, so the same string is never probed twice; the first URI
     * that opens wins, otherwise null.
     */
    private fun resolveMediaUri(media: LocalMedia): Uri? {
        val candidateValues = linkedSetOf<String>()
        media.availablePath?.takeIf { it.isNotBlank() }?.let { candidateValues.add(it) }
        media.realPath?.takeIf { it.isNotBlank() }?.let { candidateValues.add(it) }
        media.path?.takeIf { it.isNotBlank() }?.let { candidateValues.add(it) }

        candidateValues.forEach { raw ->
            val uri = toMediaUri(raw) ?: return@forEach
            if (canOpenUri(uri)) {
                return uri
            }
        }
        return null
    }

    private fun toMediaUri(raw: String): Uri? {
        if (raw.isBlank()) return null
        return when {
            raw.startsWith("content://") || raw.startsWith("file://") -> Uri.parse(raw)
            else -> Uri.fromFile(File(raw))
        }
    }

    /**
     * Probes readability by opening and closing a stream. A thrown exception means false; a null
     * stream still returns true.
     */
    private fun canOpenUri(uri: Uri): Boolean {
        return try {
            contentResolver.openInputStream(uri)?.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun toggleTorch() {
        val currentCamera = camera ?: return
        val cameraControl = currentCamera.cameraControl
        val cameraInfo = currentCamera.cameraInfo
        // Without a bound camera or a flash unit the tap does nothing, and the icon and text stay
        // unchanged.
        if (!cameraInfo.hasFlashUnit()) return

        // The UI switches before the flag flips. With torchOn false, the "on" icon and close_led
        // text are shown, torchOn becomes true, and enableTorch(true) is called.
        if (torchOn){
            binding.ivTorch.setImageResource(R.drawable.icon_add_light_off_fill_24)
            binding.tvTorch.text = getString(R.string.open_led)
        } else{
            binding.ivTorch.setImageResource(R.drawable.icon_add_light_on_fill_24)
            binding.tvTorch.text = getString(R.string.close_led)
        }
        torchOn = !torchOn
        cameraControl.enableTorch(torchOn)
    }

    private fun startScanLineAnimation() {
        val frame = binding.flScanFrame
        val line = binding.scanLineView
        // Zero heights mean layout has not happened yet, so no animation starts.
        if (frame.height <= 0 || line.height <= 0) return

        scanLineAnim?.cancel()
        // The line moves from just above the frame to its bottom edge and back, every two seconds
        // each way. With a 600px frame and a 20px line, it runs from -20 to 580.
        val startY = -line.height.toFloat()
        val endY = (frame.height - line.height).toFloat()
        line.translationY = startY
        scanLineAnim = ObjectAnimator.ofFloat(line, View.TRANSLATION_Y, startY, endY).apply {
            duration = 2000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Order of release: stop the animator, unbind so no new frames arrive, stop the executor
     * (queued work may finish), then close the scanner.
     */
    override fun onDestroy() {
        scanLineAnim?.cancel()
        cameraProvider?.unbindAll()
        cameraExecutor.shutdown()
        barcodeScanner.close()
        super.onDestroy()
    }

    companion object {
        /**
         * Key under which the trimmed scan value is returned with RESULT_OK.
         */
        const val EXTRA_SCAN_SN = "extra_scan_sn"

        /**
         * Starts the scanner for a result; the caller reads EXTRA_SCAN_SN under the same
         * requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ScanAddDeviceActivity::class.java), requestCode)
        }
    }
}
