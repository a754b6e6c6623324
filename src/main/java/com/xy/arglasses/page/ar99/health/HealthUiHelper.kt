/*
 * Maps the health metric type codes (heart rate, oxygen, temperature) and level codes to titles,
 * icons, colours, units and explanatory text. It also converts records from the server DTO or the
 * device protobuf into HealthUiRecord objects and upload payloads. Device records always pass
 * through normalizeDeviceValue before they are formatted or uploaded, while DTO values are used
 * unchanged. Timestamps in seconds are multiplied by 1000 before formatTime. Every level-based
 * helper reads level 1 as low, 2 as high and any other value as normal.
 */
package com.xy.arglasses.page.ar99.health

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.HealthRecordBatchUploadItem
import com.xy.arglasses.common.api.model.HealthRecordDto
import com.xy.arglasses.common.api.model.HealthRecordUploadRequest
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.ksdk.protos.XyHealth
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal object HealthUiHelper {
    const val TYPE_HEART = 1
    const val TYPE_OXYGEN = 2
    const val TYPE_TEMPERATURE = 3

    /**
     * Shows up to two decimals and drops trailing zeros, with US symbols so the separator is
     * always a dot whatever the device locale; for example 98.0 becomes "98" and 36.456 becomes
     * "36.46".
     */
    private val valueFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
    /**
     * Always shows exactly one decimal, so 36.0 becomes "36.0" and 36.57 becomes "36.6".
     */
    private val temperatureFormat = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))

    /**
     * This order is the default used by buildDefaultHomeCards and buildHomeCards.
     */
    fun supportedTypes(): List<Int> = listOf(TYPE_HEART, TYPE_OXYGEN, TYPE_TEMPERATURE)

    /**
     * The detail ordering differs from supportedTypes by placing temperature before oxygen.
     */
    fun detailTypes(): List<Int> = listOf(TYPE_HEART, TYPE_TEMPERATURE, TYPE_OXYGEN)

    /**
     * Unknown type codes fall back to the generic health title, and compactTitle relies on that
     * fallback too.
     */
    fun titleRes(type: Int): Int = when (type) {
        TYPE_HEART -> R.string.health_type_heart
        TYPE_OXYGEN -> R.string.health_type_oxygen
        TYPE_TEMPERATURE -> R.string.health_type_temperature
        else -> R.string.health_title
    }

    /**
     * Only English gets the short abbreviations; every other language shows the full localized
     * title from titleRes.
     */
    fun compactTitle(context: Context, type: Int): String {
        if (!LanguageUtil.isEnglish(context)) {
            return context.getString(titleRes(type))
        }
        return when (type) {
            TYPE_HEART -> "HR"
            TYPE_OXYGEN -> "SpO2"
            TYPE_TEMPERATURE -> "Temp"
            else -> context.getString(titleRes(type))
        }
    }

    /**
     * Every type gets the same history drawable, which is the icon the home cards use.
     */
    fun iconRes(type: Int): Int {
        return R.drawable.icon_history_line_24
    }

    /**
     * Unknown types reuse the heart icon, so a bad code still renders an icon.
     */
    fun currentIconRes(type: Int): Int = when (type) {
        TYPE_HEART -> R.drawable.icon_heart_filled
        TYPE_OXYGEN -> R.drawable.icon_o2_filled
        TYPE_TEMPERATURE -> R.drawable.icon_bt_filled
        else -> R.drawable.icon_heart_filled
    }

    fun currentIconBackgroundRes(type: Int): Int = when (type) {
        TYPE_HEART -> R.drawable.bg_health_detail_metric_heart
        TYPE_OXYGEN -> R.drawable.bg_health_detail_metric_oxygen
        TYPE_TEMPERATURE -> R.drawable.bg_health_detail_metric_temperature
        else -> R.drawable.bg_health_detail_metric_icon
    }

    /**
     * Picks the _l variant for level 1, the _h variant for level 2 and the _n variant otherwise;
     * an unknown type uses the heart set.
     */
    fun detailRecordStatusIconRes(type: Int, level: Int): Int = when (type) {
        TYPE_HEART -> when (level) {
            1 -> R.drawable.icon_heart_filled_l
            2 -> R.drawable.icon_heart_filled_h
            else -> R.drawable.icon_heart_filled_n
        }
        TYPE_OXYGEN -> when (level) {
            1 -> R.drawable.icon_o2_filled_l
            2 -> R.drawable.icon_o2_filled_h
            else -> R.drawable.icon_o2_filled_n
        }
        TYPE_TEMPERATURE -> when (level) {
            1 -> R.drawable.icon_bt_filled_l
            2 -> R.drawable.icon_bt_filled_h
            else -> R.drawable.icon_bt_filled_n
        }
        else -> when (level) {
            1 -> R.drawable.icon_heart_filled_l
            2 -> R.drawable.icon_heart_filled_h
            else -> R.drawable.icon_heart_filled_n
        }
    }

    /**
     * Unknown types show "--" as a placeholder glyph.
     */
    fun metricIconText(type: Int): String = when (type) {
        TYPE_HEART -> "❤"
        TYPE_OXYGEN -> "O2"
        TYPE_TEMPERATURE -> "🌡"
        else -> "--"
    }

    fun metricIconColor(type: Int): Int = when (type) {
        TYPE_HEART -> Color.parseColor("#FF4B5E")
        TYPE_OXYGEN -> Color.parseColor("#2482FF")
        TYPE_TEMPERATURE -> Color.parseColor("#23CFC8")
        else -> Color.parseColor("#8A929F")
    }

    /**
     * Uses the same level mapping as levelText, so the accent colour matches the label: 1 for low,
     * 2 for high, anything else for normal.
     */
    fun levelAccentColor(level: Int): Int = when (level) {
        1 -> Color.parseColor("#FF6155F5")
        2 -> Color.parseColor("#FFFF383C")
        else -> Color.parseColor("#FF0088FF")
    }

    /**
     * An unknown type yields an empty unit, so the value is shown without a suffix.
     */
    fun unit(context: Context, type: Int): String = when (type) {
        TYPE_HEART -> context.getString(R.string.health_unit_heart)
        TYPE_OXYGEN -> context.getString(R.string.health_unit_oxygen)
        TYPE_TEMPERATURE -> context.getString(R.string.health_unit_temperature)
        else -> ""
    }

    fun levelText(context: Context, level: Int): String = when (level) {
        1 -> context.getString(R.string.health_level_low)
        2 -> context.getString(R.string.health_level_high)
        else -> context.getString(R.string.health_level_normal)
    }

    /**
     * Low and high get wording specific to each type, but normal shares the generic string;
     * unknown types defer to levelText.
     */
    fun detailLevelText(context: Context, type: Int, level: Int): String = when (type) {
        TYPE_HEART -> when (level) {
            1 -> context.getString(R.string.health_detail_level_heart_low)
            2 -> context.getString(R.string.health_detail_level_heart_high)
            else -> context.getString(R.string.health_level_normal)
        }
        TYPE_OXYGEN -> when (level) {
            1 -> context.getString(R.string.health_detail_level_oxygen_low)
            2 -> context.getString(R.string.health_detail_level_oxygen_high)
            else -> context.getString(R.string.health_level_normal)
        }
        TYPE_TEMPERATURE -> when (level) {
            1 -> context.getString(R.string.health_detail_level_temperature_low)
            2 -> context.getString(R.string.health_detail_level_temperature_high)
            else -> context.getString(R.string.health_level_normal)
        }
        else -> levelText(context, level)
    }

    /**
     * Unlike detailLevelText, each type has its own normal analysis; an unknown type gets the
     * default analysis whatever the level.
     */
    fun analysisText(context: Context, type: Int, level: Int): String = when (type) {
        TYPE_HEART -> when (level) {
            1 -> context.getString(R.string.health_detail_analysis_heart_low)
            2 -> context.getString(R.string.health_detail_analysis_heart_high)
            else -> context.getString(R.string.health_detail_analysis_heart_normal)
        }
        TYPE_OXYGEN -> when (level) {
            1 -> context.getString(R.string.health_detail_analysis_oxygen_low)
            2 -> context.getString(R.string.health_detail_analysis_oxygen_high)
            else -> context.getString(R.string.health_detail_analysis_oxygen_normal)
        }
        TYPE_TEMPERATURE -> when (level) {
            1 -> context.getString(R.string.health_detail_analysis_temperature_low)
            2 -> context.getString(R.string.health_detail_analysis_temperature_high)
            else -> context.getString(R.string.health_detail_analysis_temperature_normal)
        }
        else -> context.getString(R.string.health_detail_analysis_default)
    }

    /**
     * Shown in place of analysisText when there is no record to analyse.
     */
    fun emptyAnalysisText(context: Context, type: Int): String = when (type) {
        TYPE_HEART -> context.getString(R.string.health_detail_analysis_empty_heart)
        TYPE_OXYGEN -> context.getString(R.string.health_detail_analysis_empty_oxygen)
        TYPE_TEMPERATURE -> context.getString(R.string.health_detail_analysis_empty_temperature)
        else -> context.getString(R.string.health_detail_analysis_empty_generic)
    }

    /**
     * Bolds the title before the first bracket and shows the bracketed suffix in normal weight at
     * six sevenths of the size.
     */
    fun referenceTitleText(context: Context, type: Int): CharSequence {
        val source = when (type) {
            TYPE_HEART -> context.getString(R.string.health_detail_reference_title_heart)
            TYPE_OXYGEN -> context.getString(R.string.health_detail_reference_title_oxygen)
            TYPE_TEMPERATURE -> context.getString(R.string.health_detail_reference_title_temperature)
            else -> context.getString(R.string.health_detail_reference_title_generic)
        }
        // The ASCII parenthesis is checked first and the full-width one only if no ASCII one
        // exists. For "Heart rate (bpm)" the index is 11, so "Heart rate " is bold and "(bpm)" is
        // smaller.
        val bracketIndex = source.indexOf('(').takeIf { it >= 0 } ?: source.indexOf('（')
        // Covers both a missing bracket (-1) and a bracket at index 0, where there is no title
        // prefix to separate; the whole string is then bold.
        if (bracketIndex <= 0) {
            return SpannableStringBuilder(source).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return SpannableStringBuilder(source).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, bracketIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A scale of 1.0 keeps the prefix at full size.
            setSpan(
                RelativeSizeSpan(1.0f),
                0,
                bracketIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.NORMAL),
                bracketIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 6/7 is about 0.857, so the suffix renders at roughly 86 percent of the surrounding
            // text size.
            setSpan(
                RelativeSizeSpan(6f / 7f),
                bracketIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Heart rate has no reference string here and shows "--", as do unknown types.
     */
    fun referenceValue(context: Context, type: Int): String = when (type) {
        TYPE_OXYGEN -> context.getString(R.string.health_detail_reference_value_oxygen)
        TYPE_TEMPERATURE -> context.getString(R.string.health_detail_reference_value_temperature)
        else -> "--"
    }

    /**
     * Temperature gets the fixed one-decimal format; all other types use the two-decimal format
     * that drops trailing zeros.
     */
    fun formatValue(type: Int, value: Double): String = when (type) {
        TYPE_TEMPERATURE -> temperatureFormat.format(value)
        TYPE_HEART, TYPE_OXYGEN -> valueFormat.format(value)
        else -> valueFormat.format(value)
    }

    /**
     * A zero or negative timestamp, such as the 0 that buildHomeCards uses when there is no
     * record, shows "--" instead of a formatted time.
     */
    fun formatTime(timestampMs: Long): String {
        if (timestampMs <= 0L) return "--"
        return TimeUtil.formatTime_MMDD_DDHH(timestampMs)
    }

    /**
     * Placeholder cards for use before any records load: value "--", empty unit and time, and
     * hasData false.
     */
    fun buildDefaultHomeCards(
        context: Context,
        types: List<Int> = supportedTypes()
    ): List<HealthHomeCardItem> {
        return types.map { type ->
            HealthHomeCardItem(
                type = type,
                title = context.getString(titleRes(type)),
                iconRes = iconRes(type),
                value = "--",
                unit = "",
                time = "",
                hasData = false
            )
        }
    }

    fun buildHomeCards(
        context: Context,
        latestRecords: Map<Int, HealthRecordDto>,
        types: List<Int> = supportedTypes()
    ): List<HealthHomeCardItem> {
        // A type missing from latestRecords gets the same placeholder fields as
        // buildDefaultHomeCards.
        return types.map { type ->
            val record = latestRecords[type]
            // Seconds become milliseconds as Long, so 1000 s becomes 1,000,000 ms; with no record
            // this stays 0.
            val timestampMs = (record?.measuredAtSec ?: 0L) * 1000L
            HealthHomeCardItem(
                type = type,
                title = context.getString(titleRes(type)),
                iconRes = iconRes(type),
                value = record?.let { formatValue(type, it.value) } ?: "--",
                unit = record?.let { unit(context, type) } ?: "",
                time = record?.let { formatTime(timestampMs) } ?: "",
                hasData = record != null
            )
        }
    }

    /**
     * DTO values are already in display units, so no normalization is applied; levelText uses the
     * generic wording rather than detailLevelText.
     */
    fun toUiRecord(context: Context, record: HealthRecordDto): HealthUiRecord {
        val measuredAtMs = record.measuredAtSec * 1000L
        return HealthUiRecord(
            id = record.id,
            type = record.type,
            rawValue = record.value,
            displayValue = formatValue(record.type, record.value),
            unit = unit(context, record.type),
            level = record.level,
            levelText = levelText(context, record.level),
            measuredAtSec = record.measuredAtSec,
            timestampMs = measuredAtMs,
            displayTime = formatTime(measuredAtMs)
        )
    }

    /**
     * A device record has no server id yet, so id is null, and its integer value is normalized
     * first, so a temperature of 3657 is stored as 36.57.
     */
    fun toUiRecord(context: Context, record: XyHealth.HealthRecord): HealthUiRecord {
        val rawValue = normalizeDeviceValue(record.type, record.value)
        // The device reports UTC seconds, which are kept for upload and scaled to milliseconds for
        // display.
        val measuredAtSec = record.utcSec
        val measuredAtMs = measuredAtSec * 1000L
        return HealthUiRecord(
            id = null,
            type = record.type,
            rawValue = rawValue,
            displayValue = formatValue(record.type, rawValue),
            unit = unit(context, record.type),
            level = record.level,
            levelText = levelText(context, record.level),
            measuredAtSec = measuredAtSec,
            timestampMs = measuredAtMs,
            displayTime = formatTime(measuredAtMs)
        )
    }

    /**
     * Uploads rawValue rather than displayValue, so the rounding in formatValue never reaches the
     * server.
     */
    fun toUploadRequest(record: HealthUiRecord): HealthRecordUploadRequest {
        return HealthRecordUploadRequest(
            type = record.type,
            level = record.level,
            measuredAtSec = record.measuredAtSec,
            value = record.rawValue
        )
    }

    /**
     * Carries the same fields as toUploadRequest, but in the item type used for batch uploads.
     */
    fun toBatchUploadItem(record: HealthUiRecord): HealthRecordBatchUploadItem {
        return HealthRecordBatchUploadItem(
            type = record.type,
            level = record.level,
            measuredAtSec = record.measuredAtSec,
            value = record.rawValue
        )
    }

    /**
     * Builds a batch item straight from a device record without making a HealthUiRecord, applying
     * the same normalization as toUiRecord so both paths upload the same value.
     */
    fun toBatchUploadItem(record: XyHealth.HealthRecord): HealthRecordBatchUploadItem {
        return HealthRecordBatchUploadItem(
            type = record.type,
            level = record.level,
            measuredAtSec = record.utcSec,
            value = normalizeDeviceValue(record.type, record.value)
        )
    }

    // Temperature arrives from the device in hundredths of a degree.
    fun normalizeDeviceValue(type: Int, rawValue: Int): Double {
        // Heart rate and oxygen pass through unchanged, so 72 becomes 72.0, and only temperature
        // is divided.
        return when (type) {
            TYPE_TEMPERATURE -> rawValue / 100.0
            else -> rawValue.toDouble()
        }
    }
}
