package com.xy.arglasses.page.ar99.activity

import com.google.protobuf.ByteString
import com.xy.arglasses.App
import com.xy.arglasses.device.bt.core.CmdProcessor
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.ksdk.protos.XyTeleprompter2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Teleprompter: the selected document is sent to the glasses in chunks when playback opens. */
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

        Robolectric.buildActivity(FollowTeleprompterPlayActivity::class.java).setup()
        val begin = glasses.await(XyTeleprompter2.Tp2DocBeginRequest::class.java)
        val finish = glasses.await(XyTeleprompter2.Tp2DocFinishRequest::class.java)

        val chunks = glasses.requests.filterIsInstance<XyTeleprompter2.Tp2DocChunkRequest>()
            .filter { it.docId == begin.docId }.sortedBy { it.chunkIndex }
        assertTrue("a ${script.length}-character document takes several chunks", chunks.size > 1)
        assertEquals(begin.totalChunks, chunks.size)
        assertEquals(begin.docId, finish.docId)
        assertEquals(script, chunks.fold(ByteString.EMPTY) { all, c -> all.concat(c.payload) }.toStringUtf8())
    }
}
