/*
 * Presents a searchable language list for one usage, with an alphabet side bar that jumps to
 * sections, and returns the chosen code to the caller as an activity result. startForResult packs
 * the preselected code, the usage name and the paired code into extras, and initView reads them
 * back and builds the list. The field selectedCode, the adapter's highlighted row and the confirm
 * button's enabled state are kept in step through updateConfirmState. Search text rebuilds the
 * list and the side bar letters. Confirm validates again, shows a toast on error, and otherwise
 * finishes with RESULT_OK and EXTRA_RESULT_CODE.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.view.LanguageSelectAdapter
import com.xy.arglasses.common.view.SideIndexBar
import com.xy.arglasses.databinding.ActivityAr99LanguageSelectBinding

/**
 * AR99 语言选择页（列表 + 字母侧边栏 + 搜索 + 确认按钮）。
 * 公共视图与适配器位于 [com.xy.arglasses.common.view]。
 */
class Ar99LanguageSelectActivity : BaseActivity<ActivityAr99LanguageSelectBinding, CommonViewModel>() {

    companion object {
        /**
         * These keys are private, so only startForResult writes them and only initView reads them.
         */
        private const val EXTRA_SELECTED_CODE = "extra_selected_code"
        private const val EXTRA_PAIRED_CODE = "extra_paired_code"
        private const val EXTRA_USAGE = "extra_usage"

        /** 页面结果 extra: 选中语言写入键 */
        const val EXTRA_RESULT_CODE = "extra_result_code"

        /**
         * usage travels as its enum name, which initView turns back with valueOf; pairedCode
         * defaults to a null extra.
         */
        fun startForResult(
            activity: Activity,
            selectedCode: String?,
            requestCode: Int,
            usage: TranslationLanguages.Usage,
            pairedCode: String? = null,
        ) {
            val intent = Intent(activity, Ar99LanguageSelectActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_CODE, selectedCode)
                putExtra(EXTRA_USAGE, usage.name)
                putExtra(EXTRA_PAIRED_CODE, pairedCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The listeners set up in initEvent use adapter, so they rely on initView having assigned it
     * first.
     */
    private lateinit var adapter: LanguageSelectAdapter
    /**
     * Null means nothing is selected, which keeps the confirm button disabled.
     */
    private var selectedCode: String? = null
    private var usage: TranslationLanguages.Usage = TranslationLanguages.Usage.TRANSCRIPTION
    private var pairedCode: String? = null

    override fun getViewBinding(): ActivityAr99LanguageSelectBinding {
        return ActivityAr99LanguageSelectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // A missing extra becomes an empty string through orEmpty, and valueOf then throws;
        // runCatching catches this, as it does for an unknown name, and falls back to
        // TRANSCRIPTION.
        usage = runCatching {
            TranslationLanguages.Usage.valueOf(intent.getStringExtra(EXTRA_USAGE).orEmpty())
        }.getOrDefault(TranslationLanguages.Usage.TRANSCRIPTION)
        // The code is passed through findLanguage and only its result's code is kept, so an
        // unmatched or null extra leaves no preselection.
        selectedCode = TranslationLanguages.findLanguage(intent.getStringExtra(EXTRA_SELECTED_CODE))?.code
        pairedCode = intent.getStringExtra(EXTRA_PAIRED_CODE)

        // The lambda only runs on a click, after adapter has been assigned, so referring to
        // adapter inside it is safe.
        adapter = LanguageSelectAdapter { code ->
            selectedCode = code
            adapter.setSelectedCode(code)
            updateConfirmState()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setList(TranslationLanguages.buildDisplayList(this, usage, pairedCode = pairedCode))
        adapter.setSelectedCode(selectedCode)
        updateConfirmState()

        // The letters come from the current list, so they must be set after setList.
        binding.sideIndexBar.setLetters(adapter.sectionLetters())
        binding.sideIndexBar.setOnLetterChangedListener(object : SideIndexBar.OnLetterChangedListener {
            override fun onLetterChanged(letter: String) {
                adapter.setHighlightedSectionLetter(letter)
                val pos = adapter.positionForSection(letter)
                // A negative position means no row belongs to that letter, and then the list does
                // not scroll.
                if (pos >= 0) {
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(pos, 0)
                }
            }

            override fun onTouchReleased() {
                // 保持当前选中字母
            }
        })
        applyConfirmBottomInset()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                // no-op
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim().orEmpty()
                // Filtering leaves selectedCode unchanged, so a selection hidden by the search
                // stays selected and keeps confirm enabled.
                adapter.setList(TranslationLanguages.buildDisplayList(this@Ar99LanguageSelectActivity, usage, keyword, pairedCode = pairedCode))
                // 过滤结果变化后，清除字母高亮避免残留
                adapter.setHighlightedSectionLetter(null)
                binding.sideIndexBar.setLetters(adapter.sectionLetters())
            }
        })

        binding.btnConfirm.setOnClickListener {
            // If there is no recognized selection, the click does nothing.
            val currentCode = TranslationLanguages.findLanguage(selectedCode)?.code ?: return@setOnClickListener
            val errorRes = TranslationLanguages.validateSelection(usage, currentCode, pairedCode).errorRes
            if (errorRes != null) {
                ToastUtil.show(getString(errorRes))
                return@setOnClickListener
            }
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_CODE, currentCode))
            finish()
        }
    }

    private fun updateConfirmState() {
        val code = selectedCode
        // && short-circuits, so a null code disables the button without calling validateSelection.
        val hasMatchingLanguage = code != null &&
            TranslationLanguages.validateSelection(usage, code, pairedCode).isValid
        binding.btnConfirm.isEnabled = hasMatchingLanguage
    }

    private fun applyConfirmBottomInset() {
        // Without margin layout params the button gets no inset handling.
        val initialLp = binding.btnConfirm.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The base margin is captured once, so each inset pass adds to the original value instead
        // of piling up; a base of 16 plus a 48 nav bar gives 64 on every pass.
        val initialBottomMargin = initialLp.bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnConfirm) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val targetBottomMargin = initialBottomMargin + bottomInset
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
            // Assigning layoutParams only when the margin changed avoids a needless relayout.
            if (lp != null && lp.bottomMargin != targetBottomMargin) {
                lp.bottomMargin = targetBottomMargin
                view.layoutParams = lp
            }
            insets
        }
        // Inset dispatch is requested because the listener may have been attached after the view
        // already got its insets.
        ViewCompat.requestApplyInsets(binding.btnConfirm)
    }
}
