package com.xy.ksdk.protos;

public final class FileBody {
  private FileBody() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public  static final class FileMessage extends
      com.google.protobuf.GeneratedMessageLite<
          FileMessage, FileMessage.Builder> implements
      FileMessageOrBuilder {
    private FileMessage() {
      filename_ = "";
      tag_ = "";
      detail_ = "";
      hashcode_ = "";
      encrypt_ = "";
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    public static final int FILENAME_FIELD_NUMBER = 1;
    private java.lang.String filename_;
    /**
     * <code>string filename = 1;</code>
     * @return The filename.
     */
    @java.lang.Override
    public java.lang.String getFilename() {
      return filename_;
    }
    /**
     * <code>string filename = 1;</code>
     * @return The bytes for filename.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFilenameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(filename_);
    }
    /**
     * <code>string filename = 1;</code>
     * @param value The filename to set.
     */
    private void setFilename(
        java.lang.String value) {
      value.getClass();

      filename_ = value;
    }
    /**
     * <code>string filename = 1;</code>
     */
    private void clearFilename() {

      filename_ = getDefaultInstance().getFilename();
    }
    /**
     * <code>string filename = 1;</code>
     * @param value The bytes for filename to set.
     */
    private void setFilenameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      filename_ = value.toStringUtf8();

    }

    public static final int FILETYPE_FIELD_NUMBER = 2;
    private int filetype_;
    /**
     * <code>int32 filetype = 2;</code>
     * @return The filetype.
     */
    @java.lang.Override
    public int getFiletype() {
      return filetype_;
    }
    /**
     * <code>int32 filetype = 2;</code>
     * @param value The filetype to set.
     */
    private void setFiletype(int value) {

      filetype_ = value;
    }
    /**
     * <code>int32 filetype = 2;</code>
     */
    private void clearFiletype() {

      filetype_ = 0;
    }

    public static final int FILESIZE_FIELD_NUMBER = 3;
    private int fileSize_;
    /**
     * <code>int32 fileSize = 3;</code>
     * @return The fileSize.
     */
    @java.lang.Override
    public int getFileSize() {
      return fileSize_;
    }
    /**
     * <code>int32 fileSize = 3;</code>
     * @param value The fileSize to set.
     */
    private void setFileSize(int value) {

      fileSize_ = value;
    }
    /**
     * <code>int32 fileSize = 3;</code>
     */
    private void clearFileSize() {

      fileSize_ = 0;
    }

    public static final int PACKSIZE_FIELD_NUMBER = 4;
    private int packSize_;
    /**
     * <code>int32 packSize = 4;</code>
     * @return The packSize.
     */
    @java.lang.Override
    public int getPackSize() {
      return packSize_;
    }
    /**
     * <code>int32 packSize = 4;</code>
     * @param value The packSize to set.
     */
    private void setPackSize(int value) {

      packSize_ = value;
    }
    /**
     * <code>int32 packSize = 4;</code>
     */
    private void clearPackSize() {

      packSize_ = 0;
    }

    public static final int PACKINDEX_FIELD_NUMBER = 5;
    private int packIndex_;
    /**
     * <code>int32 packIndex = 5;</code>
     * @return The packIndex.
     */
    @java.lang.Override
    public int getPackIndex() {
      return packIndex_;
    }
    /**
     * <code>int32 packIndex = 5;</code>
     * @param value The packIndex to set.
     */
    private void setPackIndex(int value) {

      packIndex_ = value;
    }
    /**
     * <code>int32 packIndex = 5;</code>
     */
    private void clearPackIndex() {

      packIndex_ = 0;
    }

    public static final int TAG_FIELD_NUMBER = 6;
    private java.lang.String tag_;
    /**
     * <code>string tag = 6;</code>
     * @return The tag.
     */
    @java.lang.Override
    public java.lang.String getTag() {
      return tag_;
    }
    /**
     * <code>string tag = 6;</code>
     * @return The bytes for tag.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTagBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tag_);
    }
    /**
     * <code>string tag = 6;</code>
     * @param value The tag to set.
     */
    private void setTag(
        java.lang.String value) {
      value.getClass();

      tag_ = value;
    }
    /**
     * <code>string tag = 6;</code>
     */
    private void clearTag() {

      tag_ = getDefaultInstance().getTag();
    }
    /**
     * <code>string tag = 6;</code>
     * @param value The bytes for tag to set.
     */
    private void setTagBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      tag_ = value.toStringUtf8();

    }

