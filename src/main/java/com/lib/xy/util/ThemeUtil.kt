/*
 * Persists a light, dark or follow-system choice in the "theme" SharedPreferences file and pushes
 * it to AppCompat as the default night mode. Each enum entry's value is an AppCompat night
 * constant, and that number is both what gets stored and what setDefaultNightMode receives. Reads
 * go through getSavedThemeMode, and getCurrentThemeMode and isDarkMode then resolve FOLLOW_SYSTEM
 * against the context's night bits. The Activity variants save and apply first and call recreate()
 * last, while setAppTheme only builds a configuration context and saves nothing.
 */
package com.lib.xy.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

object ThemeUtil {
    private const val SP_THEME = "theme"
    private const val KEY_THEME_MODE = "theme_mode"

    /**
     * Saved modes are looked up by value, not ordinal, so reordering entries leaves stored data
     * readable.
     */
    enum class ThemeMode(val value: Int) {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES),
        FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * 保存主题模式
     */
    fun saveThemeMode(context: Context, mode: ThemeMode) {
        context.getSharedPreferences(SP_THEME, Context.MODE_PRIVATE).edit()
            .putInt(KEY_THEME_MODE, mode.value).apply()
    }

    /**
     * 获取保存的主题
     */
    fun getSavedThemeMode(context: Context): ThemeMode {
        val sp = context.getSharedPreferences(SP_THEME, Context.MODE_PRIVATE)
        val savedMode = sp.getInt(KEY_THEME_MODE, ThemeMode.FOLLOW_SYSTEM.value)
        // A missing key yields FOLLOW_SYSTEM's value, and a stored number that matches no entry
        // also falls back to FOLLOW_SYSTEM instead of throwing.
        return ThemeMode.values().find { it.value == savedMode } ?: ThemeMode.FOLLOW_SYSTEM
    }

