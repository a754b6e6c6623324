package com.xy.arglasses.page.quicknote.activity

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText
import kotlin.jvm.internal.Ref

class EditorTapGestureListener(
    private val todoLineStart: Ref.IntRef,
    private val editor: EditText,
    private val activity: QuickNoteEditActivity,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        todoLineStart.element = if (editor === activity.binding.etContent) {
            activity.resolveTodoLineStartForTouch(editor, e)
        } else {
            -1
        }
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Requiring the same line start at down and up keeps a finger that slides to another line
        // from toggling anything.
        val isTodoLineTap = todoLineStart.element >= 0 &&
                todoLineStart.element == activity.resolveTodoLineStartForTouch(editor, e)
        // Outside view mode, ordinary taps return false, so the EditText handles them itself.
        if (!activity.viewMode && !isTodoLineTap) {
            return false
        }
        val touchOffset = editor.getOffsetForPosition(e.x, e.y)
        activity.cancelEditorTouch(editor, e)
        activity.startEditingAt(editor, touchOffset)
        if (isTodoLineTap && activity.toggleTodoAtLineStart(editor.text, todoLineStart.element)) {
            val lineText = editor.text.subSequence(todoLineStart.element, editor.text.length).toString()
            val prefix = activity.getTodoPrefix(lineText)
            // Place the cursor right after the todo prefix
            val contentStart = (todoLineStart.element + (prefix?.length ?: 1)).coerceAtMost(editor.length())
            editor.setSelection(contentStart)
        }
        editor.performClick()
        return true
    }
}
