/*
 * Sends protobuf commands through SendManager to the glasses side of GlassesLink and waits for
 * typed answers with link.next, which the tests treat as the next decoded answer of that class.
 * The tests cover a setting round trip, the version query, ext JSON and the heartbeat. They also
 * cover a paged teleprompter document whose writes are reported through Tp2TransferBridge, and a
 * schedule snapshot that commits only when its SHA-256 matches.
 */
package com.xy.ksdk.api.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.xy.ksdk.prot.ext.XyExtMessage;
import com.xy.ksdk.protos.ScheduleStateResponse;
import com.xy.ksdk.protos.ScheduleSyncResponse;
import com.xy.ksdk.protos.ScheduleTransferStage;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyCommDisplay;
import com.xy.ksdk.protos.XyTeleprompter2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Protobuf commands to the glasses through SendManager, answers back through DealManager. */
@RunWith(RobolectricTestRunner.class)
public class GlassesCommandTest {
    /**
     * Recreated in setUp and closed in tearDown, so each test has its own link.
     */
    private GlassesLink link;

    @Before
    public void setUp() {
        link = new GlassesLink();
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void settingSetOnTheGlassesIsReadBack() throws Exception {
        SendManager sm = SendManager.getInstance();
        // A positive return is taken as a sent command, and the set answer must echo enable true.
        assertTrue(sm.sendSetDisplayDonotDisturbMode(true) > 0);
        assertTrue(link.next(XyCommDisplay.SetDisplayDonotDisturbModeResponse.class).getEnable());
        sm.sendGetDisplayDonotDisturbMode();
        XyCommDisplay.GetDisplayDonotDisturbModeResponse got = link.next(XyCommDisplay.GetDisplayDonotDisturbModeResponse.class);
        // The read must report both success and the value set just before.
        assertTrue(got.getSuccess() && got.getEnable());

        sm.sendSetDisplayDialogueMode(1); // cmd 145, parsed since its registration
        assertTrue(link.next(XyCommDisplay.SetDisplayDialogueResponse.class).getMode());
        sm.sendGetVersion();
        // The version string the glasses side is expected to report.
        assertEquals("AND-2.4.0", link.next(XyComm.GetVersionResponse.class).getVersionAndroid());
    }

    @Test
    public void extJsonComesBackWithItsCodeAndData() throws Exception {
        SendManager.getInstance().sendExt(1, 7, "{\"k\":\"v\"}");
        // Ext answers are read from link.ext rather than link.next, waiting up to five seconds.
        XyExtMessage m = link.ext.poll(5, TimeUnit.SECONDS);
        assertEquals(7, m.getCode());
        assertEquals("v", m.getData().getString("k"));
    }

    @Test
    public void heartbeatStartsOnceTheLinkCarriesASend() throws Exception {
        SendManager.getInstance().sendGetSystemReady();
        // Waiting for the ready answer makes sure a send has crossed the link before the heartbeat
        // answer is awaited.
        link.next(XyComm.GetSystemReadyResponse.class);
        // first beat 2 s after the timer starts
        assertEquals(86, link.next(XyComm.ControlHeartResponse.class).getBatteryLevel());
    }

    @Test
    public void teleprompterDocumentIsPagedAndEachWriteReported() throws Exception {
        List<Integer> writes = new CopyOnWriteArrayList<>();
        // Each write result is packed as cmd * 1000 + chunk + 1; for example, 101002 is cmd 101,
        // chunk 1, and 100000 is cmd 100 with chunk -1.
        Tp2TransferBridge.setWriteResultListener((cmd, docId, chunk, result) -> writes.add(cmd * 1000 + chunk + 1));
        try {
            // Three hundred 'a' characters, which UTF-8 encodes in 300 bytes, so character and
            // byte counts agree in the checks.
            byte[] doc = new String(new char[300]).replace('\0', 'a').getBytes(StandardCharsets.UTF_8);
            SendManager sm = SendManager.getInstance();
            sm.sendTp2DocBegin(5, 1, doc.length, 2, XyTeleprompter2.Tp2ContentEncoding.TP2_CONTENT_ENCODING_UTF8, "doc");
            assertEquals(5, link.next(XyTeleprompter2.Tp2DocBeginResponse.class).getDocId());
            sm.sendTp2DocChunk(5, 0, 200, Arrays.copyOf(doc, 200));
            sm.sendTp2DocChunk(5, 1, 100, Arrays.copyOfRange(doc, 200, 300));
            // The first chunk answer is consumed unchecked; the second must report all 300 bytes
            // received.
            link.next(XyTeleprompter2.Tp2DocChunkResponse.class);
            assertEquals(300, link.next(XyTeleprompter2.Tp2DocChunkResponse.class).getReceivedBytes());
            sm.sendTp2DocFinish(5, 2, 0);
            XyTeleprompter2.Tp2DocFinishResponse fin = link.next(XyTeleprompter2.Tp2DocFinishResponse.class);
            assertEquals(300, fin.getTotalCharCount());
            // The finished document must count 300 characters on three pages, and the next page
            // must start at character 120.
            assertEquals(3, fin.getPageCount());
            sm.sendTp2NextPage();
            assertEquals(120, link.next(XyTeleprompter2.Tp2NextPageResponse.class).getPageInfo().getPageStartChar());
            // The expected order is begin (100000), both chunks (101001, 101002), then finish
            // (102000); only the first four reports are checked.
            assertEquals(Arrays.asList(100000, 101001, 101002, 102000), writes.subList(0, 4));
        } finally {
            // Cleared in finally so the static listener does not outlive the test.
            Tp2TransferBridge.setWriteResultListener(null);
        }
    }

    @Test
    public void scheduleSnapshotIsCommittedOnlyWithItsDigest() throws Exception {
        // The snapshot is 17 bytes, so the single chunk at offset 0 must advance nextOffset to 17.
        byte[] snapshot = "calendar-snapshot".getBytes(StandardCharsets.UTF_8);
        byte[] id = new byte[16];
        id[0] = 1;
        // The digest of the exact snapshot bytes, sent with the begin request.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(snapshot);
        SendManager sm = SendManager.getInstance();
        assertTrue(sm.sendScheduleSyncBegin(id, snapshot.length, sha) > 0);
        link.next(ScheduleSyncResponse.class);
        sm.sendScheduleSyncChunk(id, 0, snapshot);
        assertEquals(snapshot.length, link.next(ScheduleSyncResponse.class).getNextOffset());
        sm.sendScheduleSyncCommit(id);
        ScheduleSyncResponse commit = link.next(ScheduleSyncResponse.class);
        assertEquals(ScheduleTransferStage.SCHEDULE_TRANSFER_COMMITTED, commit.getStage());
        // The commit must name the same 16-byte transfer id that the begin request used.
        assertEquals(ByteString.copyFrom(id), commit.getTransferId());
        sm.sendScheduleGetState();
        assertTrue(link.next(ScheduleStateResponse.class).getHasSnapshot());

        sm.sendScheduleSyncBegin(id, snapshot.length, new byte[32]); // wrong digest
        link.next(ScheduleSyncResponse.class);
        sm.sendScheduleSyncChunk(id, 0, snapshot);
        link.next(ScheduleSyncResponse.class);
        sm.sendScheduleSyncCommit(id);
        // The begin and chunk answers above are consumed unchecked; only the commit must report
        // failure.
        assertFalse(link.next(ScheduleSyncResponse.class).getSuccess());
    }
}
