/*
 * Draws each dialogue message in one of two rows of a shared item layout, the glasses-side row or
 * the phone-side row, and hides the other row. The row is picked from item.isPhone together with
 * either fixed speaker sides or the isRoleAOnLeft layout. The flag uses the item's own language
 * or, unless that fallback is turned off, the speaker's session language. Setters for layout,
 * labels and languages redraw the whole list. setActivePlayKey and setSynthesizingKey instead send
 * a play-state payload, so only the shown row's play button, progress bar and blink animation are
 * rebound. Play taps reach actionListener with the item's playKey and translated text.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import android.view.ViewGroup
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
import com.xy.arglasses.page.ar99.dialogue.DialogueDualChatItem

/**
 * 双人模式左右双列气泡适配器。
 *
 * @property actionListener 译文播放点击回调
 * @property glassesLanguageCode 眼镜侧语言代码
 * @property phoneLanguageCode 手机侧语言代码
 */
class DialogueTranslationDualSessionAdapter(
    private val actionListener: OnMessageActionListener,
    glassesLanguageCode: String,
    phoneLanguageCode: String,
    glassesRoleLabel: String,
    phoneRoleLabel: String,
) : BaseQuickAdapter<DialogueDualChatItem, BaseViewHolder>(
    R.layout.item_dialogue_dual_message,
) {

    /** 气泡内操作点击回调。 */
    interface OnMessageActionListener {
        /**
         * Called only when both the key and the translated text are non-blank; they are the item's
         * playKey and translated text.
         */
        fun onPlayClick(playKey: String, text: String)
    }

    /** 当前眼镜侧语言代码。 */
    var glassesLanguageCode: String = glassesLanguageCode
        /**
         * Only setLanguageCodes writes this, so any change also triggers a full redraw.
         */
        private set

    /** 当前手机侧语言代码。 */
    var phoneLanguageCode: String = phoneLanguageCode
        private set

    /** 眼镜侧角色名。 */
    private var glassesRoleLabel: String = glassesRoleLabel

    /** 手机侧角色名。 */
    private var phoneRoleLabel: String = phoneRoleLabel

    /** 角色 A 是否固定显示在左侧（true=A 左/B 右，false=A 右/B 左）。 */
    private var isRoleAOnLeft: Boolean = true

    /** 是否按消息侧固定展示（不跟随当前角色布局）。 */
    private var enforceFixedSideBySpeaker: Boolean = false

    /** 是否仅使用消息记录自身语言渲染旗帜（不回退会话语言）。 */
    private var useItemLanguageOnlyForFlag: Boolean = false

    /** 单侧气泡文案区域固定宽度（dp）；为 null 时不固定。 */
    private var fixedBubbleTextWidthDp: Float? = null

    /** 当前正在播放的消息 key。 */
    private var activePlayKey: String? = null

    /** 当前正在合成的消息 key，用于气泡内显示进度条。 */
    private var synthesizingKey: String? = null

    /** Payload：仅更新播放/合成相关 UI，避免整项 rebind。 */
    private val PAYLOAD_PLAY_STATE = "dialogue_translation_play_state"

    /**
     * 更新会话语言代码。
     */
    fun setLanguageCodes(glassesCode: String, phoneCode: String) {
        // Redraws even when the codes are unchanged, because flags of items with a blank own
        // language fall back to these codes.
        glassesLanguageCode = glassesCode
        phoneLanguageCode = phoneCode
        notifyDataSetChanged()
    }

    /**
     * 更新角色 A 的左右布局。
     *
     * @param isOnLeft true 表示 A 在左侧，B 在右侧；false 表示 A 在右侧，B 在左侧
     */
    fun setRoleASide(isOnLeft: Boolean) {
        // Returns early on an unchanged value, so repeated calls do not cause needless full
        // redraws.
        if (isRoleAOnLeft == isOnLeft) return
        isRoleAOnLeft = isOnLeft
        notifyDataSetChanged()
    }

    /**
     * 更新双侧角色标签。
     */
    fun setRoleLabels(glassesLabel: String, phoneLabel: String) {
        // A change to either label redraws every row, because each shown bubble displays one of
        // the two labels.
        if (glassesRoleLabel == glassesLabel && phoneRoleLabel == phoneLabel) return
        glassesRoleLabel = glassesLabel
        phoneRoleLabel = phoneLabel
        notifyDataSetChanged()
    }

    /**
     * 设置是否按消息来源方固定展示气泡所在侧。
     *
     * @param enabled true 表示固定按来源方展示；false 表示按当前角色布局展示
     */
    fun setEnforceFixedSideBySpeaker(enabled: Boolean) {
        if (enforceFixedSideBySpeaker == enabled) return
        enforceFixedSideBySpeaker = enabled
        notifyDataSetChanged()
    }

    /**
     * 设置是否启用“仅消息自身语言”旗帜渲染。
     */
    fun setUseItemLanguageOnlyForFlag(enabled: Boolean) {
        if (useItemLanguageOnlyForFlag == enabled) return
        useItemLanguageOnlyForFlag = enabled
        notifyDataSetChanged()
    }

    /**
     * 设置单侧气泡内文案区域的固定宽度（dp），变更时整表刷新。
     */
    fun setFixedBubbleTextWidthDp(widthDp: Float?) {
        if (fixedBubbleTextWidthDp == widthDp) return
        fixedBubbleTextWidthDp = widthDp
        notifyDataSetChanged()
    }

    /**
     * 更新当前播放态 key，供卡片刷新播放按钮样式。
     */
    fun setActivePlayKey(playKey: String?) {
        if (activePlayKey == playKey) return
        activePlayKey = playKey
        notifyPlayStateChanged()
    }

    /** 更新当前合成中 key，用于气泡内播放入口显示进度条。 */
    fun setSynthesizingKey(playKey: String?) {
        if (synthesizingKey == playKey) return
        synthesizingKey = playKey
        notifyPlayStateChanged()
    }

    /** 对全表发出播放态 payload 刷新，不重绘文案视图。 */
    private fun notifyPlayStateChanged() {
        // With an empty list there is nothing to notify, so the call is skipped.
        val count = itemCount
        if (count <= 0) return
        // The payload routes the bind to bindPlayStateOnly, so text, flags and margins are not
        // rebound just to update play state.
        notifyItemRangeChanged(0, count, PAYLOAD_PLAY_STATE)
    }

    /**
     * 含播放态 payload 时只刷新播放相关视图，否则完整绑定。
     */
    override fun convert(holder: BaseViewHolder, item: DialogueDualChatItem, payloads: List<Any>) {
        // A full bind runs when there is no payload, and also when none of the payloads is the
        // play-state marker.
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else if (payloads.any { it == PAYLOAD_PLAY_STATE }) {
            bindPlayStateOnly(holder, item)
        } else {
            convert(holder, item)
        }
    }

    private fun bindPlayStateOnly(holder: BaseViewHolder, item: DialogueDualChatItem) {
        // Reads the row visibility left by the last full bind of this holder, so it depends on
        // convert(holder, item) having run for this item before.
        val glassesVisible = holder.getView<LinearLayout>(R.id.llGlassesRow).visibility == View.VISIBLE
        if (glassesVisible) {
            bindPlay(
                holder.getView<ImageView>(R.id.btnSpeakGlasses),
                holder.getView<ProgressBar>(R.id.pbSpeakGlasses),
                item.playKey,
                item.translated,
            )
        } else {
            bindPlay(
                holder.getView<ImageView>(R.id.btnSpeakPhone),
                holder.getView<ProgressBar>(R.id.pbSpeakPhone),
                item.playKey,
                item.translated,
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: DialogueDualChatItem) {
        val glassesRow = holder.getView<LinearLayout>(R.id.llGlassesRow)
        val phoneRow = holder.getView<View>(R.id.llPhoneRow)
        // isPhone is treated as role A speaking, and role A's bubble is labelled with
        // phoneRoleLabel.
        val messageIsRoleASpeaker = item.isPhone
        // 按固定来源方或 isRoleAOnLeft 决定渲染在眼镜行还是手机行
        val showGlassesRow = if (enforceFixedSideBySpeaker) {
            !messageIsRoleASpeaker
        } else {
            // Example: with isRoleAOnLeft true, a phone message gives !true = false and goes to
            // the phone row, while a glasses message goes to the glasses row; setting it to false
            // swaps both. With enforcement on, isRoleAOnLeft is ignored.
            if (messageIsRoleASpeaker) !isRoleAOnLeft else isRoleAOnLeft
        }

        if (showGlassesRow) {
            glassesRow.visibility = View.VISIBLE
            phoneRow.visibility = View.GONE
            holder.setText(R.id.tvSourceGlasses, item.original)
            holder.setText(R.id.tvTranslatedGlasses, item.translated)
            bindSourceVisibility(
                sourceView = holder.getView<TextView>(R.id.tvSourceGlasses),
                dividerView = holder.getView<View>(R.id.vDividerGlasses),
                translatedContainer = holder.getView<LinearLayout>(R.id.llTranslatedGlasses),
                sourceText = item.original,
            )
            // A blank item language falls back to the speaker's session language. With
            // useItemLanguageOnlyForFlag set it stays blank, and a failed lookup shows the
            // fallback flag.
            val itemLanguageCode = resolveAvatarLanguage(
                itemLanguageCode = item.originalLanguageCode,
                isRoleASpeaker = messageIsRoleASpeaker,
            )
            holder.getView<ImageView>(R.id.ivFlagGlasses)
                .setImageResource(TranslationLanguages.findLanguage(itemLanguageCode)?.flagRes ?: R.drawable.ic_flag_fallback)
            // The label follows the speaker, not the row: a phone message drawn in the glasses row
            // still shows phoneRoleLabel.
            holder.setText(R.id.tvRoleGlasses, if (messageIsRoleASpeaker) phoneRoleLabel else glassesRoleLabel)
            bindPlay(
                btn = holder.getView<ImageView>(R.id.btnSpeakGlasses),
                progress = holder.getView<ProgressBar>(R.id.pbSpeakGlasses),
                messageKey = item.playKey,
                translatedText = item.translated,
            )
            // Returning here keeps the phone-row binding below from also running for this item.
            return
        }
        glassesRow.visibility = View.GONE
        phoneRow.visibility = View.VISIBLE
        holder.setText(R.id.tvSourcePhone, item.original)
        holder.setText(R.id.tvTranslatedPhone, item.translated)
        bindSourceVisibility(
            sourceView = holder.getView<TextView>(R.id.tvSourcePhone),
            dividerView = holder.getView<View>(R.id.vDividerPhone),
            translatedContainer = holder.getView<LinearLayout>(R.id.llTranslatedPhone),
            sourceText = item.original,
        )
        val itemLanguageCode = resolveAvatarLanguage(
            itemLanguageCode = item.originalLanguageCode,
            isRoleASpeaker = messageIsRoleASpeaker,
        )
        holder.getView<ImageView>(R.id.ivFlagPhone)
            .setImageResource(TranslationLanguages.findLanguage(itemLanguageCode)?.flagRes ?: R.drawable.ic_flag_fallback)
        holder.setText(R.id.tvRolePhone, if (messageIsRoleASpeaker) phoneRoleLabel else glassesRoleLabel)
        bindPlay(
            btn = holder.getView<ImageView>(R.id.btnSpeakPhone),
            progress = holder.getView<ProgressBar>(R.id.pbSpeakPhone),
            messageKey = item.playKey,
            translatedText = item.translated,
        )
    }

    /**
     * 根据原文是否为空决定是否展示原文区与分隔线，避免仅译文展示时出现占位空行。
     */
    private fun bindSourceVisibility(
        sourceView: TextView,
        dividerView: View,
        translatedContainer: LinearLayout,
        sourceText: String,
    ) {
        // isNotBlank means an original made only of whitespace counts as no source, which hides
        // both the text and the divider.
        val hasSource = sourceText.isNotBlank()
        sourceView.visibility = if (hasSource) View.VISIBLE else View.GONE
        dividerView.visibility = if (hasSource) View.VISIBLE else View.GONE
        val lp = translatedContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Converts 8dp to pixels; for example, density 3 gives 24px.
        val gapPx = (8f * sourceView.resources.displayMetrics.density).toInt()
        val targetTop = if (hasSource) gapPx else 0
        lp.topMargin = targetTop
        // Both cases set the margin, so a recycled view never keeps the previous item's gap.
        translatedContainer.layoutParams = lp
    }

    private fun bindPlay(
        btn: ImageView,
        progress: ProgressBar,
        messageKey: String,
        translatedText: String
    ) {
        val hasText = translatedText.isNotBlank()
        btn.isEnabled = hasText
        btn.alpha = if (hasText) 1f else 0.38f
        // Synthesizing and playing are worked out separately. If the key matches both,
        // synthesizing wins: the button is hidden, the progress bar is shown, and no blink starts.
        val synthesizing = hasText && messageKey.isNotBlank() && messageKey == synthesizingKey
        val playing = hasText && messageKey.isNotBlank() && messageKey == activePlayKey
        progress.visibility = if (synthesizing) View.VISIBLE else View.GONE
        btn.visibility = if (synthesizing) View.GONE else View.VISIBLE
        applyPlayAnimation(btn = btn, playing = playing, synthesizing = synthesizing)
        // The listener is set again on each bind so it captures this item's key and text. The
        // guard also blocks a blank key, which isEnabled alone does not cover.
        btn.setOnClickListener {
            if (hasText && messageKey.isNotBlank()) {
                actionListener.onPlayClick(messageKey, translatedText)
            }
        }
    }

    /**
     * Returns an empty code only when the item language is blank and the fallback to session
     * languages is turned off.
     */
    private fun resolveAvatarLanguage(itemLanguageCode: String, isRoleASpeaker: Boolean): String {
        if (itemLanguageCode.isNotBlank()) return itemLanguageCode
        if (useItemLanguageOnlyForFlag) return ""
        return if (isRoleASpeaker) phoneLanguageCode else glassesLanguageCode
    }

    /**
     * 对当前正在播放的译文按钮施加透明度闪烁动画；离开后清除动画。
     */
    private fun applyPlayAnimation(btn: ImageView, playing: Boolean, synthesizing: Boolean) {
        // Clearing first stops a blink left over from the item this recycled button showed before.
        btn.clearAnimation()
        if (synthesizing || !playing) return
        // Fades between full and 35% alpha over 420ms in each direction, reversing each time, so
        // one full pulse takes 840ms.
        val anim = AlphaAnimation(1f, 0.35f).apply {
            duration = 420L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        btn.startAnimation(anim)
    }
}
