package com.xy.arglasses.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.xy.arglasses.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layouts under res/layout as the binding classes read them: root tag, ids, view classes. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingInflationTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Main)
    )

    @Test
    fun viewBindingFindsItsViewsByTheIdsOfRJava() {
        val binding = ItemPermissionManagerBinding.inflate(inflater)

        assertSame(binding.tvTitle, binding.root.findViewById<View>(R.id.tvTitle))
        assertSame(binding.tvStatus, binding.root.findViewById<View>(R.id.tvStatus))
        assertSame(binding.cardPermission, binding.root.findViewById<View>(R.id.cardPermission))
    }
}
