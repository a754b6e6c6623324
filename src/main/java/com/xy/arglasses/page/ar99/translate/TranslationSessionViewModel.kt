/*
 * Holds the LiveData state of one translation session: the codes and names of the language pair,
 * the current source and translated text, and whether listening is on. setLanguages fills all four
 * language fields at once, and getLanguagePairText builds a label from the two names.
 */
package com.xy.arglasses.page.ar99.translate

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel

class TranslationSessionViewModel : CommonViewModel() {

    val inputLanguageCode = MutableLiveData<String>()
    val outputLanguageCode = MutableLiveData<String>()
    val inputLanguageName = MutableLiveData<String>()
    val outputLanguageName = MutableLiveData<String>()

    /**
     * 当前会话中的原文文本，对应的翻译见 [translatedText]。
     */
    val sourceText = MutableLiveData<String>().apply { value = "" }

    val translatedText = MutableLiveData<String>().apply { value = "" }

    /**
     * Starts as true, so a new session begins in the listening state.
     */
    val isListening = MutableLiveData<Boolean>().apply { value = true }

    val audioSourceText = MutableLiveData<String>()

    fun setLanguages(inCode: String, outCode: String, inName: String, outName: String) {
        inputLanguageCode.value = inCode
        outputLanguageCode.value = outCode
        inputLanguageName.value = inName
        outputLanguageName.value = outName
    }

    /**
     * Returns an empty string only when both names are empty. For example, English and 中文 give
     * "English → 中文", while an empty output name gives "English → ".
     */
    fun getLanguagePairText(): String {
        val inName = inputLanguageName.value.orEmpty()
        val outName = outputLanguageName.value.orEmpty()
        if (inName.isEmpty() && outName.isEmpty()) return ""
        return "$inName → $outName"
    }
}
