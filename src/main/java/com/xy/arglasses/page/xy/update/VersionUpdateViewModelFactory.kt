/*
 * Builds the version-update view model through the lifecycle provider, handing it the Application
 * that its constructor takes.
 */
package com.xy.arglasses.page.xy.update

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates [VersionUpdateViewModel] with the application it needs. */
class VersionUpdateViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for the view model's own class or any supertype of it; any other class fails with
        // IllegalArgumentException before the cast.
        require(modelClass.isAssignableFrom(VersionUpdateViewModel::class.java)) { "Unknown ViewModel $modelClass" }
        return VersionUpdateViewModel(app) as T
    }
}
