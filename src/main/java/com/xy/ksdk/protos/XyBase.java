package com.xy.ksdk.protos;

public final class XyBase {
  private XyBase() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  
  public enum Target
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>TARGET_MOBILE_APP = 0;</code>
     */
    TARGET_MOBILE_APP(0),
    /**
     * <code>TARGET_GLASS_ANDROID = 1;</code>
     */
    TARGET_GLASS_ANDROID(1),
    /**
     * <code>TARGET_GLASS_MCU_BT = 2;</code>
     */
    TARGET_GLASS_MCU_BT(2),
    /**
     * <code>TARGET_GLASS_MCU_DISPLAY = 3;</code>
     */
    TARGET_GLASS_MCU_DISPLAY(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>TARGET_MOBILE_APP = 0;</code>
     */
    public static final int TARGET_MOBILE_APP_VALUE = 0;
    /**
     * <code>TARGET_GLASS_ANDROID = 1;</code>
     */
    public static final int TARGET_GLASS_ANDROID_VALUE = 1;
    /**
     * <code>TARGET_GLASS_MCU_BT = 2;</code>
     */
    public static final int TARGET_GLASS_MCU_BT_VALUE = 2;
    /**
     * <code>TARGET_GLASS_MCU_DISPLAY = 3;</code>
     */
    public static final int TARGET_GLASS_MCU_DISPLAY_VALUE = 3;


    @java.lang.Deprecated
    public static Target valueOf(int value) {
      return forNumber(value);
    }

    public static Target forNumber(int value) {
      switch (value) {
        case 0: return TARGET_MOBILE_APP;
        case 1: return TARGET_GLASS_ANDROID;
        case 2: return TARGET_GLASS_MCU_BT;
        case 3: return TARGET_GLASS_MCU_DISPLAY;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Target>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Target> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Target>() {
            @java.lang.Override
            public Target findValueByNumber(int number) {
              return Target.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return TargetVerifier.INSTANCE;
    }

    private static final class TargetVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new TargetVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return Target.forNumber(number) != null;
            }
          };

    private final int value;

    private Target(int value) {
      this.value = value;
    }

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }
  }

  public enum ACTION
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ACTION_REQUEST = 0;</code>
     */
    ACTION_REQUEST(0),
    /**
     * <code>ACTION_RESPONSE = 1;</code>
     */
    ACTION_RESPONSE(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ACTION_REQUEST = 0;</code>
     */
    public static final int ACTION_REQUEST_VALUE = 0;
    /**
     * <code>ACTION_RESPONSE = 1;</code>
     */
    public static final int ACTION_RESPONSE_VALUE = 1;


    @java.lang.Deprecated
    public static ACTION valueOf(int value) {
      return forNumber(value);
    }

    public static ACTION forNumber(int value) {
      switch (value) {
        case 0: return ACTION_REQUEST;
        case 1: return ACTION_RESPONSE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ACTION>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ACTION> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ACTION>() {
            @java.lang.Override
            public ACTION findValueByNumber(int number) {
              return ACTION.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return ACTIONVerifier.INSTANCE;
    }

    private static final class ACTIONVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ACTIONVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return ACTION.forNumber(number) != null;
            }
          };

    private final int value;

    private ACTION(int value) {
      this.value = value;
    }

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }
  }

