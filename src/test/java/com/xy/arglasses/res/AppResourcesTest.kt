package com.xy.arglasses.res

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.appbar.AppBarLayout
import com.xy.arglasses.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun formatStringsTakeTheirCallersArguments() {
        // As C100ZipOtaSession.progressLine passes them: step, total, platform label, percent.
        assertEquals(
            "Step 1 of 2, MTK: 40%",
            context.getString(R.string.c100_ota_zip_bundle_progress_line, 1, 2, "MTK", 40),
        )
        // MapActivity passes metres / 1000.0 above 1000 m, and whole hours and minutes.
        assertEquals("1.50 km", context.getString(R.string.map_distance_km, 1500 / 1000.0))
        assertEquals("1 h 2 min", context.getString(R.string.map_duration_hours_minutes, 1, 2))
        // DeviceBoundAccountPopup highlights the account inside the formatted text.
        assertTrue(context.getString(R.string.bind_device_bound_account_primary, "a@b.c").contains("a@b.c"))
    }

    @Test
    fun userNoticeAgreementLineHoldsBothLinkLabels() {
        // UserNoticePopup puts its links where these labels stand in the line.
        val line = context.getString(R.string.user_notice_agreement_line)
        assertTrue(line.contains(context.getString(R.string.user_agreement)))
        assertTrue(line.contains(context.getString(R.string.privacy_policy)))
    }

    @Test
    fun appThemeIsAppCompatWithoutActionBar() {
        val themed = ContextThemeWrapper(context, R.style.Theme_Main)
        val value = TypedValue()
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        assertEquals(context.getColor(R.color.color_247bff), value.data)
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true))
        assertEquals(0, value.data)
        // Material widgets refuse a theme that is not AppCompat-based.
        AppBarLayout(themed)
    }
}
