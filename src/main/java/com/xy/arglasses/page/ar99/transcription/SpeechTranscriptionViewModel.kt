/*
 * Declares a view model that inherits CommonViewModel and adds no members of its own.
 */
package com.xy.arglasses.page.ar99.transcription

import com.xy.arglasses.common.CommonViewModel

class SpeechTranscriptionViewModel : CommonViewModel()