  public enum ErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ERR_NONE = 0;</code>
     */
    ERR_NONE(0),
    /**
     * <code>ERR_INVALID_MESSAGE = 1;</code>
     */
    ERR_INVALID_MESSAGE(1),
    /**
     * <code>ERR_INVALID_FUNCTION = 2;</code>
     */
    ERR_INVALID_FUNCTION(2),
    /**
     * <code>ERR_INVALID_CHECKSUM = 3;</code>
     */
    ERR_INVALID_CHECKSUM(3),
    /**
     * <code>ERR_SEQUENCE_MISMATCH = 4;</code>
     */
    ERR_SEQUENCE_MISMATCH(4),
    /**
     * <code>ERR_FILE_NOT_FOUND = 5;</code>
     */
    ERR_FILE_NOT_FOUND(5),
    /**
     * <code>ERR_FILE_TOO_LARGE = 6;</code>
     */
    ERR_FILE_TOO_LARGE(6),
    /**
     * <code>ERR_TRANSMISSION_FAILED = 7;</code>
     */
    ERR_TRANSMISSION_FAILED(7),
    /**
     * <code>ERR_TIMEOUT = 8;</code>
     */
    ERR_TIMEOUT(8),
    /**
     * <code>ERR_BUFFER_OVERFLOW = 9;</code>
     */
    ERR_BUFFER_OVERFLOW(9),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ERR_NONE = 0;</code>
     */
    public static final int ERR_NONE_VALUE = 0;
    /**
     * <code>ERR_INVALID_MESSAGE = 1;</code>
     */
    public static final int ERR_INVALID_MESSAGE_VALUE = 1;
    /**
     * <code>ERR_INVALID_FUNCTION = 2;</code>
     */
    public static final int ERR_INVALID_FUNCTION_VALUE = 2;
    /**
     * <code>ERR_INVALID_CHECKSUM = 3;</code>
     */
    public static final int ERR_INVALID_CHECKSUM_VALUE = 3;
    /**
     * <code>ERR_SEQUENCE_MISMATCH = 4;</code>
     */
    public static final int ERR_SEQUENCE_MISMATCH_VALUE = 4;
    /**
     * <code>ERR_FILE_NOT_FOUND = 5;</code>
     */
    public static final int ERR_FILE_NOT_FOUND_VALUE = 5;
    /**
     * <code>ERR_FILE_TOO_LARGE = 6;</code>
     */
    public static final int ERR_FILE_TOO_LARGE_VALUE = 6;
    /**
     * <code>ERR_TRANSMISSION_FAILED = 7;</code>
     */
    public static final int ERR_TRANSMISSION_FAILED_VALUE = 7;
    /**
     * <code>ERR_TIMEOUT = 8;</code>
     */
    public static final int ERR_TIMEOUT_VALUE = 8;
    /**
     * <code>ERR_BUFFER_OVERFLOW = 9;</code>
     */
    public static final int ERR_BUFFER_OVERFLOW_VALUE = 9;


    @java.lang.Deprecated
    public static ErrorCode valueOf(int value) {
      return forNumber(value);
    }

    public static ErrorCode forNumber(int value) {
      switch (value) {
        case 0: return ERR_NONE;
        case 1: return ERR_INVALID_MESSAGE;
        case 2: return ERR_INVALID_FUNCTION;
        case 3: return ERR_INVALID_CHECKSUM;
        case 4: return ERR_SEQUENCE_MISMATCH;
        case 5: return ERR_FILE_NOT_FOUND;
        case 6: return ERR_FILE_TOO_LARGE;
        case 7: return ERR_TRANSMISSION_FAILED;
        case 8: return ERR_TIMEOUT;
        case 9: return ERR_BUFFER_OVERFLOW;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ErrorCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
            @java.lang.Override
            public ErrorCode findValueByNumber(int number) {
              return ErrorCode.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return ErrorCodeVerifier.INSTANCE;
    }

    private static final class ErrorCodeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ErrorCodeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return ErrorCode.forNumber(number) != null;
            }
          };

    private final int value;

