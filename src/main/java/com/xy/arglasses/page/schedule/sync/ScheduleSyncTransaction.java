package com.xy.arglasses.page.schedule.sync;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.ScheduleCapabilitiesResponse;
import com.xy.ksdk.protos.ScheduleDay;
import com.xy.ksdk.protos.ScheduleError;
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest;
import com.xy.ksdk.protos.ScheduleGetStateRequest;
import com.xy.ksdk.protos.ScheduleItem;
import com.xy.ksdk.protos.ScheduleSnapshot;
import com.xy.ksdk.protos.ScheduleStateResponse;
import com.xy.ksdk.protos.ScheduleSyncAbortRequest;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncCommitRequest;
import com.xy.ksdk.protos.ScheduleSyncResponse;
import com.xy.ksdk.protos.ScheduleTransferStage;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyComm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/** Complete framed schedule synchronization transaction. */
final class ScheduleSyncTransaction {
    public static final int SCHEMA_VERSION = 2;
    public static final int DAY_COUNT = 7;
    public static final int MAX_FRAME_BYTES = 1024;
    static final long MIN_TIME = Instant.parse("2024-01-01T00:00:00Z").toEpochMilli();
    static final long MAX_TIME = Instant.parse("2100-01-01T00:00:00Z").toEpochMilli();

    public enum Failure {
        NONE, TIMEOUT, DISCONNECTED, CANCELLED, PROTOCOL_ERROR, DEVICE_REJECTED,
        INVALID_SNAPSHOT, UNSUPPORTED, CLOCK_INVALID, BUSY
    }

    public static final class Result {
        private final ByteString transferId;
        private final int itemCount;
        private final Failure failure;
        private final ScheduleError deviceError;
        private final String detail;
        private final boolean changed;
        private final long retryAfterMs;
        Result(ByteString id, int count, Failure failure, ScheduleError error,
                String detail, boolean changed, long retryAfterMs) {
            transferId = id; itemCount = count; this.failure = failure;
            deviceError = error; this.detail = detail; this.changed = changed;
            this.retryAfterMs = retryAfterMs;
        }
        public ByteString getTransferId() { return transferId; }
        public int getItemCount() { return itemCount; }
        public boolean getSuccess() { return failure == Failure.NONE; }
        public Failure getFailure() { return failure; }
        public ScheduleError getDeviceError() { return deviceError; }
        public String getDetail() { return detail; }
        public boolean getChanged() { return changed; }
        public long getRetryAfterMs() { return retryAfterMs; }
    }

    public interface Sender { int send(MessageLite request); }
    public interface Timer {
        void start(Runnable callback, int delayMs);
        void stop();
    }
    public interface ResultSink { void complete(int sequence, Result result); }

    private static final int MAX_RETRIES = 2;
    private enum Step { IDLE, CAPABILITIES, CLOCK, STATE, BEGIN, CHUNK, COMMIT }

    private final Sender sender;
    private final Timer timer;
    private final ResultSink sink;
    private final IntSupplier transportFrameLimit;
    private final SecureRandom random = new SecureRandom();
    private final Set<Integer> sequences = new HashSet<>();

    private Step step = Step.IDLE; private int firstSequence; private ByteString transferId = ByteString.EMPTY;
    private ByteString digest = ByteString.EMPTY; private byte[] bytes;
    private ScheduleSnapshot snapshot; private ScheduleCapabilitiesResponse capabilities;
    private Supplier<XyComm.SetTimeRequest> clock; private MessageLite pendingRequest;
    private int pendingFunction, pendingCommand, expectedOffset, retries; private int timeoutMs = 5000;
    private long requestGeneration;
    private boolean began;
    private int reliableFrameLimit = MAX_FRAME_BYTES;
    private long requestedClockMs;

