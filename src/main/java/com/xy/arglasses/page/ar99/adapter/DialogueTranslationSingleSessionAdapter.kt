/*
 * Shows a translated dialogue as a list of rows. Each row's layoutKey decides its alignment, which
 * badge is visible and whether its speaker is styled A or B. Only keys ending in "_tr" get a play
 * button. The left and right language codes pick each flag when a line carries no flagLanguageCode
 * of its own. Two nullable keys mark at most one line as synthesizing and one as playing. Changing
 * either key sends a payload-tagged range change, so the payload overload of convert rebinds only
 * the play controls. Play clicks go to OnMessageActionListener.onPlayClick with the line's playKey
 * and text.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.dialogue.DialogueSingleChatLine

class DialogueTranslationSingleSessionAdapter(
    private val actionListener: OnMessageActionListener,
    leftCodeInit: String,
    rightCodeInit: String,
) : BaseQuickAdapter<DialogueSingleChatLine, BaseViewHolder>(R.layout.item_dialogue_single_message) {

    companion object {
        /**
         * Tag that the payload overload of convert looks for to rebind play controls only.
         */
        private const val PAYLOAD_PLAY_STATE = "dialogue_translation_play_state"
    }

    /**
     * Fallback flag code that resolveFlagCode uses, together with rightCode; it can only change
     * through setLanguageCodes, which also rebinds every row.
     */
    var leftCode: String = leftCodeInit
        private set
    var rightCode: String = rightCodeInit
        private set

    /**
     * playKey of the line that is playing, or null for none; a row matches it only when its own
     * playKey is non-blank and equal to it.
     */
    private var activePlayKey: String? = null
    /**
     * playKey of the line whose audio is being synthesized; a matching row shows the progress bar
     * in place of the button.
     */
    private var synthesizingKey: String? = null

    /**
     * Every row's flag may come from these codes, so all rows are rebound.
     */
    fun setLanguageCodes(left: String, right: String) {
        leftCode = left
        rightCode = right
        notifyDataSetChanged()
    }

    /**
     * 仅更新播放 / 合成相关 UI，不做 [notifyDataSetChanged] 的全表重绑定。
     */
    fun setActivePlayKey(playKey: String?) {
        // Setting the same key again returns early, so no redundant range notification is sent.
        if (activePlayKey == playKey) return
        activePlayKey = playKey
        notifyPlayStateChanged()
    }

    fun setSynthesizingKey(playKey: String?) {
        if (synthesizingKey == playKey) return
        synthesizingKey = playKey
        notifyPlayStateChanged()
    }

    private fun notifyPlayStateChanged() {
        // An empty list sends no notification; otherwise positions 0 to n-1 are marked changed
        // with the play-state payload.
        val n = itemCount
        if (n <= 0) return
        notifyItemRangeChanged(0, n, PAYLOAD_PLAY_STATE)
    }

    override fun convert(holder: BaseViewHolder, item: DialogueSingleChatLine, payloads: List<Any>) {
        // No payload means a normal full bind.
        if (payloads.isEmpty()) {
            convert(holder, item)
            return
        }
        // When the play-state tag is in the list, only play controls are rebound and any other
        // payload values in the same list are not acted on.
        if (payloads.any { it == PAYLOAD_PLAY_STATE }) {
            bindPlayControlsOnly(holder, item)
            return
        }
        convert(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: DialogueSingleChatLine) {
        holder.setText(R.id.tvPrimary, item.text)
        val root = holder.getView<LinearLayout>(R.id.llSingleRowRoot)
        val leftBadge = holder.getView<View>(R.id.leftBadge)
        val rightBadge = holder.getView<View>(R.id.rightBadge)
        val leftRole = holder.getView<TextView>(R.id.tvLeftRole)
        val rightRole = holder.getView<TextView>(R.id.tvRightRole)
        val leftFlag = holder.getView<ImageView>(R.id.ivLeftFlag)
        val rightFlag = holder.getView<ImageView>(R.id.ivRightFlag)

        // Start keys show the left badge and end or right keys show the right badge. For example,
        // "top_end_B_tr" gets END gravity and the right badge, and styleB runs with putOnLeft
        // false. A key that matches no branch changes none of these views.
        when (item.layoutKey) {
            "top_start_A_tr", "top_start_A_src" -> {
                root.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                leftBadge.visibility = View.VISIBLE
                rightBadge.visibility = View.INVISIBLE
                styleA(leftFlag, rightFlag, leftRole, rightRole, item, true)
            }
            "top_start_B_tr", "top_start_B_src" -> {
                root.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                leftBadge.visibility = View.VISIBLE
                rightBadge.visibility = View.INVISIBLE
                styleB(leftFlag, rightFlag, leftRole, rightRole, item, true)
            }
            "bottom_left_A_tr", "bottom_left_B_tr" -> {
                root.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                leftBadge.visibility = View.VISIBLE
                rightBadge.visibility = View.INVISIBLE
                // The "_A_" substring picks the speaker style, so "bottom_left_B_tr" goes to
                // styleB.
                if (item.layoutKey.contains("_A_")) {
                    styleA(leftFlag, rightFlag, leftRole, rightRole, item, true)
                } else {
                    styleB(leftFlag, rightFlag, leftRole, rightRole, item, true)
                }
            }
            "top_end_A_src", "top_end_B_src", "top_end_A_tr", "top_end_B_tr",
            "bottom_right_A_tr", "bottom_right_B_tr",
            "bottom_right_A_src", "bottom_right_B_src" -> {
                root.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                leftBadge.visibility = View.INVISIBLE
                rightBadge.visibility = View.VISIBLE
                if (item.layoutKey.contains("_A_")) {
                    styleA(leftFlag, rightFlag, leftRole, rightRole, item, false)
                } else {
                    styleB(leftFlag, rightFlag, leftRole, rightRole, item, false)
                }
            }
        }

        // Full binds and payload binds share this one routine for the play button state.
        bindPlayControlsOnly(holder, item)
    }

    private fun bindPlayControlsOnly(holder: BaseViewHolder, item: DialogueSingleChatLine) {
        val btn = holder.getView<ImageView>(R.id.btnSpeakSingle)
        val pb = holder.getView<ProgressBar>(R.id.pbSpeakSingle)
        // Rows not ending in "_tr" hide both the button and the spinner and drop the click
        // listener, so a recycled view keeps no stale handler.
        val isTranslation = item.layoutKey.endsWith("_tr")
        if (!isTranslation) {
            btn.visibility = View.GONE
            pb.visibility = View.GONE
            btn.setOnClickListener(null)
            return
        }
        val text = item.text
        val blankText = text.isBlank()
        val clickable = !blankText
        btn.isEnabled = clickable
        // Blank text disables the button and dims it to 0.38 alpha; both flags below also require
        // non-blank text and a non-blank playKey.
        btn.alpha = if (clickable) 1f else 0.38f
        val loading = !blankText && item.playKey.isNotBlank() && item.playKey == synthesizingKey
        val playing = !blankText && item.playKey.isNotBlank() && item.playKey == activePlayKey
        // If one key is both synthesizing and active, loading wins: the spinner shows and the
        // button stays hidden and unanimated.
        if (loading) {
            pb.visibility = View.VISIBLE
            btn.visibility = View.GONE
        } else {
            pb.visibility = View.GONE
            btn.visibility = View.VISIBLE
        }
        applyPlayAnimation(btn, playing, loading)
        // The listener captures this bind's item and text. If the text is non-blank but the
        // playKey is blank, the button stays enabled yet a click does nothing.
        btn.setOnClickListener {
            if (clickable && item.playKey.isNotBlank()) {
                actionListener.onPlayClick(item.playKey, text)
            }
        }
    }

    private fun applyPlayAnimation(btn: ImageView, playing: Boolean, loading: Boolean) {
        // Any earlier pulse is cleared first, so a recycled button does not keep animating for
        // another row.
        btn.clearAnimation()
        if (loading || !playing) {
            return
        }
        // Alpha pulses from 1 to 0.35 over 420 ms and reverses endlessly, so one full cycle takes
        // 840 ms.
        val anim = AlphaAnimation(1f, 0.35f).apply {
            duration = 420L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        btn.startAnimation(anim)
    }

    /**
     * A non-blank flagLanguageCode always wins. Otherwise speaker A maps source to leftCode and
     * translation to rightCode, and B maps the other way. For example, a B line "top_end_B_src"
     * with a blank code resolves to rightCode.
     */
    private fun resolveFlagCode(
        line: DialogueSingleChatLine,
        leftIsA: Boolean,
    ): String {
        if (line.flagLanguageCode.isNotBlank()) return line.flagLanguageCode
        val isSource = line.layoutKey.endsWith("_src")
        return if (leftIsA) {
            if (isSource) leftCode else rightCode
        } else {
            if (isSource) rightCode else leftCode
        }
    }

    /**
     * Only the chosen side's flag and role are written, and the opposite side keeps whatever it
     * last held. An unknown code shows ic_flag_fallback.
     */
    private fun styleA(
        leftFlag: ImageView,
        rightFlag: ImageView,
        leftRole: TextView,
        rightRole: TextView,
        line: DialogueSingleChatLine,
        putOnLeft: Boolean,
    ) {
        val flag = if (putOnLeft) leftFlag else rightFlag
        val role = if (putOnLeft) leftRole else rightRole
        val code = resolveFlagCode(line, leftIsA = true)
        val language = TranslationLanguages.findLanguage(code)
        flag.setImageResource(language?.flagRes ?: R.drawable.ic_flag_fallback)
        role.text = "A"
    }

    /**
     * Mirror of styleA, resolving the flag with leftIsA false and labelling the role "B".
     */
    private fun styleB(
        leftFlag: ImageView,
        rightFlag: ImageView,
        leftRole: TextView,
        rightRole: TextView,
        line: DialogueSingleChatLine,
        putOnLeft: Boolean,
    ) {
        val flag = if (putOnLeft) leftFlag else rightFlag
        val role = if (putOnLeft) leftRole else rightRole
        val code = resolveFlagCode(line, leftIsA = false)
        val language = TranslationLanguages.findLanguage(code)
        flag.setImageResource(language?.flagRes ?: R.drawable.ic_flag_fallback)
        role.text = "B"
    }

    /**
     * Called only for translation rows whose text and playKey are both non-blank.
     */
    interface OnMessageActionListener {
        fun onPlayClick(playKey: String, text: String)
    }
}