    private ErrorCode(int value) {
      this.value = value;
    }

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }
  }


  /**
   * Protobuf type {@code MessageHeader}
   */
  public static final class MessageHeader extends
      com.google.protobuf.GeneratedMessageLite<
          MessageHeader, MessageHeader.Builder> implements
      MessageHeaderOrBuilder {
    private MessageHeader() {
    }
    public static final int MAGIC_FIELD_NUMBER = 1;
    private int magic_;
    /**
     * <code>fixed32 magic = 1;</code>
     * @return The magic.
     */
    @java.lang.Override
    public int getMagic() {
      return magic_;
    }
    /**
     * <code>fixed32 magic = 1;</code>
     * @param value The magic to set.
     */
    private void setMagic(int value) {
      
      magic_ = value;
    }
    /**
     * <code>fixed32 magic = 1;</code>
     */
    private void clearMagic() {
      
      magic_ = 0;
    }

    public static final int FUNCTION_FIELD_NUMBER = 2;
    private int function_;
    /**
     * <code>uint32 function = 2;</code>
     * @return The function.
     */
    @java.lang.Override
    public int getFunction() {
      return function_;
    }
    /**
     * <code>uint32 function = 2;</code>
     * @param value The function to set.
     */
    private void setFunction(int value) {
      
      function_ = value;
    }
    /**
     * <code>uint32 function = 2;</code>
     */
    private void clearFunction() {
      
      function_ = 0;
    }

    public static final int CMD_FIELD_NUMBER = 3;
    private int cmd_;
    /**
     * <code>uint32 cmd = 3;</code>
     * @return The cmd.
     */
    @java.lang.Override
    public int getCmd() {
      return cmd_;
    }
    /**
     * <code>uint32 cmd = 3;</code>
     * @param value The cmd to set.
     */
    private void setCmd(int value) {
      
      cmd_ = value;
    }
    /**
     * <code>uint32 cmd = 3;</code>
     */
    private void clearCmd() {
      
      cmd_ = 0;
    }

    public static final int LENGTH_FIELD_NUMBER = 4;
    private int length_;
    /**
     * <code>uint32 length = 4;</code>
     * @return The length.
     */
    @java.lang.Override
    public int getLength() {
      return length_;
    }
    /**
     * <code>uint32 length = 4;</code>
     * @param value The length to set.
     */
    private void setLength(int value) {
      
      length_ = value;
    }
    /**
     * <code>uint32 length = 4;</code>
     */
    private void clearLength() {
      
      length_ = 0;
    }

    public static final int CTRL_FIELD_NUMBER = 5;
    private int ctrl_;
    /**
     * <code>uint32 ctrl = 5;</code>
     * @return The ctrl.
     */
    @java.lang.Override
    public int getCtrl() {
      return ctrl_;
    }
    /**
     * <code>uint32 ctrl = 5;</code>
     * @param value The ctrl to set.
     */
    private void setCtrl(int value) {
      
      ctrl_ = value;
    }
    /**
     * <code>uint32 ctrl = 5;</code>
     */
    private void clearCtrl() {
      
      ctrl_ = 0;
    }

    public static final int SEQUENCE_FIELD_NUMBER = 6;
    private int sequence_;
    /**
     * <code>uint32 sequence = 6;</code>
     * @return The sequence.
     */
    @java.lang.Override
    public int getSequence() {
      return sequence_;
    }
    /**
     * <code>uint32 sequence = 6;</code>
     * @param value The sequence to set.
     */
    private void setSequence(int value) {
      
      sequence_ = value;
    }
    /**
     * <code>uint32 sequence = 6;</code>
     */
    private void clearSequence() {
      
      sequence_ = 0;
    }

    public static final int CHECKSUM_FIELD_NUMBER = 7;
    private int checksum_;
    /**
     * <code>uint32 checksum = 7;</code>
     * @return The checksum.
     */
    @java.lang.Override
    public int getChecksum() {
      return checksum_;
    }
    /**
     * <code>uint32 checksum = 7;</code>
     * @param value The checksum to set.
     */
    private void setChecksum(int value) {
      
      checksum_ = value;
    }
    /**
     * <code>uint32 checksum = 7;</code>
     */
    private void clearChecksum() {
      
      checksum_ = 0;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 8;
    private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes payload = 8;</code>
     * @return The payload.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>bytes payload = 8;</code>
     * @param value The payload to set.
     */
    private void setPayload(com.google.protobuf.ByteString value) {
      value.getClass();
  
      payload_ = value;
    }
    /**
     * <code>bytes payload = 8;</code>
     */
    private void clearPayload() {

      payload_ = getDefaultInstance().getPayload();
    }

    public static MessageHeader parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageHeader parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageHeader parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageHeader parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageHeader parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageHeader parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageHeader parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageHeader parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageHeader parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageHeader parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageHeader parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageHeader parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MessageHeader prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code MessageHeader}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MessageHeader, Builder> implements
        MessageHeaderOrBuilder {
      // Construct using MessageHeader.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>fixed32 magic = 1;</code>
       * @return The magic.
       */
      @java.lang.Override
      public int getMagic() {
        return instance.getMagic();
      }
      /**
       * <code>fixed32 magic = 1;</code>
       * @param value The magic to set.
       * @return This builder for chaining.
       */
      public Builder setMagic(int value) {
        copyOnWrite();
        instance.setMagic(value);
        return this;
      }
      /**
       * <code>fixed32 magic = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearMagic() {
        copyOnWrite();
        instance.clearMagic();
        return this;
      }

      /**
       * <code>uint32 function = 2;</code>
       * @return The function.
       */
      @java.lang.Override
      public int getFunction() {
        return instance.getFunction();
      }
      /**
       * <code>uint32 function = 2;</code>
       * @param value The function to set.
       * @return This builder for chaining.
       */
      public Builder setFunction(int value) {
        copyOnWrite();
        instance.setFunction(value);
        return this;
      }
      /**
       * <code>uint32 function = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearFunction() {
        copyOnWrite();
        instance.clearFunction();
        return this;
      }

      /**
       * <code>uint32 cmd = 3;</code>
       * @return The cmd.
       */
      @java.lang.Override
      public int getCmd() {
        return instance.getCmd();
      }
      /**
       * <code>uint32 cmd = 3;</code>
       * @param value The cmd to set.
       * @return This builder for chaining.
       */
      public Builder setCmd(int value) {
        copyOnWrite();
        instance.setCmd(value);
        return this;
      }
      /**
       * <code>uint32 cmd = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearCmd() {
        copyOnWrite();
        instance.clearCmd();
        return this;
      }

      /**
       * <code>uint32 length = 4;</code>
       * @return The length.
       */
      @java.lang.Override
      public int getLength() {
        return instance.getLength();
      }
      /**
       * <code>uint32 length = 4;</code>
       * @param value The length to set.
       * @return This builder for chaining.
       */
      public Builder setLength(int value) {
        copyOnWrite();
        instance.setLength(value);
        return this;
      }
      /**
       * <code>uint32 length = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearLength() {
        copyOnWrite();
        instance.clearLength();
        return this;
      }

      /**
       * <code>uint32 ctrl = 5;</code>
       * @return The ctrl.
       */
      @java.lang.Override
      public int getCtrl() {
        return instance.getCtrl();
      }
      /**
       * <code>uint32 ctrl = 5;</code>
       * @param value The ctrl to set.
       * @return This builder for chaining.
       */
      public Builder setCtrl(int value) {
        copyOnWrite();
        instance.setCtrl(value);
        return this;
      }
      /**
       * <code>uint32 ctrl = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearCtrl() {
        copyOnWrite();
        instance.clearCtrl();
        return this;
      }

      /**
       * <code>uint32 sequence = 6;</code>
       * @return The sequence.
       */
      @java.lang.Override
      public int getSequence() {
        return instance.getSequence();
      }
      /**
       * <code>uint32 sequence = 6;</code>
       * @param value The sequence to set.
       * @return This builder for chaining.
       */
      public Builder setSequence(int value) {
        copyOnWrite();
        instance.setSequence(value);
        return this;
      }
      /**
       * <code>uint32 sequence = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSequence() {
        copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>uint32 checksum = 7;</code>
       * @return The checksum.
       */
      @java.lang.Override
      public int getChecksum() {
        return instance.getChecksum();
      }
      /**
       * <code>uint32 checksum = 7;</code>
       * @param value The checksum to set.
       * @return This builder for chaining.
       */
      public Builder setChecksum(int value) {
        copyOnWrite();
        instance.setChecksum(value);
        return this;
      }
      /**
       * <code>uint32 checksum = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearChecksum() {
        copyOnWrite();
        instance.clearChecksum();
        return this;
      }

      /**
       * <code>bytes payload = 8;</code>
       * @return The payload.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>bytes payload = 8;</code>
       * @param value The payload to set.
       * @return This builder for chaining.
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <code>bytes payload = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MessageHeader();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "magic_",
              "function_",
              "cmd_",
              "length_",
              "ctrl_",
              "sequence_",
              "checksum_",
              "payload_",
            };
            java.lang.String info =
                "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0006\u0002\u000b\u0003" +
                "\u000b\u0004\u000b\u0005\u000b\u0006\u000b\u0007\u000b\b\n";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MessageHeader> parser = PARSER;
          if (parser == null) {
            synchronized (MessageHeader.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MessageHeader>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
    }


    private static final MessageHeader DEFAULT_INSTANCE;
    static {
      MessageHeader defaultInstance = new MessageHeader();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MessageHeader.class, defaultInstance);
    }

    public static MessageHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MessageHeader> PARSER;

    public static com.google.protobuf.Parser<MessageHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MessageHeaderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>fixed32 magic = 1;</code>
     * @return The magic.
     */
    int getMagic();

    /**
     * <code>uint32 function = 2;</code>
     * @return The function.
     */
    int getFunction();

    /**
     * <code>uint32 cmd = 3;</code>
     * @return The cmd.
     */
    int getCmd();

    /**
     * <code>uint32 length = 4;</code>
     * @return The length.
     */
    int getLength();

    /**
     * <code>uint32 ctrl = 5;</code>
     * @return The ctrl.
     */
    int getCtrl();

    /**
     * <code>uint32 sequence = 6;</code>
     * @return The sequence.
     */
    int getSequence();

    /**
     * <code>uint32 checksum = 7;</code>
     * @return The checksum.
     */
    int getChecksum();

    /**
     * <code>bytes payload = 8;</code>
     * @return The payload.
     */
    com.google.protobuf.ByteString getPayload();
  }
}
