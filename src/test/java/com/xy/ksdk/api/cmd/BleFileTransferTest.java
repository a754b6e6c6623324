package com.xy.ksdk.api.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Files over BLE in FUNC_FILE chunks: phone to glasses with window acks (J4), glasses to phone (J5). */
@RunWith(RobolectricTestRunner.class)
public class BleFileTransferTest {
    private GlassesLink link;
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
                return target.getPath();
            }

            @Override
            public void onFileRecvResult(boolean success, int fileType, String filePath, int fileSize) {
                done.complete(success ? fileSize : -1);
            }
        });
        link.glasses.sendFile(52, "photo.jpg", content, 200);
        assertEquals(content.length, (int) done.get(10, TimeUnit.SECONDS));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        for (int i = 0; i < 100 && link.glasses.sentFileResult() == null; i++) Thread.sleep(20);
        assertEquals(Boolean.TRUE, link.glasses.sentFileResult());
    }
}
