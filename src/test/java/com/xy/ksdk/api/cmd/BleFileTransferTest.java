/*
 * Runs FileSendManager and FileRecvManager against GlassesLink, whose glasses side sends and
 * receives files in FUNC_FILE chunks, and checks that the bytes arrive whole in each direction.
 * Two more tests bypass the glasses side. They call FileRecvManager's request handlers directly
 * with hand-made chunks, and they read back the frames SendManager writes by swapping its
 * IBluetooth for one that decodes each write. The managers come from getInstance and are reused
 * across tests, so the send listener is removed in a finally block.
 */
package com.xy.ksdk.api.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Files over BLE in FUNC_FILE chunks: phone to glasses with window acks, glasses to phone. */
@RunWith(RobolectricTestRunner.class)
public class BleFileTransferTest {
    /**
     * A new link is made per test and closed in tearDown.
     */
    private GlassesLink link;
    /**
     * Filled from Random(7), so every run sends the same 1234 bytes.
     */
    private final byte[] content = new byte[1234];

    @Before
    public void setUp() {
        link = new GlassesLink();
        new Random(7).nextBytes(content);
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void fileSentToTheGlassesArrivesWhole() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(file.toPath(), content);
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        FileSendManager fsm = FileSendManager.getInstance();
        fsm.init(RuntimeEnvironment.getApplication());
        FileSendManager.FileSendListener l = (path, ok) -> done.complete(ok);
        fsm.addListener(l);
        try {
            // 100-byte chunks, an ack every 4 chunks
            assertTrue(fsm.addFile(1, 48, file.getPath(), 100, 4, "desc"));
            // The listener's ok flag must be true within ten seconds.
            assertTrue(done.get(10, TimeUnit.SECONDS));
            assertArrayEquals(content, link.glasses.receivedFile("note"));
        } finally {
            fsm.removeListener(l);
        }
    }

    @Test
    public void fileFromTheGlassesIsWrittenWhereTheListenerSays() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        CompletableFuture<Integer> done = new CompletableFuture<>();
        FileRecvManager frm = FileRecvManager.getInstance();
        frm.init(RuntimeEnvironment.getApplication());
        frm.registerFileRecvListener(new FileRecvManager.FileRecvListener() {
            @Override
            public String onFileStartRequest(int fileType, String fileName, String extra) {
                // The returned path is where FileRecvManager is expected to write the incoming
                // file.
                return target.getPath();
            }

            @Override
            public void onFileRecvResult(boolean success, int fileType, String filePath, int fileSize) {
                done.complete(success ? fileSize : -1);
            }
        });
        // In 200-byte chunks, the 1234 bytes go as six full chunks and one of 34 bytes.
        link.glasses.sendFile(52, "photo.jpg", content, 200);
        assertEquals(content.length, (int) done.get(10, TimeUnit.SECONDS));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // The phone's result reaches the glasses asynchronously, so the test polls up to 100 times
        // at 20 ms intervals, two seconds in all, before asserting success.
        for (int i = 0; i < 100 && link.glasses.sentFileResult() == null; i++) Thread.sleep(20);
        assertEquals(Boolean.TRUE, link.glasses.sentFileResult());
    }

    @Test
    public void chunkWithABadChecksumFailsTheReceive() throws Exception {
        List<XyBase.MessageHeader> sent = captureWrites();
        List<Boolean> results = new ArrayList<>();
        FileRecvManager frm = receiveIntoCache(results);
        byte[] c0 = Arrays.copyOfRange(content, 0, 100), c1 = Arrays.copyOfRange(content, 100, 200);
        frm.onFileStartTransferRequest(1, 9, 52, "bad.jpg", 200, 100, 0, "");
        // Chunk 0 carries its checksum plus one, so it must fail verification; chunk 1 is correct.
        frm.onFileTransferDataRequest(1, 9, 0, 100, XyPayloadRegistry.calculateChecksum(c0, 0, 100) + 1, c0);
        frm.onFileTransferDataRequest(1, 9, 1, 100, XyPayloadRegistry.calculateChecksum(c1, 0, 100), c1);
        frm.onFileStopTransferRequest(1, 9);
        // The listener hears nothing of the failed receive; the failure shows only in the last
        // frame written, a transfer result with success false.
        assertTrue(results.isEmpty());
        XyBase.MessageHeader last = sent.get(sent.size() - 1);
        assertEquals(XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_RESULT_VALUE, last.getCmd());
        assertFalse(XyFile.FileTransferResultRequest.parseFrom(last.getPayload()).getSuccess());
    }

    @Test
    public void theSendersStopAfterTheLastChunkIsAnsweredWithSuccess() throws Exception {
        List<XyBase.MessageHeader> sent = captureWrites();
        FileRecvManager frm = receiveIntoCache(new ArrayList<>());
        byte[] c0 = Arrays.copyOfRange(content, 0, 100), c1 = Arrays.copyOfRange(content, 100, 200);
        frm.onFileStartTransferRequest(1, 10, 52, "ok.jpg", 200, 100, 0, "");
        frm.onFileTransferDataRequest(1, 10, 0, 100, XyPayloadRegistry.calculateChecksum(c0, 0, 100), c0);
        frm.onFileTransferDataRequest(1, 10, 1, 100, XyPayloadRegistry.calculateChecksum(c1, 0, 100), c1);
        frm.onFileStopTransferRequest(1, 10);
        List<Boolean> results = new ArrayList<>();
        // Collects the success flag of each transfer-result frame written, in order.
        for (XyBase.MessageHeader h : sent) {
            if (h.getCmd() == XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_RESULT_VALUE) {
                results.add(XyFile.FileTransferResultRequest.parseFrom(h.getPayload()).getSuccess());
            }
        }
        // There must be exactly two result frames, and both must report success.
        assertEquals(Arrays.asList(true, true), results);
    }

    /** The frames the phone writes over BLE, decoded as the glasses read them. */
    private static List<XyBase.MessageHeader> captureWrites() {
        List<XyBase.MessageHeader> sent = new ArrayList<>();
        // Replaces SendManager's IBluetooth so that each written frame is decoded with
        // parseEnvelope and kept, instead of reaching the link.
        SendManager.getInstance().setBluetooth(new IBluetooth() {
            @Override
            public void write(byte[] data) {
                sent.add(XyPayloadRegistry.parseEnvelope(data, 0, data.length));
            }
        });
        return sent;
    }

    /** FileRecvManager writes received files into the cache folder; each result's success goes to results. */
    private static FileRecvManager receiveIntoCache(List<Boolean> results) {
        FileRecvManager frm = FileRecvManager.getInstance();
        frm.init(RuntimeEnvironment.getApplication());
        frm.registerFileRecvListener(new FileRecvManager.FileRecvListener() {
            @Override
            public String onFileStartRequest(int fileType, String fileName, String extra) {
                // Each file is stored under its own name in the cache folder.
                return new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName).getPath();
            }

            @Override
            public void onFileRecvResult(boolean success, int fileType, String filePath, int fileSize) {
                results.add(success);
            }
        });
        return frm;
    }
}
