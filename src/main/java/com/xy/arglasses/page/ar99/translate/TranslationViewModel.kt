/*
 * Keeps the input and output languages chosen on the translation page, defaulting to en/English
 * and cn/中文, and an isTranslating flag that starts at false. swapLanguages exchanges the input and
 * output sides.
 */
package com.xy.arglasses.page.ar99.translate

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel

class TranslationViewModel : CommonViewModel() {

    /**
     * 翻译页使用的输入/输出语言状态。
     * 默认：输入 English，输出 中文。
     */
    val inputLanguageCode = MutableLiveData<String>().apply { value = "en" }
    val outputLanguageCode = MutableLiveData<String>().apply { value = "cn" }
    val inputLanguageName = MutableLiveData<String>().apply { value = "English" }
    val outputLanguageName = MutableLiveData<String>().apply { value = "中文" }

    /**
     * 翻译进行中的加载状态。
     */
    val isTranslating = MutableLiveData(false)

    fun swapLanguages() {
        // All four values are read before any is written, so the swap never reads a value it has
        // already overwritten. Null values become empty strings. From the defaults, the input
        // becomes cn/中文 and the output en/English.
        val inCode = inputLanguageCode.value.orEmpty()
        val outCode = outputLanguageCode.value.orEmpty()
        val inName = inputLanguageName.value.orEmpty()
        val outName = outputLanguageName.value.orEmpty()
        inputLanguageCode.value = outCode
        outputLanguageCode.value = inCode
        inputLanguageName.value = outName
        outputLanguageName.value = inName
    }
}