    public ScheduleSyncTransaction(Sender sender, Timer timer, ResultSink sink) {
        this(sender, timer, sink, () -> MAX_FRAME_BYTES);
    }
    public ScheduleSyncTransaction(
            Sender sender, Timer timer, ResultSink sink, IntSupplier transportFrameLimit) {
        this.sender = sender; this.timer = timer; this.sink = sink;
        this.transportFrameLimit = transportFrameLimit;
    }

    public synchronized int start(ScheduleSnapshot snapshot, Supplier<XyComm.SetTimeRequest> clock) {
        if (snapshot == null || clock == null) {
            throw new IllegalArgumentException("Snapshot and clock supplier required");
        }
        if (step != Step.IDLE) return 0;
        this.snapshot = snapshot;
        this.clock = clock;
        byte[] id = new byte[16];
        do { random.nextBytes(id); }
        while (allZero(id));
        transferId = ByteString.copyFrom(id);
        step = Step.CAPABILITIES; pendingFunction = 14; pendingCommand = 1;
        pendingRequest = ScheduleGetCapabilitiesRequest.getDefaultInstance();
        firstSequence = 0; retries = 0; began = false; capabilities = null; timeoutMs = 5000;
        requestGeneration++;
        int sent = sendPending();
        if (sent == 0) { reset(); return 0; }
        firstSequence = sent; return sent;
    }

    public synchronized ByteString getActiveTransferId() { return transferId; }

    public synchronized void onResponse(
            int function, int command, int sequence, MessageLite response) {
        if (step == Step.IDLE || function != pendingFunction || command != pendingCommand) {
            return;
        }
        if (!sequences.contains(sequence) && !matchesLegacyClockResponse(response)) return;
        if (response instanceof ScheduleSyncResponse
                && !((ScheduleSyncResponse) response).getTransferId().equals(transferId)) {
            return;
        }
        timer.stop(); sequences.clear();
        try {
        switch (step) {
            case CAPABILITIES:
                if (!(response instanceof ScheduleCapabilitiesResponse)) {
                    protocol("Expected capabilities"); return;
                }
                ScheduleCapabilitiesResponse caps = (ScheduleCapabilitiesResponse) response;
                if (!accepted(caps.getSuccess(), caps.getError())) return;
                if (!validCapabilities(caps)) {
                    fail(Failure.UNSUPPORTED, "Unsupported schema or capability limits"); return;
                }
                capabilities = caps;
                try { bytes = serialize(snapshot, caps); }
                catch (IllegalArgumentException ex) {
                    fail(Failure.INVALID_SNAPSHOT, ex.getMessage()); return;
                }
                digest = sha256(bytes);
                timeoutMs = Math.max(1, Math.min(5000, caps.getTransferTimeoutMs() / 3));
                issueClock(); break;
            case CLOCK:
                if (!(response instanceof XyComm.SetTimeResponse)) {
                    protocol("Expected clock response"); return;
                }
                if (!((XyComm.SetTimeResponse) response).getSuccess()) {
                    fail(Failure.CLOCK_INVALID, "Clock setup rejected"); return;
                }
                issue(Step.STATE, 14, 2, ScheduleGetStateRequest.getDefaultInstance()); break;
            case STATE:
                if (!(response instanceof ScheduleStateResponse)) {
                    protocol("Expected state"); return;
                }
                ScheduleStateResponse state = (ScheduleStateResponse) response;
                if (!accepted(state.getSuccess(), state.getError())) return;
                if (!state.getClockValid() || state.getNowUtcMs() < MIN_TIME
                        || state.getNowUtcMs() >= MAX_TIME
                        || Math.abs(state.getNowUtcMs() - requestedClockMs) > 120000L) {
                    fail(Failure.CLOCK_INVALID,
                            "Device UTC clock invalid or differs from requested time");
                    return;
                }
                if (!state.getReceivingTransferId().isEmpty()) {
                    fail(Failure.BUSY, "Another transfer is receiving"); return;
                }
                began = true;
                issue(Step.BEGIN, 14, 3, ScheduleSyncBeginRequest.newBuilder()
                        .setTransferId(transferId).setTotalBytes(bytes.length)
                        .setSnapshotSha256(digest).build()); break;
            case BEGIN: case CHUNK: case COMMIT:
                if (!(response instanceof ScheduleSyncResponse)) {
                    protocol("Expected sync response"); return;
                }
                handleSync((ScheduleSyncResponse) response); break;
            default: break;
        }
        }
        catch (RuntimeException ex) {
            fail(Failure.PROTOCOL_ERROR, ex.getMessage() == null
                    ? ex.getClass().getSimpleName() : ex.getMessage());
        }
    }

