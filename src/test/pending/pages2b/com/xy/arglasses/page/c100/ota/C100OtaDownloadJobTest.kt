package com.xy.arglasses.page.c100.ota

import com.xy.arglasses.App
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.xy.update.ResumableApkDownloader
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class C100OtaDownloadJobTest {
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "ota").apply { mkdirs() }

    private fun channel(platform: C100OtaPlatform, path: String?) =
        C100OtaChannel(platform, true, "2.0.1", "fixes", path?.let { System.getProperty("xy.http.service.url") + it })

    @Test
    fun theReleasedPackagesAreDownloadedWithRisingProgressAndZippedInInstallOrder() = runBlocking {
        StandInBackend.start()
        val channels = listOf(
            channel(C100OtaPlatform.APP, BackendServer.publishRelease("C100", "glassesApp", "2.0.1", "fixes", false)),
            channel(C100OtaPlatform.MTK, BackendServer.publishRelease("C100", "mtkOTA", "2.0.1", "fixes", false)),
            C100OtaChannel(C100OtaPlatform.BES, false, null, null, null),
        )
        val progress = mutableListOf<Int>()
        val result = C100OtaBundleDownloader(ResumableApkDownloader.shared)
            .downloadAndZip(dir, C100OtaBundleFiles.buildDownloadTasks(channels)) { e ->
                if (e is C100OtaBundleDownloader.Event.Downloading) progress += e.overallPercent
            }
        val zip = (result as C100OtaBundleDownloader.Result.Success).zipFile
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        assertEquals(2, names.size)
        assertEquals(listOf(C100OtaPlatform.MTK, C100OtaPlatform.APP), C100OtaBundleFiles.orderedPlatformsFromChannels(channels))
        // The zip stands alone: the separate packages are gone.
        assertTrue(result.members.none { it.exists() })
    }

    @Test
    fun aMissingPackageFailsTheBundleAndTheFinishedOneIsReusedOnRetry() = runBlocking {
        StandInBackend.start()
        val app = channel(C100OtaPlatform.APP, BackendServer.publishRelease("C100", "glassesApp", "3.0.0", "x", false))
        // Nothing listens there, so this package can't be fetched.
        val missing = C100OtaChannel(C100OtaPlatform.MTK, true, "3.0.0", "x", "http://127.0.0.1:1/mtk.zip")

        val downloader = C100OtaBundleDownloader(ResumableApkDownloader.shared)
        val first = downloader.downloadAndZip(dir, C100OtaBundleFiles.buildDownloadTasks(listOf(app, missing))) {}
        assertEquals(C100OtaBundleDownloader.Result.Failure, first)

        val events = mutableListOf<C100OtaBundleDownloader.Event>()
        val retry = downloader.downloadAndZip(dir, C100OtaBundleFiles.buildDownloadTasks(listOf(app))) { events += it }
        assertTrue(retry is C100OtaBundleDownloader.Result.Success)
        assertTrue(events.single() is C100OtaBundleDownloader.Event.ReuseLocal)
    }
}
