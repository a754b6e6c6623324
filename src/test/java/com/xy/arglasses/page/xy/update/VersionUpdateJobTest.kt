package com.xy.arglasses.page.xy.update

import org.robolectric.RuntimeEnvironment
import com.xy.arglasses.App
import com.xy.arglasses.page.PagesBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VersionUpdateJobTest {

    @Before
    fun setUp() = PagesBackend.start()

    @Test
    fun newerReleaseOnTheServerIsOfferedWithItsPackageChecks() = runBlocking<Unit> {
        val repo = VersionUpdateRepository(RuntimeEnvironment.getApplication())
        BackendServer.publishRelease("AR99", "androidApp", "9.10.0", "Big update", false)
        assertTrue(repo.hasUpgradeAvailable())
        val info = repo.checkVersion()!!
        assertEquals("9.10.0", info.latestVersionName)
        assertEquals(32, info.md5!!.length)
    }

    @Test
    fun versionsCompareByNumberAndDigestsAndFileNamesAreWellFormed() {
        assertTrue(compareSemverLike("1.9.0", "1.10.0") < 0)
        assertTrue(compareSemverLike("2.0", "1.99.9") > 0)
        assertEquals(0, compareSemverLike("1.0", "1.0.0"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5HexLowerString("abc"))
        assertEquals("1.2.3_beta_4", safeVersionFileName("1.2.3 beta/4"))
        assertFalse(safeVersionFileName("1.0.1").contains("_"))
    }
}