    private boolean matchesLegacyClockResponse(MessageLite response) {
        if (step != Step.CLOCK || !(response instanceof XyComm.SetTimeResponse)
                || !(pendingRequest instanceof XyComm.SetTimeRequest)) return false;
        XyComm.SetTimeResponse clock = (XyComm.SetTimeResponse) response;
        if (!clock.getSuccess()) return false;
        XyComm.SetTimeRequest requested = (XyComm.SetTimeRequest) pendingRequest;
        long actual = clock.getCurrentTimestamp();
        long requestedUtc = requested.getTimestamp();
        long requestedLocal = requestedUtc + requested.getTimezoneOffset() * 60L;
        return (actual >= requestedUtc && actual <= requestedUtc + 5L)
                || (actual >= requestedLocal && actual <= requestedLocal + 5L);
    }

    private void handleSync(ScheduleSyncResponse response) {
        if (!accepted(response.getSuccess(), response.getError())) return;
        int offset = response.getNextOffset();
        if (offset < 0 || offset > bytes.length) {
            protocol("Invalid receiving offset"); return;
        }
        if (response.getStage() == ScheduleTransferStage.SCHEDULE_TRANSFER_COMMITTED) {
            if ((step != Step.BEGIN && step != Step.COMMIT)
                    || !response.getSnapshotSha256().equals(digest)) {
                protocol("Unexpected commit stage or SHA-256 mismatch"); return;
            }
            complete(response.getChanged()); return;
        }
        if (response.getStage() != ScheduleTransferStage.SCHEDULE_TRANSFER_RECEIVING
                || step == Step.COMMIT) {
            protocol("Expected receiving/committed stage"); return;
        }
        if (step == Step.CHUNK && offset != expectedOffset) {
            protocol("Chunk acknowledgement offset mismatch"); return;
        }
        if (offset == bytes.length) {
            issue(Step.COMMIT, 14, 5, ScheduleSyncCommitRequest.newBuilder()
                    .setTransferId(transferId).build());
        } else {
            sendChunk(offset);
        }
    }

    private boolean accepted(boolean success, ScheduleError error) {
        if (success && error == ScheduleError.SCHEDULE_OK) return true;
        if (error == ScheduleError.UNRECOGNIZED || success
                && error != ScheduleError.SCHEDULE_OK
                || !success && error == ScheduleError.SCHEDULE_OK) {
            protocol("Inconsistent success/error fields"); return false;
        }
        Failure failure = error == ScheduleError.SCHEDULE_UNSUPPORTED ? Failure.UNSUPPORTED
                : error == ScheduleError.SCHEDULE_BUSY ? Failure.BUSY : Failure.DEVICE_REJECTED;
        String detail = "Firmware rejected request";
        if (error == ScheduleError.SCHEDULE_DATA_MISMATCH && step == Step.COMMIT
                && frameLimit() > 244) {
            reliableFrameLimit = 244;
            detail = "Commit data mismatch; next transaction uses complete frames <=244 bytes";
        }
        finish(new Result(transferId, 0, failure, error,
                detail, false, retryAfter(failure)), true);
        return false;
    }

    private void issueClock() {
        step = Step.CLOCK;
        pendingFunction = 1;
        pendingCommand = 31;
        pendingRequest = null;
        retries = 0;
        sequences.clear();
        requestGeneration++;
        if (sendPending() == 0) {
            fail(Failure.CLOCK_INVALID, "Could not send matching timezone/clock");
        }
    }

