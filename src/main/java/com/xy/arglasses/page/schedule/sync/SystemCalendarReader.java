/*
 * Reads the Android calendar provider and turns the next seven local days into a ScheduleSnapshot
 * of items with start, end and absolute reminder times. readCalendar first loads every reminder
 * row and uses their spread to widen the instance query. It then filters provider instances into
 * CalendarRow objects and adds the survivors as ScheduleItem entries to a seven-day skeleton from
 * emptySnapshot. Item ids are name-based UUIDs keyed on a per-installation namespace kept in
 * SharedPreferences, so the same instance gets the same id across reads. When the instance query
 * returns no rows, diagnoseEmptyInstances logs aggregate counts.
 */
package com.xy.arglasses.page.schedule.sync;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.xy.ksdk.protos.ScheduleDay;
import com.xy.ksdk.protos.ScheduleItem;
import com.xy.ksdk.protos.ScheduleSnapshot;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Android 系统日历提供器边界：不写系统数据，也不在本地修改原始事件。 */
final class SystemCalendarReader {
    /**
     * Preference key holding the random namespace mixed into every item id.
     */
    private static final String PREF_NAMESPACE = "instance_namespace";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Title used when both an instance's title and its description are blank.
     */
    private final String untitled;
    private final ScheduleLogger logger;

    SystemCalendarReader(Context context, SharedPreferences preferences, String untitled, ScheduleLogger logger) {
        this.context = context;
        this.preferences = preferences;
        this.untitled = untitled;
        this.logger = logger;
    }

