/*
 * Converts the wire numbers 0 to 3 into transfer-stage constants and back, with UNRECOGNIZED
 * standing for any other number. forNumber is the single lookup: valueOf, the value map and the
 * verifier all delegate to it. A new stage therefore needs a constant, a matching VALUE field and
 * a case in forNumber, or the other paths will not see it.
 */
package com.xy.ksdk.protos;

public enum ScheduleTransferStage
        implements com.google.protobuf.Internal.EnumLite {
    SCHEDULE_TRANSFER_NONE(0),
    SCHEDULE_TRANSFER_RECEIVING(1),
    SCHEDULE_TRANSFER_COMMITTED(2),
    SCHEDULE_TRANSFER_ABORTED(3),
    /**
     * The -1 here is never returned, because getNumber throws for this constant.
     */
    UNRECOGNIZED(-1),

    ;

    /**
     * <code>SCHEDULE_TRANSFER_NONE = 0;</code>
     */
    public static final int SCHEDULE_TRANSFER_NONE_VALUE = 0;
    /**
     * <code>SCHEDULE_TRANSFER_RECEIVING = 1;</code>
     */
    public static final int SCHEDULE_TRANSFER_RECEIVING_VALUE = 1;
    /**
     * <code>SCHEDULE_TRANSFER_COMMITTED = 2;</code>
     */
    public static final int SCHEDULE_TRANSFER_COMMITTED_VALUE = 2;
    /**
     * <code>SCHEDULE_TRANSFER_ABORTED = 3;</code>
     */
    public static final int SCHEDULE_TRANSFER_ABORTED_VALUE = 3;


    public final int getNumber() {
        // UNRECOGNIZED has no wire number of its own, so reading one throws instead of returning
        // -1.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ScheduleTransferStage valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Unknown numbers give null, not UNRECOGNIZED. For example, forNumber(7) is null, and
     * ScheduleSyncResponse.getStage turns that null into UNRECOGNIZED.
     */
    public static ScheduleTransferStage forNumber(int value) {
        switch (value) {
            case 0:
                return SCHEDULE_TRANSFER_NONE;
            case 1:
                return SCHEDULE_TRANSFER_RECEIVING;
            case 2:
                return SCHEDULE_TRANSFER_COMMITTED;
            case 3:
                return SCHEDULE_TRANSFER_ABORTED;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ScheduleTransferStage>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            ScheduleTransferStage> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ScheduleTransferStage>() {
                @java.lang.Override
                public ScheduleTransferStage findValueByNumber(int number) {
                    return ScheduleTransferStage.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return ScheduleTransferStageVerifier.INSTANCE;
    }

    private static final class ScheduleTransferStageVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new ScheduleTransferStageVerifier();

        @java.lang.Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant, so 0 through 3 pass
            // and 4 or -1 fail.
            return ScheduleTransferStage.forNumber(number) != null;
        }
    }

    private final int value;

    private ScheduleTransferStage(int value) {
        // Each constant's declaration sets its wire number here, for example 2 for
        // SCHEDULE_TRANSFER_COMMITTED.
        this.value = value;
    }
}
