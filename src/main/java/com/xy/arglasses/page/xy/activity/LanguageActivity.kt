/*
 * Lets the user pick the app language from a radio group and applies the choice at once. On start,
 * the saved code selects a button: both "zh" and "zh_CN" map to simplified Chinese, and any
 * unknown code maps to follow-system. A new choice is saved, the Accept-Language header of
 * RetrofitClient is replaced, a LanguageChangedEvent is posted on the default EventBus, and the
 * page text is refreshed.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.network.RetrofitClient
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.util.LanguageChangedEvent
import com.xy.arglasses.databinding.ActivityLanguageBinding
import org.greenrobot.eventbus.EventBus

class LanguageActivity : BaseActivity<ActivityLanguageBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LanguageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityLanguageBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        //加载首选语言配置
        refreshLanguagePageText(LanguageUtil.getSavedLanguage(this))
        val savedLang = LanguageUtil.getSavedLanguage(this)
        binding.rg.check(
            when (savedLang) {
                "zh", "zh_CN" -> binding.rbZh.id
                "zh_TW" -> binding.rbZhTw.id
                "en" -> binding.rbEn.id
                "ja" -> binding.rbJa.id
                "ko" -> binding.rbKo.id
                "vi" -> binding.rbVi.id
                else -> binding.rbSys.id
            }
        )
    }

    override fun initData() {
        super.initData()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })
        binding.rg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            val selectedLanguage = when (checkedId) {
                binding.rbEn.id -> "en"
                binding.rbZh.id -> "zh"
                binding.rbZhTw.id -> "zh_TW"
                binding.rbJa.id -> "ja"
                binding.rbKo.id -> "ko"
                binding.rbVi.id -> "vi"
                else -> "system"
            }
            // Skips work when the choice matches the saved code exactly; a saved "zh_CN" still
            // differs from the "zh" written for rbZh, so picking that button saves again.
            if (LanguageUtil.getSavedLanguage(this) == selectedLanguage) {
                return@setOnCheckedChangeListener
            }
            LanguageUtil.saveLanguage(this, selectedLanguage)
            // Drops the old language header before adding one built from getExternalLanguage, so
            // later requests carry the new language.
            RetrofitClient.removeHeader("accept-language")
            RetrofitClient.addHeader("Accept-Language", LanguageUtil.getExternalLanguage(this))
            EventBus.getDefault().post(LanguageChangedEvent())
            refreshLanguagePageText(selectedLanguage)
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    private fun refreshLanguagePageText(language: String) {
        // Text is read from the context returned by setAppLanguage, not from the activity's own
        // resources, so the title and follow-system label change in place; the language names stay
        // in their own script whatever language is chosen.
        val switchedContext = LanguageUtil.setAppLanguage(this, language)
        binding.titleBar.setTitle(switchedContext.getString(R.string.language_switching))
        binding.rbSys.text = switchedContext.getString(R.string.language_follow_system)
        binding.rbZh.text = "简体中文"
        binding.rbZhTw.text = "繁體中文"
        binding.rbEn.text = "English"
        binding.rbJa.text = "日本語"
        binding.rbKo.text = "한국어"
        binding.rbVi.text = "Tiếng Việt"
    }
}