    /**
     * Builds the snapshot for the seven local days starting at the date of currentInstant in
     * zoneId. A provider failure, an unresolved default reminder, more than 10,000 instances or an
     * out-of-range window throws instead of returning partial data.
     */
    ScheduleSnapshot readCalendar(Instant currentInstant, ZoneId zoneId) {
        final Map<Long, List<Integer>> reminders;
        try {
            reminders = readReminders();
            logger.diagnostic("REMINDERS_READ_OK events_with_reminders=" + reminders.size());
        } catch (RuntimeException exception) {
            logger.diagnostic("REMINDERS_READ_FAILED exception="
                    + exception.getClass().getSimpleName());
            throw exception;
        }
        // Both bounds start at 0, so the query can only widen. minimumReminder drops below 0 only
        // for reminders that fire after the event start, and maximumReminder grows for reminders
        // before it. The -1 marker from readReminders is skipped.
        int minimumReminder = 0;
        int maximumReminder = 0;
        for (List<Integer> eventReminders : reminders.values()) {
            for (int minutes : eventReminders) {
                if (minutes != -1) {
                    minimumReminder = Math.min(minimumReminder, minutes);
                    maximumReminder = Math.max(maximumReminder, minutes);
                }
            }
        }

        ScheduleSnapshot skeleton = emptySnapshot(currentInstant, zoneId);
        ScheduleSnapshot.Builder builder = skeleton.toBuilder();
        // Day 0 begins at local midnight of the current date and day 6 ends at the following local
        // midnight, giving a half-open window of seven local days that need not be exactly 168
        // hours across a DST change.
        long windowBegin = builder.getDays(0).getBeginUtcMs();
        long windowEnd = builder.getDays(6).getEndUtcMs();
        // 查询窗口按提醒分钟数的最小/最大值扩展，并前后各扩 24 小时以覆盖时区差。
        long queryBegin = Math.max(ScheduleSyncTransaction.MIN_TIME,
                windowBegin + minimumReminder * 60_000L - 86_400_000L);
        // Example: with a maximum reminder of 30 minutes, queryEnd is windowEnd + 1_800_000 +
        // 86_400_000. An event starting 20 minutes after the window, whose 30-minute alarm fires
        // inside it, is therefore still returned.
        long queryEnd = Math.min(ScheduleSyncTransaction.MAX_TIME,
                windowEnd + maximumReminder * 60_000L + 86_400_000L);
        // Clamping to the firmware time range can collapse the interval when the local window lies
        // outside that range, and this is rejected rather than sent as an empty snapshot.
        if (queryBegin >= queryEnd) {
            throw new IllegalArgumentException("日历日期超出固件支持范围");
        }
        logger.diagnostic("READ_WINDOW"
                + " zone=" + zoneId.getId()
                + " local_begin=" + Instant.ofEpochMilli(windowBegin).atZone(zoneId)
                + " local_end_exclusive=" + Instant.ofEpochMilli(windowEnd).atZone(zoneId)
                + " query_begin=" + Instant.ofEpochMilli(queryBegin).atZone(zoneId)
                + " query_end=" + Instant.ofEpochMilli(queryEnd).atZone(zoneId));

        // The Instances URI takes the begin and end milliseconds as path segments, and the
        // provider expands recurring events into one row per occurrence in that range.
        Uri.Builder instances = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(instances, queryBegin);
        ContentUris.appendId(instances, queryEnd);
        // The reads below use positional indexes 0 to 10, so they depend on this column order.
        String[] fields = {
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.STATUS,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.RRULE,
                CalendarContract.Instances.RDATE,
                CalendarContract.Instances.ORIGINAL_ID,
                CalendarContract.Instances.ORIGINAL_INSTANCE_TIME
        };
        List<CalendarRow> rows = new ArrayList<>();
        // Every raw row, including canceled and duplicate ones, is collected for logPhone only
        // when logging is enabled; otherwise null is passed.
        List<CalendarRow> loggedRows = logger.isEnabled() ? new ArrayList<>() : null;
        // Holds keys of event id and raw begin, used to drop repeated rows for the same
        // occurrence.
        Set<String> seenInstances = new HashSet<>();
        int rawCount = 0;
        String namespace = installationNamespace();
        // Only instances from calendars marked visible are read, ordered by raw begin and then
        // event id.
        try (Cursor cursor = context.getContentResolver().query(instances.build(), fields,
                CalendarContract.Calendars.VISIBLE + " = 1", null,
                CalendarContract.Instances.BEGIN + " ASC, "
                        + CalendarContract.Instances.EVENT_ID + " ASC")) {
        if (cursor == null) throw new IllegalStateException("Calendar provider returned no cursor");
        while (cursor.moveToNext()) {
            // The check fires on the 10,001st row, so up to 10,000 rows are accepted. Beyond that
            // the whole read fails instead of uploading a cut-off list.
            if (++rawCount > 10_000) {
                throw new IllegalArgumentException("日历超过10000个实例，不上传截断数据");
            }
            CalendarRow row = new CalendarRow();
            row.eventId = cursor.getLong(0);
            row.begin = cursor.getLong(1);
            row.end = cursor.getLong(2);
            row.title = text(cursor, 3);
            row.allDay = cursor.getInt(4) != 0;
            row.status = cursor.isNull(5) ? null : cursor.getInt(5);
            row.description = text(cursor, 6);
            // An instance counts as recurring when it has a non-blank RRULE or RDATE, and
            // instanceId uses this flag to tell occurrences apart.
            row.recurring = !text(cursor, 7).trim().isEmpty()
                    || !text(cursor, 8).trim().isEmpty();
            row.originalId = cursor.isNull(9) ? null : cursor.getLong(9);
            row.originalBegin = cursor.isNull(10) ? null : cursor.getLong(10);
            // Events without reminder rows get an empty list, never null.
            row.reminders = reminders.getOrDefault(row.eventId, Collections.emptyList());
            row.id = instanceId(namespace, row);
            if (loggedRows != null) loggedRows.add(row);
            if (row.status != null && row.status == CalendarContract.Events.STATUS_CANCELED) continue;
            String selectionKey = row.eventId + ":" + row.begin;
            if (!seenInstances.add(selectionKey)) continue;
            // All-day instances are moved from the provider's UTC midnight to local midnight of
            // the same calendar date in zoneId. Timed instances are used as they are.
            row.startUtc = row.allDay ? allDayTime(row.begin, zoneId) : row.begin;
            row.endUtc = row.allDay ? allDayTime(row.end, zoneId) : row.end;
            // All-day items need a positive length, while timed items may have zero length.
            boolean validInterval = row.allDay ? row.endUtc > row.startUtc : row.endUtc >= row.startUtc;
            // A zero-length item is selected when its start lies in [windowBegin, windowEnd). Any
            // other item must overlap the half-open window, so an item ending exactly at
            // windowBegin is excluded.
            boolean dateWindow = row.startUtc < windowEnd && (row.endUtc == row.startUtc
                    ? row.startUtc >= windowBegin : row.endUtc > windowBegin);
            for (int minutes : row.reminders) {
                // Example: an event starting 10 minutes after windowEnd with a 15-minute reminder
                // has firstPushedAlarm 5 minutes before windowEnd, so it is kept.
                long firstPushedAlarm = row.startUtc - minutes * 60_000L;
                // An event is also selected when one of its resolved reminders fires inside the window.
                if (minutes != -1 && firstPushedAlarm >= windowBegin && firstPushedAlarm < windowEnd) {
                    dateWindow = true;
                }
            }
            if (validInterval && dateWindow) rows.add(row);
        }
        } catch (RuntimeException exception) {
            logger.diagnostic("INSTANCES_READ_FAILED exception="
                    + exception.getClass().getSimpleName());
            throw exception;
        }
        logger.diagnostic("INSTANCES_READ_OK raw_count=" + rawCount
                + " selected_count=" + rows.size());
        // Diagnostics run only when the provider returned no rows at all, not when rows came back
        // but were all filtered out.
        if (rawCount == 0) diagnoseEmptyInstances(instances.build(), fields,
                queryBegin, queryEnd, zoneId);
        logger.logPhone(loggedRows, zoneId);
        // 按开始时间排序，开始时间相同时按 event_id 排序。
        rows.sort(java.util.Comparator.comparingLong((CalendarRow row) -> row.startUtc)
                .thenComparingLong(row -> row.eventId));
        // The re-sort above uses startUtc because the provider ordered rows by raw begin, which
        // differs from startUtc for shifted all-day rows. Items are appended in this order.
        for (CalendarRow row : rows) {
            // The title falls back to the trimmed description, then to untitled.
            String title = row.title.trim();
            if (title.isEmpty()) title = row.description.trim();
            if (title.isEmpty()) title = untitled;
            // TreeSet 负责提醒时间的排序和去重。
            java.util.TreeSet<Long> alarms = new java.util.TreeSet<>();
            for (int minutes : row.reminders) {
                // The selection loop ignored -1, but reaching it for a selected row fails the
                // whole snapshot, because no alarm time can be computed without minutes.
                if (minutes == -1) {
                    logger.diagnostic("SNAPSHOT_BUILD_FAILED reason=DEFAULT_REMINDER_UNRESOLVED");
                    throw new IllegalArgumentException(
                            "日历默认提醒未给出分钟数，event_id=" + row.eventId);
                }
                // The exact arithmetic throws ArithmeticException on overflow instead of wrapping.
                // Example: startUtc 3_600_000 with reminders 10 and 10 yields one alarm, at
                // 3_000_000.
                alarms.add(Math.subtractExact(row.startUtc, Math.multiplyExact(minutes, 60_000L)));
            }
            // Items are added to the builder copied from the skeleton, so the seven day entries
            // stay in place ahead of the items.
            builder.addItems(ScheduleItem.newBuilder()
                    .setId(row.id).setTitle(title)
                    .setAllDay(row.allDay)
                    .setStartUtcMs(row.startUtc).setEndUtcMs(row.endUtc)
                    .addAllReminderUtcMs(alarms));
        }
        logger.diagnostic("SNAPSHOT_READY item_count=" + builder.getItemsCount());
        return builder.build();
    }

