/*
 * Checks the update path: VersionUpdateRepository reading a release published to the backend,
 * VersionUpdateActivity downloading it, ResumableApkDownloader cancelling a slow stream served by
 * a MockWebServer, and the version, digest and file-name helpers. PagesBackend starts the backend
 * before each test, and BackendServer.publishRelease must run before the repository or the screen
 * asks for a release.
 */
package com.xy.arglasses.page.xy.update

import org.robolectric.RuntimeEnvironment
import com.xy.arglasses.App
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.xy.activity.VersionUpdateActivity
import com.xy.arglasses.page.xy.pump
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // An MD5 digest in hex takes 32 characters.
        assertEquals(32, info.md5!!.length)
    }

    @Test
    fun aFinishedDownloadLeavesTheButtonReadyToInstall() {
        BackendServer.publishRelease("AR99", "androidApp", "9.9.0", "Fixes", false)
        val page = Robolectric.buildActivity(VersionUpdateActivity::class.java).setup().get()
        // The click below only means download once the screen has reached HAS_UPDATE.
        pump("update offered") { page.viewModel.uiState.value == VersionUpdateUiState.HAS_UPDATE }
        page.binding.actionButtonContainer.performClick()
        pump("package downloaded") { page.viewModel.hasLocalApk.value == true }
        // After the download the state is back at HAS_UPDATE with hasLocalApk true, and the button
        // stays enabled for the install.
        assertEquals(VersionUpdateUiState.HAS_UPDATE, page.viewModel.uiState.value)
        assertTrue(page.binding.actionButtonContainer.isEnabled)
    }

    @Test
    fun cancellingADownloadStopsItWhileThePackageStreams() {
        MockWebServer().use { mirror ->
            // The 64 KB package comes a kilobyte each 200 ms, about 13 s in all.
            mirror.enqueue(MockResponse().setBody(Buffer().write(ByteArray(64 * 1024))).throttleBody(1024, 200, TimeUnit.MILLISECONDS))
            val dest = File(RuntimeEnvironment.getApplication().cacheDir, "slow.apk").apply { delete() }
            // Opened by the first progress callback, so the cancel comes only once bytes are
            // flowing.
            val streaming = CountDownLatch(1)
            // Written by the download thread and read only after the join.
            var result: Result<String>? = null
            val download = thread {
                result = ResumableApkDownloader.shared.downloadSync(mirror.url("/slow.apk").toString(), dest, 64 * 1024L, null, true) { _, _ ->
                    streaming.countDown()
                }
            }
            // Waits at most 5 s for the first progress; at 1 KB each 200 ms this comes long before
            // the body ends.
            assertTrue(streaming.await(5, TimeUnit.SECONDS))
            ResumableApkDownloader.shared.cancel()
            // Waits at most 3 s; a download that has not returned by then leaves result null and
            // the check below fails.
            download.join(3_000)
            assertEquals("canceled", result?.exceptionOrNull()?.message)
        }
    }

    @Test
    fun versionsCompareByNumberAndDigestsAndFileNamesAreWellFormed() {
        // Parts compare as numbers: 9 < 10, so 1.9.0 comes before 1.10.0, where a string compare
        // would put it after.
        assertTrue(compareSemverLike("1.9.0", "1.10.0") < 0)
        assertTrue(compareSemverLike("2.0", "1.99.9") > 0)
        // Missing parts count as zero, so 1.0 equals 1.0.0.
        assertEquals(0, compareSemverLike("1.0", "1.0.0"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5HexLowerString("abc"))
        // The space and the slash become underscores: "1.2.3 beta/4" gives "1.2.3_beta_4".
        assertEquals("1.2.3_beta_4", safeVersionFileName("1.2.3 beta/4"))
        assertFalse(safeVersionFileName("1.0.1").contains("_"))
    }
}