    private void issue(Step next, int function, int command, MessageLite request) {
        timer.stop(); sequences.clear(); retries = 0;
        requestGeneration++;
        step = next;
        pendingFunction = function;
        pendingCommand = command;
        pendingRequest = request;
        if (sendPending() == 0) fail(Failure.DISCONNECTED, "Command could not be sent");
    }

    private int sendPending() {
        try {
            if (step == Step.CLOCK) {
                XyComm.SetTimeRequest clock = this.clock.get();
                requestedClockMs = Math.multiplyExact(clock.getTimestamp(), 1000L);
                ZoneId zone = ZoneId.of(snapshot.getDisplayTimeZone());
                int requestedOffset =
                        zone.getRules().getOffset(Instant.ofEpochMilli(requestedClockMs))
                                .getTotalSeconds() / 60;
                int snapshotOffset =
                        zone.getRules().getOffset(Instant.ofEpochMilli(snapshot.getDays(0).getBeginUtcMs()))
                                .getTotalSeconds() / 60;
                if (requestedClockMs < MIN_TIME || requestedClockMs >= MAX_TIME
                        || !clock.getTimezone().equals(zone.getId())
                        || clock.getTimezoneOffset() != requestedOffset
                        || requestedOffset != snapshotOffset) {
                    return 0;
                }
                pendingRequest = clock;
            }
            int frameLimit = frameLimit();
            if (frameBytes(pendingFunction, pendingCommand, pendingRequest) > frameLimit) {
                return 0;
            }
            int sequence = sender.send(pendingRequest);
            if (sequence != 0) {
                sequences.add(sequence);
                long generation = requestGeneration;
                ByteString expectedId = transferId;
                int attempt = retries;
                timer.start(() -> onTimeout(expectedId, generation, attempt), timeoutMs);
            }
            return sequence;
        }
        catch (RuntimeException ex) { return 0; }
    }

    private void sendChunk(int offset) {
        int size = Math.min(capabilities.getMaxChunkBytes(), bytes.length - offset);
        int frameLimit = frameLimit();
        while (size > 0) {
            ScheduleSyncChunkRequest chunk = ScheduleSyncChunkRequest.newBuilder()
                    .setTransferId(transferId).setOffset(offset)
                    .setData(ByteString.copyFrom(bytes, offset, size))
                    .build();
            int overflow = frameBytes(14, 4, chunk) - frameLimit;
            if (overflow <= 0) {
                expectedOffset = offset + size;
                issue(Step.CHUNK, 14, 4, chunk);
                return;
            }
            size -= overflow;
        }
        protocol("Capability frame limit cannot hold a data chunk");
    }

    private synchronized void onTimeout(ByteString expectedId, long generation, int attemptHint) {
        if (step == Step.IDLE || !expectedId.equals(transferId)
                || generation != requestGeneration || retries != attemptHint) return;
        if (retries++ >= MAX_RETRIES) fail(Failure.TIMEOUT, "Response timeout after retries");
        else if (sendPending() == 0) fail(Failure.DISCONNECTED, "Retry could not be sent");
    }

    public synchronized void cancel(Failure reason) {
        if (step == Step.IDLE) return;
        finish(new Result(transferId, 0, reason, ScheduleError.SCHEDULE_OK,
                "ScheduleSyncTransaction cancelled", false, 0), reason != Failure.DISCONNECTED);
    }

    private void protocol(String detail) { fail(Failure.PROTOCOL_ERROR, detail); }
    private void fail(Failure failure, String detail) {
        finish(new Result(transferId, 0, failure, ScheduleError.SCHEDULE_OK,
                detail, false, retryAfter(failure)), failure != Failure.DISCONNECTED);
    }

    private long retryAfter(Failure failure) {
        if (failure == Failure.BUSY && capabilities != null) {
            return Math.max(10000L, capabilities.getTransferTimeoutMs() + 1000L);
        }
        return 10000L;
    }

