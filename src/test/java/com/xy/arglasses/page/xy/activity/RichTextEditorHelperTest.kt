package com.xy.arglasses.page.xy.activity

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The quick-note editor's list editing: Enter continues a todo, bullet or number; a tap toggles the box. */
@RunWith(RobolectricTestRunner::class)
class RichTextEditorHelperTest {
    private val editText = EditText(RuntimeEnvironment.getApplication())
    /**
     * Without editorWatcher attached, Enter would insert only the newline and no continued prefix.
     */
    private val editor = RichTextEditorHelper(editText).also { editText.addTextChangedListener(it.editorWatcher) }

    private fun typeAtEnd(text: String) {
        editText.setSelection(editText.length())
        editText.text.insert(editText.selectionStart, text)
    }

    @Test
    fun enterContinuesTheLinePrefixAndTheBoxToggles() {
        editor.applyLinePrefix("☐ ")
        typeAtEnd("milk")
        typeAtEnd("\n")
        assertEquals("☐ milk\n☐ ", editText.text.toString())
        assertTrue(editor.toggleTodoAtLineStart(editText.text, 0))
        assertEquals("☑ milk", editText.text.lines()[0])
        assertFalse(editor.toggleTodoAtLineStart(editText.text, 2))

        editText.setText("")
        typeAtEnd("1. eggs")
        typeAtEnd("\n")
        // A number prefix continues incremented: "1. " becomes "2. " on the next line.
        assertEquals("1. eggs\n2. ", editText.text.toString())
        // The continued "2. " is removed first, so the line carries only the bullet once it is
        // applied.
        editor.clearCurrentLinePrefix()
        editor.applyLinePrefix(RichTextEditorHelper.BULLET_PREFIX)
        typeAtEnd("tea\n")
        // A paste of several characters is left as typed.
        assertEquals("1. eggs\n● tea\n", editText.text.toString())
        // getTodoPrefix returns the box with its trailing space, for a checked line as for an
        // unchecked one.
        assertEquals("☑ ", editor.getTodoPrefix("☑ done"))
    }
}
