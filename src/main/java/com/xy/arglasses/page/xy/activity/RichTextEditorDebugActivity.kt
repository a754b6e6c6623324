/*
 * A debug screen that seeds an EditText with sample checklist text and connects the title bar,
 * formatting buttons and touch input to RichTextEditorHelper, which does the actual prefix
 * editing. A tap on a to-do line is resolved on ACTION_DOWN, kept in pendingTodoToggleLineStart,
 * and applied on ACTION_UP. The helper's text watcher is attached in initEvent and removed in
 * onDestroy.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.widget.EditText
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityRichTextEditorDebugBinding

class RichTextEditorDebugActivity : BaseActivity<ActivityRichTextEditorDebugBinding, CommonViewModel>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RichTextEditorDebugActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityRichTextEditorDebugBinding = ActivityRichTextEditorDebugBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    /**
     * Lazy, so the helper is built on first use in initView, bound to etContent.
     */
    private val editor by lazy { RichTextEditorHelper(binding.etContent) }
    /**
     * Holds -1 when no toggle is pending, otherwise the start offset of the to-do line hit on
     * ACTION_DOWN.
     */
    private var pendingTodoToggleLineStart = -1

    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.etTitle.setText("超市购物清单")
        binding.etContent.setText(
            "准备购买的物品清单如下:\n" +
                "☐ 草鱼一条\n" +
                "☑ 猪肉2斤\n" +
                "☐ 牛奶\n" +
                "\n" +
                "其它样式:\n" +
                "1. AAAAA\n" +
                "2. BBBB\n" +
                "3. \n" +
                "\n" +
                "无序样式\n" +
                "● 牛奶一箱\n" +
                "● "
        )
        // Puts the caret at the end of the seeded text, or at 0 if the text is null.
        binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
        // Styles the checkbox characters already in the seeded text once.
        editor.refreshTodoBoxStyles(binding.etContent.text)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {

            }
        })
        binding.etContent.addTextChangedListener(editor.editorWatcher)
        binding.etContent.setOnTouchListener { view, event ->
            val editText = view as EditText
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning true consumes the gesture only on a to-do line, so other touches
                    // keep normal caret placement.
                    pendingTodoToggleLineStart = editor.resolveTodoLineStartForTouch(editText, event)
                    pendingTodoToggleLineStart >= 0
                }

                MotionEvent.ACTION_UP -> {
                    val lineStart = pendingTodoToggleLineStart
                    // Reset before use so a stale offset cannot leak into the next gesture.
                    pendingTodoToggleLineStart = -1
                    if (lineStart >= 0) {
                        if (editor.toggleTodoAtLineStart(editText.text, lineStart)) {
                            // Places the caret just after the box character, for example lineStart
                            // 12 gives 13, capped at the text length.
                            editText.setSelection((lineStart + 1).coerceAtMost(editText.length()))
                        }
                        // The touch is consumed even when the toggle reports no change.
                        true
                    } else {
                        false
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    pendingTodoToggleLineStart = -1
                    false
                }

                else -> false
            }
        }
        binding.btnTodo.setOnClickListener {
            editor.applyLinePrefix("☐ ")
        }
        binding.btnOrdered.setOnClickListener {
            val text = binding.etContent.text ?: return@setOnClickListener
            // The number comes from the line holding selectionStart; if the helper returns 4, the
            // prefix becomes "4. ".
            val nextNumber = editor.nextOrderedNumber(text, editor.currentLineStart(text, binding.etContent.selectionStart))
            editor.applyLinePrefix("$nextNumber. ")
        }
        binding.btnBullet.setOnClickListener {
            editor.applyLinePrefix(RichTextEditorHelper.BULLET_PREFIX)
        }
        binding.btnClearPrefix.setOnClickListener {
            editor.clearCurrentLinePrefix()
        }
    }

    override fun onDestroy() {
        // Detaches the helper's watcher before the base teardown runs.
        binding.etContent.removeTextChangedListener(editor.editorWatcher)
        super.onDestroy()
    }

}
