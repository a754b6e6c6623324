/*
 * Holds LiveData for the transcription session screen: language name, transcript text, audio
 * source label and a listening flag that starts true.
 */
package com.xy.arglasses.page.ar99.transcription

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel

class SpeechTranscriptionSessionViewModel : CommonViewModel() {
    val languageName = MutableLiveData<String>("")
    val transcriptionText = MutableLiveData<String>("")
    val audioSourceText = MutableLiveData<String>("")
    val isListening = MutableLiveData<Boolean>(true)
}
