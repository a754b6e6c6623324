/*
 * Turns schedule sync data into Android log lines under one tag: the phone's calendar rows, the
 * snapshot about to be uploaded, each sync or set-time request and reply, and the final upload
 * result. Debug output only appears while a volatile flag set through setEnabled is on, and each
 * logging method checks that flag before building any strings. Diagnostic messages ignore the
 * flag: they always reach logcat at info level and are also handed to an optional listener. Static
 * helpers render bytes as hex, time ranges in a display zone and text on a single line, and other
 * classes in the package can use hex and oneLine.
 */
package com.xy.arglasses.page.schedule.sync;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.ScheduleCapabilitiesResponse;
import com.xy.ksdk.protos.ScheduleDay;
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
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyComm;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.Consumer;

/** 日程同步的调试日志与诊断输出。 */
final class ScheduleLogger {
    /**
     * Every entry, both debug and diagnostic, is written under this one tag so sync output can be
     * filtered together.
     */
    private static final String TAG = "ScheduleSync";
    /**
     * Locale.ROOT keeps digits and separators the same whatever the device locale, and uuuu is the
     * plain year field, so log timestamps stay comparable between devices.
     */
    private static final DateTimeFormatter LOG_DATE_TIME =
        DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss", Locale.ROOT);
    private static final DateTimeFormatter LOG_TIME =
        DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);
    /**
     * Written by setEnabled and read without locking by every logging method; volatile makes a
     * change on one thread visible to the others.
     */
    private volatile boolean debugLogging;

    /**
     * Volatile for the same reason as debugLogging; diagnostic reads it only once per call.
     */
    private volatile java.util.function.Consumer<String> diagnosticListener;

    void setEnabled(boolean enabled) {
        debugLogging = enabled;
    }

    /** 注册接收诊断事件的监听器。 */
    void setDiagnosticListener(java.util.function.Consumer<String> listener) {
        diagnosticListener = listener;
    }

    boolean isEnabled() {
        return debugLogging;
    }

    /** 普通日志受开关控制，诊断日志不受此影响。 */
    void log(String message) {
        // The level check is inside log itself, so callers can pass messages unchecked; the public
        // log methods still test the flag earlier so they do not build strings that would be
        // thrown away.
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    /** 诊断结果始终输出到系统日志，并转交给已注册的监听器。 */
    void diagnostic(String message) {
        Log.i(TAG, "[诊断] " + message);
        // Copying to a local keeps the null check and the call on the same listener even if
        // another thread replaces or clears it in between.
        java.util.function.Consumer<String> listener = diagnosticListener;
        if (listener != null) {
            try {
                listener.accept(message);
            } catch (RuntimeException error) {
                Log.w(TAG, "Diagnostic listener failed");
            }
        }
    }

    /**
     * Produces two lowercase hex digits per byte, so an empty ByteString gives an empty string and
     * a 32-byte hash gives 64 characters.
     */
    static String hex(ByteString value) {
        StringBuilder result = new StringBuilder(value.size() * 2);
        for (byte item : value.toByteArray()) {
            // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff and
            // not as a sign-extended value.
            result.append(String.format(Locale.ROOT, "%02x", item & 0xff));
        }
        return result.toString();
    }

    /** 输出读取到的本机日程。 */
    void logPhone(List<SystemCalendarReader.CalendarRow> rows, ZoneId zoneId) {
        // A null row list is skipped silently, just like disabled logging.
        if (!debugLogging || rows == null) {
            return;
        }
        log("[手机获取] 共" + rows.size() + "条 | 时区=" + zoneId.getId());
        for (int index = 0; index < rows.size(); index++) {
            SystemCalendarReader.CalendarRow row = rows.get(index);
            // All-day rows are passed through SystemCalendarReader.allDayTime with the zone before
            // being formatted, while the raw begin and end values are still printed further down
            // for comparison.
            long beginUtcMs = row.allDay ? SystemCalendarReader.allDayTime(row.begin, zoneId) : row.begin;
            long endUtcMs = row.allDay ? SystemCalendarReader.allDayTime(row.end, zoneId) : row.end;
            // 状态 2 表示已取消
            String status = row.status != null && row.status == 2 ? " | 已取消" : "";
            // The position is 1-based, an empty title gets a placeholder, and oneLine keeps a
            // title that has line breaks from splitting the entry over several logcat lines.
            log("[手机获取] " + (index + 1) + "/" + rows.size()
                + " | " + oneLine(row.title.isEmpty() ? "（空标题）" : row.title)
                + " | " + period(beginUtcMs, endUtcMs, row.allDay, zoneId)
                + " | 提醒=" + reminderRules(row.reminders)
                + " | event_id=" + row.eventId
                + " | id=" + row.id
                + " | all_day=" + row.allDay
                + " | begin_ms=" + row.begin
                + " | end_ms=" + row.end
                + " | reminder_minutes=" + row.reminders
                + " | status=" + row.status + status);
        }
    }

    /** 输出准备发送的日程快照。 */
    void logUpload(ScheduleSnapshot snapshot, ByteString transferId) {
        if (!debugLogging) {
            return;
        }
        // Every time in this snapshot is shown in the zone the snapshot names itself; ZoneId.of
        // throws DateTimeException if that id is invalid.
        ZoneId zoneId = ZoneId.of(snapshot.getDisplayTimeZone());
        // The range is taken from the first and last day entries, and a snapshot with no days
        // prints a placeholder instead.
        String range = snapshot.getDaysCount() == 0
            ? "无日期"
            : dayText(snapshot.getDays(0).getDate()) + "～" + dayText(
                snapshot.getDays(snapshot.getDaysCount() - 1).getDate());
        log("[上传日程] 共" + snapshot.getItemsCount() + "条 | 范围=" + range
            + " | display_time_zone=" + snapshot.getDisplayTimeZone()
            + " | transfer_id=" + hex(transferId)
            + " | 本轮上传目标，尚未确认保存");
        for (int index = 0; index < snapshot.getDaysCount(); index++) {
            ScheduleDay day = snapshot.getDays(index);
            // Each day prints its raw UTC bounds next to local times, and the end bound is marked
            // as exclusive.
            log("[上传日程][日期 " + (index + 1) + "/" + snapshot.getDaysCount() + "]"
                + " date=" + day.getDate()
                + " | begin_utc_ms=" + day.getBeginUtcMs()
                + " | end_utc_ms=" + day.getEndUtcMs()
                + " | 本地=" + displayTime(day.getBeginUtcMs(), zoneId)
                + "～" + displayTime(day.getEndUtcMs(), zoneId)
                + "（结束不含）");
        }
        for (int index = 0; index < snapshot.getItemsCount(); index++) {
            ScheduleItem item = snapshot.getItems(index);
            // Reminder instants are shown as local date-times joined by commas, and an item with
            // no reminders prints a placeholder.
            StringJoiner reminders = new StringJoiner(", ");
            for (long reminder : item.getReminderUtcMsList()) {
                reminders.add(displayTime(reminder, zoneId));
            }
            log("[上传日程] " + (index + 1) + "/" + snapshot.getItemsCount()
                + " | title=" + oneLine(item.getTitle())
                + " | " + period(item.getStartUtcMs(), item.getEndUtcMs(), item.getAllDay(), zoneId)
                + " | 提醒=" + (item.getReminderUtcMsCount() == 0 ? "无" : reminders.toString())
                + " | id=" + item.getId()
                + " | all_day=" + item.getAllDay()
                + " | start_utc_ms=" + item.getStartUtcMs()
                + " | end_utc_ms=" + item.getEndUtcMs()
                + " | reminder_utc_ms=" + item.getReminderUtcMsList());
        }
    }

    /** 只记录日程同步和时间同步请求，其他请求忽略。 */
    void logRequest(MessageLite request, int sequence, ByteString knownTransferId) {
        if (!debugLogging) {
            return;
        }
        int function;
        int command;
        // Requests that carry no transfer id of their own (capabilities, state, set-time) print
        // the id the caller passed in.
        ByteString transferId = knownTransferId;
        String fields;
        // The caller passes sequence 0 when the send was not accepted, so this flag shows whether
        // the request actually left.
        boolean sent = sequence != 0;
        if (request instanceof ScheduleGetCapabilitiesRequest) {
            // The function and command numbers printed here are fixed for each request type: the
            // six schedule requests share function 14 with commands 1 to 6, and the set-time
            // request uses function 1, command 31.
            function = 14;
            command = 1;
            fields = "";
        } else if (request instanceof ScheduleGetStateRequest) {
            function = 14;
            command = 2;
            fields = "";
        } else if (request instanceof ScheduleSyncBeginRequest) {
            ScheduleSyncBeginRequest value = (ScheduleSyncBeginRequest) request;
            function = 14;
            command = 3;
            transferId = value.getTransferId();
            fields = " | total_bytes=" + value.getTotalBytes()
                + " | snapshot_sha256=" + hex(value.getSnapshotSha256());
        } else if (request instanceof ScheduleSyncChunkRequest) {
            ScheduleSyncChunkRequest value = (ScheduleSyncChunkRequest) request;
            function = 14;
            command = 4;
            transferId = value.getTransferId();
            fields = " | offset=" + value.getOffset()
                + " | data_bytes=" + value.getData().size();
        } else if (request instanceof ScheduleSyncCommitRequest) {
            function = 14;
            command = 5;
            transferId = ((ScheduleSyncCommitRequest) request).getTransferId();
            fields = "";
        } else if (request instanceof ScheduleSyncAbortRequest) {
            function = 14;
            command = 6;
            transferId = ((ScheduleSyncAbortRequest) request).getTransferId();
            fields = "";
        } else if (request instanceof XyComm.SetTimeRequest) {
            XyComm.SetTimeRequest value = (XyComm.SetTimeRequest) request;
            function = 1;
            command = 31;
            fields = " | timestamp=" + value.getTimestamp() + "（秒）"
                + " | phone_os=" + value.getPhoneOs()
                + " | is_24H=" + value.getIs24H()
                + " | timezone_offset=" + value.getTimezoneOffset() + "（分钟）"
                + " | timezone=" + value.getTimezone();
        } else {
            // Any other request type returns without logging, so unrelated traffic does not fill
            // the sync log.
            return;
        }
        log("[上传日程][发送] function=" + function + " | cmd=" + command
            + " | seq=" + sequence
            + " | transfer_id=" + hex(transferId)
            + fields + " | SDK接受=" + sent);
    }

    /** 只记录日程同步和时间同步回包，其他回包忽略。 */
    void logResponse(XyBase.MessageHeader header, MessageLite payload) {
        if (!debugLogging) {
            return;
        }
        String fields;
        // Unlike requests, the function, command and sequence for replies come from the received
        // header, not from the payload type.
        if (payload instanceof ScheduleCapabilitiesResponse) {
            ScheduleCapabilitiesResponse value = (ScheduleCapabilitiesResponse) payload;
            fields = "success=" + value.getSuccess()
                + " | error=" + value.getErrorValue()
                + " | schema_version=" + value.getSchemaVersion()
                + " | window_days=" + value.getWindowDays()
                + " | max_items=" + value.getMaxItems()
                + " | max_reminders_per_item=" + value.getMaxRemindersPerItem()
                + " | max_id_bytes=" + value.getMaxIdBytes()
                + " | max_title_bytes=" + value.getMaxTitleBytes()
                + " | max_item_bytes=" + value.getMaxItemBytes()
                + " | max_snapshot_bytes=" + value.getMaxSnapshotBytes()
                + " | max_chunk_bytes=" + value.getMaxChunkBytes()
                + " | transfer_timeout_ms=" + value.getTransferTimeoutMs()
                + " | max_frame_bytes=" + value.getMaxFrameBytes();
        } else if (payload instanceof ScheduleStateResponse) {
            ScheduleStateResponse value = (ScheduleStateResponse) payload;
            // The state reply is labelled as the glasses' existing snapshot from before this
            // round's upload.
            fields = "眼镜原有快照（本轮上传前）"
                + " | success=" + value.getSuccess()
                + " | error=" + value.getErrorValue()
                + " | has_snapshot=" + value.getHasSnapshot()
                + " | snapshot_sha256=" + hex(value.getSnapshotSha256())
                + " | item_count=" + value.getItemCount()
                + " | reminder_count=" + value.getReminderCount()
                + " | window_begin_utc_ms=" + value.getWindowBeginUtcMs()
                + " | window_end_utc_ms=" + value.getWindowEndUtcMs()
                + " | clock_valid=" + value.getClockValid()
                + " | now_utc_ms=" + value.getNowUtcMs()
                + " | snapshot_active=" + value.getSnapshotActive()
                + " | receiving_transfer_id=" + hex(value.getReceivingTransferId())
                + " | next_offset=" + value.getNextOffset()
                + " | total_bytes=" + value.getTotalBytes();
        } else if (payload instanceof ScheduleSyncResponse) {
            ScheduleSyncResponse value = (ScheduleSyncResponse) payload;
            fields = "success=" + value.getSuccess()
                + " | error=" + value.getErrorValue()
                + " | transfer_id=" + hex(value.getTransferId())
                + " | next_offset=" + value.getNextOffset()
                + " | stage=" + value.getStageValue() + "(" + value.getStage() + ")"
                + " | changed=" + value.getChanged()
                + " | snapshot_sha256=" + hex(value.getSnapshotSha256());
        } else if (payload instanceof XyComm.SetTimeResponse) {
            XyComm.SetTimeResponse value = (XyComm.SetTimeResponse) payload;
            fields = "success=" + value.getSuccess()
                + " | current_timestamp=" + value.getCurrentTimestamp() + "（秒）"
                + " | system=" + value.getSystem();
        } else {
            return;
        }
        log("[上传日程][收到] function=" + header.getFunction()
            + " | cmd=" + header.getCmd() + " | seq=" + header.getSequence()
            + " | " + fields);
    }

    /** 记录本次上传的最终结果。 */
    void logUploadResult(ScheduleSnapshot snapshot,
                         ScheduleSyncTransaction.Result result,
                         boolean chunksSent) {
        if (!debugLogging) {
            return;
        }
        // Sums reminders across all items, so items with 2, 0 and 1 reminders give a
        // reminder_count of 3.
        int reminderCount = 0;
        for (ScheduleItem item : snapshot.getItemsList()) {
            reminderCount += item.getReminderUtcMsCount();
        }
        // Success changes the wording: counts are labelled as confirmed when the glasses saved the
        // snapshot, and only as the target otherwise.
        String message = "[上传结果] success=" + result.getSuccess()
            + " | transfer_id=" + hex(result.getTransferId())
            + " | " + (result.getSuccess() ? "眼镜已确认保存" : "本轮未确认保存")
            + " | " + (result.getSuccess() ? "已确认" : "目标")
            + "item_count=" + snapshot.getItemsCount()
            + " | reminder_count=" + reminderCount
            + " | changed=" + result.getChanged()
            + " | dataSent=" + chunksSent
            + " | failure=" + result.getFailure()
            + " | device_error=" + result.getDeviceError()
            + " | " + oneLine(result.getDetail())
            + (result.getSuccess() && !chunksSent ? " | BEGIN直接确认，本轮未发送正文分片" : "");
        log(message);
    }

    private static String displayTime(long value, ZoneId zoneId) {
        return Instant.ofEpochMilli(value).atZone(zoneId).format(LOG_DATE_TIME);
    }

    /**
     * For all-day items the end is exclusive, so the last day is the end date minus one; an item
     * ending at the next local midnight prints only its start date and the all-day mark.
     */
    private static String period(long startUtcMs, long endUtcMs, boolean allDay, ZoneId zoneId) {
        ZonedDateTime start = Instant.ofEpochMilli(startUtcMs).atZone(zoneId);
        ZonedDateTime end = Instant.ofEpochMilli(endUtcMs).atZone(zoneId);
        if (allDay && endUtcMs > startUtcMs) {
            LocalDate lastDay = end.toLocalDate().minusDays(1);
            return start.toLocalDate()
                + (lastDay.equals(start.toLocalDate()) ? "" : "～" + lastDay)
                + " 全天";
        }
        // Timed items, and all-day items whose end is not after their start, print a date-time
        // range; the end shows only the time when it falls on the same local date, and all-day
        // items that reach here are marked as having abnormal times.
        return start.format(LOG_DATE_TIME) + "～"
            + end.format(start.toLocalDate().equals(end.toLocalDate())
                ? LOG_TIME : LOG_DATE_TIME)
            + (allDay
            ? " 全天（时间异常）"
            : "");
    }

    /**
     * Values are minutes: 0 means at the start, -1 means the system default, a positive N means N
     * minutes before, and any other negative value means after.
     */
    private static String reminderRules(List<Integer> values) {
        if (values.isEmpty()) {
            return "无";
        }
        StringJoiner result = new StringJoiner(", ");
        for (int value : values) {
            if (value == 0) {
                result.add("开始时");
            } else if (value == -1) {
                result.add("系统默认");
            } else if (value > 0) {
                result.add("提前" + value + "分钟");
            } else {
                // Widening to long before negating avoids int overflow: Integer.MIN_VALUE prints
                // 2147483648 and not itself.
                result.add("延后" + (-(long) value) + "分钟");
            }
        }
        return result.toString();
    }

    /**
     * Reads a yyyyMMdd integer: value / 10000 gives the year, value / 100 % 100 the month and
     * value % 100 the day; LocalDate.of throws if these do not form a valid date.
     */
    private static String dayText(int value) {
        return LocalDate.of(value / 10000, value / 100 % 100, value % 100).toString();
    }

    /**
     * Carriage returns, newlines and tabs become visible backslash escapes, so any value stays on
     * a single log line.
     */
    static String oneLine(String value) {
        return value.replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
    }
}