    private void complete(boolean changed) {
        finish(new Result(transferId, snapshot.getItemsCount(), Failure.NONE,
                ScheduleError.SCHEDULE_OK, "Committed snapshot confirmed", changed, 0), false);
    }

    private void finish(Result result, boolean abort) {
        int sequence = firstSequence; ByteString id = transferId;
        boolean sendAbort = abort && began;
        int abortLimit = sendAbort ? frameLimit() : 0;
        reset();
        if (sendAbort) {
            try {
                ScheduleSyncAbortRequest request = ScheduleSyncAbortRequest.newBuilder()
                        .setTransferId(id).build();
                if (frameBytes(14, 6, request) <= abortLimit) {
                    sender.send(request);
                }
            }
            catch (RuntimeException ignored) {}
        }
        sink.complete(sequence, result);
    }
    private void reset() {
        timer.stop(); sequences.clear(); requestGeneration++; step = Step.IDLE; snapshot = null; bytes = null;
        clock = null; capabilities = null; pendingRequest = null; transferId = ByteString.EMPTY;
        digest = ByteString.EMPTY; began = false; firstSequence = 0;
    }

    public static boolean validCapabilities(ScheduleCapabilitiesResponse c) {
        return c.getSchemaVersion() == SCHEMA_VERSION && c.getWindowDays() == DAY_COUNT
                && c.getMaxItems() > 0 && c.getMaxRemindersPerItem() > 0
                && c.getMaxIdBytes() > 0 && c.getMaxTitleBytes() > 0
                && c.getMaxItemBytes() > 0 && c.getMaxSnapshotBytes() > 0
                && c.getMaxChunkBytes() > 0 && c.getTransferTimeoutMs() > 0
                && c.getMaxFrameBytes() > 0;
    }

    public static byte[] serialize(ScheduleSnapshot s, ScheduleCapabilitiesResponse c) {
        if (s == null || !validCapabilities(c)) {
            throw new IllegalArgumentException("Valid schema v2 capabilities required");
        }
        if (s.getDaysCount() != DAY_COUNT || s.getItemsCount() > c.getMaxItems()) {
            throw new IllegalArgumentException("Day/item count exceeds capabilities");
        }
        validateText(s.getDisplayTimeZone(), 256);
        try {
            ZoneId zone = ZoneId.of(s.getDisplayTimeZone());
            int firstYmd = s.getDays(0).getDate();
            LocalDate first = LocalDate.of(firstYmd / 10000, (firstYmd / 100) % 100, firstYmd % 100);
            int offset = zone.getRules().getOffset(Instant.ofEpochMilli(s.getDays(0).getBeginUtcMs()))
                    .getTotalSeconds();
            Set<Long> boundaries = new HashSet<>();
            for (int i = 0; i < DAY_COUNT; i++) {
                LocalDate d = first.plusDays(i); ScheduleDay day = s.getDays(i);
                checkTime(day.getBeginUtcMs()); checkTime(day.getEndUtcMs());
                if (d.getYear() < 2024 || d.getYear() > 2099
                        || day.getDate() != d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth()
                        || day.getBeginUtcMs() != d.atStartOfDay(zone).toInstant().toEpochMilli()
                        || day.getEndUtcMs() != d.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()) {
                    throw new IllegalArgumentException("Invalid seven-day local date boundaries");
                }
                if (offset % 60 != 0 || day.getEndUtcMs() - day.getBeginUtcMs() != 86_400_000L
                        || zone.getRules().getOffset(Instant.ofEpochMilli(day.getEndUtcMs()))
                        .getTotalSeconds() != offset) {
                    throw new IllegalArgumentException("Firmware requires a constant UTC offset and seven 24-hour days");
                }
                boundaries.add(day.getBeginUtcMs()); boundaries.add(day.getEndUtcMs());
            }
            long begin = s.getDays(0).getBeginUtcMs();
            long end = s.getDays(DAY_COUNT - 1).getEndUtcMs();
            Set<String> identities = new HashSet<>();
            for (ScheduleItem item : s.getItemsList()) {
                validateText(item.getId(), c.getMaxIdBytes());
                validateText(item.getTitle(), c.getMaxTitleBytes());
                if (!identities.add(item.getId())) {
                    throw new IllegalArgumentException("Duplicate instance ID");
                }
                long start = item.getStartUtcMs(), finish = item.getEndUtcMs();
                checkTime(start); checkTime(finish);
                if (finish < start) {
                    throw new IllegalArgumentException("End precedes start");
                }
                if (item.getAllDay() && (finish == start || !boundaries.contains(start)
                        || !boundaries.contains(finish))) {
                    throw new IllegalArgumentException("All-day event must align to snapshot day boundaries");
                }
                boolean overlap = (start < end) && (start == finish ? start >= begin : finish > begin);
                if (item.getReminderUtcMsCount() > c.getMaxRemindersPerItem()) {
                    throw new IllegalArgumentException("Too many reminders");
                }
                for (int i = 0; i < item.getReminderUtcMsCount(); i++) {
                    long reminder = item.getReminderUtcMs(i); checkTime(reminder);
                    if (i > 0 && reminder <= item.getReminderUtcMs(i - 1)) {
                        throw new IllegalArgumentException("Reminders must be unique and ascending");
                    }
                    overlap |= reminder >= begin && reminder < end;
                }
                if (!overlap) {
                    throw new IllegalArgumentException("Event and reminders outside snapshot window");
                }
                if (item.getSerializedSize() > c.getMaxItemBytes()) {
                    throw new IllegalArgumentException("Item exceeds firmware byte limit");
                }
            }
        }
        catch (DateTimeException ex) {
            throw new IllegalArgumentException("Invalid date/timezone", ex);
        }
        if (s.getSerializedSize() > c.getMaxSnapshotBytes()) {
            throw new IllegalArgumentException("Snapshot exceeds firmware byte limit");
        }
        return s.toByteArray();
    }