    /**
     * 获取当前实际生效的主题模式（考虑跟随系统）
     */
    fun getCurrentThemeMode(context: Context): ThemeMode {
        val savedMode = getSavedThemeMode(context)
        return if (savedMode == ThemeMode.FOLLOW_SYSTEM) {
            // Masking keeps only the night bits of uiMode, so both NIGHT_NO and NIGHT_UNDEFINED
            // resolve to LIGHT.
            if ((context.resources.configuration.uiMode
                        and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            ) {
                ThemeMode.DARK
            } else ThemeMode.LIGHT
        } else savedMode
    }

    /**
     * 应用主题
     */
    fun applyThemeMode(mode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(mode.value)
    }

    /**
     * 更新上下文的主题配置
     */
    fun setAppTheme(context: Context, mode: ThemeMode): Context {
        val config = Configuration(context.resources.configuration)

        // 根据主题模式确定夜间模式位
        val systemNightMode = when (mode) {
            ThemeMode.DARK -> Configuration.UI_MODE_NIGHT_YES
            ThemeMode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
            // Reads the device configuration rather than the context's, so a night override
            // already present on context is not carried over.
            ThemeMode.FOLLOW_SYSTEM -> Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }

        // Clears the night bits and ORs in the chosen ones, keeping the rest. For example,
        // TYPE_NORMAL|NIGHT_NO with DARK becomes TYPE_NORMAL|NIGHT_YES.
        config.uiMode =
            (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or systemNightMode
        // Only resources loaded through the returned Context see the new night bits; the passed
        // context is left as it was.
        return context.createConfigurationContext(config)
    }

    /**
     * 通用初始化方法（自动适配任何Context）
     */
    fun initThemeMode(context: Context) {
        // The default night mode is process-wide AppCompat state, so the persisted choice has no
        // effect until this or another apply call runs.
        applyThemeMode(getSavedThemeMode(context))
    }

    /**
     * 切换主题模式（适用于任何 Context）
     */
    fun switchThemeMode(context: Context): ThemeMode {
        val currentMode = getSavedThemeMode(context)
        // Cycle order is LIGHT → DARK → FOLLOW_SYSTEM → LIGHT. switchThemeModeForActivity repeats
        // this table, so the two must change together.
        val newMode = when (currentMode) {
            ThemeMode.LIGHT -> ThemeMode.DARK
            ThemeMode.DARK -> ThemeMode.FOLLOW_SYSTEM
            ThemeMode.FOLLOW_SYSTEM -> ThemeMode.LIGHT
        }
        saveThemeMode(context, newMode)
        applyThemeMode(newMode)
        return newMode
    }

    /**
     * 切换主题模式（专用于 Activity，推荐使用）
     */
    fun switchThemeModeForActivity(activity: AppCompatActivity): ThemeMode? {
        val currentMode = getSavedThemeMode(activity)
        val newMode = when (currentMode) {
            ThemeMode.LIGHT -> ThemeMode.DARK
            ThemeMode.DARK -> ThemeMode.FOLLOW_SYSTEM
            ThemeMode.FOLLOW_SYSTEM -> ThemeMode.LIGHT
        }

        // 如果是 FOLLOW_SYSTEM → LIGHT，但实际主题已经是浅色，则不触发重建
        if (currentMode == ThemeMode.FOLLOW_SYSTEM && newMode == ThemeMode.LIGHT) {
            val currentActualMode = getCurrentThemeMode(activity)
            if (currentActualMode == ThemeMode.LIGHT) {
                saveThemeMode(activity, newMode)
                applyThemeMode(newMode)
                return null // 不重建
            }
        }

        saveThemeMode(activity, newMode)
        applyThemeMode(newMode)
        // Recreation comes after save and apply, so the rebuilt Activity sees the new mode.
        activity.recreate() // 重建Activity以应用主题
        return newMode
    }

    /**
     * 设置主题模式（适用于任何Context）
     * @param context 上下文
     * @param mode 要设置的主题模式
     */
    fun setThemeMode(context: Context, mode: ThemeMode) {
        saveThemeMode(context, mode)
        applyThemeMode(mode)
    }

    /**
     * 设置主题模式（专用于 Activity）
     *
     * @param activity 目标Activity
     * @param mode 要设置的主题模式
     * @return Boolean 是否触发了页面重建
     */
    fun setThemeModeToActivity(activity: AppCompatActivity, mode: ThemeMode): Boolean {
        // Compares resolved themes, not stored modes. For example, going from saved DARK to
        // FOLLOW_SYSTEM on a dark device gives DARK == DARK, so there is no recreate.
        val oldThemeMode = getCurrentThemeMode(activity)
        
        // 确定实际生效的新模式（考虑跟随系统）
        val newActualMode = when (mode) {
            ThemeMode.FOLLOW_SYSTEM -> {
                // 跟随系统时，根据系统当前模式确定实际模式
                if ((Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    ThemeMode.DARK
                } else {
                    ThemeMode.LIGHT
                }
            }
            else -> mode
        }

        // 只要实际主题发生切换就重建
        val shouldRecreate = newActualMode != oldThemeMode
        
        // 先保存设置
        saveThemeMode(activity, mode)
        
        // Both branches apply the mode; they differ only in recreate() and the returned flag.
        if (shouldRecreate) {
            // 触发页面重建
            applyThemeMode(mode)
            activity.recreate()
            return true
        } else {
            // 虽然模式没有切换，但为了确保状态一致，仍然应用模式
            applyThemeMode(mode)
            return false
        }
    }

    /**
     * 是否为深色模式（适用于任何 Context）
     */
    fun isDarkMode(context: Context): Boolean {
        // Gives the same answer as getCurrentThemeMode(context) == ThemeMode.DARK.
        return when (getSavedThemeMode(context)) {
            ThemeMode.DARK -> true
            ThemeMode.LIGHT -> false
            ThemeMode.FOLLOW_SYSTEM -> (context.resources.configuration.uiMode
                    and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

}
