/*
 * Sends files over the loopback address and checks FileSaver, FileClient and BleService's file
 * server on their own. saveFilesInto re-initialises the shared FileSaver with a listener that
 * saves every file into one folder and completes a future on the first finish; the tests read that
 * file back and compare it with the bytes sent. The servers bind SkConst.FILE_SERVER_PORT, so each
 * test stops what it starts before another binds it.
 */
package com.xy.ksdk.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.xy.arglasses.device.bt.core.BleService;
import com.xy.ksdk.api.wifi.FileSaver;
import com.xy.ksdk.api.wifi.FileSaverListener;
import com.xy.ksdk.api.wifi.FileSender;
import com.xy.ksdk.api.wifi.SocketManager;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.util.SkConst;
import com.xy.ksdk.wifi.base.FileClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A file over Wi-Fi: SocketManager/FileSender as the client, NettyServer + FileSaver as the receiver, on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiFileTransferTest {

    /** FileSaver saves into inbox; the future completes with the path of the first file it finishes. */
    private static CompletableFuture<String> saveFilesInto(Context ctx, File inbox) {
        CompletableFuture<String> saved = new CompletableFuture<>();
        FileSaver.getInstance().init(ctx, new FileSaverListener() {
            @Override
            public String onGetSaveFolder(Context context, int filetype, String filename) {
                // Filetype and filename are ignored: every file goes to inbox.
                return inbox.getPath();
            }

            @Override
            public void onFileRecvProgress(int filetype, String filename, int filesize, int percent) {
            }

            @Override
            public void onFileRecvFinish(int filetype, String filename, int filesize) {
                // complete() does nothing once the future is done, so later finishes never change
                // what saved.get() returns.
                saved.complete(filename);
            }
        });
        return saved;
    }

    @Test
    public void fileSentOverTheSocketIsSavedWhole() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = new File(ctx.getCacheDir(), "clip.mp4");
        // 100,000 bytes is three full 32,768-byte packets (98,304 bytes) plus one of 1,696;
        // Random(3) makes the content the same on each run.
        byte[] content = new byte[100_000]; // four 32 KB packets
        new Random(3).nextBytes(content);
        Files.write(src.toPath(), content);
        File inbox = new File(ctx.getFilesDir(), "inbox");
        CompletableFuture<String> saved = saveFilesInto(ctx, inbox);
        NettyServer server = new NettyServer(SkConst.FILE_SERVER_PORT, new NettyServer.FileServerListener() {
            @Override
            public void serverStartStatus(boolean start) {
            }

            @Override
            public void onFileReceive(com.xy.ksdk.protos.FileBody.FileMessage packMsg) {
                FileSaver.getInstance().write(packMsg);
            }
        });
        server.start();

        SocketManager sm = new SocketManager(ctx);
        try {
            boolean connected = false;
            // Up to 50 tries 100 ms apart, about 5 s in all, for the server started above to
            // accept.
            for (int i = 0; i < 50 && !connected; i++) {
                connected = sm.connectServer("127.0.0.1"); // false while the server is not yet bound
                if (!connected) Thread.sleep(100);
            }
            assertTrue(connected);
            FileSender sender = new FileSender(ctx, sm);
            sender.setFilePath(49, src.getPath());
            sender.start();
            // Waits up to 10 s for the first finished file, then compares it with the source byte
            // for byte.
            assertArrayEquals(content, Files.readAllBytes(new File(saved.get(10, TimeUnit.SECONDS)).toPath()));
        } finally {
            // In finally, so both are shut down even when an assertion fails.
            sm.destroy();
            server.stop();
        }
    }

    /** BleService's file server ("startserver"), started again, takes its port over; destroying the service frees it. */
    @Test
    public void bleServiceFileServerRestartsAndStopsWithTheService() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ServiceController<BleService> ble = Robolectric.buildService(BleService.class).create();
        Intent start = new Intent(ctx, BleService.class).putExtra("cmd", "startserver");
        for (int id = 1; id <= 2; id++) {
            // onStartCommand runs directly with start ids 1 and 2; the second pass checks that
            // starting the server again still leaves the port accepting connections.
            ble.get().onStartCommand(start, 0, id);
            // Runs main-looper tasks due within the next 100 ms before the port is probed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean listening = false;
            for (int i = 0; i < 50 && !listening; i++) {
                // Connecting is the probe; the socket is closed at once.
                try (Socket s = new Socket("127.0.0.1", SkConst.FILE_SERVER_PORT)) {
                    listening = true;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
            assertTrue(listening);
        }
        ble.destroy();
        new ServerSocket(SkConst.FILE_SERVER_PORT).close(); // BindException while a server still holds the port
    }

    @Test
    public void aShorterFileUnderTheSameNameIsSavedWithoutTheOldTail() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File inbox = new File(ctx.getFilesDir(), "inbox");
        CompletableFuture<String> saved = saveFilesInto(ctx, inbox);
        byte[] first = "a longer first recording".getBytes(), second = "short".getBytes();
        for (byte[] content : new byte[][]{first, second}) {
            // Each message is a whole file in one packet, index 0 with dataLen equal to fileSize:
            // 24 bytes for first, then 5 for second, both named memo.
            assertTrue(FileSaver.getInstance().write(FileBody.FileMessage.newBuilder().setFilename("memo").setFiletype(50)
                    .setFileSize(content.length).setPackSize(SkConst.FILE_PACK_MAX_SIZE).setPackIndex(0).setDataLen(content.length)
                    .setData(ByteString.copyFrom(content)).build()));
        }
        // The read comes after both writes, so the file named by the first finish must hold
        // exactly the 5 bytes of second, with none of the 19 left over from first.
        assertArrayEquals(second, Files.readAllBytes(new File(saved.get()).toPath()));
    }

    @Test
    public void refusedConnectionIsReportedAsFalse() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; closing the socket at once leaves nothing
        // listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FileClient client = new FileClient(RuntimeEnvironment.getApplication());
        try {
            assertFalse(client.connect("127.0.0.1", port));
        } finally {
            client.stop(true);
        }
    }
}