    private static void checkTime(long value) {
        if (value < MIN_TIME || value >= MAX_TIME) {
            throw new IllegalArgumentException("Timestamp outside 2024-2099");
        }
    }
    private static void validateText(String value, int limit) {
        if (value.trim().isEmpty() || value.indexOf('\u0000') >= 0) {
            throw new IllegalArgumentException("Text must be nonempty without U+0000");
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isHighSurrogate(c)) {
                if (++i == value.length() || !Character.isLowSurrogate(value.charAt(i))) {
                    throw new IllegalArgumentException("Malformed Unicode");
                }
            } else if (Character.isLowSurrogate(c)) {
                throw new IllegalArgumentException("Malformed Unicode");
            }
        }
        if (value.getBytes(StandardCharsets.UTF_8).length > limit) {
            throw new IllegalArgumentException("UTF-8 exceeds firmware byte limit");
        }
    }

    private static boolean allZero(byte[] value) {
        for (byte b : value) if (b != 0) return false;
        return true;
    }
    public static ByteString sha256(byte[] data) {
        try { return ByteString.copyFrom(MessageDigest.getInstance("SHA-256").digest(data)); }
        catch (NoSuchAlgorithmException ex) { throw new IllegalStateException(ex); }
    }

    /** Worst-case encoded frame size, using maximal header field values. */
    public static int frameBytes(int function, int command, MessageLite request) {
        return XyBase.MessageHeader.newBuilder()
                .setMagic(439041101).setFunction(function).setCmd(command)
                .setLength(request.getSerializedSize()).setCtrl(63).setSequence(255)
                .setChecksum(65535).setPayload(request.toByteString())
                .build().getSerializedSize();
    }

    private int frameLimit() {
        int transport = transportFrameLimit.getAsInt();
        if (transport <= 0) return 0;
        int capability = capabilities == null
                ? MAX_FRAME_BYTES : Math.min(MAX_FRAME_BYTES, capabilities.getMaxFrameBytes());
        return Math.min(reliableFrameLimit, Math.min(transport, capability));
    }
}
