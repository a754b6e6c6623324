/*
 * Shows a swipeable full-screen photo preview with share, save-to-gallery, delete and info actions
 * for the current page. The caller's list is parked in MediaPreviewStore, and only its key goes
 * through the Intent. The key is released in onDestroy once the activity is finishing. urls holds
 * the file paths taken from mediaList, and both lists, the pager and the "(n/total)" title are
 * indexed by currentIndex. Delete edits both lists in place and rebuilds the pager.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.StringUtils
import com.bm.library.PhotoView
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ImageLoader
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityPicturePreviewBinding
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.page.media.MediaDeletedEvent
import com.xy.arglasses.page.media.MediaGalleryHelper
import com.xy.arglasses.page.media.MediaPreviewStore
import com.xy.arglasses.page.media.MediaViewModel
import com.xy.arglasses.page.media.PopupMediaInfo
import org.greenrobot.eventbus.EventBus
import java.io.File

class PhotoPreviewActivity : BaseActivity<ActivityPicturePreviewBinding, MediaViewModel>() {

    companion object {
        private const val EXTRA_MEDIA_PREVIEW_KEY = "mediaPreviewKey"
        private const val EXTRA_POSITION = "position"

        /**
         * @param mediaList 要预览的媒体列表
         * @param index 在 [mediaList] 中的下标
         */
        fun start(context: Context, mediaList: ArrayList<Media>, index: Int) {
            val i = Intent(context, PhotoPreviewActivity::class.java)
            // The list is not put into the Intent; only the value returned by
            // MediaPreviewStore.put travels as a string extra.
            i.putExtra(EXTRA_MEDIA_PREVIEW_KEY, MediaPreviewStore.put(mediaList))
            i.putExtra(EXTRA_POSITION, index)
            context.startActivity(i)
        }
    }

    private var mediaList: ArrayList<Media> = ArrayList()
    private var urls: ArrayList<String> = ArrayList()
    private var currentIndex: Int = 0
    private var previewKey: String? = null
    private val previewAdapter = PhotoPreviewAdapter()

    override fun getViewBinding(): ActivityPicturePreviewBinding {
        return ActivityPicturePreviewBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass() = MediaViewModel::class.java

    override fun initView() {
        super.initView()
        binding.mPager.adapter = previewAdapter
    }

    override fun initData() {
        super.initData()
        val position = intent.getIntExtra(EXTRA_POSITION, 0)
        previewKey = intent.getStringExtra(EXTRA_MEDIA_PREVIEW_KEY)
        // A missing key or entry gives an empty list, so the pager shows nothing and the title
        // reads (0/0).
        mediaList = MediaPreviewStore.get(previewKey) ?: ArrayList()
        // Media without a filePath are dropped from urls.
        urls = ArrayList(mediaList.mapNotNull { it.filePath })
        previewAdapter.setUrls(urls)

        // The requested index is clamped to the available pages, e.g. position 5 with 3 photos
        // becomes 2, and an empty list gives 0.
        currentIndex = position.coerceIn(0, (urls.size - 1).coerceAtLeast(0))
        updateTitle()
        binding.mPager.setCurrentItem(currentIndex, false)
        binding.mPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateTitle()
            }
        })
    }

    override fun initEvent() {
        super.initEvent()
        binding.btnBack.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener { shareCurrent() }
        binding.btnDownload.setOnClickListener { downloadCurrentToGallery() }
        binding.btnDelete.setOnClickListener { deleteCurrent() }
        binding.btnInfo.setOnClickListener { showImageInfo() }
    }

    private fun updateTitle() {
        val n = urls.size
        // coerceAtMost keeps an empty list showing 0 rather than 1: with currentIndex 0 and n 0,
        // idx = min(1, 0) = 0.
        val idx = (currentIndex + 1).coerceAtMost(n)
        binding.tvTitle.text = StringUtils.getString(R.string.preview).plus("($idx/$n)")
    }

    private fun currentMedia(): Media? = mediaList.getOrNull(currentIndex)

    private fun currentFile(): File? {
        val path = urls.getOrNull(currentIndex) ?: return null
        val f = File(path)
        // Missing paths and directories both yield null, and each caller then shows the not-exist
        // toast.
        return if (f.exists() && f.isFile) f else null
    }

    private fun shareCurrent() {
        val f = currentFile()
        if (f == null) {
            val message = getString(R.string.media_file_not_exist_or_unreadable)
            ToastUtil.show(message)
            return
        }
        ShareUtil.sharePhoto(this, f)
    }

    private fun downloadCurrentToGallery() {
        val f = currentFile()
        if (f == null) {
            val message = getString(R.string.media_file_not_exist_or_unreadable)
            ToastUtil.show(message)
            return
        }
        // Saving runs on a plain background thread, and the result toast is posted back to the
        // main thread with runOnUiThread.
        Thread {
            val ok = MediaGalleryHelper.saveToGallery(this@PhotoPreviewActivity, f, false)
            runOnUiThread {
                val message = if (ok) {
                    getString(R.string.media_saved_to_gallery)
                } else {
                    getString(R.string.media_save_failed)
                }
                ToastUtil.show(message)
            }
        }.start()
    }

    private fun showImageInfo() {
        XPopup.Builder(this)
            .navigationBarColor(getColor(R.color.color_white))
            .asCustom(
                PopupMediaInfo(this).apply {
                    // Null when the current index has no media.
                    mediaInfo = currentMedia()
                }
            )
            .show()
    }

    private fun deleteCurrent() {
        val m = currentMedia() ?: return
        showPopupAlert(
            getString(R.string.media_delete_file_title),
            getString(R.string.media_delete_file_message),
        ) {
            viewModel.deleteFile(m)
            // The event carries path, name and type so other screens can drop the same item.
            EventBus.getDefault().post(MediaDeletedEvent(m.filePath, m.fname, m.fileType))
            val idx = currentIndex
            // Bounds checks keep a stale index from throwing.
            if (idx >= 0 && idx < urls.size) {
                urls.removeAt(idx)
            }
            if (idx >= 0 && idx < mediaList.size) {
                mediaList.removeAt(idx)
            }
            // Deleting the last remaining photo closes the preview.
            if (urls.isEmpty()) {
                finish()
                return@showPopupAlert
            }
            previewAdapter.setUrls(urls)
            // Reassigning the adapter, together with POSITION_NONE, forces every page to be
            // rebuilt from the shortened list.
            binding.mPager.adapter = previewAdapter
            // e.g. deleting index 2 of 3 leaves 2 photos and the index clamps to 1; deleting index
            // 0 keeps 0, which now shows the next photo.
            currentIndex = currentIndex.coerceAtMost(urls.size - 1)
            binding.mPager.setCurrentItem(currentIndex, false)
            updateTitle()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the stored list for this key once the activity is finishing, not on recreation.
        if (isFinishing) {
            MediaPreviewStore.remove(previewKey)
        }
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

    /**
     * Each page is a fresh zoom-enabled PhotoView loaded from the path at that position, and the
     * view itself serves as the page key.
     */
    private class PhotoPreviewAdapter : PagerAdapter() {
        private var urls: ArrayList<String> = ArrayList()

        override fun getCount(): Int {
            return urls.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context)
            photoView.enable()
            ImageLoader.load(photoView, urls.getOrNull(position), 0)
            container.addView(photoView)
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        fun setUrls(urls: ArrayList<String>) {
            // Keeps the caller's list by reference, so the activity's removeAt changes getCount at
            // once; setUrls is then called to notify.
            this.urls = urls
            notifyDataSetChanged()
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE tells ViewPager that every existing page is stale after
            // notifyDataSetChanged, so none shows a deleted photo.
            return POSITION_NONE
        }
    }
}
