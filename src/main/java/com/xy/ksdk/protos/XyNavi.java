/*
 * Defines the protobuf-lite message types for a navigation exchange: a field-less status query and
 * its reply, and request/reply pairs that start, stop and update a navigation display with route
 * figures, a hint text and lane image bytes. Each message keeps its values in private fields that
 * only its nested Builder can change, by calling copyOnWrite and then a private setter. Every
 * message class creates one DEFAULT_INSTANCE in a static block and registers it before use. All
 * parseFrom, parseDelimitedFrom and newBuilder overloads start from that instance. The runtime
 * reaches each class through dynamicMethod, which supplies instances, builders, the field schema
 * and a lazily built shared parser.
 */
package com.xy.ksdk.protos;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Acts only as a namespace for the nested message, builder and read-only view types; every member
 * is static, and nothing here holds per-instance state.
 */
public final class XyNavi {
  /**
   * Private so that no instance of the holder can be made; callers only ever use the nested types.
   */
  private XyNavi() {}
  /**
   * Leaves the registry unchanged, because none of the types declare extensions; it exists so
   * callers can register every proto file the same way.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both the message and its builder implement; it declares no accessors
   * because the request carries no fields.
   */
  public interface NaviStatusRequestOrBuilder extends
          MessageLiteOrBuilder {
  }
  /**
   * Declares no fields, so every instance reads the same as DEFAULT_INSTANCE; only the message
   * type itself tells the receiver what is being asked.
   */
  public  static final class NaviStatusRequest extends
          GeneratedMessageLite<
                  NaviStatusRequest, NaviStatusRequest.Builder> implements
          NaviStatusRequestOrBuilder {
    /**
     * Private so instances come only from DEFAULT_INSTANCE, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or from the parsing runtime.
     */
    private NaviStatusRequest() {
    }
    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to GeneratedMessageLite as the template
     * whose type and schema decide what is built; malformed bytes raise
     * InvalidProtocolBufferException rather than yielding a partial message.
     */
    public static NaviStatusRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Same as the plain ByteBuffer overload but forwards the registry; since no type here declares
     * extensions, the registry has nothing of this file's to supply.
     */
    public static NaviStatusRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Takes the immutable ByteString form, such as the result of toByteString() on another
     * message, without copying it into an array first.
     */
    public static NaviStatusRequest parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviStatusRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The whole array is read as one message, so trailing bytes are parsed as more fields and are
     * not ignored; to read a slice, wrap it in a CodedInputStream first.
     */
    public static NaviStatusRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviStatusRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end, so it cannot pull one message out of a stream holding several;
     * parseDelimitedFrom is the overload for that case.
     */
    public static NaviStatusRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    /**
     * Stream variant with a registry; like the plain stream overload it consumes input until end
     * of stream, and it reports read failures as IOException.
     */
    public static NaviStatusRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * with writeDelimitedTo can share one stream; at end of stream it returns null instead of
     * throwing.
     */
    public static NaviStatusRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Length-prefixed read as above, with the registry forwarded; a caller looping over a stream
     * stops when this returns null.
     */
    public static NaviStatusRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the caller's CodedInputStream until its limit or end, so a caller that set a
     * limit with pushLimit can parse just that region.
     */
    public static NaviStatusRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    /**
     * CodedInputStream form with a registry; the stream is left positioned after the message,
     * ready for the caller's next read.
     */
    public static NaviStatusRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * createBuilder asks dynamicMethod for NEW_BUILDER, so the cast always succeeds; the builder
     * starts out holding the shared default instance.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * The returned builder starts with a copy of the prototype's values; later setters change only
     * the builder's copy, never the prototype.
     */
    public static Builder newBuilder(NaviStatusRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Has no setters because the message has no fields; build() on it gives a message that reads
     * the same as DEFAULT_INSTANCE.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviStatusRequest, Builder> implements
            NaviStatusRequestOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviStatusRequest.newBuilder()
      private Builder() {
        // Starting from DEFAULT_INSTANCE lets the superclass copy it lazily, so the shared default
        // itself is never changed.
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Single hook the lite runtime calls for type-specific work; the switch maps each
     * MethodToInvoke to a fresh instance, a builder, the schema, the default instance, the parser
     * or the fixed initialization answer.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Gives the runtime an empty mutable instance to parse into or to copy builder state
          // into; callers do not use it directly.
          return new NaviStatusRequest();
        }
        case NEW_BUILDER: {
          // Reached through createBuilder; the Builder constructor is private, so this case is how
          // newBuilder gets its object.
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Schema for a message with no fields, built only once; it pairs with a null objects
          // array because there are no field names to list.
          java.lang.String info =
                  "\0\000";
          // newMessageInfo combines the default instance and the schema string so the runtime can
          // parse and serialize this type without handwritten code.
          return newMessageInfo(DEFAULT_INSTANCE, info, null);
        }

        case GET_DEFAULT_INSTANCE: {
          // Returns the same shared instance that getDefaultInstance exposes, so the runtime and
          // callers agree on one default object.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Reads the volatile PARSER once into a local so the common path, where the parser
          // already exists, costs a single volatile read.
          com.google.protobuf.Parser<NaviStatusRequest> parser = PARSER;
          if (parser == null) {
            // Locks on the class object and checks PARSER again, so two threads that both saw null
            // still create only one parser.
            synchronized (NaviStatusRequest.class) {
              parser = PARSER;
              if (parser == null) {
                // DefaultInstanceBasedParser builds each parsed message by asking DEFAULT_INSTANCE
                // for a new mutable instance and filling it.
                parser =
                        new DefaultInstanceBasedParser<NaviStatusRequest>(
                                DEFAULT_INSTANCE);
                // Written inside the lock and through a volatile field, so any thread that later
                // reads a non-null PARSER sees a fully built parser.
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Answers 1, meaning initialized, because there are no required fields; isInitialized
          // therefore never reports a missing value for this type.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          // Nothing is stored, since the initialization answer above is constant and needs no
          // memo.
          return null;
        }
      }
      // Any MethodToInvoke value the switch does not handle ends here rather than returning null
      // to the runtime.
      throw new UnsupportedOperationException();
    }


    /**
     * The single shared default; the builders and parsers of this class start from it, and it is
     * never changed after the static block below runs.
     */
    private static final NaviStatusRequest DEFAULT_INSTANCE;
    static {
      // Created in the static block, so it exists before any static method of the class can run.
      DEFAULT_INSTANCE = new NaviStatusRequest();
      // Registration lets the runtime find the default by class, for example when this type is
      // read as a nested field or by class lookup.
      GeneratedMessageLite.registerDefaultInstance(
              NaviStatusRequest.class, DEFAULT_INSTANCE);
    }
    /**
     * Returns the shared default rather than a new object, so comparing against it or reading its
     * empty values costs nothing.
     */
    public static NaviStatusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Starts as null and is filled once by the GET_PARSER case; volatile makes the double-checked
     * locking there correct.
     */
    private static volatile com.google.protobuf.Parser<NaviStatusRequest> PARSER;

    /**
     * Goes through getParserForType and thus dynamicMethod, so it returns the same lazily created
     * parser that the runtime uses.
     */
    public static com.google.protobuf.Parser<NaviStatusRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view that both NaviStatusResponse and its Builder implement, so code that only reads
   * fields can accept either a built message or a builder in progress.
   */
  public interface NaviStatusResponseOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * Operation success status
     */
    boolean getSuccess();

    /**
     * Whether navigation is currently active
     */
    boolean getIsActive();

    /**
     * Current destination
     */
    String getDestination();
    /**
     * Current destination
     */
    com.google.protobuf.ByteString
    getDestinationBytes();

    /**
     * Navigation service status code
     */
    int getStatusCode();

    /**
     * Raw stored number of the error code, including numbers that have no ErrorCode constant.
     */
    int getErrorCodeValue();
    /**
     * Enum view of the same value; it never returns null and maps unknown numbers to UNRECOGNIZED.
     */
    XyBase.ErrorCode getErrorCode();

    /**
     * Error message if operation failed
     */
    String getErrorMessage();
    /**
     * Error message if operation failed
     */
    com.google.protobuf.ByteString
    getErrorMessageBytes();
  }
  /**
   * Response containing current navigation status information:
   * - Whether navigation is currently active
   * - Current destination
   * - Navigation service status
   */
  public  static final class NaviStatusResponse extends
          GeneratedMessageLite<
                  NaviStatusResponse, NaviStatusResponse.Builder> implements
          NaviStatusResponseOrBuilder {
    /**
     * Sets both string fields to the empty string so their getters never return null; the default
     * instance is built here too, which clearDestination and clearErrorMessage rely on.
     */
    private NaviStatusResponse() {
      destination_ = "";
      errorMessage_ = "";
    }
    /**
     * Field number used on the wire for success; it must stay equal to the number the schema in
     * dynamicMethod uses, or old and new builds will misread each other.
     */
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * Defaults to false; with no hasSuccess method, a reader cannot tell a false that was sent
     * from one that was never set.
     */
    private boolean success_;
    /**
     * Operation success status
     */
    public boolean getSuccess() {
      // Plain read of the stored flag; the Builder's getter of the same name forwards here.
      return success_;
    }
    /**
     * Operation success status
     */
    private void setSuccess(boolean value) {

      // Private, so only the nested Builder can change the field, and only after copyOnWrite has
      // run.
      success_ = value;
    }
    /**
     * Operation success status
     */
    private void clearSuccess() {

      // Resets to false, the same value a freshly built message has.
      success_ = false;
    }

    /**
     * Field number for isActive; the Java name and the wire number are tied only through this
     * constant and the schema.
     */
    public static final int IS_ACTIVE_FIELD_NUMBER = 2;
    /**
     * Defaults to false, like success_, and has no presence tracking either.
     */
    private boolean isActive_;
    /**
     * Whether navigation is currently active
     */
    public boolean getIsActive() {
      return isActive_;
    }
    /**
     * Whether navigation is currently active
     */
    private void setIsActive(boolean value) {

      // Stores the value as given; there is no check against the other fields, so an inactive
      // status with a destination set is representable.
      isActive_ = value;
    }
    /**
     * Whether navigation is currently active
     */
    private void clearIsActive() {

      isActive_ = false;
    }

    /**
     * Field number for destination; on the wire a string field is length-delimited, so the number
     * and the UTF-8 bytes travel together.
     */
    public static final int DESTINATION_FIELD_NUMBER = 3;
    /**
     * Held as a Java String, not as bytes, so reads are cheap and the bytes form is rebuilt on
     * demand.
     */
    private String destination_;
    /**
     * Current destination
     */
    public String getDestination() {
      // Never null: the constructor and clearDestination set the empty string, and the setters
      // reject null.
      return destination_;
    }
    /**
     * Current destination
     */
    public com.google.protobuf.ByteString
    getDestinationBytes() {
      // Encodes a new ByteString on every call; for example "Park" gives 4 bytes, and "北京" gives
      // 6, since each of those characters takes 3 bytes in UTF-8.
      return com.google.protobuf.ByteString.copyFromUtf8(destination_);
    }
    /**
     * Current destination
     */
    private void setDestination(
            String value) {
      // Calling getClass on a null value throws NullPointerException here, before the assignment,
      // so a null argument leaves the old destination in place.
      Class<?> valueClass = value.getClass();

      destination_ = value;
    }
    /**
     * Current destination
     */
    private void clearDestination() {

      // Takes the value from the default instance, which the constructor set to the empty string,
      // so clearing gives "".
      destination_ = getDefaultInstance().getDestination();
    }
    /**
     * Current destination
     */
    private void setDestinationBytes(
            com.google.protobuf.ByteString value) {
      // Throws IllegalArgumentException when the bytes are not valid UTF-8, before the field is
      // touched, so the stored string always came from valid UTF-8.
      checkByteStringIsUtf8(value);
      // Decodes once and stores the String; getDestinationBytes will re-encode it, so the bytes a
      // caller later reads are the standard UTF-8 form of that text.
      destination_ = value.toStringUtf8();

    }

    /**
     * Field number for the status code; as with the others it has to agree with the schema in
     * dynamicMethod.
     */
    public static final int STATUS_CODE_FIELD_NUMBER = 4;
    /**
     * Any int is accepted and kept as is; nothing here checks a range or maps it to named values.
     */
    private int statusCode_;
    /**
     * Navigation service status code
     */
    public int getStatusCode() {
      return statusCode_;
    }
    /**
     * Navigation service status code
     */
    private void setStatusCode(int value) {

      statusCode_ = value;
    }
    /**
     * Navigation service status code
     */
    private void clearStatusCode() {

      // Resets to 0, which is also the value a message parsed without this field reports.
      statusCode_ = 0;
    }

    /**
     * Field number for the error code, stored as a raw int so the enum type and the wire value
     * stay separate.
     */
    public static final int ERROR_CODE_FIELD_NUMBER = 5;
    /**
     * Keeps the raw number rather than an enum constant, so a number this build does not know
     * survives a parse and re-serialize round trip unchanged.
     */
    private int errorCode_;
    public int getErrorCodeValue() {
      return errorCode_;
    }
    public XyBase.ErrorCode getErrorCode() {
      // forNumber looks up the constant for the stored number and may yield null when none
      // matches.
      XyBase.ErrorCode result = XyBase.ErrorCode.forNumber(errorCode_);
      // Swaps null for UNRECOGNIZED so callers never get null; for example, a stored 42 with no
      // ErrorCode constant reads as UNRECOGNIZED here, while getErrorCodeValue still returns 42.
      return result == null ? XyBase.ErrorCode.UNRECOGNIZED : result;
    }
    /**
     * Stores any int without checking it against ErrorCode, which is how numbers unknown to this
     * build can be set deliberately.
     */
    private void setErrorCodeValue(int value) {
      errorCode_ = value;
    }
    private void setErrorCode(XyBase.ErrorCode value) {
      // Stores the constant's number; a null value throws NullPointerException at getNumber and
      // leaves the field unchanged.
      errorCode_ = value.getNumber();

    }
    private void clearErrorCode() {

      // Resets the raw number to 0; getErrorCode then returns whatever constant forNumber maps 0
      // to, or UNRECOGNIZED if it maps nothing.
      errorCode_ = 0;
    }

    /**
     * Field number for the error message; must match the schema just like the other field numbers.
     */
    public static final int ERROR_MESSAGE_FIELD_NUMBER = 6;
    /**
     * Non-null String, empty by default and after clearing, set from text or from UTF-8 checked
     * bytes.
     */
    private String errorMessage_;
    /**
     * Error message if operation failed
     */
    public String getErrorMessage() {
      return errorMessage_;
    }
    /**
     * Error message if operation failed
     */
    public com.google.protobuf.ByteString
    getErrorMessageBytes() {
      // Builds a new UTF-8 ByteString each time, so callers that need the bytes repeatedly should
      // keep the result instead of calling again.
      return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
    }
    /**
     * Error message if operation failed
     */
    private void setErrorMessage(
            String value) {
      // A null message throws NullPointerException here, before the assignment, so the earlier
      // text stays in place.
      Class<?> valueClass = value.getClass();

      errorMessage_ = value;
    }
    /**
     * Error message if operation failed
     */
    private void clearErrorMessage() {

      // Uses the default instance's value, the empty string from the constructor, so a cleared
      // message reads the same as one never given a message.
      errorMessage_ = getDefaultInstance().getErrorMessage();
    }
    /**
     * Error message if operation failed
     */
    private void setErrorMessageBytes(
            com.google.protobuf.ByteString value) {
      // Rejects byte sequences that are not valid UTF-8 with IllegalArgumentException, leaving the
      // stored text unchanged.
      checkByteStringIsUtf8(value);
      errorMessage_ = value.toStringUtf8();

    }

    /**
     * These parse overloads work like NaviStatusRequest's, but here the schema fills six fields;
     * fields absent from the input keep their defaults of false, 0 or "".
     */
    public static NaviStatusResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviStatusResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviStatusResponse parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviStatusResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the whole array as one message; if a field number appears twice, the later scalar
     * value is the one kept, per protobuf merge rules.
     */
    public static NaviStatusResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviStatusResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviStatusResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviStatusResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; use it with writeDelimitedTo when several responses are sent back to
     * back over one stream, and expect null at end of stream.
     */
    public static NaviStatusResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviStatusResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviStatusResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviStatusResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the shared default, so all six fields begin as false, 0 or empty
     * string until set.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * Copies the prototype's six values into the new builder; changing the builder does not alter
     * the prototype.
     */
    public static Builder newBuilder(NaviStatusResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * Response containing current navigation status information:
     * - Whether navigation is currently active
     * - Current destination
     * - Navigation service status
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviStatusResponse, Builder> implements
            NaviStatusResponseOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviStatusResponse.newBuilder()
      private Builder() {
        // The builder wraps DEFAULT_INSTANCE until its first write, when copyOnWrite swaps in a
        // private copy.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Operation success status
       */
      public boolean getSuccess() {
        // Reads straight from the wrapped instance without copying, so reading never changes which
        // object the builder holds.
        return instance.getSuccess();
      }
      /**
       * Operation success status
       */
      public Builder setSuccess(boolean value) {
        // Must come before the private setter: if the current instance is shared, for example with
        // a message already built, this gives the builder its own copy so the earlier message
        // keeps its values.
        copyOnWrite();
        // Reaches the message's private setter, which is possible only because Builder is nested
        // inside the message class.
        instance.setSuccess(value);
        // Returns the builder itself so calls chain, for example
        // newBuilder().setSuccess(true).setIsActive(true).build().
        return this;
      }
      /**
       * Operation success status
       */
      public Builder clearSuccess() {
        // Clearing also copies first, so clearing on a builder never alters a message that was
        // built from it earlier.
        copyOnWrite();
        instance.clearSuccess();
        return this;
      }

      /**
       * Whether navigation is currently active
       */
      public boolean getIsActive() {
        return instance.getIsActive();
      }
      /**
       * Whether navigation is currently active
       */
      public Builder setIsActive(boolean value) {
        // Same copy-then-write order as setSuccess; without copyOnWrite the change would also show
        // through any message built from this builder before.
        copyOnWrite();
        instance.setIsActive(value);
        return this;
      }
      /**
       * Whether navigation is currently active
       */
      public Builder clearIsActive() {
        copyOnWrite();
        instance.clearIsActive();
        return this;
      }

      /**
       * Current destination
       */
      public String getDestination() {
        return instance.getDestination();
      }
      /**
       * Current destination
       */
      public com.google.protobuf.ByteString
      getDestinationBytes() {
        // Forwards to the message, which encodes a fresh UTF-8 ByteString on each call.
        return instance.getDestinationBytes();
      }
      /**
       * Current destination
       */
      public Builder setDestination(
              String value) {
        // copyOnWrite runs before the null check in the private setter, so a null argument still
        // throws NullPointerException and the destination keeps its old value.
        copyOnWrite();
        instance.setDestination(value);
        return this;
      }
      /**
       * Current destination
       */
      public Builder clearDestination() {
        copyOnWrite();
        // Resets the builder's copy to the empty string; other builders and built messages are
        // untouched.
        instance.clearDestination();
        return this;
      }
      /**
       * Current destination
       */
      public Builder setDestinationBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws IllegalArgumentException from the private setter after the copy is
        // made, with the old destination still in place.
        instance.setDestinationBytes(value);
        return this;
      }

      /**
       * Navigation service status code
       */
      public int getStatusCode() {
        return instance.getStatusCode();
      }
      /**
       * Navigation service status code
       */
      public Builder setStatusCode(int value) {
        // No range check happens on the way through; any int ends up in the message as given.
        copyOnWrite();
        instance.setStatusCode(value);
        return this;
      }
      /**
       * Navigation service status code
       */
      public Builder clearStatusCode() {
        copyOnWrite();
        instance.clearStatusCode();
        return this;
      }

      /**
       * Reports the raw number, which may have no ErrorCode constant if it was set with
       * setErrorCodeValue or came from a parse.
       */
      public int getErrorCodeValue() {
        return instance.getErrorCodeValue();
      }
      /**
       * Lets a caller store a number this build has no constant for, keeping it on the wire
       * exactly as given.
       */
      public Builder setErrorCodeValue(int value) {
        copyOnWrite();
        instance.setErrorCodeValue(value);
        return this;
      }
      /**
       * Same mapping as the message's getter: unknown numbers come back as UNRECOGNIZED, never as
       * null.
       */
      public XyBase.ErrorCode getErrorCode() {
        return instance.getErrorCode();
      }
      /**
       * Stores the constant's number in the builder's copy; passing null throws
       * NullPointerException after the copy is made.
       */
      public Builder setErrorCode(XyBase.ErrorCode value) {
        copyOnWrite();
        instance.setErrorCode(value);
        return this;
      }
      /**
       * Sets the raw number back to 0 in the builder's copy.
       */
      public Builder clearErrorCode() {
        copyOnWrite();
        instance.clearErrorCode();
        return this;
      }

      /**
       * Error message if operation failed
       */
      public String getErrorMessage() {
        return instance.getErrorMessage();
      }
      /**
       * Error message if operation failed
       */
      public com.google.protobuf.ByteString
      getErrorMessageBytes() {
        // Forwards to the message, so each call re-encodes the stored text to a new ByteString.
        return instance.getErrorMessageBytes();
      }
      /**
       * Error message if operation failed
       */
      public Builder setErrorMessage(
              String value) {
        copyOnWrite();
        // Null text throws NullPointerException in the private setter, leaving the previous error
        // message as it was.
        instance.setErrorMessage(value);
        return this;
      }
      /**
       * Error message if operation failed
       */
      public Builder clearErrorMessage() {
        copyOnWrite();
        instance.clearErrorMessage();
        return this;
      }
      /**
       * Error message if operation failed
       */
      public Builder setErrorMessageBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        // The UTF-8 check happens in the private setter; on failure the builder keeps its earlier
        // text.
        instance.setErrorMessageBytes(value);
        return this;
      }
    }
    /**
     * Same dispatch as NaviStatusRequest.dynamicMethod; only the schema case differs, because this
     * message has six fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh instance with both strings already empty, which the runtime fills while parsing
          // or when a builder copies.
          return new NaviStatusResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Lists the Java field names that the lite runtime reads and writes reflectively, in the
          // order the schema string refers to them; renaming a field such as success_ without
          // changing this array breaks parsing and serialization.
          Object[] objects = new Object[] {
                  "success_",
                  "isActive_",
                  "destination_",
                  "statusCode_",
                  "errorCode_",
                  "errorMessage_",
          };
          // Encoded schema that the runtime reads together with the objects array; it has to stay
          // in step with the field numbers and field names, so it is not edited by hand.
          java.lang.String info =
                  "\0\006\0\000\001\006\006\000\000\000\001\007\002\007\003" +
                          "\u0208\004\013\005\f\006\u0208";
          // Built once per class and cached by the runtime, so this case is not reached for every
          // message.
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same lazy, double-checked parser creation as in NaviStatusRequest, with its own lock
          // on this class.
          com.google.protobuf.Parser<NaviStatusResponse> parser = PARSER;
          if (parser == null) {
            synchronized (NaviStatusResponse.class) {
              parser = PARSER;
              if (parser == null) {
                // The parser creates new messages from DEFAULT_INSTANCE, so parsed messages begin
                // with the constructor's empty strings.
                parser =
                        new DefaultInstanceBasedParser<NaviStatusResponse>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1 because no field is required; a message with any mix of set and unset
          // fields counts as initialized.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      // Reached only for a MethodToInvoke the switch does not handle, so an unsupported request
      // fails loudly.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default for this type; clearDestination and clearErrorMessage read their empty
     * strings from it.
     */
    private static final NaviStatusResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviStatusResponse();
      // Registers the default so the runtime can find it by class before any parse of this type.
      GeneratedMessageLite.registerDefaultInstance(
              NaviStatusResponse.class, DEFAULT_INSTANCE);
    }
    public static NaviStatusResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Lazily filled by the GET_PARSER case; null until the first request for a parser.
     */
    private static volatile com.google.protobuf.Parser<NaviStatusResponse> PARSER;

    /**
     * Returns the shared parser through getParserForType, so callers and the runtime share one
     * parser.
     */
    public static com.google.protobuf.Parser<NaviStatusResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view over the start request's three values, implemented by both the message and its
   * builder.
   */
  public interface NaviDisplayNaviStartRequestOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 总时间
     */
    int getTotalTime();

    /**
     * Raw stored int with no unit conversion or range check in this code.
     */
    int getTotalDistance();

    /**
     * Never null; it comes back as "" when no destination was set or after clearing.
     */
    String getDest();
    com.google.protobuf.ByteString
    getDestBytes();
  }
  /**
   * Carries total time, total distance and destination text for starting the navigation display;
   * built through its Builder and parsed with the overloads below.
   */
  public  static final class NaviDisplayNaviStartRequest extends
          GeneratedMessageLite<
                  NaviDisplayNaviStartRequest, NaviDisplayNaviStartRequest.Builder> implements
          NaviDisplayNaviStartRequestOrBuilder {
    private NaviDisplayNaviStartRequest() {
      // Only dest_ needs explicit setup; the two int fields already start at 0 as Java fields.
      dest_ = "";
    }
    /**
     * Field number for total time; it has to match the schema in this class's dynamicMethod.
     */
    public static final int TOTAL_TIME_FIELD_NUMBER = 1;
    /**
     * Stored as given with no unit conversion; 0 is both the default and what clearing sets.
     */
    private int totalTime_;
    /**
     * 总时间
     */
    public int getTotalTime() {
      return totalTime_;
    }
    /**
     * 总时间
     */
    private void setTotalTime(int value) {

      totalTime_ = value;
    }
    /**
     * 总时间
     */
    private void clearTotalTime() {

      totalTime_ = 0;
    }

    /**
     * Field number for total distance, shared by no other field in this message.
     */
    public static final int TOTAL_DISTANCE_FIELD_NUMBER = 2;
    /**
     * Defaults to 0, so a receiver cannot tell a zero distance from one that was never sent, since
     * there is no presence method.
     */
    private int totalDistance_;
    public int getTotalDistance() {
      return totalDistance_;
    }
    private void setTotalDistance(int value) {

      totalDistance_ = value;
    }
    private void clearTotalDistance() {

      totalDistance_ = 0;
    }

    /**
     * Field number for the destination text, carried as a UTF-8 string on the wire.
     */
    public static final int DEST_FIELD_NUMBER = 3;
    /**
     * Non-null String, empty until set; both setters validate their input before storing.
     */
    private String dest_;
    public String getDest() {
      return dest_;
    }
    public com.google.protobuf.ByteString
    getDestBytes() {
      // Encodes on each call; an ASCII-only destination of n characters gives n bytes, while other
      // characters take two to four bytes each.
      return com.google.protobuf.ByteString.copyFromUtf8(dest_);
    }
    private void setDest(
            String value) {
      // Null throws NullPointerException at getClass before the assignment, so dest_ never becomes
      // null.
      Class<?> valueClass = value.getClass();

      dest_ = value;
    }
    private void clearDest() {

      // Reads "" from the default instance, where the constructor set it.
      dest_ = getDefaultInstance().getDest();
    }
    private void setDestBytes(
            com.google.protobuf.ByteString value) {
      // Invalid UTF-8 raises IllegalArgumentException and leaves dest_ unchanged.
      checkByteStringIsUtf8(value);
      // Stored as decoded text; getDestBytes will encode it back to UTF-8 when asked.
      dest_ = value.toStringUtf8();

    }

    /**
     * Parse overloads as in NaviStatusRequest; missing fields keep defaults of 0 and "".
     */
    public static NaviDisplayNaviStartRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartRequest parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read for streams carrying several messages; returns null at end of stream.
     */
    public static NaviDisplayNaviStartRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder holding the shared default until the first setter copies it.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * Builder seeded with the prototype's total time, total distance and destination.
     */
    public static Builder newBuilder(NaviDisplayNaviStartRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviStartRequest, Builder> implements
            NaviDisplayNaviStartRequestOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStartRequest.newBuilder()
      private Builder() {
        // Lazy copying starts from the shared default, as in the other builders.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 总时间
       */
      public int getTotalTime() {
        return instance.getTotalTime();
      }
      /**
       * 总时间
       */
      public Builder setTotalTime(int value) {
        // copyOnWrite before the write keeps messages built earlier from this builder unchanged.
        copyOnWrite();
        instance.setTotalTime(value);
        return this;
      }
      /**
       * 总时间
       */
      public Builder clearTotalTime() {
        copyOnWrite();
        // Resets the builder's copy to 0; the shared default is untouched.
        instance.clearTotalTime();
        return this;
      }

      public int getTotalDistance() {
        return instance.getTotalDistance();
      }
      public Builder setTotalDistance(int value) {
        // Any int, including negatives, passes straight through to the message.
        copyOnWrite();
        instance.setTotalDistance(value);
        return this;
      }
      public Builder clearTotalDistance() {
        copyOnWrite();
        instance.clearTotalDistance();
        return this;
      }

      public String getDest() {
        return instance.getDest();
      }
      public com.google.protobuf.ByteString
      getDestBytes() {
        return instance.getDestBytes();
      }
      public Builder setDest(
              String value) {
        copyOnWrite();
        // A null destination throws NullPointerException inside the private setter after the copy
        // is made.
        instance.setDest(value);
        return this;
      }
      public Builder clearDest() {
        copyOnWrite();
        instance.clearDest();
        return this;
      }
      public Builder setDestBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 raise IllegalArgumentException from the private setter.
        instance.setDestBytes(value);
        return this;
      }
    }
    /**
     * Dispatch as in the other classes; the schema case differs by listing three fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviStartRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field names read reflectively by the runtime, in the order the schema string uses;
          // they must match the declared field names exactly.
          Object[] objects = new Object[] {
                  "totalTime_",
                  "totalDistance_",
                  "dest_",
          };
          // Encoded schema for the three fields, tied to the objects array and field numbers
          // above; it is kept in step with them, not edited on its own.
          java.lang.String info =
                  "\0\003\0\000\001\003\003\000\000\000\001\013\002\013\003" +
                          "\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of one shared parser, guarded by this class's lock.
          com.google.protobuf.Parser<NaviDisplayNaviStartRequest> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviStartRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviStartRequest>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Always initialized, since there are no required fields to check.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with zeros and an empty destination; parsers and builders start from it.
     */
    private static final NaviDisplayNaviStartRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviStartRequest();
      // Registered before first use so the runtime can look it up by class.
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviStartRequest.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviStartRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs, then fixed for the life of the class.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviStartRequest> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviStartRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view exposing only the success flag of the start reply.
   */
  public interface NaviDisplayNaviStartResponseOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 启动成功与否
     */
    boolean getSuccess();
  }
  /**
   * One-field reply to NaviDisplayNaviStartRequest, carrying only a success flag that defaults to
   * false.
   */
  public  static final class NaviDisplayNaviStartResponse extends
          GeneratedMessageLite<
                  NaviDisplayNaviStartResponse, NaviDisplayNaviStartResponse.Builder> implements
          NaviDisplayNaviStartResponseOrBuilder {
    /**
     * Nothing to set up: the only field is a boolean, which starts false.
     */
    private NaviDisplayNaviStartResponse() {
    }
    /**
     * Field number for success; the stop and update replies use the same number and schema for
     * their own flags.
     */
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * Defaults to false, so an empty or missing reply reads as not successful.
     */
    private boolean success_;
    /**
     * 启动成功与否
     */
    public boolean getSuccess() {
      // Returns the stored flag, false unless a builder set it or the parsed input held true.
      return success_;
    }
    /**
     * 启动成功与否
     */
    private void setSuccess(boolean value) {

      // Private; changed only through the Builder after copyOnWrite.
      success_ = value;
    }
    /**
     * 启动成功与否
     */
    private void clearSuccess() {

      success_ = false;
    }

    /**
     * Parse overloads as elsewhere; an empty input parses to a message whose success is false.
     */
    public static NaviDisplayNaviStartResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartResponse parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStartResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; a null result means the stream ended before another message.
     */
    public static NaviDisplayNaviStartResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStartResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starts from the default, with success false.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviStartResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviStartResponse, Builder> implements
            NaviDisplayNaviStartResponseOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStartResponse.newBuilder()
      private Builder() {
        // Starts from the shared default instance and copies lazily on the first write.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 启动成功与否
       */
      public boolean getSuccess() {
        return instance.getSuccess();
      }
      /**
       * 启动成功与否
       */
      public Builder setSuccess(boolean value) {
        // Copies first so that messages built earlier from this builder keep their flag.
        copyOnWrite();
        instance.setSuccess(value);
        return this;
      }
      /**
       * 启动成功与否
       */
      public Builder clearSuccess() {
        // Sets the builder's copy back to false.
        copyOnWrite();
        instance.clearSuccess();
        return this;
      }
    }
    /**
     * Dispatch as in the other classes, with a one-field schema.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviStartResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Single field name the runtime reads and writes reflectively; renaming success_ would
          // break it.
          Object[] objects = new Object[] {
                  "success_",
          };
          // Encoded one-field schema, kept in step with the objects array; the stop and update
          // replies carry the same string for their own success flags.
          java.lang.String info =
                  "\0\001\0\000\001\001\001\000\000\000\001\007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Shared parser created once under this class's lock.
          com.google.protobuf.Parser<NaviDisplayNaviStartResponse> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviStartResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviStartResponse>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1: there is nothing required to check in a one-boolean message.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with success false.
     */
    private static final NaviDisplayNaviStartResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviStartResponse();
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviStartResponse.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviStartResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled on first GET_PARSER, then reused.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviStartResponse> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviStartResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Empty read-only view; the stop request has no fields to expose.
   */
  public interface NaviDisplayNaviStopRequestOrBuilder extends
          MessageLiteOrBuilder {
  }
  /**
   * Field-less message: like NaviStatusRequest, its type alone carries the request and every
   * instance reads the same as the default.
   */
  public  static final class NaviDisplayNaviStopRequest extends
          GeneratedMessageLite<
                  NaviDisplayNaviStopRequest, NaviDisplayNaviStopRequest.Builder> implements
          NaviDisplayNaviStopRequestOrBuilder {
    /**
     * Private; instances come from the default, the runtime or parsing.
     */
    private NaviDisplayNaviStopRequest() {
    }
    /**
     * Parse overloads taking the same sources as in the other classes; since there are no fields,
     * only malformed input can make them fail.
     */
    public static NaviDisplayNaviStopRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopRequest parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; even an empty message has a prefix, so a zero-length body still counts
     * as one message.
     */
    public static NaviDisplayNaviStopRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder has nothing to set; build() yields a message equal in content to the default.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviStopRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviStopRequest, Builder> implements
            NaviDisplayNaviStopRequestOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStopRequest.newBuilder()
      private Builder() {
        // Starts from the shared default like every other builder here.
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Dispatch as in NaviStatusRequest.dynamicMethod, including a schema with no fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviStopRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Schema string for a field-less message, paired with a null objects array since there
          // are no field names.
          java.lang.String info =
                  "\0\000";
          return newMessageInfo(DEFAULT_INSTANCE, info, null);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked creation of a single parser.
          com.google.protobuf.Parser<NaviDisplayNaviStopRequest> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviStopRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviStopRequest>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Always initialized; there are no fields at all.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared, field-less default instance.
     */
    private static final NaviDisplayNaviStopRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviStopRequest();
      // Registered so the runtime can find the default by class.
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviStopRequest.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviStopRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Lazily filled by GET_PARSER and read through parser().
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviStopRequest> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviStopRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view exposing only the stop reply's success flag.
   */
  public interface NaviDisplayNaviStopResponseOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 停止成功与否
     */
    boolean getSuccess();
  }
  /**
   * One-field reply to NaviDisplayNaviStopRequest; its layout and schema match
   * NaviDisplayNaviStartResponse, so the same bytes parse into either type.
   */
  public  static final class NaviDisplayNaviStopResponse extends
          GeneratedMessageLite<
                  NaviDisplayNaviStopResponse, NaviDisplayNaviStopResponse.Builder> implements
          NaviDisplayNaviStopResponseOrBuilder {
    private NaviDisplayNaviStopResponse() {
    }
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * False by default; an empty reply therefore reads as a failed stop.
     */
    private boolean success_;
    /**
     * 停止成功与否
     */
    public boolean getSuccess() {
      return success_;
    }
    /**
     * 停止成功与否
     */
    private void setSuccess(boolean value) {

      // Private; only the Builder reaches it, after copyOnWrite.
      success_ = value;
    }
    /**
     * 停止成功与否
     */
    private void clearSuccess() {

      success_ = false;
    }

    /**
     * Parse overloads as elsewhere; an empty input gives success false.
     */
    public static NaviDisplayNaviStopResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopResponse parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviStopResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; returns null once the stream is exhausted.
     */
    public static NaviDisplayNaviStopResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviStopResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starts with success false, from the shared default.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviStopResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviStopResponse, Builder> implements
            NaviDisplayNaviStopResponseOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStopResponse.newBuilder()
      private Builder() {
        // Lazy copy from the shared default on first write.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 停止成功与否
       */
      public boolean getSuccess() {
        return instance.getSuccess();
      }
      /**
       * 停止成功与否
       */
      public Builder setSuccess(boolean value) {
        // Copy first, then write, so earlier built messages keep their flag.
        copyOnWrite();
        instance.setSuccess(value);
        return this;
      }
      /**
       * 停止成功与否
       */
      public Builder clearSuccess() {
        // Resets only the builder's copy to false.
        copyOnWrite();
        instance.clearSuccess();
        return this;
      }
    }
    /**
     * Dispatch with a one-field schema, as in the start reply.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviStopResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field name looked up reflectively by the runtime; it has to match the declared field.
          Object[] objects = new Object[] {
                  "success_",
          };
          // Same encoded one-field schema as the start and update replies.
          java.lang.String info =
                  "\0\001\0\000\001\001\001\000\000\000\001\007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // One parser per class, created lazily under a lock.
          com.google.protobuf.Parser<NaviDisplayNaviStopResponse> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviStopResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviStopResponse>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1, since nothing is required.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with success false.
     */
    private static final NaviDisplayNaviStopResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviStopResponse();
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviStopResponse.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviStopResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviStopResponse> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviStopResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view over the seven periodic guidance values, implemented by both the message and
   * its builder.
   */
  public interface NaviDisplayNaviInfoUpdateRequestOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 引导图标
     */
    int getDirectionIconId();

    /**
     * 到目的地预计时间
     */
    int getRemainTime();

    /**
     * 总里程
     */
    int getTotalDistance();

    /**
     * 到目的地里程
     */
    int getRemainDistance();

    /**
     * 车速
     */
    int getSpeed();

    /**
     * 当前道路的剩余里程
     */
    int getCurrentDistance();

    /**
     * 播报提示
     */
    String getHintText();
    /**
     * 播报提示
     */
    com.google.protobuf.ByteString
    getHintTextBytes();
  }
  /**
   * Periodic guidance update with six int fields and one hint text; all ints default to 0 and the
   * text to "", so a field left unset reads as zero or empty.
   */
  public  static final class NaviDisplayNaviInfoUpdateRequest extends
          GeneratedMessageLite<
                  NaviDisplayNaviInfoUpdateRequest, NaviDisplayNaviInfoUpdateRequest.Builder> implements
          NaviDisplayNaviInfoUpdateRequestOrBuilder {
    private NaviDisplayNaviInfoUpdateRequest() {
      // Only the string needs explicit setup; the six int fields start at 0 as Java fields.
      hintText_ = "";
    }
    /**
     * Field number for the direction icon id; the int is passed through as is, and nothing here
     * maps it to an icon.
     */
    public static final int DIRECTION_ICON_ID_FIELD_NUMBER = 1;
    /**
     * Stored unchanged, 0 by default and after clearing.
     */
    private int directionIconId_;
    /**
     * 引导图标
     */
    public int getDirectionIconId() {
      return directionIconId_;
    }
    /**
     * 引导图标
     */
    private void setDirectionIconId(int value) {

      directionIconId_ = value;
    }
    /**
     * 引导图标
     */
    private void clearDirectionIconId() {

      directionIconId_ = 0;
    }

    /**
     * Field number for the remaining time; it has to match the schema in dynamicMethod.
     */
    public static final int REMAIN_TIME_FIELD_NUMBER = 2;
    /**
     * Stored as given with no unit conversion or range check.
     */
    private int remainTime_;
    /**
     * 到目的地预计时间
     */
    public int getRemainTime() {
      return remainTime_;
    }
    /**
     * 到目的地预计时间
     */
    private void setRemainTime(int value) {

      remainTime_ = value;
    }
    /**
     * 到目的地预计时间
     */
    private void clearRemainTime() {

      remainTime_ = 0;
    }

    /**
     * Field number 3 here, while the start request uses 2 for its own total distance; the two
     * messages number their fields independently.
     */
    public static final int TOTAL_DISTANCE_FIELD_NUMBER = 3;
    /**
     * Raw int, 0 until set, with no check against remainDistance_.
     */
    private int totalDistance_;
    /**
     * 总里程
     */
    public int getTotalDistance() {
      return totalDistance_;
    }
    /**
     * 总里程
     */
    private void setTotalDistance(int value) {

      totalDistance_ = value;
    }
    /**
     * 总里程
     */
    private void clearTotalDistance() {

      totalDistance_ = 0;
    }

    /**
     * Field number for the remaining distance to the destination.
     */
    public static final int REMAIN_DISTANCE_FIELD_NUMBER = 4;
    /**
     * Nothing enforces that it stays at or below totalDistance_; any int is accepted.
     */
    private int remainDistance_;
    /**
     * 到目的地里程
     */
    public int getRemainDistance() {
      return remainDistance_;
    }
    /**
     * 到目的地里程
     */
    private void setRemainDistance(int value) {

      remainDistance_ = value;
    }
    /**
     * 到目的地里程
     */
    private void clearRemainDistance() {

      remainDistance_ = 0;
    }

    /**
     * Field number for the speed value.
     */
    public static final int SPEED_FIELD_NUMBER = 5;
    /**
     * Stored unchanged; negative values are accepted, since nothing here checks.
     */
    private int speed_;
    /**
     * 车速
     */
    public int getSpeed() {
      return speed_;
    }
    /**
     * 车速
     */
    private void setSpeed(int value) {

      speed_ = value;
    }
    /**
     * 车速
     */
    private void clearSpeed() {

      speed_ = 0;
    }

    /**
     * Field number for the distance left on the current road.
     */
    public static final int CURRENT_DISTANCE_FIELD_NUMBER = 6;
    /**
     * Independent of the other distances; 0 by default.
     */
    private int currentDistance_;
    /**
     * 当前道路的剩余里程
     */
    public int getCurrentDistance() {
      return currentDistance_;
    }
    /**
     * 当前道路的剩余里程
     */
    private void setCurrentDistance(int value) {

      currentDistance_ = value;
    }
    /**
     * 当前道路的剩余里程
     */
    private void clearCurrentDistance() {

      currentDistance_ = 0;
    }

    /**
     * Field number 7, the last field and the only string in this message.
     */
    public static final int HINT_TEXT_FIELD_NUMBER = 7;
    /**
     * Non-null hint text, empty until set or after clearing.
     */
    private String hintText_;
    /**
     * 播报提示
     */
    public String getHintText() {
      return hintText_;
    }
    /**
     * 播报提示
     */
    public com.google.protobuf.ByteString
    getHintTextBytes() {
      // Encodes the hint to a new UTF-8 ByteString on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(hintText_);
    }
    /**
     * 播报提示
     */
    private void setHintText(
            String value) {
      // A null hint throws NullPointerException at getClass, before the assignment.
      Class<?> valueClass = value.getClass();

      hintText_ = value;
    }
    /**
     * 播报提示
     */
    private void clearHintText() {

      // Takes "" from the default instance.
      hintText_ = getDefaultInstance().getHintText();
    }
    /**
     * 播报提示
     */
    private void setHintTextBytes(
            com.google.protobuf.ByteString value) {
      // Rejects invalid UTF-8 with IllegalArgumentException before storing.
      checkByteStringIsUtf8(value);
      // Stores the decoded text, which getHintTextBytes re-encodes on demand.
      hintText_ = value.toStringUtf8();

    }

    /**
     * Parse overloads as elsewhere; fields missing from the input keep 0 or "".
     */
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read, suited to a stream of successive updates; null marks end of stream.
     */
    public static NaviDisplayNaviInfoUpdateRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting from all zeros and an empty hint.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviInfoUpdateRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviInfoUpdateRequest, Builder> implements
            NaviDisplayNaviInfoUpdateRequestOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviInfoUpdateRequest.newBuilder()
      private Builder() {
        // Lazy copy from the shared default on first write.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 引导图标
       */
      public int getDirectionIconId() {
        return instance.getDirectionIconId();
      }
      /**
       * 引导图标
       */
      public Builder setDirectionIconId(int value) {
        // Copy-then-write keeps any message built earlier from this builder unchanged.
        copyOnWrite();
        instance.setDirectionIconId(value);
        return this;
      }
      /**
       * 引导图标
       */
      public Builder clearDirectionIconId() {
        copyOnWrite();
        instance.clearDirectionIconId();
        return this;
      }

      /**
       * 到目的地预计时间
       */
      public int getRemainTime() {
        return instance.getRemainTime();
      }
      /**
       * 到目的地预计时间
       */
      public Builder setRemainTime(int value) {
        // No check ties the remaining time to the other fields.
        copyOnWrite();
        instance.setRemainTime(value);
        return this;
      }
      /**
       * 到目的地预计时间
       */
      public Builder clearRemainTime() {
        copyOnWrite();
        instance.clearRemainTime();
        return this;
      }

      /**
       * 总里程
       */
      public int getTotalDistance() {
        return instance.getTotalDistance();
      }
      /**
       * 总里程
       */
      public Builder setTotalDistance(int value) {
        // Any int is passed through unchanged.
        copyOnWrite();
        instance.setTotalDistance(value);
        return this;
      }
      /**
       * 总里程
       */
      public Builder clearTotalDistance() {
        copyOnWrite();
        instance.clearTotalDistance();
        return this;
      }

      /**
       * 到目的地里程
       */
      public int getRemainDistance() {
        return instance.getRemainDistance();
      }
      /**
       * 到目的地里程
       */
      public Builder setRemainDistance(int value) {
        // Passed through with no comparison to total distance.
        copyOnWrite();
        instance.setRemainDistance(value);
        return this;
      }
      /**
       * 到目的地里程
       */
      public Builder clearRemainDistance() {
        copyOnWrite();
        instance.clearRemainDistance();
        return this;
      }

      /**
       * 车速
       */
      public int getSpeed() {
        return instance.getSpeed();
      }
      /**
       * 车速
       */
      public Builder setSpeed(int value) {
        // Stored unchanged in the builder's copy.
        copyOnWrite();
        instance.setSpeed(value);
        return this;
      }
      /**
       * 车速
       */
      public Builder clearSpeed() {
        copyOnWrite();
        instance.clearSpeed();
        return this;
      }

      /**
       * 当前道路的剩余里程
       */
      public int getCurrentDistance() {
        return instance.getCurrentDistance();
      }
      /**
       * 当前道路的剩余里程
       */
      public Builder setCurrentDistance(int value) {
        // Stored unchanged in the builder's copy.
        copyOnWrite();
        instance.setCurrentDistance(value);
        return this;
      }
      /**
       * 当前道路的剩余里程
       */
      public Builder clearCurrentDistance() {
        copyOnWrite();
        instance.clearCurrentDistance();
        return this;
      }

      /**
       * 播报提示
       */
      public String getHintText() {
        return instance.getHintText();
      }
      /**
       * 播报提示
       */
      public com.google.protobuf.ByteString
      getHintTextBytes() {
        return instance.getHintTextBytes();
      }
      /**
       * 播报提示
       */
      public Builder setHintText(
              String value) {
        copyOnWrite();
        // A null hint throws NullPointerException in the private setter after copyOnWrite has run.
        instance.setHintText(value);
        return this;
      }
      /**
       * 播报提示
       */
      public Builder clearHintText() {
        copyOnWrite();
        instance.clearHintText();
        return this;
      }
      /**
       * 播报提示
       */
      public Builder setHintTextBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 bytes raise IllegalArgumentException and leave the hint as it was.
        instance.setHintTextBytes(value);
        return this;
      }
    }
    /**
     * Dispatch as in the other classes; the schema here lists seven fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviInfoUpdateRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Seven field names in the order the schema string uses; the runtime finds the fields by
          // these exact names.
          Object[] objects = new Object[] {
                  "directionIconId_",
                  "remainTime_",
                  "totalDistance_",
                  "remainDistance_",
                  "speed_",
                  "currentDistance_",
                  "hintText_",
          };
          // Encoded seven-field schema tied to the objects array and the field numbers; it is kept
          // in step with them, not edited alone.
          java.lang.String info =
                  "\0\007\0\000\001\007\007\000\000\000\001\013\002\013\003" +
                          "\013\004\013\005\013\006\013\007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Single parser per class, created lazily under a lock.
          com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateRequest> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviInfoUpdateRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviInfoUpdateRequest>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1; no field is required.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with all ints 0 and an empty hint.
     */
    private static final NaviDisplayNaviInfoUpdateRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviInfoUpdateRequest();
      // Registered so the runtime can look up the default by class.
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviInfoUpdateRequest.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviInfoUpdateRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested through GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateRequest> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view exposing only the update reply's success flag.
   */
  public interface NaviDisplayNaviInfoUpdateResponseOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 更新成功与否
     */
    boolean getSuccess();
  }
  /**
   * One-field reply to NaviDisplayNaviInfoUpdateRequest with the same layout as the start and stop
   * replies.
   */
  public  static final class NaviDisplayNaviInfoUpdateResponse extends
          GeneratedMessageLite<
                  NaviDisplayNaviInfoUpdateResponse, NaviDisplayNaviInfoUpdateResponse.Builder> implements
          NaviDisplayNaviInfoUpdateResponseOrBuilder {
    private NaviDisplayNaviInfoUpdateResponse() {
    }
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * False by default; an empty reply reads as a failed update.
     */
    private boolean success_;
    /**
     * 更新成功与否
     */
    public boolean getSuccess() {
      return success_;
    }
    /**
     * 更新成功与否
     */
    private void setSuccess(boolean value) {

      // Private; reached only through the Builder after copyOnWrite.
      success_ = value;
    }
    /**
     * 更新成功与否
     */
    private void clearSuccess() {

      success_ = false;
    }

    /**
     * Parse overloads as elsewhere; an empty input gives success false.
     */
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; returns null when the stream ends.
     */
    public static NaviDisplayNaviInfoUpdateResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviInfoUpdateResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting with success false.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviInfoUpdateResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviInfoUpdateResponse, Builder> implements
            NaviDisplayNaviInfoUpdateResponseOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviInfoUpdateResponse.newBuilder()
      private Builder() {
        // Lazy copy from the shared default.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 更新成功与否
       */
      public boolean getSuccess() {
        return instance.getSuccess();
      }
      /**
       * 更新成功与否
       */
      public Builder setSuccess(boolean value) {
        // Copy-then-write protects messages already built from this builder.
        copyOnWrite();
        instance.setSuccess(value);
        return this;
      }
      /**
       * 更新成功与否
       */
      public Builder clearSuccess() {
        // Resets only the builder's copy.
        copyOnWrite();
        instance.clearSuccess();
        return this;
      }
    }
    /**
     * Dispatch with a one-field schema.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviInfoUpdateResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field name read reflectively; it has to match success_.
          Object[] objects = new Object[] {
                  "success_",
          };
          // Same one-field schema string as the start and stop replies.
          java.lang.String info =
                  "\0\001\0\000\001\001\001\000\000\000\001\007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser, double-checked under this class's lock.
          com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateResponse> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviInfoUpdateResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviInfoUpdateResponse>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Always initialized; nothing is required.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with success false.
     */
    private static final NaviDisplayNaviInfoUpdateResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviInfoUpdateResponse();
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviInfoUpdateResponse.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviInfoUpdateResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateResponse> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviInfoUpdateResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view over the two lane image byte fields.
   */
  public interface NaviDisplayNaviLaneUpdateRequestOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * 前景车道线图片数据
     */
    com.google.protobuf.ByteString getFgLaneData();

    /**
     * 背景车道线图片数据
     */
    com.google.protobuf.ByteString getBgLaneData();
  }
  /**
   * Carries two raw byte fields of lane image data; unlike string fields, nothing checks their
   * content, so any bytes, image data included, pass through unchanged.
   */
  public  static final class NaviDisplayNaviLaneUpdateRequest extends
          GeneratedMessageLite<
                  NaviDisplayNaviLaneUpdateRequest, NaviDisplayNaviLaneUpdateRequest.Builder> implements
          NaviDisplayNaviLaneUpdateRequestOrBuilder {
    private NaviDisplayNaviLaneUpdateRequest() {
      // ByteString.EMPTY keeps the getters non-null; both fields start empty.
      fgLaneData_ = com.google.protobuf.ByteString.EMPTY;
      bgLaneData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Field number for the foreground lane data; a 3-byte value goes on the wire as key 0x0A,
     * length 0x03, then the 3 bytes.
     */
    public static final int FGLANEDATA_FIELD_NUMBER = 1;
    /**
     * Immutable ByteString, so holding and handing out the same reference needs no copying.
     */
    private com.google.protobuf.ByteString fgLaneData_;
    /**
     * 前景车道线图片数据
     */
    public com.google.protobuf.ByteString getFgLaneData() {
      // Returns the stored reference itself; since ByteString is immutable, callers cannot change
      // the message's data through it.
      return fgLaneData_;
    }
    /**
     * 前景车道线图片数据
     */
    private void setFgLaneData(com.google.protobuf.ByteString value) {
      // A null value throws NullPointerException at getClass; no UTF-8 check applies, because
      // these are raw bytes.
      Class<?> valueClass = value.getClass();

      fgLaneData_ = value;
    }
    /**
     * 前景车道线图片数据
     */
    private void clearFgLaneData() {

      // Resets to the default instance's ByteString.EMPTY, so a cleared field has size 0.
      fgLaneData_ = getDefaultInstance().getFgLaneData();
    }

    /**
     * Field number for the background lane data.
     */
    public static final int BGLANEDATA_FIELD_NUMBER = 2;
    /**
     * Immutable ByteString, empty until set.
     */
    private com.google.protobuf.ByteString bgLaneData_;
    /**
     * 背景车道线图片数据
     */
    public com.google.protobuf.ByteString getBgLaneData() {
      return bgLaneData_;
    }
    /**
     * 背景车道线图片数据
     */
    private void setBgLaneData(com.google.protobuf.ByteString value) {
      // A null value throws NullPointerException before the assignment; any other byte content is
      // accepted.
      Class<?> valueClass = value.getClass();

      bgLaneData_ = value;
    }
    /**
     * 背景车道线图片数据
     */
    private void clearBgLaneData() {

      // Resets to the empty ByteString from the default instance.
      bgLaneData_ = getDefaultInstance().getBgLaneData();
    }

    /**
     * Parse overloads as elsewhere; absent fields stay as ByteString.EMPTY.
     */
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The whole array is one message, and image payloads inside it are read as length-delimited
     * fields.
     */
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; for large image payloads the prefix tells the reader exactly how many
     * bytes belong to this message.
     */
    public static NaviDisplayNaviLaneUpdateRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting with both byte fields empty.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviLaneUpdateRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviLaneUpdateRequest, Builder> implements
            NaviDisplayNaviLaneUpdateRequestOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviLaneUpdateRequest.newBuilder()
      private Builder() {
        // Lazy copy from the shared default.
        super(DEFAULT_INSTANCE);
      }

      /**
       * 前景车道线图片数据
       */
      public com.google.protobuf.ByteString getFgLaneData() {
        // Returns the builder's current reference without copying.
        return instance.getFgLaneData();
      }
      /**
       * 前景车道线图片数据
       */
      public Builder setFgLaneData(com.google.protobuf.ByteString value) {
        // copyOnWrite first, so messages built earlier keep their image data.
        copyOnWrite();
        instance.setFgLaneData(value);
        return this;
      }
      /**
       * 前景车道线图片数据
       */
      public Builder clearFgLaneData() {
        copyOnWrite();
        // Resets the builder's copy to the empty ByteString.
        instance.clearFgLaneData();
        return this;
      }

      /**
       * 背景车道线图片数据
       */
      public com.google.protobuf.ByteString getBgLaneData() {
        return instance.getBgLaneData();
      }
      /**
       * 背景车道线图片数据
       */
      public Builder setBgLaneData(com.google.protobuf.ByteString value) {
        copyOnWrite();
        // A null value throws NullPointerException in the private setter after the copy is made.
        instance.setBgLaneData(value);
        return this;
      }
      /**
       * 背景车道线图片数据
       */
      public Builder clearBgLaneData() {
        copyOnWrite();
        // Resets only the builder's background data.
        instance.clearBgLaneData();
        return this;
      }
    }
    /**
     * Dispatch with a two-field schema.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviLaneUpdateRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // The two field names the runtime accesses reflectively, in schema order.
          Object[] objects = new Object[] {
                  "fgLaneData_",
                  "bgLaneData_",
          };
          // Encoded two-field schema, kept in step with the objects array and field numbers.
          java.lang.String info =
                  "\0\002\0\000\001\002\002\000\000\000\001\n\002\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser, as in the other classes.
          com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateRequest> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviLaneUpdateRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviLaneUpdateRequest>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1; neither field is required.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with two empty byte fields.
     */
    private static final NaviDisplayNaviLaneUpdateRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviLaneUpdateRequest();
      // Registered so the runtime can find it by class.
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviLaneUpdateRequest.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviLaneUpdateRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateRequest> PARSER;

    public static com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view with the same six accessors as NaviStatusResponseOrBuilder.
   */
  public interface NaviDisplayNaviLaneUpdateResponseOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * Operation success status
     */
    boolean getSuccess();

    /**
     * Whether navigation is currently active
     */
    boolean getIsActive();

    /**
     * Current destination
     */
    String getDestination();
    /**
     * Current destination
     */
    com.google.protobuf.ByteString
    getDestinationBytes();

    /**
     * Navigation service status code
     */
    int getStatusCode();

    /**
     * Raw stored error number, possibly one with no ErrorCode constant.
     */
    int getErrorCodeValue();
    /**
     * Enum view; unknown numbers read as UNRECOGNIZED, never null.
     */
    XyBase.ErrorCode getErrorCode();

    /**
     * Error message if operation failed
     */
    String getErrorMessage();
    /**
     * Error message if operation failed
     */
    com.google.protobuf.ByteString
    getErrorMessageBytes();
  }
  /**
   * Reply to the lane update whose fields, numbers and schema string are the same as
   * NaviStatusResponse's, so bytes written by one type parse into the other.
   */
  public  static final class NaviDisplayNaviLaneUpdateResponse extends
          GeneratedMessageLite<
                  NaviDisplayNaviLaneUpdateResponse, NaviDisplayNaviLaneUpdateResponse.Builder> implements
          NaviDisplayNaviLaneUpdateResponseOrBuilder {
    /**
     * Both strings start empty so their getters never return null; the default instance relies on
     * this for clearing.
     */
    private NaviDisplayNaviLaneUpdateResponse() {
      destination_ = "";
      errorMessage_ = "";
    }
    /**
     * Same field number as success in NaviStatusResponse.
     */
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * Defaults to false; there is no presence method.
     */
    private boolean success_;
    /**
     * Operation success status
     */
    public boolean getSuccess() {
      return success_;
    }
    /**
     * Operation success status
     */
    private void setSuccess(boolean value) {

      // Private; only the Builder changes it.
      success_ = value;
    }
    /**
     * Operation success status
     */
    private void clearSuccess() {

      success_ = false;
    }

    /**
     * Field number 2, matching NaviStatusResponse.
     */
    public static final int IS_ACTIVE_FIELD_NUMBER = 2;
    /**
     * Defaults to false.
     */
    private boolean isActive_;
    /**
     * Whether navigation is currently active
     */
    public boolean getIsActive() {
      return isActive_;
    }
    /**
     * Whether navigation is currently active
     */
    private void setIsActive(boolean value) {

      isActive_ = value;
    }
    /**
     * Whether navigation is currently active
     */
    private void clearIsActive() {

      isActive_ = false;
    }

    /**
     * Field number for the destination text.
     */
    public static final int DESTINATION_FIELD_NUMBER = 3;
    /**
     * Non-null String, "" by default.
     */
    private String destination_;
    /**
     * Current destination
     */
    public String getDestination() {
      return destination_;
    }
    /**
     * Current destination
     */
    public com.google.protobuf.ByteString
    getDestinationBytes() {
      // Encodes a new UTF-8 ByteString on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(destination_);
    }
    /**
     * Current destination
     */
    private void setDestination(
            String value) {
      // Null throws NullPointerException here, before the assignment, so the field never becomes
      // null.
      Class<?> valueClass = value.getClass();

      destination_ = value;
    }
    /**
     * Current destination
     */
    private void clearDestination() {

      // Takes "" from the default instance.
      destination_ = getDefaultInstance().getDestination();
    }
    /**
     * Current destination
     */
    private void setDestinationBytes(
            com.google.protobuf.ByteString value) {
      // Invalid UTF-8 raises IllegalArgumentException and leaves the field as it was.
      checkByteStringIsUtf8(value);
      destination_ = value.toStringUtf8();

    }

    /**
     * Field number 4 for the status code.
     */
    public static final int STATUS_CODE_FIELD_NUMBER = 4;
    /**
     * Any int, kept as is.
     */
    private int statusCode_;
    /**
     * Navigation service status code
     */
    public int getStatusCode() {
      return statusCode_;
    }
    /**
     * Navigation service status code
     */
    private void setStatusCode(int value) {

      statusCode_ = value;
    }
    /**
     * Navigation service status code
     */
    private void clearStatusCode() {

      statusCode_ = 0;
    }

    /**
     * Field number 5 for the raw error code.
     */
    public static final int ERROR_CODE_FIELD_NUMBER = 5;
    /**
     * Raw number kept so that unknown values survive a round trip.
     */
    private int errorCode_;
    public int getErrorCodeValue() {
      return errorCode_;
    }
    public XyBase.ErrorCode getErrorCode() {
      // forNumber may yield null for a number with no constant.
      XyBase.ErrorCode result = XyBase.ErrorCode.forNumber(errorCode_);
      // Maps that null to UNRECOGNIZED; getErrorCodeValue still reports the raw number.
      return result == null ? XyBase.ErrorCode.UNRECOGNIZED : result;
    }
    /**
     * Stores any int, with no check against ErrorCode.
     */
    private void setErrorCodeValue(int value) {
      errorCode_ = value;
    }
    private void setErrorCode(XyBase.ErrorCode value) {
      // Stores the constant's number; null throws NullPointerException.
      errorCode_ = value.getNumber();

    }
    private void clearErrorCode() {

      // Resets to 0; getErrorCode then maps 0 through forNumber.
      errorCode_ = 0;
    }

    /**
     * Field number 6 for the error text.
     */
    public static final int ERROR_MESSAGE_FIELD_NUMBER = 6;
    /**
     * Non-null String, "" until set.
     */
    private String errorMessage_;
    /**
     * Error message if operation failed
     */
    public String getErrorMessage() {
      return errorMessage_;
    }
    /**
     * Error message if operation failed
     */
    public com.google.protobuf.ByteString
    getErrorMessageBytes() {
      // Re-encodes the stored text to a new ByteString on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
    }
    /**
     * Error message if operation failed
     */
    private void setErrorMessage(
            String value) {
      // Null throws NullPointerException, so the previous text is kept.
      Class<?> valueClass = value.getClass();

      errorMessage_ = value;
    }
    /**
     * Error message if operation failed
     */
    private void clearErrorMessage() {

      // Takes "" from the default instance.
      errorMessage_ = getDefaultInstance().getErrorMessage();
    }
    /**
     * Error message if operation failed
     */
    private void setErrorMessageBytes(
            com.google.protobuf.ByteString value) {
      // Rejects invalid UTF-8 with IllegalArgumentException before storing.
      checkByteStringIsUtf8(value);
      errorMessage_ = value.toStringUtf8();

    }

    /**
     * Parse overloads as elsewhere; missing fields keep false, 0 or "".
     */
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; returns null at end of stream.
     */
    public static NaviDisplayNaviLaneUpdateResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static NaviDisplayNaviLaneUpdateResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting from the all-default instance.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NaviDisplayNaviLaneUpdateResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NaviDisplayNaviLaneUpdateResponse, Builder> implements
            NaviDisplayNaviLaneUpdateResponseOrBuilder {
      // Construct using com.xy.ksdk.protos.XyNavi.NaviDisplayNaviLaneUpdateResponse.newBuilder()
      private Builder() {
        // Lazy copy from the shared default.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Operation success status
       */
      public boolean getSuccess() {
        return instance.getSuccess();
      }
      /**
       * Operation success status
       */
      public Builder setSuccess(boolean value) {
        // copyOnWrite first, so messages built earlier keep their values.
        copyOnWrite();
        instance.setSuccess(value);
        return this;
      }
      /**
       * Operation success status
       */
      public Builder clearSuccess() {
        copyOnWrite();
        instance.clearSuccess();
        return this;
      }

      /**
       * Whether navigation is currently active
       */
      public boolean getIsActive() {
        return instance.getIsActive();
      }
      /**
       * Whether navigation is currently active
       */
      public Builder setIsActive(boolean value) {
        // Same copy-then-write order as the other setters.
        copyOnWrite();
        instance.setIsActive(value);
        return this;
      }
      /**
       * Whether navigation is currently active
       */
      public Builder clearIsActive() {
        copyOnWrite();
        instance.clearIsActive();
        return this;
      }

      /**
       * Current destination
       */
      public String getDestination() {
        return instance.getDestination();
      }
      /**
       * Current destination
       */
      public com.google.protobuf.ByteString
      getDestinationBytes() {
        return instance.getDestinationBytes();
      }
      /**
       * Current destination
       */
      public Builder setDestination(
              String value) {
        // Null throws NullPointerException in the private setter after the copy.
        copyOnWrite();
        instance.setDestination(value);
        return this;
      }
      /**
       * Current destination
       */
      public Builder clearDestination() {
        copyOnWrite();
        instance.clearDestination();
        return this;
      }
      /**
       * Current destination
       */
      public Builder setDestinationBytes(
              com.google.protobuf.ByteString value) {
        // Invalid UTF-8 raises IllegalArgumentException from the private setter.
        copyOnWrite();
        instance.setDestinationBytes(value);
        return this;
      }

      /**
       * Navigation service status code
       */
      public int getStatusCode() {
        return instance.getStatusCode();
      }
      /**
       * Navigation service status code
       */
      public Builder setStatusCode(int value) {
        // Any int passes through unchanged.
        copyOnWrite();
        instance.setStatusCode(value);
        return this;
      }
      /**
       * Navigation service status code
       */
      public Builder clearStatusCode() {
        copyOnWrite();
        instance.clearStatusCode();
        return this;
      }

      public int getErrorCodeValue() {
        return instance.getErrorCodeValue();
      }
      /**
       * Stores any raw number, including ones without a constant.
       */
      public Builder setErrorCodeValue(int value) {
        copyOnWrite();
        instance.setErrorCodeValue(value);
        return this;
      }
      public XyBase.ErrorCode getErrorCode() {
        return instance.getErrorCode();
      }
      /**
       * Stores the constant's number; null throws after the copy.
       */
      public Builder setErrorCode(XyBase.ErrorCode value) {
        copyOnWrite();
        instance.setErrorCode(value);
        return this;
      }
      public Builder clearErrorCode() {
        copyOnWrite();
        instance.clearErrorCode();
        return this;
      }

      /**
       * Error message if operation failed
       */
      public String getErrorMessage() {
        return instance.getErrorMessage();
      }
      /**
       * Error message if operation failed
       */
      public com.google.protobuf.ByteString
      getErrorMessageBytes() {
        return instance.getErrorMessageBytes();
      }
      /**
       * Error message if operation failed
       */
      public Builder setErrorMessage(
              String value) {
        // Null text throws NullPointerException, with the old message kept.
        copyOnWrite();
        instance.setErrorMessage(value);
        return this;
      }
      /**
       * Error message if operation failed
       */
      public Builder clearErrorMessage() {
        copyOnWrite();
        instance.clearErrorMessage();
        return this;
      }
      /**
       * Error message if operation failed
       */
      public Builder setErrorMessageBytes(
              com.google.protobuf.ByteString value) {
        // UTF-8 is checked in the private setter before the text is stored.
        copyOnWrite();
        instance.setErrorMessageBytes(value);
        return this;
      }
    }
    /**
     * Dispatch with the same six-field schema as NaviStatusResponse.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NaviDisplayNaviLaneUpdateResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field names read reflectively; they match NaviStatusResponse's, which is what keeps
          // the two layouts interchangeable.
          Object[] objects = new Object[] {
                  "success_",
                  "isActive_",
                  "destination_",
                  "statusCode_",
                  "errorCode_",
                  "errorMessage_",
          };
          // Same encoded schema string as NaviStatusResponse, kept in step with this objects
          // array.
          java.lang.String info =
                  "\0\006\0\000\001\006\006\000\000\000\001\007\002\007\003" +
                          "\u0208\004\013\005\f\006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser, guarded by this class's lock.
          com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateResponse> parser = PARSER;
          if (parser == null) {
            synchronized (NaviDisplayNaviLaneUpdateResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<NaviDisplayNaviLaneUpdateResponse>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Constant 1; no field is required.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default with false flags, zero numbers and empty strings.
     */
    private static final NaviDisplayNaviLaneUpdateResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NaviDisplayNaviLaneUpdateResponse();
      // Registered so the runtime can find the default by class.
      GeneratedMessageLite.registerDefaultInstance(
              NaviDisplayNaviLaneUpdateResponse.class, DEFAULT_INSTANCE);
    }
    public static NaviDisplayNaviLaneUpdateResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs.
     */
    private static volatile com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateResponse> PARSER;

    /**
     * Returns the same parser the runtime uses, through getParserForType.
     */
    public static com.google.protobuf.Parser<NaviDisplayNaviLaneUpdateResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
