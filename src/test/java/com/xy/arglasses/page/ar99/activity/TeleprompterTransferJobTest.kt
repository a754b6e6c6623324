package com.xy.arglasses.page.ar99.activity

import android.os.Looper
import android.view.View
import com.google.protobuf.ByteString
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.core.CmdProcessor
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.ksdk.protos.XyTeleprompter2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Teleprompter: the selected document is sent to the glasses in chunks when playback opens; once the glasses
 * have laid it out, the page's style settings go to them and are read back.
 */
@RunWith(RobolectricTestRunner::class)
class TeleprompterTransferJobTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }
    private lateinit var glasses: GlassesFrames

    @Before
    fun setUp() {
        glasses = GlassesFrames()
    }

    @After
    fun tearDown() = glasses.close()

    @Test
    fun selectedDocumentReachesTheGlasses() {
        CmdProcessor.getInstance().init(app)
        TeleprompterRepo.syncDefaultSampleAndSelection(app) // the teleprompter page, first opened, brings the sample
        val script = (1..12).joinToString("\n") { "第${it}段：今天我们介绍新产品的设计思路与使用场景。" }
        val doc = TeleprompterRepo.add(app, "Keynote", script)!!
        TeleprompterRepo.setSelectedId(app, doc.id)

        val page = Robolectric.buildActivity(FollowTeleprompterPlayActivity::class.java).setup().get()
        val begin = glasses.await(XyTeleprompter2.Tp2DocBeginRequest::class.java)
        val finish = glasses.await(XyTeleprompter2.Tp2DocFinishRequest::class.java)

        val chunks = glasses.requests.filterIsInstance<XyTeleprompter2.Tp2DocChunkRequest>()
            .filter { it.docId == begin.docId }.sortedBy { it.chunkIndex }
        assertTrue("a ${script.length}-character document takes several chunks", chunks.size > 1)
        assertEquals(begin.totalChunks, chunks.size)
        assertEquals(begin.docId, finish.docId)
        assertEquals(script, chunks.fold(ByteString.EMPTY) { all, c -> all.concat(c.payload) }.toStringUtf8())

        // the large font the user picks reaches the glasses; the size they then report is the one the page keeps,
        glasses.await(XyTeleprompter2.Tp2GetStyleRequest::class.java)
        page.binding.rbBig.performClick()
        assertEquals(32, glasses.await(XyTeleprompter2.Tp2SetStyleRequest::class.java).fontSize)
        val end = System.currentTimeMillis() + 10_000
        while (SpHelper.getTeleprompterPlayFontSize() != "large") {
            assertTrue("the style was not read back", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // and the loading it showed meanwhile closes
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page.window.decorView.findViewById<View>(R.id.ivLoading))
    }
}
