/*
 * Maps the integer command and function codes used by this package to Java enum constants and
 * back, following the protobuf lite EnumLite contract. Each nested enum stores its wire number in
 * a final field and returns it from getNumber. It turns a number back into a constant through a
 * switch in forNumber, which yields null for any number it does not list. The deprecated
 * valueOf(int), the shared EnumLiteMap and the singleton EnumVerifier all route through that same
 * forNumber, so a number is known to every lookup path exactly when it has a case there. Number
 * spaces are per enum: 1 is CMD_COMM_GET_SYSTEM_READY in Cmd_Comm but CMD_MTKBES_HEART in
 * Cmd_Mtk_Bes, so a reader must pick the enum before decoding. Nothing here holds mutable state,
 * and UNRECOGNIZED (-1) is a sentinel that forNumber never returns and whose getNumber throws.
 */
package com.xy.ksdk.protos;

/**
 * Non-instantiable holder: every member is static or a nested enum, so code names the enums as
 * XyCmdlist.Cmd_Comm, XyCmdlist.Function and so on and never needs an XyCmdlist object.
 */
public final class XyCmdlist {
    /**
     * Private, so no outside code can create an instance; the class has no instance fields, so an
     * instance would carry nothing.
     */
    private XyCmdlist() {
    }

    /**
     * Follows the usual protobuf entry-point shape taking an ExtensionRegistryLite. The body is
     * empty, so the registry passed in keeps exactly the extensions it had before, and calling it
     * any number of times changes nothing.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Factory-test command codes. Numbers run 0 through 10 with no gap, so each named constant's
     * ordinal happens to equal its number (CMD_FACTORYTEST_SHIPMODE: ordinal 9, number 9). That
     * match depends only on the layout: store or send getNumber(), never ordinal(), because one
     * skipped number would shift every ordinal after it.
     */
    public enum Cmd_FactoryTest
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * Number 0 is what proto3 uses for an enum field that was never set. Like every enum in
         * this holder, this one gives 0 a named UNKNOWN constant, so forNumber(0) returns a real
         * constant instead of null.
         */
        CMD_FACTORYTEST_UNKNOWN(0),
        CMD_FACTORYTEST_HEART(1),
        CMD_FACTORYTEST_GET_BATTERY(2),
        CMD_FACTORYTEST_GET_DEVICEINFO(3),
        CMD_FACTORYTEST_REQUEST_SPEAKER(4),
        CMD_FACTORYTEST_REQUEST_LED(5),
        CMD_FACTORYTEST_REQUEST_MIC(6),
        CMD_FACTORYTEST_SHUTDOWN(7),
        CMD_FACTORYTEST_REBOOT(8),
        CMD_FACTORYTEST_SHIPMODE(9),
        CMD_FACTORYTEST_NOTIFY(10),
        /**
         * Sentinel with the out-of-band number -1. forNumber has no case for -1, so it never
         * returns this constant; code meets it only through values(), Enum.valueOf(String) or a
         * direct reference. It still appears in values() (at ordinal 11 here), so a loop that
         * lists every command must skip it.
         */
        UNRECOGNIZED(-1);

        /**
         * Plain int mirrors of the numbers passed to the constants above. As compile-time
         * constants they can serve as case labels in a switch over a raw int read from a message,
         * which an enum's getNumber() result cannot. Each must equal its constant's number, or a
         * switch on these values and forNumber will route the same int differently.
         */
        public static final int CMD_FACTORYTEST_UNKNOWN_VALUE = 0;
        public static final int CMD_FACTORYTEST_HEART_VALUE = 1;
        public static final int CMD_FACTORYTEST_GET_BATTERY_VALUE = 2;
        public static final int CMD_FACTORYTEST_GET_DEVICEINFO_VALUE = 3;
        public static final int CMD_FACTORYTEST_REQUEST_SPEAKER_VALUE = 4;
        public static final int CMD_FACTORYTEST_REQUEST_LED_VALUE = 5;
        public static final int CMD_FACTORYTEST_REQUEST_MIC_VALUE = 6;
        public static final int CMD_FACTORYTEST_SHUTDOWN_VALUE = 7;
        public static final int CMD_FACTORYTEST_REBOOT_VALUE = 8;
        public static final int CMD_FACTORYTEST_SHIPMODE_VALUE = 9;
        public static final int CMD_FACTORYTEST_NOTIFY_VALUE = 10;