    /**
     * Classify an empty fixed-window read without changing provider rows.
     *
     * <p>Only aggregate counts of calendars, instances and events are logged.
     */
    private void diagnoseEmptyInstances(Uri instances, String[] fields, long windowBegin,
                                        long windowEnd, ZoneId zoneId) {
        // Each of the three queries has its own try block, so a failure in one is logged while the
        // others still run. Nothing is rethrown to readCalendar.
        int calendarCount = 0;
        int visibleCalendarCount = 0;
        int unknownVisibleCount = 0;
        boolean truncatedCalendars = false;
        try (Cursor calendars = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.VISIBLE}, null, null, null)) {
            if (calendars == null) throw new IllegalStateException("No calendar cursor");
            while (calendars.moveToNext()) {
                // Counting stops at 10,000 and sets the truncation flag, which keeps the
                // diagnostic bounded.
                if (calendarCount == 10_000) {
                    truncatedCalendars = true;
                    break;
                }
                calendarCount++;
                // A null VISIBLE is counted as unknown. Hidden is total minus visible minus
                // unknown, so any value other than 1 counts as hidden.
                if (calendars.isNull(0)) unknownVisibleCount++;
                else if (calendars.getInt(0) == 1) visibleCalendarCount++;
            }
            logger.diagnostic("CALENDARS_DIAG total=" + calendarCount
                    + " visible=" + visibleCalendarCount
                    + " hidden=" + (calendarCount - visibleCalendarCount - unknownVisibleCount)
                    + " unknown=" + unknownVisibleCount
                    + " truncated=" + truncatedCalendars);
        } catch (RuntimeException exception) {
            logger.diagnostic("CALENDARS_DIAG_FAILED exception="
                    + exception.getClass().getSimpleName());
        }

        int total = 0;
        boolean truncated = false;
        // Uses the same URI and columns as the main read but without the visibility filter,
        // showing whether instances exist only in hidden calendars.
        try (Cursor cursor = context.getContentResolver().query(instances, fields,
                null, null, CalendarContract.Instances.BEGIN + " ASC, "
                        + CalendarContract.Instances.EVENT_ID + " ASC")) {
            if (cursor == null) throw new IllegalStateException("No instances cursor");
            while (cursor.moveToNext()) {
                if (total == 10_000) {
                    truncated = true;
                    break;
                }
                total++;
            }
            logger.diagnostic("INSTANCES_WITHOUT_VISIBLE_DIAG count=" + total
                    + " truncated=" + truncated);
        } catch (RuntimeException exception) {
            logger.diagnostic("INSTANCES_WITHOUT_VISIBLE_DIAG_FAILED exception="
                    + exception.getClass().getSimpleName());
        }

        int events = 0;
        truncated = false;
        int inactive = 0;
        int inWindow = 0;
        int recurring = 0;
        int invalid = 0;
        // Event rows are classified in order: deleted or canceled, then recurring, then missing or
        // invalid times. Only the remaining single events are tested against the window.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                        CalendarContract.Events.RRULE, CalendarContract.Events.RDATE,
                        CalendarContract.Events.ALL_DAY, CalendarContract.Events.STATUS,
                        CalendarContract.Events.DELETED}, null, null, null)) {
            if (cursor == null) throw new IllegalStateException("No events cursor");
            while (cursor.moveToNext()) {
                if (events == 10_000) {
                    truncated = true;
                    break;
                }
                events++;
                boolean deleted = cursor.getInt(6) != 0;
                boolean canceled = !cursor.isNull(5)
                        && cursor.getInt(5) == CalendarContract.Events.STATUS_CANCELED;
                if (deleted || canceled) {
                    inactive++;
                    continue;
                }
                boolean repeats = !text(cursor, 2).trim().isEmpty()
                        || !text(cursor, 3).trim().isEmpty();
                if (repeats) {
                    recurring++;
                    continue;
                }
                if (cursor.isNull(0) || cursor.isNull(1)) {
                    invalid++;
                    continue;
                }
                boolean allDay = cursor.getInt(4) != 0;
                long start = allDay ? allDayTime(cursor.getLong(0), zoneId) : cursor.getLong(0);
                long end = allDay ? allDayTime(cursor.getLong(1), zoneId) : cursor.getLong(1);
                // Uses the same interval rule as the main read: negative lengths are invalid, and
                // all-day events also need a positive length.
                if (end < start || allDay && end == start) {
                    invalid++;
                    continue;
                }
                // windowBegin and windowEnd here are the widened query bounds passed in, not the
                // seven-day window.
                if (start < windowEnd && (end == start ? start >= windowBegin : end > windowBegin)) {
                    inWindow++;
                }
            }
            logger.diagnostic("EVENTS_DIAG total=" + events
                    + " inactive=" + inactive
                    + " nonrecurring_in_query_window=" + inWindow
                    + " recurring_series=" + recurring
                    + " unknown_or_invalid_time=" + invalid
                    + " truncated=" + truncated);
        } catch (RuntimeException exception) {
            logger.diagnostic("EVENTS_DIAG_FAILED exception="
                    + exception.getClass().getSimpleName());
        }
    }

    /**
     * Maps each event id to all of its reminder minutes, with duplicates kept, and stores a null
     * MINUTES value as -1. A null cursor throws, and any failure propagates to readCalendar.
     */
    private Map<Long, List<Integer>> readReminders() {
        Map<Long, List<Integer>> reminderMap = new HashMap<>();
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.EVENT_ID,
                        CalendarContract.Reminders.MINUTES}, null, null, null)) {
            if (cursor == null) throw new IllegalStateException("Calendar reminders query failed");
            while (cursor.moveToNext()) {
                reminderMap.computeIfAbsent(cursor.getLong(0), id -> new ArrayList<>())
                        .add(cursor.isNull(1) ? -1 : cursor.getInt(1));
            }
        }
        return reminderMap;
    }

    /**
     * Builds seven ScheduleDay entries with no items, each spanning local midnight to the next
     * local midnight. Dates use yyyymmdd arithmetic, so year Y, month 3, day 7 becomes Y*10000 +
     * 307.
     */
    static ScheduleSnapshot emptySnapshot(Instant now, ZoneId zone) {
        LocalDate first = now.atZone(zone).toLocalDate();
        ScheduleSnapshot.Builder builder = ScheduleSnapshot.newBuilder()
                .setDisplayTimeZone(zone.getId());
        for (int i = 0; i < 7; i++) {
            LocalDate day = first.plusDays(i);
            builder.addDays(ScheduleDay.newBuilder()
                    .setDate(day.getYear() * 10_000 + day.getMonthValue() * 100 + day.getDayOfMonth())
                    .setBeginUtcMs(day.atStartOfDay(zone).toInstant().toEpochMilli())
                    .setEndUtcMs(day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()));
        }
        return builder.build();
    }

    /**
     * On first use this creates a random UUID and commits it synchronously. The class-level lock
     * keeps concurrent readers from creating different namespaces. A failed commit throws instead
     * of using an id that would change on the next read.
     */
    private String installationNamespace() {
        synchronized (SystemCalendarReader.class) {
            String namespace = preferences.getString(PREF_NAMESPACE, null);
            if (namespace == null) {
                namespace = UUID.randomUUID().toString();
                if (!preferences.edit().putString(PREF_NAMESPACE, namespace).commit()) {
                    throw new IllegalStateException("Cannot persist calendar identity namespace");
                }
            }
            return namespace;
        }
    }

    /**
     * Modified occurrences use their series id and original start, other recurring occurrences use
     * their event id and begin, and single events use "single". A single event's id therefore
     * survives a change of its time, and equal payloads always give equal UUIDs.
     */
    private static String instanceId(String namespace, CalendarRow row) {
        String payload = namespace + ":"
                + (row.originalId != null ? row.originalId : row.eventId) + ":"
                + (row.originalBegin != null ? row.originalBegin.toString()
                : row.recurring ? Long.toString(row.begin) : "single");
        return UUID.nameUUIDFromBytes(payload.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Example: providerUtcMs 86_400_000 is a UTC midnight. In a zone at UTC+8 the same date starts
     * at 57_600_000, eight hours earlier.
     */
    static long allDayTime(long providerUtcMs, ZoneId zone) {
        LocalDate fixed = Instant.ofEpochMilli(providerUtcMs).atZone(ZoneOffset.UTC).toLocalDate();
        return fixed.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /**
     * Null columns read as empty strings, so callers can trim without null checks.
     */
    private static String text(Cursor cursor, int column) {
        return cursor.isNull(column) ? "" : cursor.getString(column);
    }

    /**
     * Holds one instance row. begin and end are raw provider values, startUtc and endUtc are set
     * only for rows that pass the cancel and duplicate checks, and reminder minutes use -1 for a
     * missing value.
     */
    static final class CalendarRow {
        long eventId;
        long begin, end;
        long startUtc, endUtc;
        boolean allDay;
        String title;
        String description;
        boolean recurring;
        List<Integer> reminders;
        Integer status;
        Long originalId;
        Long originalBegin;
        String id;
    }
}
