/*
 * Declares an empty event class that carries no data or members.
 */
package com.xy.arglasses.page.ar99.transcription

class TranscriptionHistoryChangedEvent