        /**
         * Returns the number stored at construction. The UNRECOGNIZED test runs first so the
         * placeholder -1 can never be written back out as a command; a caller that may hold
         * UNRECOGNIZED must check for it before calling, or catch the IllegalArgumentException.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_FactoryTest valueOf(int value) {
            // Integer overload, separate from Java's implicit valueOf(String). This one matches by
            // number and returns null for an unknown number; valueOf(String) matches by constant
            // name and throws IllegalArgumentException for an unknown name. Both exist on every
            // enum here, so the argument type decides which rule applies.
            return forNumber(value);
        }

        /**
         * Resolves a wire number through one switch: forNumber(4) returns
         * CMD_FACTORYTEST_REQUEST_SPEAKER, while 11, -1 or any other unlisted int reaches default.
         * The value map and the verifier below both call this method, so a new constant becomes
         * visible to them only once its case is added here.
         */
        public static Cmd_FactoryTest forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_FACTORYTEST_UNKNOWN;
                case 1:
                    return CMD_FACTORYTEST_HEART;
                case 2:
                    return CMD_FACTORYTEST_GET_BATTERY;
                case 3:
                    return CMD_FACTORYTEST_GET_DEVICEINFO;
                case 4:
                    return CMD_FACTORYTEST_REQUEST_SPEAKER;
                case 5:
                    return CMD_FACTORYTEST_REQUEST_LED;
                case 6:
                    return CMD_FACTORYTEST_REQUEST_MIC;
                case 7:
                    return CMD_FACTORYTEST_SHUTDOWN;
                case 8:
                    return CMD_FACTORYTEST_REBOOT;
                case 9:
                    return CMD_FACTORYTEST_SHIPMODE;
                case 10:
                    return CMD_FACTORYTEST_NOTIFY;
                // Unknown numbers, -1 included, give null rather than UNRECOGNIZED, so the caller
                // can tell a listed command from an unlisted int and choose whether to keep the
                // raw number, drop the message or substitute UNRECOGNIZED. A caller that skips the
                // null check gets a NullPointerException on first use of the result.
                default:
                    return null;
            }
        }

        /**
         * Accessor for the shared EnumLiteMap, so code written against any EnumLite type can turn
         * an int into a Cmd_FactoryTest without calling this enum's static methods by name.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_FactoryTest>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * One anonymous map instance per enum, built during the enum's static initialisation after
         * every constant exists. It keeps no table of its own; findValueByNumber forwards to
         * forNumber, so its answers, nulls included, always match forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_FactoryTest> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_FactoryTest>() {
                    @java.lang.Override
                    public Cmd_FactoryTest findValueByNumber(int number) {
                        return Cmd_FactoryTest.forNumber(number);
                    }
                };

        /**
         * Hands out the one shared verifier; repeated calls return the same object.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_FactoryTestVerifier.INSTANCE;
        }

        /**
         * Verifier holder. Because it is a separate nested class, its INSTANCE is created the
         * first time internalGetVerifier reads it, not when the enum loads. isInRange(n) is true
         * exactly when forNumber(n) is non-null: isInRange(10) is true, while isInRange(11) and
         * isInRange(-1) are false.
         */
        private static final class Cmd_FactoryTestVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_FactoryTestVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_FactoryTest.forNumber(number) != null;
            }
        }

        /**
         * Wire number set once by the constructor and never changed, so the constants are
         * immutable and can be shared between threads. For UNRECOGNIZED it holds -1, which
         * getNumber refuses to return.
         */
        private final int value;

        /**
         * Private as every enum constructor is; the only values ever created are the constants
         * listed above, each with its literal number.
         */
        private Cmd_FactoryTest(int value) {
            this.value = value;
        }
    }

    /**
     * Command codes whose numbers are not contiguous: 0 to 10, then 15, then 50 to 53. Because of
     * the gaps, ordinal and number part ways from CMD_MTKBES_PLAY_PROMPT_SOUND on: its ordinal is
     * 11 but its number is 15, and CMD_MTKBES_BES_OTA_START has ordinal 12 and number 50. Anything
     * stored or sent must use getNumber(), not ordinal().
     */
    public enum Cmd_Mtk_Bes
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>CMD_MTKBES_UNKNOWN = 0;</code>
         */
        CMD_MTKBES_UNKNOWN(0),
        /**
         * <pre>// 心跳
         * </pre>
         *
         * <code>CMD_MTKBES_HEART = 1;</code>
         */
        CMD_MTKBES_HEART(1),
        /**
         * <pre>// 打开AP
         * </pre>
         *
         * <code>CMD_MTKBES_OPEN_AP = 2;</code>
         */
        CMD_MTKBES_OPEN_AP(2),
        /**
         * <pre>// 关闭AP
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_AP = 3;</code>
         */
        CMD_MTKBES_CLOSE_AP(3),
        /**
         * <pre>// 关闭拍照
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_CAMERA = 4;</code>
         */
        CMD_MTKBES_CLOSE_CAMERA(4),
        /**
         * <pre>// 关闭录音
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_AUDIO_RECORD = 5;</code>
         */
        CMD_MTKBES_CLOSE_AUDIO_RECORD(5),
        /**
         * <pre>///////////////I2S相关///////////////
         * // 开启I2S
         * </pre>
         *
         * <code>CMD_MTKBES_START_I2S = 6;</code>
         */
        CMD_MTKBES_START_I2S(6),
        /**
         * <pre>// 关闭I2S
         * </pre>
         *
         * <code>CMD_MTKBES_STOP_I2S = 7;</code>
         */
        CMD_MTKBES_STOP_I2S(7),
        /**
         * <pre>// RGB灯控制
         * </pre>
         *
         * <code>CMD_MTKBES_RGB_LED = 8;</code>
         */
        CMD_MTKBES_RGB_LED(8),
        /**
         * <pre>// 上报电量
         * </pre>
         *
         * <code>CMD_MTKBES_REPORT_BATTERY = 9;</code>
         */
        CMD_MTKBES_REPORT_BATTERY(9),
        /**
         * <pre>// 获取版本号
         * </pre>
         *
         * <code>CMD_MTKBES_GET_VERSION = 10;</code>
         */
        CMD_MTKBES_GET_VERSION(10),
        /**
         * <pre>// 播放提示音
         * </pre>
         *
         * <code>CMD_MTKBES_PLAY_PROMPT_SOUND = 15;</code>
         */
        CMD_MTKBES_PLAY_PROMPT_SOUND(15),
        /**
         * <pre>// BES OTA开始
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_START = 50;</code>
         */
        CMD_MTKBES_BES_OTA_START(50),
        /**
         * <pre>// BES OTA结束
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_STOP = 51;</code>
         */
        CMD_MTKBES_BES_OTA_STOP(51),
        /**
         * <pre>// BES OTA数据
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_DATA = 52;</code>
         */
        CMD_MTKBES_BES_OTA_DATA(52),
        /**
         * <pre>// OTA结果
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_RESULT = 53;</code>
         */
        CMD_MTKBES_BES_OTA_RESULT(53),
        /**
         * Sentinel at ordinal 16, right after the sixteen named constants, but with number -1;
         * forNumber(-1) still returns null, so this value is reached only by name or through
         * values().
         */
        UNRECOGNIZED(-1);

        /**
         * <code>CMD_MTKBES_UNKNOWN = 0;</code>
         */
        public static final int CMD_MTKBES_UNKNOWN_VALUE = 0;
        /**
         * <pre>// 心跳
         * </pre>
         *
         * <code>CMD_MTKBES_HEART = 1;</code>
         */
        public static final int CMD_MTKBES_HEART_VALUE = 1;
        /**
         * <pre>// 打开AP
         * </pre>
         *
         * <code>CMD_MTKBES_OPEN_AP = 2;</code>
         */
        public static final int CMD_MTKBES_OPEN_AP_VALUE = 2;
        /**
         * <pre>// 关闭AP
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_AP = 3;</code>
         */
        public static final int CMD_MTKBES_CLOSE_AP_VALUE = 3;
        /**
         * <pre>// 关闭拍照
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_CAMERA = 4;</code>
         */
        public static final int CMD_MTKBES_CLOSE_CAMERA_VALUE = 4;
        /**
         * <pre>// 关闭录音
         * </pre>
         *
         * <code>CMD_MTKBES_CLOSE_AUDIO_RECORD = 5;</code>
         */
        public static final int CMD_MTKBES_CLOSE_AUDIO_RECORD_VALUE = 5;
        /**
         * <pre>///////////////I2S相关///////////////
         * // 开启I2S
         * </pre>
         *
         * <code>CMD_MTKBES_START_I2S = 6;</code>
         */
        public static final int CMD_MTKBES_START_I2S_VALUE = 6;
        /**
         * <pre>// 关闭I2S
         * </pre>
         *
         * <code>CMD_MTKBES_STOP_I2S = 7;</code>
         */
        public static final int CMD_MTKBES_STOP_I2S_VALUE = 7;
        /**
         * <pre>// RGB灯控制
         * </pre>
         *
         * <code>CMD_MTKBES_RGB_LED = 8;</code>
         */
        public static final int CMD_MTKBES_RGB_LED_VALUE = 8;
        /**
         * <pre>// 上报电量
         * </pre>
         *
         * <code>CMD_MTKBES_REPORT_BATTERY = 9;</code>
         */
        public static final int CMD_MTKBES_REPORT_BATTERY_VALUE = 9;
        /**
         * <pre>// 获取版本号
         * </pre>
         *
         * <code>CMD_MTKBES_GET_VERSION = 10;</code>
         */
        public static final int CMD_MTKBES_GET_VERSION_VALUE = 10;
        /**
         * <pre>// 播放提示音
         * </pre>
         *
         * <code>CMD_MTKBES_PLAY_PROMPT_SOUND = 15;</code>
         */
        public static final int CMD_MTKBES_PLAY_PROMPT_SOUND_VALUE = 15;
        /**
         * <pre>// BES OTA开始
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_START = 50;</code>
         */
        public static final int CMD_MTKBES_BES_OTA_START_VALUE = 50;
        /**
         * <pre>// BES OTA结束
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_STOP = 51;</code>
         */
        public static final int CMD_MTKBES_BES_OTA_STOP_VALUE = 51;
        /**
         * <pre>// BES OTA数据
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_DATA = 52;</code>
         */
        public static final int CMD_MTKBES_BES_OTA_DATA_VALUE = 52;
        /**
         * <pre>// OTA结果
         * </pre>
         *
         * <code>CMD_MTKBES_BES_OTA_RESULT = 53;</code>
         */
        public static final int CMD_MTKBES_BES_OTA_RESULT_VALUE = 53;


        /**
         * A real command returns its stored number, for example 52 for CMD_MTKBES_BES_OTA_DATA or
         * 15 for CMD_MTKBES_PLAY_PROMPT_SOUND, while UNRECOGNIZED throws IllegalArgumentException
         * instead of yielding -1.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Mtk_Bes valueOf(int value) {
            // Deprecated numeric lookup that returns exactly what forNumber returns, null
            // included; valueOf(String) on this enum is a different method that matches constant
            // names and throws on an unknown one.
            return forNumber(value);
        }

        /**
         * Maps a number to its constant. Worked cases: 9 gives CMD_MTKBES_REPORT_BATTERY, 15 gives
         * CMD_MTKBES_PLAY_PROMPT_SOUND, 53 gives CMD_MTKBES_BES_OTA_RESULT, and 11, 14, 16 or 49
         * fall through to default because no constant carries them.
         */
        public static Cmd_Mtk_Bes forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_MTKBES_UNKNOWN;
                case 1:
                    return CMD_MTKBES_HEART;
                case 2:
                    return CMD_MTKBES_OPEN_AP;
                case 3:
                    return CMD_MTKBES_CLOSE_AP;
                case 4:
                    return CMD_MTKBES_CLOSE_CAMERA;
                case 5:
                    return CMD_MTKBES_CLOSE_AUDIO_RECORD;
                case 6:
                    return CMD_MTKBES_START_I2S;
                case 7:
                    return CMD_MTKBES_STOP_I2S;
                case 8:
                    return CMD_MTKBES_RGB_LED;
                case 9:
                    return CMD_MTKBES_REPORT_BATTERY;
                case 10:
                    return CMD_MTKBES_GET_VERSION;
                // 15 stands alone between the 0-10 block and the 50-53 block; numbers 11 to 14 and
                // 16 to 49 have no case and return null.
                case 15:
                    return CMD_MTKBES_PLAY_PROMPT_SOUND;
                // The four numbers 50 through 53 form the last block; 54 and above reach default.
                case 50:
                    return CMD_MTKBES_BES_OTA_START;
                case 51:
                    return CMD_MTKBES_BES_OTA_STOP;
                case 52:
                    return CMD_MTKBES_BES_OTA_DATA;
                case 53:
                    return CMD_MTKBES_BES_OTA_RESULT;
                // Null marks a number outside the list, -1 included; what to do with it is left to
                // the caller.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map below; the same object on every call.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Mtk_Bes>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Shared lookup object whose findValueByNumber delegates to forNumber, so
         * findValueByNumber(51) yields CMD_MTKBES_BES_OTA_STOP and findValueByNumber(20) yields
         * null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Mtk_Bes> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Mtk_Bes>() {
                    @java.lang.Override
                    public Cmd_Mtk_Bes findValueByNumber(int number) {
                        return Cmd_Mtk_Bes.forNumber(number);
                    }
                };

        /**
         * Returns the singleton verifier, creating it on the first call when the nested holder
         * class initialises.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_Mtk_BesVerifier.INSTANCE;
        }

        /**
         * Range check backed by forNumber: isInRange(53) is true, isInRange(54) and isInRange(12)
         * are false, following the gaps in the constant list exactly.
         */
        private static final class Cmd_Mtk_BesVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_Mtk_BesVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Mtk_Bes.forNumber(number) != null;
            }
        }

        /**
         * Holds the wire number given in the constant list; final, so it cannot drift from the
         * number forNumber maps back to this constant.
         */
        private final int value;

        private Cmd_Mtk_Bes(int value) {
            this.value = value;
        }
    }

    /**
     * Two-value command set: 0 for UNKNOWN and 1 for STATUS. No other number has a constant.
     */
    public enum Cmd_Bes_Ats
            implements com.google.protobuf.Internal.EnumLite {
        CMD_BESATS_UNKNOWN(0),
        /**
         * Number 1 is also used by CMD_MTKATS_STATUS in Cmd_Mtk_Ats and by CMD_MTKBES_HEART in
         * Cmd_Mtk_Bes; the int alone does not say which enum it belongs to, so the decoder must
         * already know the command set.
         */
        CMD_BESATS_STATUS(1),
        /**
         * Sentinel at ordinal 2 with number -1; forNumber never produces it.
         */
        UNRECOGNIZED(-1);

        /**
         * Compile-time copies usable as switch labels over a raw int; keep them equal to the
         * numbers in the constant list.
         */
        public static final int CMD_BESATS_UNKNOWN_VALUE = 0;
        public static final int CMD_BESATS_STATUS_VALUE = 1;


        /**
         * Returns 0 or 1 for the named constants and throws IllegalArgumentException for
         * UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Bes_Ats valueOf(int value) {
            // Deprecated alias of forNumber with identical results, null for unknown numbers
            // included.
            return forNumber(value);
        }

        /**
         * Two cases only: 0 maps to CMD_BESATS_UNKNOWN, 1 to CMD_BESATS_STATUS, and everything
         * else, such as 2 or -1, returns null.
         */
        public static Cmd_Bes_Ats forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_BESATS_UNKNOWN;
                case 1:
                    return CMD_BESATS_STATUS;
                // Null for any number other than 0 and 1.
                default:
                    return null;
            }
        }

        /**
         * Accessor for the shared map, which forwards to forNumber.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Bes_Ats>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Stateless map: findValueByNumber(1) returns CMD_BESATS_STATUS and findValueByNumber(2)
         * returns null, since it only forwards to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Bes_Ats> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Bes_Ats>() {
                    @java.lang.Override
                    public Cmd_Bes_Ats findValueByNumber(int number) {
                        return Cmd_Bes_Ats.forNumber(number);
                    }
                };

        /**
         * Returns the singleton verifier; the nested holder is initialised on the first call.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_Bes_AtsVerifier.INSTANCE;
        }

        /**
         * isInRange accepts exactly 0 and 1, the only numbers forNumber resolves.
         */
        private static final class Cmd_Bes_AtsVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_Bes_AtsVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Bes_Ats.forNumber(number) != null;
            }
        }

        /**
         * Wire number, final and set once per constant.
         */
        private final int value;

        private Cmd_Bes_Ats(int value) {
            this.value = value;
        }
    }

    /**
     * Same shape as Cmd_Bes_Ats: UNKNOWN at 0 and STATUS at 1. The two enums are distinct types,
     * so CMD_MTKATS_STATUS never equals CMD_BESATS_STATUS even though both report number 1;
     * comparing only getNumber() would treat them as the same command.
     */
    public enum Cmd_Mtk_Ats
            implements com.google.protobuf.Internal.EnumLite {
        CMD_MTKATS_UNKNOWN(0),
        CMD_MTKATS_STATUS(1),
        /**
         * Sentinel with number -1; forNumber gives null for -1, so this value appears only through
         * values() or by name.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0 and 1; they must match the constant list.
         */
        public static final int CMD_MTKATS_UNKNOWN_VALUE = 0;
        public static final int CMD_MTKATS_STATUS_VALUE = 1;


        /**
         * Returns 0 or 1, or throws IllegalArgumentException for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Mtk_Ats valueOf(int value) {
            // Deprecated alias that behaves exactly like forNumber.
            return forNumber(value);
        }

        /**
         * 0 and 1 resolve; any other int, negative or large, reaches default and returns null.
         */
        public static Cmd_Mtk_Ats forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_MTKATS_UNKNOWN;
                case 1:
                    return CMD_MTKATS_STATUS;
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map instance below.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Mtk_Ats>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Forwards to forNumber, so its results match that switch for every input.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Mtk_Ats> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Mtk_Ats>() {
                    @java.lang.Override
                    public Cmd_Mtk_Ats findValueByNumber(int number) {
                        return Cmd_Mtk_Ats.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton, created lazily through its nested holder.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_Mtk_AtsVerifier.INSTANCE;
        }

        /**
         * Accepts 0 and 1 only. Because it calls forNumber, a constant added without a matching
         * case would still report false here.
         */
        private static final class Cmd_Mtk_AtsVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_Mtk_AtsVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Mtk_Ats.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number per constant.
         */
        private final int value;

        private Cmd_Mtk_Ats(int value) {
            this.value = value;
        }
    }

    /**
     * Largest command set in the holder. The names fall into prefix blocks by number: GET at 0-12
     * and 20-21, SET at 31-45, NOTIFY at 60-78, CTRL at 80-134. Numbers between blocks, such as
     * 13-19, 22-30, 46-59, 71-73, 79 and 109-129, have no constant, so ordinals drift from numbers
     * from CMD_COMM_GET_P2P_DEVICENAME (ordinal 13, number 20) onward.
     */
    public enum Cmd_Comm
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>CMD_COMM_UNKNOWN = 0;</code>
         */
        CMD_COMM_UNKNOWN(0),
        /**
         * <code>CMD_COMM_GET_SYSTEM_READY = 1;</code>
         */
        CMD_COMM_GET_SYSTEM_READY(1),
        /**
         * <pre>// 获取电量信息
         * </pre>
         *
         * <code>CMD_COMM_GET_BATTERY_INFO = 2;</code>
         */
        CMD_COMM_GET_BATTERY_INFO(2),
        /**
         * <code>CMD_COMM_GET_VERSION = 3;</code>
         */
        CMD_COMM_GET_VERSION(3),
        /**
         * <code>CMD_COMM_GET_BTINFO = 4;</code>
         */
        CMD_COMM_GET_BTINFO(4),
        /**
         * <pre>// 获取系统开关信息
         * </pre>
         *
         * <code>CMD_COMM_GET_SWITCH = 5;</code>
         */
        CMD_COMM_GET_SWITCH(5),
        /**
         * <pre>// 检测蓝牙连接状态
         * </pre>
         *
         * <code>CMD_COMM_GET_BT_STATE = 6;</code>
         */
        CMD_COMM_GET_BT_STATE(6),
        /**
         * <pre>// 检测HFP连接状态
         * </pre>
         *
         * <code>CMD_COMM_GET_HFP_STATE = 7;</code>
         */
        CMD_COMM_GET_HFP_STATE(7),
        /**
         * <pre>// 检测穿戴状态
         * </pre>
         *
         * <code>CMD_COMM_GET_WEAR_STATE = 8;</code>
         */
        CMD_COMM_GET_WEAR_STATE(8),
        /**
         * <pre>// 获取拍照录像音频状态
         * </pre>
         *
         * <code>CMD_COMM_GET_MEDIA_CONFIG = 9;</code>
         */
        CMD_COMM_GET_MEDIA_CONFIG(9),
        /**
         * <code>CMD_COMM_GET_STORAGE_INFO = 10;</code>
         */
        CMD_COMM_GET_STORAGE_INFO(10),
        /**
         * <pre>// 获取当前算法
         * </pre>
         *
         * <code>CMD_COMM_GET_ALGORITHM = 11;</code>
         */
        CMD_COMM_GET_ALGORITHM(11),
        /**
         * <pre>// 获取双击快捷键设定
         * </pre>
         *
         * <code>CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT = 12;</code>
         */
        CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT(12),
        /**
         * <pre>// 获取P2P设备名称
         * </pre>
         *
         * <code>CMD_COMM_GET_P2P_DEVICENAME = 20;</code>
         */
        CMD_COMM_GET_P2P_DEVICENAME(20),
        /**
         * <pre>// 获取P2P设备的IP
         * </pre>
         *
         * <code>CMD_COMM_GET_P2P_IP = 21;</code>
         */
        CMD_COMM_GET_P2P_IP(21),
        /**
         * <pre>// 设置时间
         * </pre>
         *
         * <code>CMD_COMM_SET_TIME = 31;</code>
         */
        CMD_COMM_SET_TIME(31),
        /**
         * <pre>// 设置屏幕亮度
         * </pre>
         *
         * <code>CMD_COMM_SET_BRIGHT = 32;</code>
         */
        CMD_COMM_SET_BRIGHT(32),
        /**
         * <pre>// 设置音量
         * </pre>
         *
         * <code>CMD_COMM_SET_VOLUME = 33;</code>
         */
        CMD_COMM_SET_VOLUME(33),
        /**
         * <pre>// 设置蓝牙名称
         * </pre>
         *
         * <code>CMD_COMM_SET_BTNAME = 34;</code>
         */
        CMD_COMM_SET_BTNAME(34),
        /**
         * <pre>// 设置蓝牙地址
         * </pre>
         *
         * <code>CMD_COMM_SET_BTADDRESS = 35;</code>
         */
        CMD_COMM_SET_BTADDRESS(35),
        /**
         * <pre>// 设置BLE名称
         * </pre>
         *
         * <code>CMD_COMM_SET_BLENAME = 36;</code>
         */
        CMD_COMM_SET_BLENAME(36),
        /**
         * <pre>// 设置BLE地址
         * </pre>
         *
         * <code>CMD_COMM_SET_BLEADDRESS = 37;</code>
         */
        CMD_COMM_SET_BLEADDRESS(37),
        /**
         * <pre>// 设置系统开关
         * </pre>
         *
         * <code>CMD_COMM_SET_SWITCH = 38;</code>
         */
        CMD_COMM_SET_SWITCH(38),
        /**
         * <pre>// 设置照片算法
         * </pre>
         *
         * <code>CMD_COMM_SET_PHOTO_ALGORITHM = 39;</code>
         */
        CMD_COMM_SET_PHOTO_ALGORITHM(39),
        /**
         * <pre>// 设置视频算法
         * </pre>
         *
         * <code>CMD_COMM_SET_EIS_ALGORITHM = 40;</code>
         */
        CMD_COMM_SET_EIS_ALGORITHM(40),
        /**
         * <pre>// 设置拍照参数
         * </pre>
         *
         * <code>CMD_COMM_SET_PHOTO_CONFIG = 41;</code>
         */
        CMD_COMM_SET_PHOTO_CONFIG(41),
        /**
         * <pre>// 设置摄像机参数
         * </pre>
         *
         * <code>CMD_COMM_SET_VIDEO_CONFIG = 42;</code>
         */
        CMD_COMM_SET_VIDEO_CONFIG(42),
        /**
         * <pre>// 设置录音参数
         * </pre>
         *
         * <code>CMD_COMM_SET_AUDIO_CONFIG = 43;</code>
         */
        CMD_COMM_SET_AUDIO_CONFIG(43),
        /**
         * <pre>// 设置天气
         * </pre>
         *
         * <code>CMD_COMM_SET_WEATHER = 44;</code>
         */
        CMD_COMM_SET_WEATHER(44),
        /**
         * <pre>// 设置双击快捷键
         * </pre>
         *
         * <code>CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT = 45;</code>
         */
        CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT(45),
        /**
         * <pre>// 系统启动完成通知
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_SYSTEM_READY = 60;</code>
         */
        CMD_COMM_NOTIFY_SYSTEM_READY(60),
        /**
         * <pre>// 电池电量变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BATTERY_CHANGE = 61;</code>
         */
        CMD_COMM_NOTIFY_BATTERY_CHANGE(61),
        /**
         * <pre>// 蓝牙状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BT_STATE_CHANGE = 62;</code>
         */
        CMD_COMM_NOTIFY_BT_STATE_CHANGE(62),
        /**
         * <pre>// HFP状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_HFP_STATE_CHANGE = 63;</code>
         */
        CMD_COMM_NOTIFY_HFP_STATE_CHANGE(63),
        /**
         * <pre>// 穿戴状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_WEAR_STATE_CHANGE = 64;</code>
         */
        CMD_COMM_NOTIFY_WEAR_STATE_CHANGE(64),
        /**
         * <pre>// 主动上报：touchpad事件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_TOUCHPANEL_EVENT = 65;</code>
         */
        CMD_COMM_NOTIFY_TOUCHPANEL_EVENT(65),
        /**
         * <pre>// 主动上报：KEY事件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_KEY_EVENT = 66;</code>
         */
        CMD_COMM_NOTIFY_KEY_EVENT(66),
        /**
         * <pre>// VAD状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_VAD_STATE_CHANGE = 67;</code>
         */
        CMD_COMM_NOTIFY_VAD_STATE_CHANGE(67),
        /**
         * <pre>// IVWW语音唤醒结果
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_IVWW_WAKEUP = 68;</code>
         */
        CMD_COMM_NOTIFY_IVWW_WAKEUP(68),
        /**
         * <pre>// BES OTA更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BES_OTA_UPDATE = 69;</code>
         */
        CMD_COMM_NOTIFY_BES_OTA_UPDATE(69),
        /**
         * <code>CMD_COMM_NOTIFY_WEAR_OFF_IN_APP = 70;</code>
         */
        CMD_COMM_NOTIFY_WEAR_OFF_IN_APP(70),
        /**
         * <pre>// Android OTA更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE = 74;</code>
         */
        CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE(74),
        /**
         * <pre>// 进度更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_PROGRESS = 75;</code>
         */
        CMD_COMM_NOTIFY_PROGRESS(75),
        /**
         * <pre>// 接收文件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_FILE_RECV = 76;</code>
         */
        CMD_COMM_NOTIFY_FILE_RECV(76),
        /**
         * <pre>// zip包OTA完成
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_ZIP_OTA_BUNDLE_COMPLETE = 77;</code>
         */
        CMD_COMM_NOTIFY_ZIP_OTA_BUNDLE_COMPLETE(77),
        /**
         * <pre>// 媒体状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_MEDIA_STATE_CHANGE = 78;</code>
         */
        CMD_COMM_NOTIFY_MEDIA_STATE_CHANGE(78),
        /**
         * <pre>// 心跳
         * </pre>
         *
         * <code>CMD_COMM_CTRL_HEART = 80;</code>
         */
        CMD_COMM_CTRL_HEART(80),
        /**
         * <pre>// 关机
         * </pre>
         *
         * <code>CMD_COMM_CTRL_SHUTDOWN = 81;</code>
         */
        CMD_COMM_CTRL_SHUTDOWN(81),
        /**
         * <pre>// 重启
         * </pre>
         *
         * <code>CMD_COMM_CTRL_REBOOT = 82;</code>
         */
        CMD_COMM_CTRL_REBOOT(82),
        /**
         * <pre>// 唤醒
         * </pre>
         *
         * <code>CMD_COMM_CTRL_WAKEUP = 83;</code>
         */
        CMD_COMM_CTRL_WAKEUP(83),
        /**
         * <pre>// 休眠
         * </pre>
         *
         * <code>CMD_COMM_CTRL_SLEEP = 84;</code>
         */
        CMD_COMM_CTRL_SLEEP(84),
        /**
         * <pre>/////////////////////////////////
         * /////////////系统指令/////////////
         * /////////////////////////////
         * // 模拟点击事件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLICK = 85;</code>
         */
        CMD_COMM_CTRL_CLICK(85),
        /**
         * <pre>// 模拟按键事件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_KEY = 86;</code>
         */
        CMD_COMM_CTRL_KEY(86),
        /**
         * <pre>// 开启拍照
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PHOTO = 87;</code>
         */
        CMD_COMM_CTRL_PHOTO(87),
        /**
         * <pre>// 开启摄像
         * </pre>
         *
         * <code>CMD_COMM_CTRL_VIDEO = 88;</code>
         */
        CMD_COMM_CTRL_VIDEO(88),
        /**
         * <pre>// 开启录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_AUDIO = 89;</code>
         */
        CMD_COMM_CTRL_AUDIO(89),
        /**
         * <pre>// 停止摄像
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_VIDEO = 90;</code>
         */
        CMD_COMM_CTRL_STOP_VIDEO(90),
        /**
         * <pre>// 停止录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_AUDIO = 91;</code>
         */
        CMD_COMM_CTRL_STOP_AUDIO(91),
        /**
         * <pre>// 关闭拍照
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_CAMERA = 92;</code>
         */
        CMD_COMM_CTRL_CLOSE_CAMERA(92),
        /**
         * <pre>// 开启WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_WIFI = 93;</code>
         */
        CMD_COMM_CTRL_OPEN_WIFI(93),
        /**
         * <pre>// 关闭WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_WIFI = 94;</code>
         */
        CMD_COMM_CTRL_CLOSE_WIFI(94),
        /**
         * <pre>// 连接WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CONNECT_WIFI = 95;</code>
         */
        CMD_COMM_CTRL_CONNECT_WIFI(95),
        /**
         * <pre>// 打开热点
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_AP = 96;</code>
         */
        CMD_COMM_CTRL_OPEN_AP(96),
        /**
         * <pre>// 关闭热点
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_AP = 97;</code>
         */
        CMD_COMM_CTRL_CLOSE_AP(97),
        /**
         * <pre>// 打开P2P
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_P2P = 98;</code>
         */
        CMD_COMM_CTRL_OPEN_P2P(98),
        /**
         * <pre>// 关闭P2P
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_P2P = 99;</code>
         */
        CMD_COMM_CTRL_CLOSE_P2P(99),
        /**
         * <pre>// 清空SD卡
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLEAR_SD = 100;</code>
         */
        CMD_COMM_CTRL_CLEAR_SD(100),
        /**
         * <pre>// 打开指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LED_ON = 101;</code>
         */
        CMD_COMM_CTRL_LED_ON(101),
        /**
         * <pre>// 关闭指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LED_OFF = 102;</code>
         */
        CMD_COMM_CTRL_LED_OFF(102),
        /**
         * <pre>// 打开隐私指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PRIVACE_LED_ON = 103;</code>
         */
        CMD_COMM_CTRL_PRIVACE_LED_ON(103),
        /**
         * <pre>// 关闭隐私指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PRIVACE_LED_OFF = 104;</code>
         */
        CMD_COMM_CTRL_PRIVACE_LED_OFF(104),
        /**
         * <pre>// 开启LC3录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LC3 = 105;</code>
         */
        CMD_COMM_CTRL_LC3(105),
        /**
         * <pre>// 开启OPUS录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPUS = 106;</code>
         */
        CMD_COMM_CTRL_OPUS(106),
        /**
         * <pre>// 请求文件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_ASK_FILE = 107;</code>
         */
        CMD_COMM_CTRL_ASK_FILE(107),
        /**
         * <pre>// 停止播放音乐
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_MUSIC = 108;</code>
         */
        CMD_COMM_CTRL_STOP_MUSIC(108),
        /**
         * <pre>// 安装apk
         * </pre>
         *
         * <code>CMD_COMM_CTRL_APK_INSTALL = 130;</code>
         */
        CMD_COMM_CTRL_APK_INSTALL(130),
        /**
         * <pre>// 卸载apk
         * </pre>
         *
         * <code>CMD_COMM_CTRL_APK_UNINSTALL = 131;</code>
         */
        CMD_COMM_CTRL_APK_UNINSTALL(131),
        /**
         * <pre>// 强制停止
         * </pre>
         *
         * <code>CMD_COMM_CTRL_FORCE_STOP = 132;</code>
         */
        CMD_COMM_CTRL_FORCE_STOP(132),
        /**
         * <pre>// 检查新版本
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CHECK_NEW_VERSION = 133;</code>
         */
        CMD_COMM_CTRL_CHECK_NEW_VERSION(133),
        /**
         * <pre>// 下载新版本
         * </pre>
         *
         * <code>CMD_COMM_CTRL_DOWNLOAD_NEWVERSION = 134;</code>
         */
        CMD_COMM_CTRL_DOWNLOAD_NEWVERSION(134),
        /**
         * Sentinel after the last CTRL constant; its -1 lies outside every block, and forNumber
         * has no case for it.
         */
        UNRECOGNIZED(-1);

        /**
         * <code>CMD_COMM_UNKNOWN = 0;</code>
         */
        public static final int CMD_COMM_UNKNOWN_VALUE = 0;
        /**
         * <code>CMD_COMM_GET_SYSTEM_READY = 1;</code>
         */
        public static final int CMD_COMM_GET_SYSTEM_READY_VALUE = 1;
        /**
         * <pre>// 获取电量信息
         * </pre>
         *
         * <code>CMD_COMM_GET_BATTERY_INFO = 2;</code>
         */
        public static final int CMD_COMM_GET_BATTERY_INFO_VALUE = 2;
        /**
         * <code>CMD_COMM_GET_VERSION = 3;</code>
         */
        public static final int CMD_COMM_GET_VERSION_VALUE = 3;
        /**
         * <code>CMD_COMM_GET_BTINFO = 4;</code>
         */
        public static final int CMD_COMM_GET_BTINFO_VALUE = 4;
        /**
         * <pre>// 获取系统开关信息
         * </pre>
         *
         * <code>CMD_COMM_GET_SWITCH = 5;</code>
         */
        public static final int CMD_COMM_GET_SWITCH_VALUE = 5;
        /**
         * <pre>// 检测蓝牙连接状态
         * </pre>
         *
         * <code>CMD_COMM_GET_BT_STATE = 6;</code>
         */
        public static final int CMD_COMM_GET_BT_STATE_VALUE = 6;
        /**
         * <pre>// 检测HFP连接状态
         * </pre>
         *
         * <code>CMD_COMM_GET_HFP_STATE = 7;</code>
         */
        public static final int CMD_COMM_GET_HFP_STATE_VALUE = 7;
        /**
         * <pre>// 检测穿戴状态
         * </pre>
         *
         * <code>CMD_COMM_GET_WEAR_STATE = 8;</code>
         */
        public static final int CMD_COMM_GET_WEAR_STATE_VALUE = 8;
        /**
         * <pre>// 获取拍照录像音频状态
         * </pre>
         *
         * <code>CMD_COMM_GET_MEDIA_CONFIG = 9;</code>
         */
        public static final int CMD_COMM_GET_MEDIA_CONFIG_VALUE = 9;
        /**
         * <code>CMD_COMM_GET_STORAGE_INFO = 10;</code>
         */
        public static final int CMD_COMM_GET_STORAGE_INFO_VALUE = 10;
        /**
         * <pre>// 获取当前算法
         * </pre>
         *
         * <code>CMD_COMM_GET_ALGORITHM = 11;</code>
         */
        public static final int CMD_COMM_GET_ALGORITHM_VALUE = 11;
        /**
         * <pre>// 获取双击快捷键设定
         * </pre>
         *
         * <code>CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT = 12;</code>
         */
        public static final int CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT_VALUE = 12;
        /**
         * <pre>// 获取P2P设备名称
         * </pre>
         *
         * <code>CMD_COMM_GET_P2P_DEVICENAME = 20;</code>
         */
        public static final int CMD_COMM_GET_P2P_DEVICENAME_VALUE = 20;
        /**
         * <pre>// 获取P2P设备的IP
         * </pre>
         *
         * <code>CMD_COMM_GET_P2P_IP = 21;</code>
         */
        public static final int CMD_COMM_GET_P2P_IP_VALUE = 21;
        /**
         * <pre>// 设置时间
         * </pre>
         *
         * <code>CMD_COMM_SET_TIME = 31;</code>
         */
        public static final int CMD_COMM_SET_TIME_VALUE = 31;
        /**
         * <pre>// 设置屏幕亮度
         * </pre>
         *
         * <code>CMD_COMM_SET_BRIGHT = 32;</code>
         */
        public static final int CMD_COMM_SET_BRIGHT_VALUE = 32;
        /**
         * <pre>// 设置音量
         * </pre>
         *
         * <code>CMD_COMM_SET_VOLUME = 33;</code>
         */
        public static final int CMD_COMM_SET_VOLUME_VALUE = 33;
        /**
         * <pre>// 设置蓝牙名称
         * </pre>
         *
         * <code>CMD_COMM_SET_BTNAME = 34;</code>
         */
        public static final int CMD_COMM_SET_BTNAME_VALUE = 34;
        /**
         * <pre>// 设置蓝牙地址
         * </pre>
         *
         * <code>CMD_COMM_SET_BTADDRESS = 35;</code>
         */
        public static final int CMD_COMM_SET_BTADDRESS_VALUE = 35;
        /**
         * <pre>// 设置BLE名称
         * </pre>
         *
         * <code>CMD_COMM_SET_BLENAME = 36;</code>
         */
        public static final int CMD_COMM_SET_BLENAME_VALUE = 36;
        /**
         * <pre>// 设置BLE地址
         * </pre>
         *
         * <code>CMD_COMM_SET_BLEADDRESS = 37;</code>
         */
        public static final int CMD_COMM_SET_BLEADDRESS_VALUE = 37;
        /**
         * <pre>// 设置系统开关
         * </pre>
         *
         * <code>CMD_COMM_SET_SWITCH = 38;</code>
         */
        public static final int CMD_COMM_SET_SWITCH_VALUE = 38;
        /**
         * <pre>// 设置照片算法
         * </pre>
         *
         * <code>CMD_COMM_SET_PHOTO_ALGORITHM = 39;</code>
         */
        public static final int CMD_COMM_SET_PHOTO_ALGORITHM_VALUE = 39;
        /**
         * <pre>// 设置视频算法
         * </pre>
         *
         * <code>CMD_COMM_SET_EIS_ALGORITHM = 40;</code>
         */
        public static final int CMD_COMM_SET_EIS_ALGORITHM_VALUE = 40;
        /**
         * <pre>// 设置拍照参数
         * </pre>
         *
         * <code>CMD_COMM_SET_PHOTO_CONFIG = 41;</code>
         */
        public static final int CMD_COMM_SET_PHOTO_CONFIG_VALUE = 41;
        /**
         * <pre>// 设置摄像机参数
         * </pre>
         *
         * <code>CMD_COMM_SET_VIDEO_CONFIG = 42;</code>
         */
        public static final int CMD_COMM_SET_VIDEO_CONFIG_VALUE = 42;
        /**
         * <pre>// 设置录音参数
         * </pre>
         *
         * <code>CMD_COMM_SET_AUDIO_CONFIG = 43;</code>
         */
        public static final int CMD_COMM_SET_AUDIO_CONFIG_VALUE = 43;
        /**
         * <pre>// 设置天气
         * </pre>
         *
         * <code>CMD_COMM_SET_WEATHER = 44;</code>
         */
        public static final int CMD_COMM_SET_WEATHER_VALUE = 44;
        /**
         * <pre>// 设置双击快捷键
         * </pre>
         *
         * <code>CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT = 45;</code>
         */
        public static final int CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT_VALUE = 45;
        /**
         * <pre>// 系统启动完成通知
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_SYSTEM_READY = 60;</code>
         */
        public static final int CMD_COMM_NOTIFY_SYSTEM_READY_VALUE = 60;
        /**
         * <pre>// 电池电量变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BATTERY_CHANGE = 61;</code>
         */
        public static final int CMD_COMM_NOTIFY_BATTERY_CHANGE_VALUE = 61;
        /**
         * <pre>// 蓝牙状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BT_STATE_CHANGE = 62;</code>
         */
        public static final int CMD_COMM_NOTIFY_BT_STATE_CHANGE_VALUE = 62;
        /**
         * <pre>// HFP状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_HFP_STATE_CHANGE = 63;</code>
         */
        public static final int CMD_COMM_NOTIFY_HFP_STATE_CHANGE_VALUE = 63;
        /**
         * <pre>// 穿戴状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_WEAR_STATE_CHANGE = 64;</code>
         */
        public static final int CMD_COMM_NOTIFY_WEAR_STATE_CHANGE_VALUE = 64;
        /**
         * <pre>// 主动上报：touchpad事件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_TOUCHPANEL_EVENT = 65;</code>
         */
        public static final int CMD_COMM_NOTIFY_TOUCHPANEL_EVENT_VALUE = 65;
        /**
         * <pre>// 主动上报：KEY事件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_KEY_EVENT = 66;</code>
         */
        public static final int CMD_COMM_NOTIFY_KEY_EVENT_VALUE = 66;
        /**
         * <pre>// VAD状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_VAD_STATE_CHANGE = 67;</code>
         */
        public static final int CMD_COMM_NOTIFY_VAD_STATE_CHANGE_VALUE = 67;
        /**
         * <pre>// IVWW语音唤醒结果
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_IVWW_WAKEUP = 68;</code>
         */
        public static final int CMD_COMM_NOTIFY_IVWW_WAKEUP_VALUE = 68;
        /**
         * <pre>// BES OTA更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_BES_OTA_UPDATE = 69;</code>
         */
        public static final int CMD_COMM_NOTIFY_BES_OTA_UPDATE_VALUE = 69;
        /**
         * <code>CMD_COMM_NOTIFY_WEAR_OFF_IN_APP = 70;</code>
         */
        public static final int CMD_COMM_NOTIFY_WEAR_OFF_IN_APP_VALUE = 70;
        /**
         * <pre>// Android OTA更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE = 74;</code>
         */
        public static final int CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE_VALUE = 74;
        /**
         * <pre>// 进度更新
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_PROGRESS = 75;</code>
         */
        public static final int CMD_COMM_NOTIFY_PROGRESS_VALUE = 75;
        /**
         * <pre>// 接收文件
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_FILE_RECV = 76;</code>
         */
        public static final int CMD_COMM_NOTIFY_FILE_RECV_VALUE = 76;
        /**
         * <pre>// zip包OTA完成
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_ZIP_OTA_BUNDLE_COMPLETE = 77;</code>
         */
        public static final int CMD_COMM_NOTIFY_ZIP_OTA_BUNDLE_COMPLETE_VALUE = 77;
        /**
         * <pre>// 媒体状态变化
         * </pre>
         *
         * <code>CMD_COMM_NOTIFY_MEDIA_STATE_CHANGE = 78;</code>
         */
        public static final int CMD_COMM_NOTIFY_MEDIA_STATE_CHANGE_VALUE = 78;
        /**
         * <pre>// 心跳
         * </pre>
         *
         * <code>CMD_COMM_CTRL_HEART = 80;</code>
         */
        public static final int CMD_COMM_CTRL_HEART_VALUE = 80;
        /**
         * <pre>// 关机
         * </pre>
         *
         * <code>CMD_COMM_CTRL_SHUTDOWN = 81;</code>
         */
        public static final int CMD_COMM_CTRL_SHUTDOWN_VALUE = 81;
        /**
         * <pre>// 重启
         * </pre>
         *
         * <code>CMD_COMM_CTRL_REBOOT = 82;</code>
         */
        public static final int CMD_COMM_CTRL_REBOOT_VALUE = 82;
        /**
         * <pre>// 唤醒
         * </pre>
         *
         * <code>CMD_COMM_CTRL_WAKEUP = 83;</code>
         */
        public static final int CMD_COMM_CTRL_WAKEUP_VALUE = 83;
        /**
         * <pre>// 休眠
         * </pre>
         *
         * <code>CMD_COMM_CTRL_SLEEP = 84;</code>
         */
        public static final int CMD_COMM_CTRL_SLEEP_VALUE = 84;
        /**
         * <pre>/////////////////////////////////
         * /////////////系统指令/////////////
         * /////////////////////////////////
         * // 模拟点击事件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLICK = 85;</code>
         */
        public static final int CMD_COMM_CTRL_CLICK_VALUE = 85;
        /**
         * <pre>// 模拟按键事件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_KEY = 86;</code>
         */
        public static final int CMD_COMM_CTRL_KEY_VALUE = 86;
        /**
         * <pre>// 开启拍照
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PHOTO = 87;</code>
         */
        public static final int CMD_COMM_CTRL_PHOTO_VALUE = 87;
        /**
         * <pre>// 开启摄像
         * </pre>
         *
         * <code>CMD_COMM_CTRL_VIDEO = 88;</code>
         */
        public static final int CMD_COMM_CTRL_VIDEO_VALUE = 88;
        /**
         * <pre>// 开启录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_AUDIO = 89;</code>
         */
        public static final int CMD_COMM_CTRL_AUDIO_VALUE = 89;
        /**
         * <pre>// 停止摄像
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_VIDEO = 90;</code>
         */
        public static final int CMD_COMM_CTRL_STOP_VIDEO_VALUE = 90;
        /**
         * <pre>// 停止录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_AUDIO = 91;</code>
         */
        public static final int CMD_COMM_CTRL_STOP_AUDIO_VALUE = 91;
        /**
         * <pre>// 关闭拍照
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_CAMERA = 92;</code>
         */
        public static final int CMD_COMM_CTRL_CLOSE_CAMERA_VALUE = 92;
        /**
         * <pre>// 开启WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_WIFI = 93;</code>
         */
        public static final int CMD_COMM_CTRL_OPEN_WIFI_VALUE = 93;
        /**
         * <pre>// 关闭WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_WIFI = 94;</code>
         */
        public static final int CMD_COMM_CTRL_CLOSE_WIFI_VALUE = 94;
        /**
         * <pre>// 连接WIFI
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CONNECT_WIFI = 95;</code>
         */
        public static final int CMD_COMM_CTRL_CONNECT_WIFI_VALUE = 95;
        /**
         * <pre>// 打开热点
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_AP = 96;</code>
         */
        public static final int CMD_COMM_CTRL_OPEN_AP_VALUE = 96;
        /**
         * <pre>// 关闭热点
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_AP = 97;</code>
         */
        public static final int CMD_COMM_CTRL_CLOSE_AP_VALUE = 97;
        /**
         * <pre>// 打开P2P
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPEN_P2P = 98;</code>
         */
        public static final int CMD_COMM_CTRL_OPEN_P2P_VALUE = 98;
        /**
         * <pre>// 关闭P2P
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLOSE_P2P = 99;</code>
         */
        public static final int CMD_COMM_CTRL_CLOSE_P2P_VALUE = 99;
        /**
         * <pre>// 清空SD卡
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CLEAR_SD = 100;</code>
         */
        public static final int CMD_COMM_CTRL_CLEAR_SD_VALUE = 100;
        /**
         * <pre>// 打开指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LED_ON = 101;</code>
         */
        public static final int CMD_COMM_CTRL_LED_ON_VALUE = 101;
        /**
         * <pre>// 关闭指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LED_OFF = 102;</code>
         */
        public static final int CMD_COMM_CTRL_LED_OFF_VALUE = 102;
        /**
         * <pre>// 打开隐私指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PRIVACE_LED_ON = 103;</code>
         */
        public static final int CMD_COMM_CTRL_PRIVACE_LED_ON_VALUE = 103;
        /**
         * <pre>// 关闭隐私指示灯
         * </pre>
         *
         * <code>CMD_COMM_CTRL_PRIVACE_LED_OFF = 104;</code>
         */
        public static final int CMD_COMM_CTRL_PRIVACE_LED_OFF_VALUE = 104;
        /**
         * <pre>// 开启LC3录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_LC3 = 105;</code>
         */
        public static final int CMD_COMM_CTRL_LC3_VALUE = 105;
        /**
         * <pre>// 开启OPUS录音
         * </pre>
         *
         * <code>CMD_COMM_CTRL_OPUS = 106;</code>
         */
        public static final int CMD_COMM_CTRL_OPUS_VALUE = 106;
        /**
         * <pre>// 请求文件
         * </pre>
         *
         * <code>CMD_COMM_CTRL_ASK_FILE = 107;</code>
         */
        public static final int CMD_COMM_CTRL_ASK_FILE_VALUE = 107;
        /**
         * <pre>// 停止播放音乐
         * </pre>
         *
         * <code>CMD_COMM_CTRL_STOP_MUSIC = 108;</code>
         */
        public static final int CMD_COMM_CTRL_STOP_MUSIC_VALUE = 108;
        /**
         * <pre>// 安装apk
         * </pre>
         *
         * <code>CMD_COMM_CTRL_APK_INSTALL = 130;</code>
         */
        public static final int CMD_COMM_CTRL_APK_INSTALL_VALUE = 130;
        /**
         * <pre>// 卸载apk
         * </pre>
         *
         * <code>CMD_COMM_CTRL_APK_UNINSTALL = 131;</code>
         */
        public static final int CMD_COMM_CTRL_APK_UNINSTALL_VALUE = 131;
        /**
         * <pre>// 强制停止
         * </pre>
         *
         * <code>CMD_COMM_CTRL_FORCE_STOP = 132;</code>
         */
        public static final int CMD_COMM_CTRL_FORCE_STOP_VALUE = 132;
        /**
         * <pre>// 检查新版本
         * </pre>
         *
         * <code>CMD_COMM_CTRL_CHECK_NEW_VERSION = 133;</code>
         */
        public static final int CMD_COMM_CTRL_CHECK_NEW_VERSION_VALUE = 133;
        /**
         * <pre>// 下载新版本
         * </pre>
         *
         * <code>CMD_COMM_CTRL_DOWNLOAD_NEWVERSION = 134;</code>
         */
        public static final int CMD_COMM_CTRL_DOWNLOAD_NEWVERSION_VALUE = 134;


        /**
         * Returns the stored number, for example 96 for CMD_COMM_CTRL_OPEN_AP or 130 for
         * CMD_COMM_CTRL_APK_INSTALL; UNRECOGNIZED throws rather than returning -1.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Comm valueOf(int value) {
            // Deprecated numeric lookup; same answer as forNumber, null included.
            return forNumber(value);
        }

        /**
         * Switch over every listed number. Worked cases: 45 gives
         * CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT, 70 gives CMD_COMM_NOTIFY_WEAR_OFF_IN_APP, while 72
         * and 79 give null because the notify block skips 71-73 and nothing sits at 79. Keeping
         * these cases and the constant list in step is what keeps the map and verifier correct.
         */
        public static Cmd_Comm forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_COMM_UNKNOWN;
                case 1:
                    return CMD_COMM_GET_SYSTEM_READY;
                case 2:
                    return CMD_COMM_GET_BATTERY_INFO;
                case 3:
                    return CMD_COMM_GET_VERSION;
                case 4:
                    return CMD_COMM_GET_BTINFO;
                case 5:
                    return CMD_COMM_GET_SWITCH;
                case 6:
                    return CMD_COMM_GET_BT_STATE;
                case 7:
                    return CMD_COMM_GET_HFP_STATE;
                case 8:
                    return CMD_COMM_GET_WEAR_STATE;
                case 9:
                    return CMD_COMM_GET_MEDIA_CONFIG;
                case 10:
                    return CMD_COMM_GET_STORAGE_INFO;
                case 11:
                    return CMD_COMM_GET_ALGORITHM;
                case 12:
                    return CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT;
                // Jump from 12 to 20: numbers 13 to 19 return null.
                case 20:
                    return CMD_COMM_GET_P2P_DEVICENAME;
                case 21:
                    return CMD_COMM_GET_P2P_IP;
                // SET block starts at 31; 22 through 30 return null.
                case 31:
                    return CMD_COMM_SET_TIME;
                case 32:
                    return CMD_COMM_SET_BRIGHT;
                case 33:
                    return CMD_COMM_SET_VOLUME;
                case 34:
                    return CMD_COMM_SET_BTNAME;
                case 35:
                    return CMD_COMM_SET_BTADDRESS;
                case 36:
                    return CMD_COMM_SET_BLENAME;
                case 37:
                    return CMD_COMM_SET_BLEADDRESS;
                case 38:
                    return CMD_COMM_SET_SWITCH;
                case 39:
                    return CMD_COMM_SET_PHOTO_ALGORITHM;
                case 40:
                    return CMD_COMM_SET_EIS_ALGORITHM;
                case 41:
                    return CMD_COMM_SET_PHOTO_CONFIG;
                case 42:
                    return CMD_COMM_SET_VIDEO_CONFIG;
                case 43:
                    return CMD_COMM_SET_AUDIO_CONFIG;
                case 44:
                    return CMD_COMM_SET_WEATHER;
                case 45:
                    return CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT;
                // NOTIFY block starts at 60, after an unassigned stretch from 46 to 59.
                case 60:
                    return CMD_COMM_NOTIFY_SYSTEM_READY;
                case 61:
                    return CMD_COMM_NOTIFY_BATTERY_CHANGE;
                case 62:
                    return CMD_COMM_NOTIFY_BT_STATE_CHANGE;
                case 63:
                    return CMD_COMM_NOTIFY_HFP_STATE_CHANGE;
                case 64:
                    return CMD_COMM_NOTIFY_WEAR_STATE_CHANGE;
                case 65:
                    return CMD_COMM_NOTIFY_TOUCHPANEL_EVENT;
                case 66:
                    return CMD_COMM_NOTIFY_KEY_EVENT;
                case 67:
                    return CMD_COMM_NOTIFY_VAD_STATE_CHANGE;
                case 68:
                    return CMD_COMM_NOTIFY_IVWW_WAKEUP;
                case 69:
                    return CMD_COMM_NOTIFY_BES_OTA_UPDATE;
                case 70:
                    return CMD_COMM_NOTIFY_WEAR_OFF_IN_APP;
                // After 70 the notify numbers resume at 74; 71, 72 and 73 have no constant.
                case 74:
                    return CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE;
                case 75:
                    return CMD_COMM_NOTIFY_PROGRESS;
                case 76:
                    return CMD_COMM_NOTIFY_FILE_RECV;
                case 77:
                    return CMD_COMM_NOTIFY_ZIP_OTA_BUNDLE_COMPLETE;
                case 78:
                    return CMD_COMM_NOTIFY_MEDIA_STATE_CHANGE;
                // The CTRL block from 80 to 108 is contiguous; 79 sits unassigned between the
                // notify and control blocks.
                case 80:
                    return CMD_COMM_CTRL_HEART;
                case 81:
                    return CMD_COMM_CTRL_SHUTDOWN;
                case 82:
                    return CMD_COMM_CTRL_REBOOT;
                case 83:
                    return CMD_COMM_CTRL_WAKEUP;
                case 84:
                    return CMD_COMM_CTRL_SLEEP;
                case 85:
                    return CMD_COMM_CTRL_CLICK;
                case 86:
                    return CMD_COMM_CTRL_KEY;
                case 87:
                    return CMD_COMM_CTRL_PHOTO;
                case 88:
                    return CMD_COMM_CTRL_VIDEO;
                case 89:
                    return CMD_COMM_CTRL_AUDIO;
                case 90:
                    return CMD_COMM_CTRL_STOP_VIDEO;
                case 91:
                    return CMD_COMM_CTRL_STOP_AUDIO;
                case 92:
                    return CMD_COMM_CTRL_CLOSE_CAMERA;
                case 93:
                    return CMD_COMM_CTRL_OPEN_WIFI;
                case 94:
                    return CMD_COMM_CTRL_CLOSE_WIFI;
                case 95:
                    return CMD_COMM_CTRL_CONNECT_WIFI;
                case 96:
                    return CMD_COMM_CTRL_OPEN_AP;
                case 97:
                    return CMD_COMM_CTRL_CLOSE_AP;
                case 98:
                    return CMD_COMM_CTRL_OPEN_P2P;
                case 99:
                    return CMD_COMM_CTRL_CLOSE_P2P;
                case 100:
                    return CMD_COMM_CTRL_CLEAR_SD;
                case 101:
                    return CMD_COMM_CTRL_LED_ON;
                case 102:
                    return CMD_COMM_CTRL_LED_OFF;
                case 103:
                    return CMD_COMM_CTRL_PRIVACE_LED_ON;
                case 104:
                    return CMD_COMM_CTRL_PRIVACE_LED_OFF;
                case 105:
                    return CMD_COMM_CTRL_LC3;
                case 106:
                    return CMD_COMM_CTRL_OPUS;
                case 107:
                    return CMD_COMM_CTRL_ASK_FILE;
                case 108:
                    return CMD_COMM_CTRL_STOP_MUSIC;
                // Last stretch, 130 to 134; 109 to 129 and anything above 134 return null.
                case 130:
                    return CMD_COMM_CTRL_APK_INSTALL;
                case 131:
                    return CMD_COMM_CTRL_APK_UNINSTALL;
                case 132:
                    return CMD_COMM_CTRL_FORCE_STOP;
                case 133:
                    return CMD_COMM_CTRL_CHECK_NEW_VERSION;
                case 134:
                    return CMD_COMM_CTRL_DOWNLOAD_NEWVERSION;
                // Null for any unlisted number, -1 included.
                default:
                    return null;
            }
        }

        /**
         * Map accessor, so generic protobuf lite code can resolve Cmd_Comm numbers through
         * EnumLiteMap.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Comm>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Forwards to forNumber, so findValueByNumber(100) gives CMD_COMM_CTRL_CLEAR_SD and
         * findValueByNumber(109) gives null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Comm> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Comm>() {
                    @java.lang.Override
                    public Cmd_Comm findValueByNumber(int number) {
                        return Cmd_Comm.forNumber(number);
                    }
                };

        /**
         * Returns the shared verifier instance.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_CommVerifier.INSTANCE;
        }

        /**
         * isInRange(134) is true, isInRange(135) and isInRange(79) are false; the answer is simply
         * whether forNumber found a constant.
         */
        private static final class Cmd_CommVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_CommVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Comm.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number per constant; the value getNumber returns for every constant but
         * UNRECOGNIZED.
         */
        private final int value;

        private Cmd_Comm(int value) {
            this.value = value;
        }
    }

    /**
     * <pre>// 功能列表
     * </pre>
     */
    public enum Function
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * Function codes, a number space separate from the Cmd_ enums. 0 is FUNC_UNKNOWN; the list
         * skips 10-11, 15-19 and 24-49 and ends at 51. Nothing in this enum links a function code
         * to a command enum, so similar names such as FUNC_COMM and Cmd_Comm carry no tie in this
         * code.
         */
        FUNC_UNKNOWN(0),
        FUNC_COMM(1),
        FUNC_FILE(2),
        FUNC_TRANS(3),
        FUNC_NAVI(4),
        FUNC_AI(5),
        FUNC_PROMPT(6),
        FUNC_COMM_DISPLAY(7),
        FUNC_DIALOGUE(8),
        FUNC_TELEPROMPTER2(9),
        /**
         * FUNC_HEALTH is the first constant whose ordinal (10) differs from its number (12); 10
         * and 11 have no constant.
         */
        FUNC_HEALTH(12),
        FUNC_MEMO(13),
        FUNC_SCHEDULE(14),
        /**
         * The block 20 to 23 follows a gap from 15 to 19.
         */
        FUNC_MTK_BES(20),
        FUNC_MTK_ATS(21),
        FUNC_BES_ATS(22),
        FUNC_FACTORYTEST(23),
        /**
         * Jump from 23 to 50; 24 through 49 return null from forNumber.
         */
        FUNC_APP_PAGE(50),
        FUNC_TEXT_GRID(51),
        /**
         * Sentinel at ordinal 19 with number -1; values() returns 20 elements, this one included.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of the numbers; they must track the constant list exactly, gaps
         * included.
         */
        public static final int FUNC_UNKNOWN_VALUE = 0;
        public static final int FUNC_COMM_VALUE = 1;
        public static final int FUNC_FILE_VALUE = 2;
        public static final int FUNC_TRANS_VALUE = 3;
        public static final int FUNC_NAVI_VALUE = 4;
        public static final int FUNC_AI_VALUE = 5;
        public static final int FUNC_PROMPT_VALUE = 6;
        public static final int FUNC_COMM_DISPLAY_VALUE = 7;
        public static final int FUNC_DIALOGUE_VALUE = 8;
        public static final int FUNC_TELEPROMPTER2_VALUE = 9;
        public static final int FUNC_HEALTH_VALUE = 12;
        public static final int FUNC_MEMO_VALUE = 13;
        public static final int FUNC_SCHEDULE_VALUE = 14;
        public static final int FUNC_MTK_BES_VALUE = 20;
        public static final int FUNC_MTK_ATS_VALUE = 21;
        public static final int FUNC_BES_ATS_VALUE = 22;
        public static final int FUNC_FACTORYTEST_VALUE = 23;
        public static final int FUNC_APP_PAGE_VALUE = 50;
        public static final int FUNC_TEXT_GRID_VALUE = 51;


        /**
         * Returns for example 50 for FUNC_APP_PAGE; throws IllegalArgumentException for
         * UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Function valueOf(int value) {
            // Deprecated alias; delegates to forNumber unchanged.
            return forNumber(value);
        }

        /**
         * Worked cases: 9 gives FUNC_TELEPROMPTER2, 23 gives FUNC_FACTORYTEST, 51 gives
         * FUNC_TEXT_GRID, while 11 and 24 give null.
         */
        public static Function forNumber(int value) {
            switch (value) {
                case 0:
                    return FUNC_UNKNOWN;
                case 1:
                    return FUNC_COMM;
                case 2:
                    return FUNC_FILE;
                case 3:
                    return FUNC_TRANS;
                case 4:
                    return FUNC_NAVI;
                case 5:
                    return FUNC_AI;
                case 6:
                    return FUNC_PROMPT;
                case 7:
                    return FUNC_COMM_DISPLAY;
                case 8:
                    return FUNC_DIALOGUE;
                case 9:
                    return FUNC_TELEPROMPTER2;
                // 12 to 14 resume after the unassigned 10 and 11.
                case 12:
                    return FUNC_HEALTH;
                case 13:
                    return FUNC_MEMO;
                case 14:
                    return FUNC_SCHEDULE;
                case 20:
                    return FUNC_MTK_BES;
                case 21:
                    return FUNC_MTK_ATS;
                case 22:
                    return FUNC_BES_ATS;
                case 23:
                    return FUNC_FACTORYTEST;
                case 50:
                    return FUNC_APP_PAGE;
                case 51:
                    return FUNC_TEXT_GRID;
                // Null for 10, 11, 15-19, 24-49, values above 51 and all negatives.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map instance.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Function>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Stateless map forwarding to forNumber; findValueByNumber(22) gives FUNC_BES_ATS.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Function> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Function>() {
                    @java.lang.Override
                    public Function findValueByNumber(int number) {
                        return Function.forNumber(number);
                    }
                };

        /**
         * Returns the lazily created verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return FunctionVerifier.INSTANCE;
        }

        /**
         * isInRange(51) is true, isInRange(52) false, matching the switch above.
         */
        private static final class FunctionVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new FunctionVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Function.forNumber(number) != null;
            }
        }

        /**
         * Final wire number for each function constant.
         */
        private final int value;

        private Function(int value) {
            this.value = value;
        }
    }

    /**
     * Extension command set with only two numbers, 0 and 1000. Every int from 1 to 999 has no
     * constant, so forNumber returns null across that whole range.
     */
    public enum Cmd_Ext
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * UNKNOWN at 0 keeps an unset field decodable even though the only real command sits at
         * 1000.
         */
        CMD_EXT_UNKNOWN(0),
        /**
         * <pre>// JSON扩展指令
         * </pre>
         *
         * <code>CMD_EXT_JSON = 1000;</code>
         */
        CMD_EXT_JSON(1000),
        /**
         * Sentinel at ordinal 2, number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Compile-time copies; CMD_EXT_JSON_VALUE is 1000, not 1, so code that assumes numbering
         * starts at 1 after UNKNOWN would route it wrongly.
         */
        public static final int CMD_EXT_UNKNOWN_VALUE = 0;
        /**
         * <pre>// JSON扩展指令
         * </pre>
         *
         * <code>CMD_EXT_JSON = 1000;</code>
         */
        public static final int CMD_EXT_JSON_VALUE = 1000;


        /**
         * Returns 1000 for CMD_EXT_JSON and 0 for CMD_EXT_UNKNOWN; throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Ext valueOf(int value) {
            // Deprecated alias with forNumber's results.
            return forNumber(value);
        }

        /**
         * Two-case switch: 0 and 1000 resolve; 1, 999, 1001 and -1 return null.
         */
        public static Cmd_Ext forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_EXT_UNKNOWN;
                case 1000:
                    return CMD_EXT_JSON;
                // Null for every number except 0 and 1000.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Ext>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Forwards to forNumber; findValueByNumber(1000) gives CMD_EXT_JSON.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Ext> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Ext>() {
                    @java.lang.Override
                    public Cmd_Ext findValueByNumber(int number) {
                        return Cmd_Ext.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_ExtVerifier.INSTANCE;
        }

        /**
         * True only for 0 and 1000.
         */
        private static final class Cmd_ExtVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_ExtVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Ext.forNumber(number) != null;
            }
        }

        /**
         * Final wire number per constant.
         */
        private final int value;

        private Cmd_Ext(int value) {
            this.value = value;
        }
    }

    /**
     * Health command codes 0 to 4 with no gap, so ordinal equals number for every named constant.
     */
    public enum Cmd_Health
            implements com.google.protobuf.Internal.EnumLite {
        CMD_HEALTH_UNKNOWN(0),
        CMD_HEALTH_GET_HISTORY(1),
        CMD_HEALTH_CLEAR_HISTORY(2),
        /* 上报数据 */
        CMD_HEALTH_REPORT_DATA(3),
        /**
         * <code>CMD_HEALTH_GET_HISTORY_COUNTS = 4;</code>
         */
        CMD_HEALTH_GET_HISTORY_COUNTS(4),
        /**
         * Sentinel at ordinal 5 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0 to 4, in the same order as the constants.
         */
        public static final int CMD_HEALTH_UNKNOWN_VALUE = 0;
        public static final int CMD_HEALTH_GET_HISTORY_VALUE = 1;
        public static final int CMD_HEALTH_CLEAR_HISTORY_VALUE = 2;
        /* 上报数据 */
        public static final int CMD_HEALTH_REPORT_DATA_VALUE = 3;

        /**
         * <code>CMD_HEALTH_GET_HISTORY_COUNTS = 4;</code>
         */
        public static final int CMD_HEALTH_GET_HISTORY_COUNTS_VALUE = 4;


        /**
         * Returns 0 to 4, or throws IllegalArgumentException for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Health valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * forNumber(3) gives CMD_HEALTH_REPORT_DATA and forNumber(4) gives
         * CMD_HEALTH_GET_HISTORY_COUNTS; 5 and above, and negatives, return null.
         */
        public static Cmd_Health forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_HEALTH_UNKNOWN;
                case 1:
                    return CMD_HEALTH_GET_HISTORY;
                case 2:
                    return CMD_HEALTH_CLEAR_HISTORY;
                case 3:
                    return CMD_HEALTH_REPORT_DATA;
                case 4:
                    return CMD_HEALTH_GET_HISTORY_COUNTS;
                // Null for any number outside 0 to 4.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Health>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber, nulls included.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Health> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Health>() {
                    @java.lang.Override
                    public Cmd_Health findValueByNumber(int number) {
                        return Cmd_Health.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_HealthVerifier.INSTANCE;
        }

        /**
         * Accepts exactly 0 to 4.
         */
        private static final class Cmd_HealthVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_HealthVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Health.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Health(int value) {
            this.value = value;
        }
    }

    /**
     * Schedule command codes 0 to 6. The names describe a capability query, a state query and a
     * begin, chunk, commit and abort sync sequence, but this enum only labels numbers: nothing
     * here enforces that BEGIN precedes CHUNK or that COMMIT or ABORT ends a sync.
     */
    public enum Cmd_Schedule
            implements com.google.protobuf.Internal.EnumLite {
        CMD_SCHEDULE_UNKNOWN(0),
        CMD_SCHEDULE_GET_CAPABILITIES(1),
        CMD_SCHEDULE_GET_STATE(2),
        /**
         * 3 in this enum; the matching memo step, CMD_MEMO_SYNC_BEGIN, is 2, so the two sets
         * cannot share numeric constants.
         */
        CMD_SCHEDULE_SYNC_BEGIN(3),
        CMD_SCHEDULE_SYNC_CHUNK(4),
        CMD_SCHEDULE_SYNC_COMMIT(5),
        CMD_SCHEDULE_SYNC_ABORT(6),
        /**
         * Sentinel at ordinal 7 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0 to 6.
         */
        public static final int CMD_SCHEDULE_UNKNOWN_VALUE = 0;
        public static final int CMD_SCHEDULE_GET_CAPABILITIES_VALUE = 1;
        public static final int CMD_SCHEDULE_GET_STATE_VALUE = 2;
        public static final int CMD_SCHEDULE_SYNC_BEGIN_VALUE = 3;
        public static final int CMD_SCHEDULE_SYNC_CHUNK_VALUE = 4;
        public static final int CMD_SCHEDULE_SYNC_COMMIT_VALUE = 5;
        public static final int CMD_SCHEDULE_SYNC_ABORT_VALUE = 6;


        /**
         * Returns 0 to 6 or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Schedule valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 0 through 6 resolve, for example 5 to CMD_SCHEDULE_SYNC_COMMIT; 7 and above, and
         * negatives, return null.
         */
        public static Cmd_Schedule forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_SCHEDULE_UNKNOWN;
                case 1:
                    return CMD_SCHEDULE_GET_CAPABILITIES;
                case 2:
                    return CMD_SCHEDULE_GET_STATE;
                case 3:
                    return CMD_SCHEDULE_SYNC_BEGIN;
                case 4:
                    return CMD_SCHEDULE_SYNC_CHUNK;
                case 5:
                    return CMD_SCHEDULE_SYNC_COMMIT;
                case 6:
                    return CMD_SCHEDULE_SYNC_ABORT;
                default:
                    // Null for any number outside 0 to 6.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Schedule>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Schedule> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Schedule>() {
                    @java.lang.Override
                    public Cmd_Schedule findValueByNumber(int number) {
                        return Cmd_Schedule.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_ScheduleVerifier.INSTANCE;
        }

        /**
         * Accepts exactly 0 to 6.
         */
        private static final class Cmd_ScheduleVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_ScheduleVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Schedule.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Schedule(int value) {
            this.value = value;
        }
    }

    /**
     * Memo command codes 0 to 5, shaped like Cmd_Schedule but without a capabilities query, so
     * every sync step sits one number lower: SYNC_COMMIT is 4 here and 5 in Cmd_Schedule.
     */
    public enum Cmd_Memo
            implements com.google.protobuf.Internal.EnumLite {
        CMD_MEMO_UNKNOWN(0),
        CMD_MEMO_GET_STATE(1),
        CMD_MEMO_SYNC_BEGIN(2),
        /**
         * The chunk step is named SET_ITEM_CHUNK here, unlike SYNC_CHUNK in Cmd_Schedule; lookups
         * go by number, so the name difference has no effect on decoding.
         */
        CMD_MEMO_SET_ITEM_CHUNK(3),
        CMD_MEMO_SYNC_COMMIT(4),
        CMD_MEMO_SYNC_ABORT(5),
        /**
         * Sentinel at ordinal 6 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0 to 5.
         */
        public static final int CMD_MEMO_UNKNOWN_VALUE = 0;
        public static final int CMD_MEMO_GET_STATE_VALUE = 1;
        public static final int CMD_MEMO_SYNC_BEGIN_VALUE = 2;
        public static final int CMD_MEMO_SET_ITEM_CHUNK_VALUE = 3;
        public static final int CMD_MEMO_SYNC_COMMIT_VALUE = 4;
        public static final int CMD_MEMO_SYNC_ABORT_VALUE = 5;


        /**
         * Returns 0 to 5 or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Memo valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 5 gives CMD_MEMO_SYNC_ABORT; 6 returns null here although 6 is SYNC_ABORT in
         * Cmd_Schedule.
         */
        public static Cmd_Memo forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_MEMO_UNKNOWN;
                case 1:
                    return CMD_MEMO_GET_STATE;
                case 2:
                    return CMD_MEMO_SYNC_BEGIN;
                case 3:
                    return CMD_MEMO_SET_ITEM_CHUNK;
                case 4:
                    return CMD_MEMO_SYNC_COMMIT;
                case 5:
                    return CMD_MEMO_SYNC_ABORT;
                default:
                    // Null for any number outside 0 to 5.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Memo>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Memo> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Memo>() {
                    @java.lang.Override
                    public Cmd_Memo findValueByNumber(int number) {
                        return Cmd_Memo.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_MemoVerifier.INSTANCE;
        }

        /**
         * Accepts exactly 0 to 5.
         */
        private static final class Cmd_MemoVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_MemoVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Memo.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Memo(int value) {
            this.value = value;
        }
    }

    /**
     * Dialogue command codes in two groups: UNKNOWN and STATUS at 0 and 1, and four DISPLAY
     * commands at 100 to 103. Numbers 2 to 99 have no constant.
     */
    public enum Cmd_Dialogue
            implements com.google.protobuf.Internal.EnumLite {
        CMD_DIALOGUE_UNKNOWN(0),
        CMD_DIALOGUE_STATUS(1),
        /**
         * The DISPLAY group starts at 100 while its ordinal is 2, so ordinal and number part ways
         * from this constant on.
         */
        CMD_DIALOGUE_DISPLAY_START(100),
        CMD_DIALOGUE_DISPLAY_STOP(101),
        CMD_DIALOGUE_DISPLAY_SET_CONTENT(102),
        CMD_DIALOGUE_DISPLAY_RECORD_STATE(103),
        /**
         * Sentinel at ordinal 6 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies, including the jump from 1 to 100.
         */
        public static final int CMD_DIALOGUE_UNKNOWN_VALUE = 0;
        public static final int CMD_DIALOGUE_STATUS_VALUE = 1;
        public static final int CMD_DIALOGUE_DISPLAY_START_VALUE = 100;
        public static final int CMD_DIALOGUE_DISPLAY_STOP_VALUE = 101;
        public static final int CMD_DIALOGUE_DISPLAY_SET_CONTENT_VALUE = 102;
        public static final int CMD_DIALOGUE_DISPLAY_RECORD_STATE_VALUE = 103;


        /**
         * Returns 0, 1 or 100 to 103; throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Dialogue valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 1 gives CMD_DIALOGUE_STATUS and 103 gives CMD_DIALOGUE_DISPLAY_RECORD_STATE; 2 and 104
         * give null.
         */
        public static Cmd_Dialogue forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_DIALOGUE_UNKNOWN;
                case 1:
                    return CMD_DIALOGUE_STATUS;
                case 100:
                    return CMD_DIALOGUE_DISPLAY_START;
                case 101:
                    return CMD_DIALOGUE_DISPLAY_STOP;
                case 102:
                    return CMD_DIALOGUE_DISPLAY_SET_CONTENT;
                case 103:
                    return CMD_DIALOGUE_DISPLAY_RECORD_STATE;
                default:
                    // Null for 2 to 99, above 103 and negatives.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Dialogue>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Dialogue> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Dialogue>() {
                    @java.lang.Override
                    public Cmd_Dialogue findValueByNumber(int number) {
                        return Cmd_Dialogue.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_DialogueVerifier.INSTANCE;
        }

        /**
         * True for 0, 1 and 100 to 103 only.
         */
        private static final class Cmd_DialogueVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_DialogueVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Dialogue.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Dialogue(int value) {
            this.value = value;
        }
    }

    /**
     * Prompt command codes: 0 and 1, then DISPLAY commands 100 to 108 for start, stop, content,
     * auto page turn, page change and page speed. The 100-102 layout matches Cmd_Dialogue, Cmd_AI
     * and Cmd_Trans, but each enum is a separate type, so the number 100 alone does not say whose
     * DISPLAY_START it is.
     */
    public enum Cmd_Prompt
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>CMD_PROMPT_UNKNOWN = 0;</code>
         */
        CMD_PROMPT_UNKNOWN(0),
        /**
         * <code>CMD_PROMPT_STATUS = 1;</code>
         */
        CMD_PROMPT_STATUS(1),
        /**
         * <code>CMD_PROMPT_DISPLAY_START = 100;</code>
         */
        CMD_PROMPT_DISPLAY_START(100),
        /**
         * <code>CMD_PROMPT_DISPLAY_STOP = 101;</code>
         */
        CMD_PROMPT_DISPLAY_STOP(101),
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_CONTENT = 102;</code>
         */
        CMD_PROMPT_DISPLAY_SET_CONTENT(102),
        /**
         * <code>CMD_PROMPT_DISPLAY_ASK_CONTENT = 103;</code>
         */
        CMD_PROMPT_DISPLAY_ASK_CONTENT(103),
        /**
         * <code>CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE = 104;</code>
         */
        CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE(104),
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE = 105;</code>
         */
        CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE(105),
        /**
         * <code>CMD_PROMPT_DISPLAY_CHANGE_PAGE = 106;</code>
         */
        CMD_PROMPT_DISPLAY_CHANGE_PAGE(106),
        /**
         * <code>CMD_PROMPT_DISPLAY_GET_PAGE_SPEED = 107;</code>
         */
        CMD_PROMPT_DISPLAY_GET_PAGE_SPEED(107),
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_PAGE_SPEED = 108;</code>
         */
        CMD_PROMPT_DISPLAY_SET_PAGE_SPEED(108),
        /**
         * Sentinel at ordinal 11 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * <code>CMD_PROMPT_UNKNOWN = 0;</code>
         */
        public static final int CMD_PROMPT_UNKNOWN_VALUE = 0;
        /**
         * <code>CMD_PROMPT_STATUS = 1;</code>
         */
        public static final int CMD_PROMPT_STATUS_VALUE = 1;
        /**
         * <code>CMD_PROMPT_DISPLAY_START = 100;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_START_VALUE = 100;
        /**
         * <code>CMD_PROMPT_DISPLAY_STOP = 101;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_STOP_VALUE = 101;
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_CONTENT = 102;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_SET_CONTENT_VALUE = 102;
        /**
         * <code>CMD_PROMPT_DISPLAY_ASK_CONTENT = 103;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_ASK_CONTENT_VALUE = 103;
        /**
         * <code>CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE = 104;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE_VALUE = 104;
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE = 105;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE_VALUE = 105;
        /**
         * <code>CMD_PROMPT_DISPLAY_CHANGE_PAGE = 106;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_CHANGE_PAGE_VALUE = 106;
        /**
         * <code>CMD_PROMPT_DISPLAY_GET_PAGE_SPEED = 107;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_GET_PAGE_SPEED_VALUE = 107;
        /**
         * <code>CMD_PROMPT_DISPLAY_SET_PAGE_SPEED = 108;</code>
         */
        public static final int CMD_PROMPT_DISPLAY_SET_PAGE_SPEED_VALUE = 108;


        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Prompt valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 104 and 105 are the get and set pair for auto page turn, 107 and 108 the pair for page
         * speed; 109 returns null.
         */
        public static Cmd_Prompt forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_PROMPT_UNKNOWN;
                case 1:
                    return CMD_PROMPT_STATUS;
                // The gap 2 to 99 ends here.
                case 100:
                    return CMD_PROMPT_DISPLAY_START;
                case 101:
                    return CMD_PROMPT_DISPLAY_STOP;
                case 102:
                    return CMD_PROMPT_DISPLAY_SET_CONTENT;
                case 103:
                    return CMD_PROMPT_DISPLAY_ASK_CONTENT;
                case 104:
                    return CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE;
                case 105:
                    return CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE;
                case 106:
                    return CMD_PROMPT_DISPLAY_CHANGE_PAGE;
                case 107:
                    return CMD_PROMPT_DISPLAY_GET_PAGE_SPEED;
                case 108:
                    return CMD_PROMPT_DISPLAY_SET_PAGE_SPEED;
                default:
                    // Null for 2 to 99, above 108 and negatives.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Prompt>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Prompt> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Prompt>() {
                    @java.lang.Override
                    public Cmd_Prompt findValueByNumber(int number) {
                        return Cmd_Prompt.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_PromptVerifier.INSTANCE;
        }

        /**
         * True for 0, 1 and 100 to 108 only.
         */
        private static final class Cmd_PromptVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_PromptVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Prompt.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Prompt(int value) {
            this.value = value;
        }
    }

    public enum Cmd_Teleprompter2
            implements com.google.protobuf.Internal.EnumLite {
        // ===== 基础 =====
        CMD_TP2_UNKNOWN(0),
        CMD_TP2_STATUS(1),
        CMD_TP2_GET_DOC_INFO(2),
        CMD_TP2_GET_SPEED(3),
        CMD_TP2_GET_STYLE(4),
        CMD_TP2_GET_PAGE_INFO(5),

        // ===== 文档传输 =====
        CMD_TP2_DOC_BEGIN(100),
        /**
         * DOC_BEGIN, DOC_CHUNK, DOC_FINISH and DOC_CANCEL name the steps of a transfer; the enum
         * itself does not order or check them.
         */
        CMD_TP2_DOC_CHUNK(101),
        CMD_TP2_DOC_FINISH(102),
        CMD_TP2_DOC_CANCEL(103),
        CMD_TP2_PAGING_PROGRESS(104),

        // ===== 控制命令 =====
        CMD_TP2_PREV_PAGE(120),
        /**
         * The control group is contiguous from 120 to 135.
         */
        CMD_TP2_NEXT_PAGE(121),
        CMD_TP2_JUMP_PAGE(122),
        CMD_TP2_JUMP_PERCENT(123),
        CMD_TP2_JUMP_CHAR(124),
        CMD_TP2_SET_AUTO_SCROLL(125),
        CMD_TP2_SET_SPEED(126),
        CMD_TP2_SET_STYLE(127),
        CMD_TP2_STOP_READING(128),
        CMD_TP2_SET_AUTO_FOLLOW(129),
        CMD_TP2_FOLLOW_UPDATE(130),
        CMD_TP2_REACH_LAST_PAGE(131),
        CMD_TP2_PAGE_CHANGED(132),
        CMD_TP2_START_REQUEST(133),
        CMD_TP2_SET_AUTO_SCROLL_PAUSED(134),
        CMD_TP2_SET_AUTO_FOLLOW_PAUSED(135),

        /**
         * Sentinel at ordinal 27, after 27 named constants.
         */
        UNRECOGNIZED(-1);

        // === 基础 ===
        public static final int CMD_TP2_UNKNOWN_VALUE = 0;
        /**
         * Switch-label copies grouped like the constants; each must equal its constant's argument.
         */
        public static final int CMD_TP2_STATUS_VALUE = 1;
        public static final int CMD_TP2_GET_DOC_INFO_VALUE = 2;
        public static final int CMD_TP2_GET_SPEED_VALUE = 3;
        public static final int CMD_TP2_GET_STYLE_VALUE = 4;
        public static final int CMD_TP2_GET_PAGE_INFO_VALUE = 5;

        // === 文档传输 ===
        public static final int CMD_TP2_DOC_BEGIN_VALUE = 100;
        public static final int CMD_TP2_DOC_CHUNK_VALUE = 101;
        public static final int CMD_TP2_DOC_FINISH_VALUE = 102;
        public static final int CMD_TP2_DOC_CANCEL_VALUE = 103;
        public static final int CMD_TP2_PAGING_PROGRESS_VALUE = 104;

        // === 控制 ===
        public static final int CMD_TP2_PREV_PAGE_VALUE = 120;
        public static final int CMD_TP2_NEXT_PAGE_VALUE = 121;
        public static final int CMD_TP2_JUMP_PAGE_VALUE = 122;
        public static final int CMD_TP2_JUMP_PERCENT_VALUE = 123;
        public static final int CMD_TP2_JUMP_CHAR_VALUE = 124;
        public static final int CMD_TP2_SET_AUTO_SCROLL_VALUE = 125;
        public static final int CMD_TP2_SET_SPEED_VALUE = 126;
        public static final int CMD_TP2_SET_STYLE_VALUE = 127;
        public static final int CMD_TP2_STOP_READING_VALUE = 128;
        public static final int CMD_TP2_SET_AUTO_FOLLOW_VALUE = 129;
        public static final int CMD_TP2_FOLLOW_UPDATE_VALUE = 130;
        public static final int CMD_TP2_REACH_LAST_PAGE_VALUE = 131;
        public static final int CMD_TP2_PAGE_CHANGED_VALUE = 132;
        public static final int CMD_TP2_START_REQUEST_VALUE = 133;
        public static final int CMD_TP2_SET_AUTO_SCROLL_PAUSED_VALUE = 134;
        public static final int CMD_TP2_SET_AUTO_FOLLOW_PAUSED_VALUE = 135;

        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        @Deprecated
        public static Cmd_Teleprompter2 valueOf(int value) {
            // Same result as forNumber.
            return forNumber(value);
        }

        /**
         * 5 gives CMD_TP2_GET_PAGE_INFO, 104 gives CMD_TP2_PAGING_PROGRESS and 135 gives
         * CMD_TP2_SET_AUTO_FOLLOW_PAUSED; 6, 105, 119 and 136 give null.
         */
        public static Cmd_Teleprompter2 forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_TP2_UNKNOWN;
                case 1:
                    return CMD_TP2_STATUS;
                case 2:
                    return CMD_TP2_GET_DOC_INFO;
                case 3:
                    return CMD_TP2_GET_SPEED;
                case 4:
                    return CMD_TP2_GET_STYLE;
                case 5:
                    return CMD_TP2_GET_PAGE_INFO;
                // Jump from 5 to 100.
                case 100:
                    return CMD_TP2_DOC_BEGIN;
                case 101:
                    return CMD_TP2_DOC_CHUNK;
                case 102:
                    return CMD_TP2_DOC_FINISH;
                case 103:
                    return CMD_TP2_DOC_CANCEL;
                case 104:
                    return CMD_TP2_PAGING_PROGRESS;
                // Jump from 104 to 120.
                case 120:
                    return CMD_TP2_PREV_PAGE;
                case 121:
                    return CMD_TP2_NEXT_PAGE;
                case 122:
                    return CMD_TP2_JUMP_PAGE;
                case 123:
                    return CMD_TP2_JUMP_PERCENT;
                case 124:
                    return CMD_TP2_JUMP_CHAR;
                case 125:
                    return CMD_TP2_SET_AUTO_SCROLL;
                case 126:
                    return CMD_TP2_SET_SPEED;
                case 127:
                    return CMD_TP2_SET_STYLE;
                case 128:
                    return CMD_TP2_STOP_READING;
                case 129:
                    return CMD_TP2_SET_AUTO_FOLLOW;
                case 130:
                    return CMD_TP2_FOLLOW_UPDATE;
                case 131:
                    return CMD_TP2_REACH_LAST_PAGE;
                case 132:
                    return CMD_TP2_PAGE_CHANGED;
                case 133:
                    return CMD_TP2_START_REQUEST;
                case 134:
                    return CMD_TP2_SET_AUTO_SCROLL_PAUSED;
                case 135:
                    return CMD_TP2_SET_AUTO_FOLLOW_PAUSED;
                default:
                    // Null for any unlisted number.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Teleprompter2> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<Cmd_Teleprompter2> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Teleprompter2>() {
                    @Override
                    public Cmd_Teleprompter2 findValueByNumber(int number) {
                        return Cmd_Teleprompter2.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
            return Cmd_Teleprompter2Verifier.INSTANCE;
        }

        /**
         * True exactly where forNumber finds a constant.
         */
        private static final class Cmd_Teleprompter2Verifier implements com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Cmd_Teleprompter2Verifier();

            @Override
            public boolean isInRange(int number) {
                return Cmd_Teleprompter2.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Teleprompter2(int value) {
            this.value = value;
        }
    }

    /**
     * AI command codes: 0-4 for photo, photo config, status and action, 100-102 for display,
     * 110-112 for transcribe display. Gaps 5-99 and 103-109 return null.
     */
    public enum Cmd_AI
            implements com.google.protobuf.Internal.EnumLite {
        CMD_AI_UNKNOWN(0),
        CMD_AI_PHOTO(1),
        CMD_AI_PHOTO_CONFIG(2),
        CMD_AI_STATUS(3),
        /**
         * <code>CMD_AI_ACTION = 4;</code>
         */
        CMD_AI_ACTION(4),
        /**
         * Ordinal 5, number 100.
         */
        CMD_AI_DISPLAY_START(100),
        CMD_AI_DISPLAY_STOP(101),
        CMD_AI_DISPLAY_SET_CONTENT(102),
        /**
         * The second display group starts at 110; 103 to 109 are unassigned.
         */
        CMD_AI_DISPLAY_TRANSCRIBE_START(110),
        CMD_AI_DISPLAY_TRANSCRIBE_STOP(111),
        CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT(112),
        /**
         * Sentinel at ordinal 11 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * <code>CMD_AI_UNKNOWN = 0;</code>
         */
        public static final int CMD_AI_UNKNOWN_VALUE = 0;
        /**
         * <code>CMD_AI_PHOTO = 1;</code>
         */
        public static final int CMD_AI_PHOTO_VALUE = 1;
        /**
         * <code>CMD_AI_PHOTO_CONFIG = 2;</code>
         */
        public static final int CMD_AI_PHOTO_CONFIG_VALUE = 2;
        /**
         * <code>CMD_AI_STATUS = 3;</code>
         */
        public static final int CMD_AI_STATUS_VALUE = 3;
        /**
         * <code>CMD_AI_ACTION = 4;</code>
         */
        public static final int CMD_AI_ACTION_VALUE = 4;
        /**
         * <code>CMD_AI_DISPLAY_START = 100;</code>
         */
        public static final int CMD_AI_DISPLAY_START_VALUE = 100;
        /**
         * <code>CMD_AI_DISPLAY_STOP = 101;</code>
         */
        public static final int CMD_AI_DISPLAY_STOP_VALUE = 101;
        /**
         * <code>CMD_AI_DISPLAY_SET_CONTENT = 102;</code>
         */
        public static final int CMD_AI_DISPLAY_SET_CONTENT_VALUE = 102;
        /**
         * <code>CMD_AI_DISPLAY_TRANSCRIBE_START = 110;</code>
         */
        public static final int CMD_AI_DISPLAY_TRANSCRIBE_START_VALUE = 110;
        /**
         * <code>CMD_AI_DISPLAY_TRANSCRIBE_STOP = 111;</code>
         */
        public static final int CMD_AI_DISPLAY_TRANSCRIBE_STOP_VALUE = 111;
        /**
         * <code>
         * CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT = 112;
         * </code>
         */
        public static final int CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT_VALUE
                = 112;


        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_AI valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 4 gives CMD_AI_ACTION and 112 gives CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT; 105 and 113
         * give null.
         */
        public static Cmd_AI forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_AI_UNKNOWN;
                case 1:
                    return CMD_AI_PHOTO;
                case 2:
                    return CMD_AI_PHOTO_CONFIG;
                case 3:
                    return CMD_AI_STATUS;
                case 4:
                    return CMD_AI_ACTION;
                case 100:
                    return CMD_AI_DISPLAY_START;
                case 101:
                    return CMD_AI_DISPLAY_STOP;
                case 102:
                    return CMD_AI_DISPLAY_SET_CONTENT;
                case 110:
                    return CMD_AI_DISPLAY_TRANSCRIBE_START;
                case 111:
                    return CMD_AI_DISPLAY_TRANSCRIBE_STOP;
                case 112:
                    return CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT;
                default:
                    // Null for any unlisted number.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_AI>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_AI> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_AI>() {
                    @java.lang.Override
                    public Cmd_AI findValueByNumber(int number) {
                        return Cmd_AI.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_AIVerifier.INSTANCE;
        }

        /**
         * True only where forNumber has a case.
         */
        private static final class Cmd_AIVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_AIVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_AI.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_AI(int value) {
            this.value = value;
        }
    }

    /**
     * Trans command codes: 0, 1, then display start, stop and set content at 100 to 102.
     */
    public enum Cmd_Trans
            implements com.google.protobuf.Internal.EnumLite {
        CMD_TRANS_UNKNOWN(0),
        CMD_TRANS_STATUS(1),
        CMD_TRANS_DISPLAY_START(100),
        CMD_TRANS_DISPLAY_STOP(101),
        CMD_TRANS_DISPLAY_SET_CONTENT(102),
        /**
         * Sentinel at ordinal 5 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0, 1 and 100 to 102.
         */
        public static final int CMD_TRANS_UNKNOWN_VALUE = 0;
        public static final int CMD_TRANS_STATUS_VALUE = 1;
        public static final int CMD_TRANS_DISPLAY_START_VALUE = 100;
        public static final int CMD_TRANS_DISPLAY_STOP_VALUE = 101;
        public static final int CMD_TRANS_DISPLAY_SET_CONTENT_VALUE = 102;


        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Trans valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 102 resolves and 103 does not, unlike Cmd_Dialogue where 103 is DISPLAY_RECORD_STATE.
         */
        public static Cmd_Trans forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_TRANS_UNKNOWN;
                case 1:
                    return CMD_TRANS_STATUS;
                case 100:
                    return CMD_TRANS_DISPLAY_START;
                case 101:
                    return CMD_TRANS_DISPLAY_STOP;
                case 102:
                    return CMD_TRANS_DISPLAY_SET_CONTENT;
                default:
                    // Null for any unlisted number.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Trans>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Trans> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Trans>() {
                    @java.lang.Override
                    public Cmd_Trans findValueByNumber(int number) {
                        return Cmd_Trans.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_TransVerifier.INSTANCE;
        }

        /**
         * True for 0, 1 and 100 to 102.
         */
        private static final class Cmd_TransVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_TransVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Trans.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Trans(int value) {
            this.value = value;
        }
    }

    /**
     * Cmd_Navi codes: 0, 1 and four display commands at 100 to 103. Here 102 and 103 are update
     * commands rather than SET_CONTENT, so the 100-102 pattern of Cmd_Trans holds only for start
     * and stop.
     */
    public enum Cmd_Navi
            implements com.google.protobuf.Internal.EnumLite {
        CMD_NAVI_UNKNOWN(0),
        CMD_NAVI_STATUS(1),
        CMD_NAVI_DISPLAY_NAVI_START(100),
        CMD_NAVI_DISPLAY_NAVI_STOP(101),
        CMD_NAVI_DISPLAY_NAVI_INFO_UPDATE(102),
        CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE(103),
        /**
         * Sentinel at ordinal 6 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0, 1 and 100 to 103.
         */
        public static final int CMD_NAVI_UNKNOWN_VALUE = 0;
        public static final int CMD_NAVI_STATUS_VALUE = 1;
        public static final int CMD_NAVI_DISPLAY_NAVI_START_VALUE = 100;
        public static final int CMD_NAVI_DISPLAY_NAVI_STOP_VALUE = 101;
        public static final int CMD_NAVI_DISPLAY_NAVI_INFO_UPDATE_VALUE = 102;
        public static final int CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE_VALUE = 103;


        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Navi valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * 103 gives CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE; 2 and 104 give null.
         */
        public static Cmd_Navi forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_NAVI_UNKNOWN;
                case 1:
                    return CMD_NAVI_STATUS;
                case 100:
                    return CMD_NAVI_DISPLAY_NAVI_START;
                case 101:
                    return CMD_NAVI_DISPLAY_NAVI_STOP;
                case 102:
                    return CMD_NAVI_DISPLAY_NAVI_INFO_UPDATE;
                case 103:
                    return CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE;
                default:
                    // Null for any unlisted number.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Navi>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Navi> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Navi>() {
                    @java.lang.Override
                    public Cmd_Navi findValueByNumber(int number) {
                        return Cmd_Navi.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_NaviVerifier.INSTANCE;
        }

        /**
         * True for 0, 1 and 100 to 103.
         */
        private static final class Cmd_NaviVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_NaviVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Navi.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Navi(int value) {
            this.value = value;
        }
    }

    /**
     * File transfer command codes 0 to 5: request, start, data, stop and result. The enum names
     * the steps only; it does not check that START comes before DATA or that RESULT ends a
     * transfer.
     */
    public enum Cmd_File
            implements com.google.protobuf.Internal.EnumLite {
        CMD_FILE_UNKNOWN(0),
        /**
         * <pre>// 请求传输
         * </pre>
         *
         * <code>CMD_FILE_REQUEST_TRANSFER = 1;</code>
         */
        CMD_FILE_REQUEST_TRANSFER(1),
        /**
         * <pre>// 开始传输
         * </pre>
         *
         * <code>CMD_FILE_START_TRANSFER = 2;</code>
         */
        CMD_FILE_START_TRANSFER(2),
        /**
         * Number 3; with no gap anywhere, ordinal and number match for every named constant in
         * this enum.
         */
        CMD_FILE_TRANSFER_DATA(3),
        /**
         * <pre>// 停止传输
         * </pre>
         *
         * <code>CMD_FILE_STOP_TRANSFER = 4;</code>
         */
        CMD_FILE_STOP_TRANSFER(4),
        /**
         * <pre>// 传输结果
         * </pre>
         *
         * <code>CMD_FILE_TRANSFER_RESULT = 5;</code>
         */
        CMD_FILE_TRANSFER_RESULT(5),
        /**
         * Sentinel at ordinal 6 with number -1.
         */
        UNRECOGNIZED(-1);

        /**
         * Switch-label copies of 0 to 5.
         */
        public static final int CMD_FILE_UNKNOWN_VALUE = 0;
        /**
         * <pre>// 请求传输
         * </pre>
         *
         * <code>CMD_FILE_REQUEST_TRANSFER = 1;</code>
         */
        public static final int CMD_FILE_REQUEST_TRANSFER_VALUE = 1;
        /**
         * <pre>// 开始传输
         * </pre>
         *
         * <code>CMD_FILE_START_TRANSFER = 2;</code>
         */
        public static final int CMD_FILE_START_TRANSFER_VALUE = 2;
        public static final int CMD_FILE_TRANSFER_DATA_VALUE = 3;
        /**
         * <pre>// 停止传输
         * </pre>
         *
         * <code>CMD_FILE_STOP_TRANSFER = 4;</code>
         */
        public static final int CMD_FILE_STOP_TRANSFER_VALUE = 4;
        /**
         * <pre>// 传输结果
         * </pre>
         *
         * <code>CMD_FILE_TRANSFER_RESULT = 5;</code>
         */
        public static final int CMD_FILE_TRANSFER_RESULT_VALUE = 5;


        /**
         * Returns 0 to 5 or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_File valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * forNumber(5) gives CMD_FILE_TRANSFER_RESULT; 6 and negatives return null.
         */
        public static Cmd_File forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_FILE_UNKNOWN;
                case 1:
                    return CMD_FILE_REQUEST_TRANSFER;
                case 2:
                    return CMD_FILE_START_TRANSFER;
                case 3:
                    return CMD_FILE_TRANSFER_DATA;
                case 4:
                    return CMD_FILE_STOP_TRANSFER;
                case 5:
                    return CMD_FILE_TRANSFER_RESULT;
                default:
                    // Null for any number outside 0 to 5.
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_File>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_File> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_File>() {
                    @java.lang.Override
                    public Cmd_File findValueByNumber(int number) {
                        return Cmd_File.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_FileVerifier.INSTANCE;
        }

        /**
         * Accepts exactly 0 to 5.
         */
        private static final class Cmd_FileVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_FileVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_File.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_File(int value) {
            this.value = value;
        }
    }

    /**
     * Display command codes. Apart from UNKNOWN at 0 every number is 100 or more: 100-123,
     * 131-152, 160-169 and 180. Prefixes do not follow the blocks strictly:
     * CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE (148) sits among the SET numbers and
     * CMD_DISPLAY_NOTIFY_OTA_PROGRESS (168) among the CTRL numbers, so classify by name or by an
     * explicit list, not by number range.
     */
    public enum Cmd_Display
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>CMD_DISPLAY_UNKNOWN = 0;</code>
         */
        CMD_DISPLAY_UNKNOWN(0),
        /**
         * <pre>// ----------------------------get---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_DEVICEINFO = 100;</code>
         */
        CMD_DISPLAY_GET_DEVICEINFO(100),
        /**
         * <code>CMD_DISPLAY_GET_LANGUAGE = 101;</code>
         */
        CMD_DISPLAY_GET_LANGUAGE(101),
        /**
         * <code>CMD_DISPLAY_GET_BRIGHT = 102;</code>
         */
        CMD_DISPLAY_GET_BRIGHT(102),
        /**
         * <code>CMD_DISPLAY_GET_VOLUME = 103;</code>
         */
        CMD_DISPLAY_GET_VOLUME(103),
        /**
         * <code>CMD_DISPLAY_GET_BATTERY = 104;</code>
         */
        CMD_DISPLAY_GET_BATTERY(104),
        /**
         * <code>CMD_DISPLAY_GET_FACTORY_STATE = 105;</code>
         */
        CMD_DISPLAY_GET_FACTORY_STATE(105),
        /**
         * <code>CMD_DISPLAY_GET_BINDCODE = 106;</code>
         */
        CMD_DISPLAY_GET_BINDCODE(106),
        /**
         * <code>CMD_DISPLAY_GET_DONOT_DISTURB_MODE = 107;</code>
         */
        CMD_DISPLAY_GET_DONOT_DISTURB_MODE(107),
        /**
         * <code>CMD_DISPLAY_GET_HEADUP_SCREEN_ON = 108;</code>
         */
        CMD_DISPLAY_GET_HEADUP_SCREEN_ON(108),
        /**
         * <code>CMD_DISPLAY_GET_RING_STATE = 109;</code>
         */
        CMD_DISPLAY_GET_RING_STATE(109),
        /**
         * <code>CMD_DISPLAY_GET_WEAR_STATE = 110;</code>
         */
        CMD_DISPLAY_GET_WEAR_STATE(110),
        /**
         * <code>CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT = 111;</code>
         */
        CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT(111),
        /**
         * <code>CMD_DISPLAY_GET_CHARGE_STATE = 112;</code>
         */
        CMD_DISPLAY_GET_CHARGE_STATE(112),
        /**
         * <code>CMD_DISPLAY_GET_BOOTANIM_STATE = 113;</code>
         */
        CMD_DISPLAY_GET_BOOTANIM_STATE(113),
        /**
         * <code>CMD_DISPLAY_GET_BOOTANIM_TEXT = 114;</code>
         */
        CMD_DISPLAY_GET_BOOTANIM_TEXT(114),
        /**
         * <code>CMD_DISPLAY_GET_AUTO_SLEEP_TIME = 115;</code>
         */
        CMD_DISPLAY_GET_AUTO_SLEEP_TIME(115),
        /**
         * <code>CMD_DISPLAY_GET_NOTIFY_SWITCH = 116;</code>
         */
        CMD_DISPLAY_GET_NOTIFY_SWITCH(116),
        /**
         * <code>CMD_DISPLAY_GET_OTA_STATE = 117;</code>
         */
        CMD_DISPLAY_GET_OTA_STATE(117),
        /**
         * <code>CMD_DISPLAY_GET_DIALOGUE_MODE = 118;</code>
         */
        CMD_DISPLAY_GET_DIALOGUE_MODE(118),
        /**
         * <code>CMD_DISPLAY_GET_SYS_DISPLAY_MODE = 119;</code>
         */
        CMD_DISPLAY_GET_SYS_DISPLAY_MODE(119),
        /**
         * <pre>// 获取首页UI模式
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_UI_LAYOUT = 120;</code>
         */
        CMD_DISPLAY_GET_UI_LAYOUT(120),
        /**
         * <pre>// 抬头显示
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE = 121;</code>
         */
        CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE(121),
        /**
         * <pre>// 抬头仰角
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_HEADUP_ANGLE = 122;</code>
         */
        CMD_DISPLAY_GET_HEADUP_ANGLE(122),
        /**
         * <pre>// 获取仪表抬头显示内容类型
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE = 123;</code>
         */
        CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE(123),
        /**
         * <pre>// ----------------------------set---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_LANGUAGE = 131;</code>
         */
        CMD_DISPLAY_SET_LANGUAGE(131),
        /**
         * <code>CMD_DISPLAY_SET_BRIGHT = 132;</code>
         */
        CMD_DISPLAY_SET_BRIGHT(132),
        /**
         * <code>CMD_DISPLAY_SET_VOLUME = 133;</code>
         */
        CMD_DISPLAY_SET_VOLUME(133),
        /**
         * <code>CMD_DISPLAY_SET_DONOT_DISTURB_MODE = 134;</code>
         */
        CMD_DISPLAY_SET_DONOT_DISTURB_MODE(134),
        /**
         * <code>CMD_DISPLAY_SET_HEADUP_SCREEN_ON = 135;</code>
         */
        CMD_DISPLAY_SET_HEADUP_SCREEN_ON(135),
        /**
         * <pre>// 设置提示音
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_RING_STATE = 136;</code>
         */
        CMD_DISPLAY_SET_RING_STATE(136),
        /**
         * <pre>// 设置穿戴状态
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_WEAR_STATE = 137;</code>
         */
        CMD_DISPLAY_SET_WEAR_STATE(137),
        /**
         * <code>CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT = 138;</code>
         */
        CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT(138),
        /**
         * <code>CMD_DISPLAY_SET_BOOTANIM_STATE = 139;</code>
         */
        CMD_DISPLAY_SET_BOOTANIM_STATE(139),
        /**
         * <code>CMD_DISPLAY_SET_BOOTANIM_TEXT = 140;</code>
         */
        CMD_DISPLAY_SET_BOOTANIM_TEXT(140),
        /**
         * <code>CMD_DISPLAY_SET_AUTO_SLEEP_TIME = 141;</code>
         */
        CMD_DISPLAY_SET_AUTO_SLEEP_TIME(141),
        /**
         * <code>CMD_DISPLAY_SET_NOTIFY_MSG = 142;</code>
         */
        CMD_DISPLAY_SET_NOTIFY_MSG(142),
        /**
         * <code>CMD_DISPLAY_SET_NOTIFY_SWITCH = 143;</code>
         */
        CMD_DISPLAY_SET_NOTIFY_SWITCH(143),
        /**
         * <code>CMD_DISPLAY_SET_BT_NAME = 144;</code>
         */
        CMD_DISPLAY_SET_BT_NAME(144),
        /**
         * <code>CMD_DISPLAY_SET_DIALOGUE_MODE = 145;</code>
         */
        CMD_DISPLAY_SET_DIALOGUE_MODE(145),
        /**
         * <code>CMD_DISPLAY_SET_BIND_ACCOUNT = 146;</code>
         */
        CMD_DISPLAY_SET_BIND_ACCOUNT(146),
        /**
         * <code>CMD_DISPLAY_SET_UNBIND = 147;</code>
         */
        CMD_DISPLAY_SET_UNBIND(147),
        /**
         * <code>CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE = 148;</code>
         */
        CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE(148),
        /**
         * <pre>// 设置首页UI模式
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_UI_LAYOUT = 149;</code>
         */
        CMD_DISPLAY_SET_UI_LAYOUT(149),
        /**
         * <pre>// 设置抬头显示状态
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE = 150;</code>
         */
        CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE(150),
        /**
         * <pre>// 设置抬头角度
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_HEADUP_ANGLE = 151;</code>
         */
        CMD_DISPLAY_SET_HEADUP_ANGLE(151),
        /**
         * <pre>// 设置仪表抬头显示内容类型切换
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE = 152;</code>
         */
        CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE(152),
        /**
         * <pre>// ---------------------------ctrl---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_FUNCTION_SORT = 160;</code>
         */
        CMD_DISPLAY_CTRL_FUNCTION_SORT(160),
        /**
         * <code>CMD_DISPLAY_CTRL_AUDIO_RECORD = 161;</code>
         */
        CMD_DISPLAY_CTRL_AUDIO_RECORD(161),
        /**
         * <code>CMD_DISPLAY_CTRL_FACTORY_RESET = 162;</code>
         */
        CMD_DISPLAY_CTRL_FACTORY_RESET(162),
        /**
         * <code>CMD_DISPLAY_CTRL_POP_WIN = 163;</code>
         */
        CMD_DISPLAY_CTRL_POP_WIN(163),
        /**
         * <pre>// 动作传递给系统，比如home键
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_SYS_FUNCTION = 164;</code>
         */
        CMD_DISPLAY_CTRL_SYS_FUNCTION(164),
        /**
         * <pre>// ota
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_OTA_PREPARE = 165;</code>
         */
        CMD_DISPLAY_CTRL_OTA_PREPARE(165),
        /**
         * <code>CMD_DISPLAY_CTRL_OTA_READ_CHUNK = 166;</code>
         */
        CMD_DISPLAY_CTRL_OTA_READ_CHUNK(166),
        /**
         * <code>CMD_DISPLAY_CTRL_OTA_COMMIT = 167;</code>
         */
        CMD_DISPLAY_CTRL_OTA_COMMIT(167),
        /**
         * <pre>// 通知OTA进度
         * </pre>
         *
         * <code>CMD_DISPLAY_NOTIFY_OTA_PROGRESS = 168;</code>
         */
        CMD_DISPLAY_NOTIFY_OTA_PROGRESS(168),
        /**
         * <code>CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY = 169;</code>
         */
        CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY(169),
        /**
         * <pre>// 自定义提示
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_CUSTOM_TIP = 180;</code>
         */
        CMD_DISPLAY_CTRL_CUSTOM_TIP(180),
        /**
         * Sentinel at ordinal 58, after 58 named constants.
         */
        UNRECOGNIZED(-1);

        /**
         * <code>CMD_DISPLAY_UNKNOWN = 0;</code>
         */
        public static final int CMD_DISPLAY_UNKNOWN_VALUE = 0;
        /**
         * <pre>// ----------------------------get---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_DEVICEINFO = 100;</code>
         */
        public static final int CMD_DISPLAY_GET_DEVICEINFO_VALUE = 100;
        /**
         * <code>CMD_DISPLAY_GET_LANGUAGE = 101;</code>
         */
        public static final int CMD_DISPLAY_GET_LANGUAGE_VALUE = 101;
        /**
         * <code>CMD_DISPLAY_GET_BRIGHT = 102;</code>
         */
        public static final int CMD_DISPLAY_GET_BRIGHT_VALUE = 102;
        /**
         * <code>CMD_DISPLAY_GET_VOLUME = 103;</code>
         */
        public static final int CMD_DISPLAY_GET_VOLUME_VALUE = 103;
        /**
         * <code>CMD_DISPLAY_GET_BATTERY = 104;</code>
         */
        public static final int CMD_DISPLAY_GET_BATTERY_VALUE = 104;
        /**
         * <code>CMD_DISPLAY_GET_FACTORY_STATE = 105;</code>
         */
        public static final int CMD_DISPLAY_GET_FACTORY_STATE_VALUE = 105;
        /**
         * <code>CMD_DISPLAY_GET_BINDCODE = 106;</code>
         */
        public static final int CMD_DISPLAY_GET_BINDCODE_VALUE = 106;
        /**
         * <code>CMD_DISPLAY_GET_DONOT_DISTURB_MODE = 107;</code>
         */
        public static final int CMD_DISPLAY_GET_DONOT_DISTURB_MODE_VALUE = 107;
        /**
         * <code>CMD_DISPLAY_GET_HEADUP_SCREEN_ON = 108;</code>
         */
        public static final int CMD_DISPLAY_GET_HEADUP_SCREEN_ON_VALUE = 108;
        /**
         * <code>CMD_DISPLAY_GET_RING_STATE = 109;</code>
         */
        public static final int CMD_DISPLAY_GET_RING_STATE_VALUE = 109;
        /**
         * <code>CMD_DISPLAY_GET_WEAR_STATE = 110;</code>
         */
        public static final int CMD_DISPLAY_GET_WEAR_STATE_VALUE = 110;
        /**
         * <code>CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT = 111;</code>
         */
        public static final int CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT_VALUE = 111;
        /**
         * <code>CMD_DISPLAY_GET_CHARGE_STATE = 112;</code>
         */
        public static final int CMD_DISPLAY_GET_CHARGE_STATE_VALUE = 112;
        /**
         * <code>CMD_DISPLAY_GET_BOOTANIM_STATE = 113;</code>
         */
        public static final int CMD_DISPLAY_GET_BOOTANIM_STATE_VALUE = 113;
        /**
         * <code>CMD_DISPLAY_GET_BOOTANIM_TEXT = 114;</code>
         */
        public static final int CMD_DISPLAY_GET_BOOTANIM_TEXT_VALUE = 114;
        /**
         * <code>CMD_DISPLAY_GET_AUTO_SLEEP_TIME = 115;</code>
         */
        public static final int CMD_DISPLAY_GET_AUTO_SLEEP_TIME_VALUE = 115;
        /**
         * <code>CMD_DISPLAY_GET_NOTIFY_SWITCH = 116;</code>
         */
        public static final int CMD_DISPLAY_GET_NOTIFY_SWITCH_VALUE = 116;
        /**
         * <code>CMD_DISPLAY_GET_OTA_STATE = 117;</code>
         */
        public static final int CMD_DISPLAY_GET_OTA_STATE_VALUE = 117;
        /**
         * <code>CMD_DISPLAY_GET_DIALOGUE_MODE = 118;</code>
         */
        public static final int CMD_DISPLAY_GET_DIALOGUE_MODE_VALUE = 118;
        /**
         * <code>CMD_DISPLAY_GET_SYS_DISPLAY_MODE = 119;</code>
         */
        public static final int CMD_DISPLAY_GET_SYS_DISPLAY_MODE_VALUE = 119;
        /**
         * <pre>// 获取首页UI模式
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_UI_LAYOUT = 120;</code>
         */
        public static final int CMD_DISPLAY_GET_UI_LAYOUT_VALUE = 120;
        /**
         * <pre>// 抬头显示
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE = 121;</code>
         */
        public static final int CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE_VALUE = 121;
        /**
         * <pre>// 抬头仰角
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_HEADUP_ANGLE = 122;</code>
         */
        public static final int CMD_DISPLAY_GET_HEADUP_ANGLE_VALUE = 122;
        /**
         * <pre>// 获取仪表抬头显示内容类型
         * </pre>
         *
         * <code>CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE = 123;</code>
         */
        public static final int CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE_VALUE
                = 123;
        /**
         * <pre>// ----------------------------set---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_LANGUAGE = 131;</code>
         */
        public static final int CMD_DISPLAY_SET_LANGUAGE_VALUE = 131;
        /**
         * <code>CMD_DISPLAY_SET_BRIGHT = 132;</code>
         */
        public static final int CMD_DISPLAY_SET_BRIGHT_VALUE = 132;
        /**
         * <code>CMD_DISPLAY_SET_VOLUME = 133;</code>
         */
        public static final int CMD_DISPLAY_SET_VOLUME_VALUE = 133;
        /**
         * <code>CMD_DISPLAY_SET_DONOT_DISTURB_MODE = 134;</code>
         */
        public static final int CMD_DISPLAY_SET_DONOT_DISTURB_MODE_VALUE = 134;
        /**
         * <code>CMD_DISPLAY_SET_HEADUP_SCREEN_ON = 135;</code>
         */
        public static final int CMD_DISPLAY_SET_HEADUP_SCREEN_ON_VALUE = 135;
        /**
         * <pre>// 设置提示音
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_RING_STATE = 136;</code>
         */
        public static final int CMD_DISPLAY_SET_RING_STATE_VALUE = 136;
        /**
         * <pre>// 设置穿戴状态
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_WEAR_STATE = 137;</code>
         */
        public static final int CMD_DISPLAY_SET_WEAR_STATE_VALUE = 137;
        /**
         * <code>CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT = 138;</code>
         */
        public static final int CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT_VALUE = 138;
        /**
         * <code>CMD_DISPLAY_SET_BOOTANIM_STATE = 139;</code>
         */
        public static final int CMD_DISPLAY_SET_BOOTANIM_STATE_VALUE = 139;
        /**
         * <code>CMD_DISPLAY_SET_BOOTANIM_TEXT = 140;</code>
         */
        public static final int CMD_DISPLAY_SET_BOOTANIM_TEXT_VALUE = 140;
        /**
         * <code>CMD_DISPLAY_SET_AUTO_SLEEP_TIME = 141;</code>
         */
        public static final int CMD_DISPLAY_SET_AUTO_SLEEP_TIME_VALUE = 141;
        /**
         * <code>CMD_DISPLAY_SET_NOTIFY_MSG = 142;</code>
         */
        public static final int CMD_DISPLAY_SET_NOTIFY_MSG_VALUE = 142;
        /**
         * <code>CMD_DISPLAY_SET_NOTIFY_SWITCH = 143;</code>
         */
        public static final int CMD_DISPLAY_SET_NOTIFY_SWITCH_VALUE = 143;
        /**
         * <code>CMD_DISPLAY_SET_BT_NAME = 144;</code>
         */
        public static final int CMD_DISPLAY_SET_BT_NAME_VALUE = 144;
        /**
         * <code>CMD_DISPLAY_SET_DIALOGUE_MODE = 145;</code>
         */
        public static final int CMD_DISPLAY_SET_DIALOGUE_MODE_VALUE = 145;
        /**
         * <code>CMD_DISPLAY_SET_BIND_ACCOUNT = 146;</code>
         */
        public static final int CMD_DISPLAY_SET_BIND_ACCOUNT_VALUE = 146;
        /**
         * <code>CMD_DISPLAY_SET_UNBIND = 147;</code>
         */
        public static final int CMD_DISPLAY_SET_UNBIND_VALUE = 147;
        /**
         * <code>CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE = 148;</code>
         */
        public static final int CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE_VALUE =
                148;
        /**
         * <pre>// 设置首页UI模式
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_UI_LAYOUT = 149;</code>
         */
        public static final int CMD_DISPLAY_SET_UI_LAYOUT_VALUE = 149;
        /**
         * <pre>// 设置抬头显示状态
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE = 150;</code>
         */
        public static final int CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE_VALUE =
                150;
        /**
         * <pre>// 设置抬头角度
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_HEADUP_ANGLE = 151;</code>
         */
        public static final int CMD_DISPLAY_SET_HEADUP_ANGLE_VALUE = 151;
        /**
         * <pre>// 设置仪表抬头显示内容类型切换
         * </pre>
         *
         * <code>CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE = 152;</code>
         */
        public static final int CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE_VALUE
                = 152;
        /**
         * <pre>// ---------------------------ctrl---------------------------
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_FUNCTION_SORT = 160;</code>
         */
        public static final int CMD_DISPLAY_CTRL_FUNCTION_SORT_VALUE = 160;
        /**
         * <code>CMD_DISPLAY_CTRL_AUDIO_RECORD = 161;</code>
         */
        public static final int CMD_DISPLAY_CTRL_AUDIO_RECORD_VALUE = 161;
        /**
         * <code>CMD_DISPLAY_CTRL_FACTORY_RESET = 162;</code>
         */
        public static final int CMD_DISPLAY_CTRL_FACTORY_RESET_VALUE = 162;
        /**
         * <code>CMD_DISPLAY_CTRL_POP_WIN = 163;</code>
         */
        public static final int CMD_DISPLAY_CTRL_POP_WIN_VALUE = 163;
        /**
         * <pre>// 动作传递给系统，比如home键
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_SYS_FUNCTION = 164;</code>
         */
        public static final int CMD_DISPLAY_CTRL_SYS_FUNCTION_VALUE = 164;
        /**
         * <pre>// ota
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_OTA_PREPARE = 165;</code>
         */
        public static final int CMD_DISPLAY_CTRL_OTA_PREPARE_VALUE = 165;
        /**
         * <code>CMD_DISPLAY_CTRL_OTA_READ_CHUNK = 166;</code>
         */
        public static final int CMD_DISPLAY_CTRL_OTA_READ_CHUNK_VALUE = 166;
        /**
         * <code>CMD_DISPLAY_CTRL_OTA_COMMIT = 167;</code>
         */
        public static final int CMD_DISPLAY_CTRL_OTA_COMMIT_VALUE = 167;
        /**
         * <pre>// 通知OTA进度
         * </pre>
         *
         * <code>CMD_DISPLAY_NOTIFY_OTA_PROGRESS = 168;</code>
         */
        public static final int CMD_DISPLAY_NOTIFY_OTA_PROGRESS_VALUE = 168;
        /**
         * <code>CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY = 169;</code>
         */
        public static final int CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY_VALUE =
                169;
        /**
         * <pre>// 自定义提示
         * </pre>
         *
         * <code>CMD_DISPLAY_CTRL_CUSTOM_TIP = 180;</code>
         */
        public static final int CMD_DISPLAY_CTRL_CUSTOM_TIP_VALUE = 180;


        /**
         * Returns the stored number or throws for UNRECOGNIZED.
         */
        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Cmd_Display valueOf(int value) {
            // Deprecated alias of forNumber.
            return forNumber(value);
        }

        /**
         * Worked cases: 123 gives CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE, 131 gives
         * CMD_DISPLAY_SET_LANGUAGE, 180 gives CMD_DISPLAY_CTRL_CUSTOM_TIP, while 124 to 130 and
         * 175 give null.
         */
        public static Cmd_Display forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_DISPLAY_UNKNOWN;
                // Numbers 1 to 99 return null; the first real command is 100.
                case 100:
                    return CMD_DISPLAY_GET_DEVICEINFO;
                case 101:
                    return CMD_DISPLAY_GET_LANGUAGE;
                case 102:
                    return CMD_DISPLAY_GET_BRIGHT;
                case 103:
                    return CMD_DISPLAY_GET_VOLUME;
                case 104:
                    return CMD_DISPLAY_GET_BATTERY;
                case 105:
                    return CMD_DISPLAY_GET_FACTORY_STATE;
                case 106:
                    return CMD_DISPLAY_GET_BINDCODE;
                case 107:
                    return CMD_DISPLAY_GET_DONOT_DISTURB_MODE;
                case 108:
                    return CMD_DISPLAY_GET_HEADUP_SCREEN_ON;
                case 109:
                    return CMD_DISPLAY_GET_RING_STATE;
                case 110:
                    return CMD_DISPLAY_GET_WEAR_STATE;
                case 111:
                    return CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT;
                case 112:
                    return CMD_DISPLAY_GET_CHARGE_STATE;
                case 113:
                    return CMD_DISPLAY_GET_BOOTANIM_STATE;
                case 114:
                    return CMD_DISPLAY_GET_BOOTANIM_TEXT;
                case 115:
                    return CMD_DISPLAY_GET_AUTO_SLEEP_TIME;
                case 116:
                    return CMD_DISPLAY_GET_NOTIFY_SWITCH;
                case 117:
                    return CMD_DISPLAY_GET_OTA_STATE;
                case 118:
                    return CMD_DISPLAY_GET_DIALOGUE_MODE;
                case 119:
                    return CMD_DISPLAY_GET_SYS_DISPLAY_MODE;
                case 120:
                    return CMD_DISPLAY_GET_UI_LAYOUT;
                case 121:
                    return CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE;
                case 122:
                    return CMD_DISPLAY_GET_HEADUP_ANGLE;
                case 123:
                    return CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE;
                // The gap 124 to 130 comes before the SET block.
                case 131:
                    return CMD_DISPLAY_SET_LANGUAGE;
                case 132:
                    return CMD_DISPLAY_SET_BRIGHT;
                case 133:
                    return CMD_DISPLAY_SET_VOLUME;
                case 134:
                    return CMD_DISPLAY_SET_DONOT_DISTURB_MODE;
                case 135:
                    return CMD_DISPLAY_SET_HEADUP_SCREEN_ON;
                case 136:
                    return CMD_DISPLAY_SET_RING_STATE;
                case 137:
                    return CMD_DISPLAY_SET_WEAR_STATE;
                case 138:
                    return CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT;
                case 139:
                    return CMD_DISPLAY_SET_BOOTANIM_STATE;
                case 140:
                    return CMD_DISPLAY_SET_BOOTANIM_TEXT;
                case 141:
                    return CMD_DISPLAY_SET_AUTO_SLEEP_TIME;
                case 142:
                    return CMD_DISPLAY_SET_NOTIFY_MSG;
                case 143:
                    return CMD_DISPLAY_SET_NOTIFY_SWITCH;
                case 144:
                    return CMD_DISPLAY_SET_BT_NAME;
                case 145:
                    return CMD_DISPLAY_SET_DIALOGUE_MODE;
                case 146:
                    return CMD_DISPLAY_SET_BIND_ACCOUNT;
                case 147:
                    return CMD_DISPLAY_SET_UNBIND;
                case 148:
                    return CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE;
                case 149:
                    return CMD_DISPLAY_SET_UI_LAYOUT;
                case 150:
                    return CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE;
                case 151:
                    return CMD_DISPLAY_SET_HEADUP_ANGLE;
                case 152:
                    return CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE;
                // The gap 153 to 159 comes before the CTRL block.
                case 160:
                    return CMD_DISPLAY_CTRL_FUNCTION_SORT;
                case 161:
                    return CMD_DISPLAY_CTRL_AUDIO_RECORD;
                case 162:
                    return CMD_DISPLAY_CTRL_FACTORY_RESET;
                case 163:
                    return CMD_DISPLAY_CTRL_POP_WIN;
                case 164:
                    return CMD_DISPLAY_CTRL_SYS_FUNCTION;
                case 165:
                    return CMD_DISPLAY_CTRL_OTA_PREPARE;
                case 166:
                    return CMD_DISPLAY_CTRL_OTA_READ_CHUNK;
                case 167:
                    return CMD_DISPLAY_CTRL_OTA_COMMIT;
                case 168:
                    return CMD_DISPLAY_NOTIFY_OTA_PROGRESS;
                case 169:
                    return CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY;
                // 180 stands alone after the gap 170 to 179.
                case 180:
                    return CMD_DISPLAY_CTRL_CUSTOM_TIP;
                // Null for any unlisted number.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Cmd_Display>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Map forwarding to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Cmd_Display> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Cmd_Display>() {
                    @java.lang.Override
                    public Cmd_Display findValueByNumber(int number) {
                        return Cmd_Display.forNumber(number);
                    }
                };

        /**
         * Returns the verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return Cmd_DisplayVerifier.INSTANCE;
        }

        /**
         * True only where forNumber has a case.
         */
        private static final class Cmd_DisplayVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new Cmd_DisplayVerifier();

            @java.lang.Override
            public boolean isInRange(int number) {
                return Cmd_Display.forNumber(number) != null;
            }
        }

        /**
         * Immutable wire number.
         */
        private final int value;

        private Cmd_Display(int value) {
            this.value = value;
        }
    }
}