    public static final int DETAIL_FIELD_NUMBER = 7;
    private java.lang.String detail_;
    /**
     * <code>string detail = 7;</code>
     * @return The detail.
     */
    @java.lang.Override
    public java.lang.String getDetail() {
      return detail_;
    }
    /**
     * <code>string detail = 7;</code>
     * @return The bytes for detail.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDetailBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(detail_);
    }
    /**
     * <code>string detail = 7;</code>
     * @param value The detail to set.
     */
    private void setDetail(
        java.lang.String value) {
      value.getClass();

      detail_ = value;
    }
    /**
     * <code>string detail = 7;</code>
     */
    private void clearDetail() {

      detail_ = getDefaultInstance().getDetail();
    }
    /**
     * <code>string detail = 7;</code>
     * @param value The bytes for detail to set.
     */
    private void setDetailBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      detail_ = value.toStringUtf8();

    }

    public static final int HASHCODE_FIELD_NUMBER = 8;
    private java.lang.String hashcode_;
    /**
     * <code>string hashcode = 8;</code>
     * @return The hashcode.
     */
    @java.lang.Override
    public java.lang.String getHashcode() {
      return hashcode_;
    }
    /**
     * <code>string hashcode = 8;</code>
     * @return The bytes for hashcode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHashcodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(hashcode_);
    }
    /**
     * <code>string hashcode = 8;</code>
     * @param value The hashcode to set.
     */
    private void setHashcode(
        java.lang.String value) {
      value.getClass();

      hashcode_ = value;
    }
    /**
     * <code>string hashcode = 8;</code>
     */
    private void clearHashcode() {

      hashcode_ = getDefaultInstance().getHashcode();
    }
    /**
     * <code>string hashcode = 8;</code>
     * @param value The bytes for hashcode to set.
     */
    private void setHashcodeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      hashcode_ = value.toStringUtf8();

    }

    public static final int ENCRYPT_FIELD_NUMBER = 9;
    private java.lang.String encrypt_;
    /**
     * <code>string encrypt = 9;</code>
     * @return The encrypt.
     */
    @java.lang.Override
    public java.lang.String getEncrypt() {
      return encrypt_;
    }
    /**
     * <code>string encrypt = 9;</code>
     * @return The bytes for encrypt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEncryptBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(encrypt_);
    }
    /**
     * <code>string encrypt = 9;</code>
     * @param value The encrypt to set.
     */
    private void setEncrypt(
        java.lang.String value) {
      value.getClass();

      encrypt_ = value;
    }
    /**
     * <code>string encrypt = 9;</code>
     */
    private void clearEncrypt() {

      encrypt_ = getDefaultInstance().getEncrypt();
    }
    /**
     * <code>string encrypt = 9;</code>
     * @param value The bytes for encrypt to set.
     */
    private void setEncryptBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      encrypt_ = value.toStringUtf8();

    }

    public static final int DATALEN_FIELD_NUMBER = 10;
    private int dataLen_;
    /**
     * <code>int32 dataLen = 10;</code>
     * @return The dataLen.
     */
    @java.lang.Override
    public int getDataLen() {
      return dataLen_;
    }
    /**
     * <code>int32 dataLen = 10;</code>
     * @param value The dataLen to set.
     */
    private void setDataLen(int value) {

      dataLen_ = value;
    }
    /**
     * <code>int32 dataLen = 10;</code>
     */
    private void clearDataLen() {

      dataLen_ = 0;
    }

    public static final int DATA_FIELD_NUMBER = 11;
    private com.google.protobuf.ByteString data_;
    /**
     * <code>bytes data = 11;</code>
     * @return The data.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getData() {
      return data_;
    }
    /**
     * <code>bytes data = 11;</code>
     * @param value The data to set.
     */
    private void setData(com.google.protobuf.ByteString value) {
      value.getClass();

      data_ = value;
    }
    /**
     * <code>bytes data = 11;</code>
     */
    private void clearData() {

      data_ = getDefaultInstance().getData();
    }

    public static FileMessage parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FileMessage parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FileMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FileMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FileMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FileMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FileMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FileMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          FileMessage, Builder> implements
        FileMessageOrBuilder {
      // Construct using FileBody.FileMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string filename = 1;</code>
       * @return The filename.
       */
      @java.lang.Override
      public java.lang.String getFilename() {
        return instance.getFilename();
      }
      /**
       * <code>string filename = 1;</code>
       * @return The bytes for filename.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFilenameBytes() {
        return instance.getFilenameBytes();
      }
      /**
       * <code>string filename = 1;</code>
       * @param value The filename to set.
       * @return This builder for chaining.
       */
      public Builder setFilename(
          java.lang.String value) {
        copyOnWrite();
        instance.setFilename(value);
        return this;
      }
      /**
       * <code>string filename = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearFilename() {
        copyOnWrite();
        instance.clearFilename();
        return this;
      }
      /**
       * <code>string filename = 1;</code>
       * @param value The bytes for filename to set.
       * @return This builder for chaining.
       */
      public Builder setFilenameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFilenameBytes(value);
        return this;
      }

      /**
       * <code>int32 filetype = 2;</code>
       * @return The filetype.
       */
      @java.lang.Override
      public int getFiletype() {
        return instance.getFiletype();
      }
      /**
       * <code>int32 filetype = 2;</code>
       * @param value The filetype to set.
       * @return This builder for chaining.
       */
      public Builder setFiletype(int value) {
        copyOnWrite();
        instance.setFiletype(value);
        return this;
      }
      /**
       * <code>int32 filetype = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearFiletype() {
        copyOnWrite();
        instance.clearFiletype();
        return this;
      }

      /**
       * <code>int32 fileSize = 3;</code>
       * @return The fileSize.
       */
      @java.lang.Override
      public int getFileSize() {
        return instance.getFileSize();
      }
      /**
       * <code>int32 fileSize = 3;</code>
       * @param value The fileSize to set.
       * @return This builder for chaining.
       */
      public Builder setFileSize(int value) {
        copyOnWrite();
        instance.setFileSize(value);
        return this;
      }
      /**
       * <code>int32 fileSize = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearFileSize() {
        copyOnWrite();
        instance.clearFileSize();
        return this;
      }

      /**
       * <code>int32 packSize = 4;</code>
       * @return The packSize.
       */
      @java.lang.Override
      public int getPackSize() {
        return instance.getPackSize();
      }
      /**
       * <code>int32 packSize = 4;</code>
       * @param value The packSize to set.
       * @return This builder for chaining.
       */
      public Builder setPackSize(int value) {
        copyOnWrite();
        instance.setPackSize(value);
        return this;
      }
      /**
       * <code>int32 packSize = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearPackSize() {
        copyOnWrite();
        instance.clearPackSize();
        return this;
      }

      /**
       * <code>int32 packIndex = 5;</code>
       * @return The packIndex.
       */
      @java.lang.Override
      public int getPackIndex() {
        return instance.getPackIndex();
      }
      /**
       * <code>int32 packIndex = 5;</code>
       * @param value The packIndex to set.
       * @return This builder for chaining.
       */
      public Builder setPackIndex(int value) {
        copyOnWrite();
        instance.setPackIndex(value);
        return this;
      }
      /**
       * <code>int32 packIndex = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearPackIndex() {
        copyOnWrite();
        instance.clearPackIndex();
        return this;
      }

      /**
       * <code>string tag = 6;</code>
       * @return The tag.
       */
      @java.lang.Override
      public java.lang.String getTag() {
        return instance.getTag();
      }
      /**
       * <code>string tag = 6;</code>
       * @return The bytes for tag.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTagBytes() {
        return instance.getTagBytes();
      }
      /**
       * <code>string tag = 6;</code>
       * @param value The tag to set.
       * @return This builder for chaining.
       */
      public Builder setTag(
          java.lang.String value) {
        copyOnWrite();
        instance.setTag(value);
        return this;
      }
      /**
       * <code>string tag = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearTag() {
        copyOnWrite();
        instance.clearTag();
        return this;
      }
      /**
       * <code>string tag = 6;</code>
       * @param value The bytes for tag to set.
       * @return This builder for chaining.
       */
      public Builder setTagBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTagBytes(value);
        return this;
      }

      /**
       * <code>string detail = 7;</code>
       * @return The detail.
       */
      @java.lang.Override
      public java.lang.String getDetail() {
        return instance.getDetail();
      }
      /**
       * <code>string detail = 7;</code>
       * @return The bytes for detail.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDetailBytes() {
        return instance.getDetailBytes();
      }
      /**
       * <code>string detail = 7;</code>
       * @param value The detail to set.
       * @return This builder for chaining.
       */
      public Builder setDetail(
          java.lang.String value) {
        copyOnWrite();
        instance.setDetail(value);
        return this;
      }
      /**
       * <code>string detail = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearDetail() {
        copyOnWrite();
        instance.clearDetail();
        return this;
      }
      /**
       * <code>string detail = 7;</code>
       * @param value The bytes for detail to set.
       * @return This builder for chaining.
       */
      public Builder setDetailBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDetailBytes(value);
        return this;
      }

      /**
       * <code>string hashcode = 8;</code>
       * @return The hashcode.
       */
      @java.lang.Override
      public java.lang.String getHashcode() {
        return instance.getHashcode();
      }
      /**
       * <code>string hashcode = 8;</code>
       * @return The bytes for hashcode.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getHashcodeBytes() {
        return instance.getHashcodeBytes();
      }
      /**
       * <code>string hashcode = 8;</code>
       * @param value The hashcode to set.
       * @return This builder for chaining.
       */
      public Builder setHashcode(
          java.lang.String value) {
        copyOnWrite();
        instance.setHashcode(value);
        return this;
      }
      /**
       * <code>string hashcode = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearHashcode() {
        copyOnWrite();
        instance.clearHashcode();
        return this;
      }
      /**
       * <code>string hashcode = 8;</code>
       * @param value The bytes for hashcode to set.
       * @return This builder for chaining.
       */
      public Builder setHashcodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHashcodeBytes(value);
        return this;
      }

      /**
       * <code>string encrypt = 9;</code>
       * @return The encrypt.
       */
      @java.lang.Override
      public java.lang.String getEncrypt() {
        return instance.getEncrypt();
      }
      /**
       * <code>string encrypt = 9;</code>
       * @return The bytes for encrypt.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getEncryptBytes() {
        return instance.getEncryptBytes();
      }
      /**
       * <code>string encrypt = 9;</code>
       * @param value The encrypt to set.
       * @return This builder for chaining.
       */
      public Builder setEncrypt(
          java.lang.String value) {
        copyOnWrite();
        instance.setEncrypt(value);
        return this;
      }
      /**
       * <code>string encrypt = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearEncrypt() {
        copyOnWrite();
        instance.clearEncrypt();
        return this;
      }
      /**
       * <code>string encrypt = 9;</code>
       * @param value The bytes for encrypt to set.
       * @return This builder for chaining.
       */
      public Builder setEncryptBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setEncryptBytes(value);
        return this;
      }

      /**
       * <code>int32 dataLen = 10;</code>
       * @return The dataLen.
       */
      @java.lang.Override
      public int getDataLen() {
        return instance.getDataLen();
      }
      /**
       * <code>int32 dataLen = 10;</code>
       * @param value The dataLen to set.
       * @return This builder for chaining.
       */
      public Builder setDataLen(int value) {
        copyOnWrite();
        instance.setDataLen(value);
        return this;
      }
      /**
       * <code>int32 dataLen = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearDataLen() {
        copyOnWrite();
        instance.clearDataLen();
        return this;
      }

      /**
       * <code>bytes data = 11;</code>
       * @return The data.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getData() {
        return instance.getData();
      }
      /**
       * <code>bytes data = 11;</code>
       * @param value The data to set.
       * @return This builder for chaining.
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setData(value);
        return this;
      }
      /**
       * <code>bytes data = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearData() {
        copyOnWrite();
        instance.clearData();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FileMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "filename_",
              "filetype_",
              "fileSize_",
              "packSize_",
              "packIndex_",
              "tag_",
              "detail_",
              "hashcode_",
              "encrypt_",
              "dataLen_",
              "data_",
            };
            java.lang.String info =
                "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0208\u0002\u0004" +
                "\u0003\u0004\u0004\u0004\u0005\u0004\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0004" +
                "\u000b\n";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<FileMessage> parser = PARSER;
          if (parser == null) {
            synchronized (FileMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FileMessage>(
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


    private static final FileMessage DEFAULT_INSTANCE;
    static {
      FileMessage defaultInstance = new FileMessage();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        FileMessage.class, defaultInstance);
    }

    public static FileMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FileMessage> PARSER;

    public static com.google.protobuf.Parser<FileMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface FileMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string filename = 1;</code>
     * @return The filename.
     */
    java.lang.String getFilename();
    /**
     * <code>string filename = 1;</code>
     * @return The bytes for filename.
     */
    com.google.protobuf.ByteString
        getFilenameBytes();

    /**
     * <code>int32 filetype = 2;</code>
     * @return The filetype.
     */
    int getFiletype();

    /**
     * <code>int32 fileSize = 3;</code>
     * @return The fileSize.
     */
    int getFileSize();

    /**
     * <code>int32 packSize = 4;</code>
     * @return The packSize.
     */
    int getPackSize();

    /**
     * <code>int32 packIndex = 5;</code>
     * @return The packIndex.
     */
    int getPackIndex();

    /**
     * <code>string tag = 6;</code>
     * @return The tag.
     */
    java.lang.String getTag();
    /**
     * <code>string tag = 6;</code>
     * @return The bytes for tag.
     */
    com.google.protobuf.ByteString
        getTagBytes();

    /**
     * <code>string detail = 7;</code>
     * @return The detail.
     */
    java.lang.String getDetail();
    /**
     * <code>string detail = 7;</code>
     * @return The bytes for detail.
     */
    com.google.protobuf.ByteString
        getDetailBytes();

    /**
     * <code>string hashcode = 8;</code>
     * @return The hashcode.
     */
    java.lang.String getHashcode();
    /**
     * <code>string hashcode = 8;</code>
     * @return The bytes for hashcode.
     */
    com.google.protobuf.ByteString
        getHashcodeBytes();

    /**
     * <code>string encrypt = 9;</code>
     * @return The encrypt.
     */
    java.lang.String getEncrypt();
    /**
     * <code>string encrypt = 9;</code>
     * @return The bytes for encrypt.
     */
    com.google.protobuf.ByteString
        getEncryptBytes();

    /**
     * <code>int32 dataLen = 10;</code>
     * @return The dataLen.
     */
    int getDataLen();

    /**
     * <code>bytes data = 11;</code>
     * @return The data.
     */
    com.google.protobuf.ByteString getData();
  }
}
