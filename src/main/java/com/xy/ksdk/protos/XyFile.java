package com.xy.ksdk.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class XyFile {
    private XyFile() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class FileRequestTransferRequest extends GeneratedMessageLite<FileRequestTransferRequest, FileRequestTransferRequest.Builder> implements FileRequestTransferRequestOrBuilder {
        public static final int FILE_NAME_FIELD_NUMBER = 3;
        public static final int FILE_PATH_FIELD_NUMBER = 4;
        public static final int FILE_TYPE_FIELD_NUMBER = 2;
        private static volatile Parser<FileRequestTransferRequest> PARSER = null;
        public static final int THUMBNAIL_FIELD_NUMBER = 1;
        private static final FileRequestTransferRequest DEFAULT_INSTANCE = new FileRequestTransferRequest();
        private int fileType_;
        private boolean thumbnail_;
        private String fileName_ = "";
        private String filePath_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(FileRequestTransferRequest.class, DEFAULT_INSTANCE);
        }

        private FileRequestTransferRequest() {
        }

        @Override
        public boolean getThumbnail() {
            return this.thumbnail_;
        }

        private void setThumbnail(boolean value) {
            this.thumbnail_ = value;
        }

        private void clearThumbnail() {
            this.thumbnail_ = false;
        }

        @Override
        public int getFileType() {
            return this.fileType_;
        }

        private void setFileType(int value) {
            this.fileType_ = value;
        }

        private void clearFileType() {
            this.fileType_ = 0;
        }

        @Override
        public String getFileName() {
            return this.fileName_;
        }

        @Override
        public ByteString getFileNameBytes() {
            return ByteString.copyFromUtf8(this.fileName_);
        }

        private void setFileName(String value) {
            value.getClass();
            this.fileName_ = value;
        }

        private void clearFileName() {
            this.fileName_ = getDefaultInstance().getFileName();
        }

        private void setFileNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileName_ = value.toStringUtf8();
        }

        @Override
        public String getFilePath() {
            return this.filePath_;
        }

        @Override
        public ByteString getFilePathBytes() {
            return ByteString.copyFromUtf8(this.filePath_);
        }

        private void setFilePath(String value) {
            value.getClass();
            this.filePath_ = value;
        }

        private void clearFilePath() {
            this.filePath_ = getDefaultInstance().getFilePath();
        }

        private void setFilePathBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.filePath_ = value.toStringUtf8();
        }

        public static FileRequestTransferRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileRequestTransferRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileRequestTransferRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileRequestTransferRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileRequestTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileRequestTransferRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileRequestTransferRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileRequestTransferRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileRequestTransferRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileRequestTransferRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileRequestTransferRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileRequestTransferRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileRequestTransferRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileRequestTransferRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u000b\u0003\u0208\u0004\u0208", new Object[]{"thumbnail_", "fileType_", "fileName_", "filePath_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileRequestTransferRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileRequestTransferRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileRequestTransferRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileRequestTransferRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileRequestTransferRequest, Builder> implements FileRequestTransferRequestOrBuilder {
            private Builder() {
                super(FileRequestTransferRequest.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getThumbnail() {
                return this.instance.getThumbnail();
            }

            public Builder setThumbnail(boolean value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setThumbnail(value);
                return this;
            }

            public Builder clearThumbnail() {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).clearThumbnail();
                return this;
            }

            @Override
            public int getFileType() {
                return this.instance.getFileType();
            }

            public Builder setFileType(int value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setFileType(value);
                return this;
            }

            public Builder clearFileType() {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).clearFileType();
                return this;
            }

            @Override
            public String getFileName() {
                return this.instance.getFileName();
            }

            @Override
            public ByteString getFileNameBytes() {
                return this.instance.getFileNameBytes();
            }

            public Builder setFileName(String value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setFileName(value);
                return this;
            }

            public Builder clearFileName() {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).clearFileName();
                return this;
            }

            public Builder setFileNameBytes(ByteString value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setFileNameBytes(value);
                return this;
            }

            @Override
            public String getFilePath() {
                return this.instance.getFilePath();
            }

            @Override
            public ByteString getFilePathBytes() {
                return this.instance.getFilePathBytes();
            }

            public Builder setFilePath(String value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setFilePath(value);
                return this;
            }

            public Builder clearFilePath() {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).clearFilePath();
                return this;
            }

            public Builder setFilePathBytes(ByteString value) {
                copyOnWrite();
                ((FileRequestTransferRequest) this.instance).setFilePathBytes(value);
                return this;
            }
        }
    }

    public interface FileRequestTransferRequestOrBuilder extends MessageLiteOrBuilder {
        String getFileName();

        ByteString getFileNameBytes();

        String getFilePath();

        ByteString getFilePathBytes();

        int getFileType();

        boolean getThumbnail();
    }

    public static final class FileRequestTransferResponse extends GeneratedMessageLite<FileRequestTransferResponse, FileRequestTransferResponse.Builder> implements FileRequestTransferResponseOrBuilder {
        public static final int FILE_NAME_FIELD_NUMBER = 4;
        public static final int FILE_PATH_FIELD_NUMBER = 5;
        public static final int FILE_TYPE_FIELD_NUMBER = 3;
        private static volatile Parser<FileRequestTransferResponse> PARSER = null;
        public static final int SUCCESS_FIELD_NUMBER = 1;
        public static final int THUMBNAIL_FIELD_NUMBER = 2;
        private static final FileRequestTransferResponse DEFAULT_INSTANCE = new FileRequestTransferResponse();
        private int fileType_;
        private boolean success_;
        private boolean thumbnail_;
        private String fileName_ = "";
        private String filePath_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(FileRequestTransferResponse.class, DEFAULT_INSTANCE);
        }

        private FileRequestTransferResponse() {
        }

        @Override
        public boolean getSuccess() {
            return this.success_;
        }

        private void setSuccess(boolean value) {
            this.success_ = value;
        }

        private void clearSuccess() {
            this.success_ = false;
        }

        @Override
        public boolean getThumbnail() {
            return this.thumbnail_;
        }

        private void setThumbnail(boolean value) {
            this.thumbnail_ = value;
        }

        private void clearThumbnail() {
            this.thumbnail_ = false;
        }

        @Override
        public int getFileType() {
            return this.fileType_;
        }

        private void setFileType(int value) {
            this.fileType_ = value;
        }

        private void clearFileType() {
            this.fileType_ = 0;
        }

        @Override
        public String getFileName() {
            return this.fileName_;
        }

        @Override
        public ByteString getFileNameBytes() {
            return ByteString.copyFromUtf8(this.fileName_);
        }

        private void setFileName(String value) {
            value.getClass();
            this.fileName_ = value;
        }

        private void clearFileName() {
            this.fileName_ = getDefaultInstance().getFileName();
        }

        private void setFileNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileName_ = value.toStringUtf8();
        }

        @Override
        public String getFilePath() {
            return this.filePath_;
        }

        @Override
        public ByteString getFilePathBytes() {
            return ByteString.copyFromUtf8(this.filePath_);
        }

        private void setFilePath(String value) {
            value.getClass();
            this.filePath_ = value;
        }

        private void clearFilePath() {
            this.filePath_ = getDefaultInstance().getFilePath();
        }

        private void setFilePathBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.filePath_ = value.toStringUtf8();
        }

        public static FileRequestTransferResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileRequestTransferResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileRequestTransferResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileRequestTransferResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileRequestTransferResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileRequestTransferResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileRequestTransferResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileRequestTransferResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileRequestTransferResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileRequestTransferResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileRequestTransferResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileRequestTransferResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileRequestTransferResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileRequestTransferResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u000b\u0004\u0208\u0005\u0208", new Object[]{"success_", "thumbnail_", "fileType_", "fileName_", "filePath_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileRequestTransferResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileRequestTransferResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileRequestTransferResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileRequestTransferResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileRequestTransferResponse, Builder> implements FileRequestTransferResponseOrBuilder {
            private Builder() {
                super(FileRequestTransferResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return this.instance.getSuccess();
            }

            public Builder setSuccess(boolean value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public boolean getThumbnail() {
                return this.instance.getThumbnail();
            }

            public Builder setThumbnail(boolean value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setThumbnail(value);
                return this;
            }

            public Builder clearThumbnail() {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).clearThumbnail();
                return this;
            }

            @Override
            public int getFileType() {
                return this.instance.getFileType();
            }

            public Builder setFileType(int value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setFileType(value);
                return this;
            }

            public Builder clearFileType() {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).clearFileType();
                return this;
            }

            @Override
            public String getFileName() {
                return this.instance.getFileName();
            }

            @Override
            public ByteString getFileNameBytes() {
                return this.instance.getFileNameBytes();
            }

            public Builder setFileName(String value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setFileName(value);
                return this;
            }

            public Builder clearFileName() {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).clearFileName();
                return this;
            }

            public Builder setFileNameBytes(ByteString value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setFileNameBytes(value);
                return this;
            }

            @Override
            public String getFilePath() {
                return this.instance.getFilePath();
            }

            @Override
            public ByteString getFilePathBytes() {
                return this.instance.getFilePathBytes();
            }

            public Builder setFilePath(String value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setFilePath(value);
                return this;
            }

            public Builder clearFilePath() {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).clearFilePath();
                return this;
            }

            public Builder setFilePathBytes(ByteString value) {
                copyOnWrite();
                ((FileRequestTransferResponse) this.instance).setFilePathBytes(value);
                return this;
            }
        }
    }

    public interface FileRequestTransferResponseOrBuilder extends MessageLiteOrBuilder {
        String getFileName();

        ByteString getFileNameBytes();

        String getFilePath();

        ByteString getFilePathBytes();

        int getFileType();

        boolean getSuccess();

        boolean getThumbnail();
    }

    public static final class FileStartTransferRequest extends GeneratedMessageLite<FileStartTransferRequest, FileStartTransferRequest.Builder> implements FileStartTransferRequestOrBuilder {
        public static final int CHUNK_SIZE_FIELD_NUMBER = 5;
        public static final int FILE_DES_FIELD_NUMBER = 7;
        public static final int FILE_NAME_FIELD_NUMBER = 3;
        public static final int FILE_SIZE_FIELD_NUMBER = 4;
        public static final int FILE_TYPE_FIELD_NUMBER = 2;
        private static volatile Parser<FileStartTransferRequest> PARSER = null;
        public static final int REPLY_CHUNK_GAP_FIELD_NUMBER = 6;
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private static final FileStartTransferRequest DEFAULT_INSTANCE = new FileStartTransferRequest();
        private int chunkSize_;
        private long fileSize_;
        private int fileType_;
        private int replyChunkGap_;
        private int sessionId_;
        private String fileName_ = "";
        private String fileDes_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(FileStartTransferRequest.class, DEFAULT_INSTANCE);
        }

        private FileStartTransferRequest() {
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        @Override
        public int getFileType() {
            return this.fileType_;
        }

        private void setFileType(int value) {
            this.fileType_ = value;
        }

        private void clearFileType() {
            this.fileType_ = 0;
        }

        @Override
        public String getFileName() {
            return this.fileName_;
        }

        @Override
        public ByteString getFileNameBytes() {
            return ByteString.copyFromUtf8(this.fileName_);
        }

        private void setFileName(String value) {
            value.getClass();
            this.fileName_ = value;
        }

        private void clearFileName() {
            this.fileName_ = getDefaultInstance().getFileName();
        }

        private void setFileNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileName_ = value.toStringUtf8();
        }

        @Override
        public long getFileSize() {
            return this.fileSize_;
        }

        private void setFileSize(long value) {
            this.fileSize_ = value;
        }

        private void clearFileSize() {
            this.fileSize_ = 0L;
        }

        @Override
        public int getChunkSize() {
            return this.chunkSize_;
        }

        private void setChunkSize(int value) {
            this.chunkSize_ = value;
        }

        private void clearChunkSize() {
            this.chunkSize_ = 0;
        }

        @Override
        public int getReplyChunkGap() {
            return this.replyChunkGap_;
        }

        private void setReplyChunkGap(int value) {
            this.replyChunkGap_ = value;
        }

        private void clearReplyChunkGap() {
            this.replyChunkGap_ = 0;
        }

        @Override
        public String getFileDes() {
            return this.fileDes_;
        }

        @Override
        public ByteString getFileDesBytes() {
            return ByteString.copyFromUtf8(this.fileDes_);
        }

        private void setFileDes(String value) {
            value.getClass();
            this.fileDes_ = value;
        }

        public static FileStartTransferRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileStartTransferRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileStartTransferRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStartTransferRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStartTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStartTransferRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStartTransferRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStartTransferRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStartTransferRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStartTransferRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStartTransferRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileStartTransferRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileStartTransferRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileStartTransferRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0208\u0004\u0003\u0005\u000b\u0006\u000b\u0007\u0208", new Object[]{"sessionId_", "fileType_", "fileName_", "fileSize_", "chunkSize_", "replyChunkGap_", "fileDes_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileStartTransferRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileStartTransferRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileStartTransferRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileStartTransferRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileStartTransferRequest, Builder> implements FileStartTransferRequestOrBuilder {
            private Builder() {
                super(FileStartTransferRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearSessionId();
                return this;
            }

            @Override
            public int getFileType() {
                return this.instance.getFileType();
            }

            public Builder setFileType(int value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileType(value);
                return this;
            }

            public Builder clearFileType() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearFileType();
                return this;
            }

            @Override
            public String getFileName() {
                return this.instance.getFileName();
            }

            @Override
            public ByteString getFileNameBytes() {
                return this.instance.getFileNameBytes();
            }

            public Builder setFileName(String value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileName(value);
                return this;
            }

            public Builder clearFileName() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearFileName();
                return this;
            }

            public Builder setFileNameBytes(ByteString value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileNameBytes(value);
                return this;
            }

            @Override
            public long getFileSize() {
                return this.instance.getFileSize();
            }

            public Builder setFileSize(long value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileSize(value);
                return this;
            }

            public Builder clearFileSize() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearFileSize();
                return this;
            }

            @Override
            public int getChunkSize() {
                return this.instance.getChunkSize();
            }

            public Builder setChunkSize(int value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setChunkSize(value);
                return this;
            }

            public Builder clearChunkSize() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearChunkSize();
                return this;
            }

            @Override
            public int getReplyChunkGap() {
                return this.instance.getReplyChunkGap();
            }

            public Builder setReplyChunkGap(int value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setReplyChunkGap(value);
                return this;
            }

            public Builder clearReplyChunkGap() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearReplyChunkGap();
                return this;
            }

            @Override
            public String getFileDes() {
                return this.instance.getFileDes();
            }

            @Override
            public ByteString getFileDesBytes() {
                return this.instance.getFileDesBytes();
            }

            public Builder setFileDes(String value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileDes(value);
                return this;
            }

            public Builder clearFileDes() {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).clearFileDes();
                return this;
            }

            public Builder setFileDesBytes(ByteString value) {
                copyOnWrite();
                ((FileStartTransferRequest) this.instance).setFileDesBytes(value);
                return this;
            }
        }

        private void clearFileDes() {
            this.fileDes_ = getDefaultInstance().getFileDes();
        }

        private void setFileDesBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileDes_ = value.toStringUtf8();
        }
    }

    public interface FileStartTransferRequestOrBuilder extends MessageLiteOrBuilder {
        int getChunkSize();

        String getFileDes();

        ByteString getFileDesBytes();

        String getFileName();

        ByteString getFileNameBytes();

        long getFileSize();

        int getFileType();

        int getReplyChunkGap();

        int getSessionId();
    }

    public static final class FileStartTransferResponse extends GeneratedMessageLite<FileStartTransferResponse, FileStartTransferResponse.Builder> implements FileStartTransferResponseOrBuilder {
        public static final int ALLOW_TRANSFER_FIELD_NUMBER = 1;
        private static volatile Parser<FileStartTransferResponse> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        private static final FileStartTransferResponse DEFAULT_INSTANCE = new FileStartTransferResponse();
        private boolean allowTransfer_;
        private int sessionId_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileStartTransferResponse.class, DEFAULT_INSTANCE);
        }

        private FileStartTransferResponse() {
        }

        @Override
        public boolean getAllowTransfer() {
            return this.allowTransfer_;
        }

        private void setAllowTransfer(boolean value) {
            this.allowTransfer_ = value;
        }

        private void clearAllowTransfer() {
            this.allowTransfer_ = false;
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        public static FileStartTransferResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileStartTransferResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileStartTransferResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStartTransferResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStartTransferResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStartTransferResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStartTransferResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStartTransferResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStartTransferResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStartTransferResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStartTransferResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileStartTransferResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileStartTransferResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileStartTransferResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b", new Object[]{"allowTransfer_", "sessionId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileStartTransferResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileStartTransferResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileStartTransferResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileStartTransferResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileStartTransferResponse, Builder> implements FileStartTransferResponseOrBuilder {
            private Builder() {
                super(FileStartTransferResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getAllowTransfer() {
                return this.instance.getAllowTransfer();
            }

            public Builder setAllowTransfer(boolean value) {
                copyOnWrite();
                ((FileStartTransferResponse) this.instance).setAllowTransfer(value);
                return this;
            }

            public Builder clearAllowTransfer() {
                copyOnWrite();
                ((FileStartTransferResponse) this.instance).clearAllowTransfer();
                return this;
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileStartTransferResponse) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileStartTransferResponse) this.instance).clearSessionId();
                return this;
            }
        }
    }

    public interface FileStartTransferResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getAllowTransfer();

        int getSessionId();
    }

    public static final class FileTransferDataRequest extends GeneratedMessageLite<FileTransferDataRequest, FileTransferDataRequest.Builder> implements FileTransferDataRequestOrBuilder {
        public static final int CHECKSUM_FIELD_NUMBER = 4;
        public static final int CHUNK_INDEX_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 5;
        public static final int DATA_SIZE_FIELD_NUMBER = 3;
        private static volatile Parser<FileTransferDataRequest> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private static final FileTransferDataRequest DEFAULT_INSTANCE = new FileTransferDataRequest();
        private int checksum_;
        private int chunkIndex_;
        private ByteString data_ = ByteString.EMPTY;
        private int dataSize_;
        private int sessionId_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileTransferDataRequest.class, DEFAULT_INSTANCE);
        }

        private FileTransferDataRequest() {
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        @Override
        public int getChunkIndex() {
            return this.chunkIndex_;
        }

        private void setChunkIndex(int value) {
            this.chunkIndex_ = value;
        }

        private void clearChunkIndex() {
            this.chunkIndex_ = 0;
        }

        @Override
        public int getDataSize() {
            return this.dataSize_;
        }

        private void setDataSize(int value) {
            this.dataSize_ = value;
        }

        private void clearDataSize() {
            this.dataSize_ = 0;
        }

        @Override
        public int getChecksum() {
            return this.checksum_;
        }

        private void setChecksum(int value) {
            this.checksum_ = value;
        }

        private void clearChecksum() {
            this.checksum_ = 0;
        }

        @Override
        public ByteString getData() {
            return this.data_;
        }

        private void setData(ByteString value) {
            value.getClass();
            this.data_ = value;
        }

        private void clearData() {
            this.data_ = getDefaultInstance().getData();
        }

        public static FileTransferDataRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileTransferDataRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileTransferDataRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferDataRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferDataRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferDataRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferDataRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferDataRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferDataRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferDataRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferDataRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileTransferDataRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileTransferDataRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileTransferDataRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u000b\u0005\n", new Object[]{"sessionId_", "chunkIndex_", "dataSize_", "checksum_", "data_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileTransferDataRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileTransferDataRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileTransferDataRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileTransferDataRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileTransferDataRequest, Builder> implements FileTransferDataRequestOrBuilder {
            private Builder() {
                super(FileTransferDataRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).clearSessionId();
                return this;
            }

            @Override
            public int getChunkIndex() {
                return this.instance.getChunkIndex();
            }

            public Builder setChunkIndex(int value) {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).setChunkIndex(value);
                return this;
            }

            public Builder clearChunkIndex() {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).clearChunkIndex();
                return this;
            }

            @Override
            public int getDataSize() {
                return this.instance.getDataSize();
            }

            public Builder setDataSize(int value) {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).setDataSize(value);
                return this;
            }

            public Builder clearDataSize() {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).clearDataSize();
                return this;
            }

            @Override
            public int getChecksum() {
                return this.instance.getChecksum();
            }

            public Builder setChecksum(int value) {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).setChecksum(value);
                return this;
            }

            public Builder clearChecksum() {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).clearChecksum();
                return this;
            }

            @Override
            public ByteString getData() {
                return this.instance.getData();
            }

            public Builder setData(ByteString value) {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).setData(value);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                ((FileTransferDataRequest) this.instance).clearData();
                return this;
            }
        }
    }

    public interface FileTransferDataRequestOrBuilder extends MessageLiteOrBuilder {
        int getChecksum();

        int getChunkIndex();

        ByteString getData();

        int getDataSize();

        int getSessionId();
    }

    public static final class FileTransferDataResponse extends GeneratedMessageLite<FileTransferDataResponse, FileTransferDataResponse.Builder> implements FileTransferDataResponseOrBuilder {
        public static final int NEXT_CHUNK_INDEX_FIELD_NUMBER = 3;
        private static volatile Parser<FileTransferDataResponse> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private static final FileTransferDataResponse DEFAULT_INSTANCE = new FileTransferDataResponse();
        private int nextChunkIndex_;
        private int sessionId_;
        private boolean success_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileTransferDataResponse.class, DEFAULT_INSTANCE);
        }

        private FileTransferDataResponse() {
        }

        @Override
        public boolean getSuccess() {
            return this.success_;
        }

        private void setSuccess(boolean value) {
            this.success_ = value;
        }

        private void clearSuccess() {
            this.success_ = false;
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        @Override
        public int getNextChunkIndex() {
            return this.nextChunkIndex_;
        }

        private void setNextChunkIndex(int value) {
            this.nextChunkIndex_ = value;
        }

        private void clearNextChunkIndex() {
            this.nextChunkIndex_ = 0;
        }

        public static FileTransferDataResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileTransferDataResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileTransferDataResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferDataResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferDataResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferDataResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferDataResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferDataResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferDataResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferDataResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileTransferDataResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileTransferDataResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileTransferDataResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u000b\u0003\u000b", new Object[]{"success_", "sessionId_", "nextChunkIndex_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileTransferDataResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileTransferDataResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileTransferDataResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileTransferDataResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileTransferDataResponse, Builder> implements FileTransferDataResponseOrBuilder {
            private Builder() {
                super(FileTransferDataResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return this.instance.getSuccess();
            }

            public Builder setSuccess(boolean value) {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).clearSessionId();
                return this;
            }

            @Override
            public int getNextChunkIndex() {
                return this.instance.getNextChunkIndex();
            }

            public Builder setNextChunkIndex(int value) {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).setNextChunkIndex(value);
                return this;
            }

            public Builder clearNextChunkIndex() {
                copyOnWrite();
                ((FileTransferDataResponse) this.instance).clearNextChunkIndex();
                return this;
            }
        }
    }

    public interface FileTransferDataResponseOrBuilder extends MessageLiteOrBuilder {
        int getNextChunkIndex();

        int getSessionId();

        boolean getSuccess();
    }

    public static final class FileStopTransferRequest extends GeneratedMessageLite<FileStopTransferRequest, FileStopTransferRequest.Builder> implements FileStopTransferRequestOrBuilder {
        private static volatile Parser<FileStopTransferRequest> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private static final FileStopTransferRequest DEFAULT_INSTANCE = new FileStopTransferRequest();
        private int sessionId_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileStopTransferRequest.class, DEFAULT_INSTANCE);
        }

        private FileStopTransferRequest() {
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        public static FileStopTransferRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileStopTransferRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileStopTransferRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStopTransferRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStopTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStopTransferRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStopTransferRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStopTransferRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStopTransferRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStopTransferRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStopTransferRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileStopTransferRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileStopTransferRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileStopTransferRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", new Object[]{"sessionId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileStopTransferRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileStopTransferRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileStopTransferRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileStopTransferRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileStopTransferRequest, Builder> implements FileStopTransferRequestOrBuilder {
            private Builder() {
                super(FileStopTransferRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileStopTransferRequest) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileStopTransferRequest) this.instance).clearSessionId();
                return this;
            }
        }
    }

    public interface FileStopTransferRequestOrBuilder extends MessageLiteOrBuilder {
        int getSessionId();
    }

    public static final class FileStopTransferResponse extends GeneratedMessageLite<FileStopTransferResponse, FileStopTransferResponse.Builder> implements FileStopTransferResponseOrBuilder {
        private static volatile Parser<FileStopTransferResponse> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private static final FileStopTransferResponse DEFAULT_INSTANCE = new FileStopTransferResponse();
        private int sessionId_;
        private boolean success_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileStopTransferResponse.class, DEFAULT_INSTANCE);
        }

        private FileStopTransferResponse() {
        }

        @Override
        public boolean getSuccess() {
            return this.success_;
        }

        private void setSuccess(boolean value) {
            this.success_ = value;
        }

        private void clearSuccess() {
            this.success_ = false;
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        public static FileStopTransferResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileStopTransferResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileStopTransferResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStopTransferResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStopTransferResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileStopTransferResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileStopTransferResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStopTransferResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStopTransferResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileStopTransferResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileStopTransferResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileStopTransferResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileStopTransferResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileStopTransferResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b", new Object[]{"success_", "sessionId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileStopTransferResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileStopTransferResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileStopTransferResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileStopTransferResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileStopTransferResponse, Builder> implements FileStopTransferResponseOrBuilder {
            private Builder() {
                super(FileStopTransferResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return this.instance.getSuccess();
            }

            public Builder setSuccess(boolean value) {
                copyOnWrite();
                ((FileStopTransferResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                copyOnWrite();
                ((FileStopTransferResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileStopTransferResponse) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileStopTransferResponse) this.instance).clearSessionId();
                return this;
            }
        }
    }

    public interface FileStopTransferResponseOrBuilder extends MessageLiteOrBuilder {
        int getSessionId();

        boolean getSuccess();
    }

    public static final class FileTransferResultRequest extends GeneratedMessageLite<FileTransferResultRequest, FileTransferResultRequest.Builder> implements FileTransferResultRequestOrBuilder {
        private static volatile Parser<FileTransferResultRequest> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private static final FileTransferResultRequest DEFAULT_INSTANCE = new FileTransferResultRequest();
        private int sessionId_;
        private boolean success_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileTransferResultRequest.class, DEFAULT_INSTANCE);
        }

        private FileTransferResultRequest() {
        }

        @Override
        public boolean getSuccess() {
            return this.success_;
        }

        private void setSuccess(boolean value) {
            this.success_ = value;
        }

        private void clearSuccess() {
            this.success_ = false;
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        public static FileTransferResultRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileTransferResultRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileTransferResultRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferResultRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferResultRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferResultRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferResultRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferResultRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferResultRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferResultRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferResultRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileTransferResultRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileTransferResultRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileTransferResultRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b", new Object[]{"success_", "sessionId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileTransferResultRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileTransferResultRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileTransferResultRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileTransferResultRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileTransferResultRequest, Builder> implements FileTransferResultRequestOrBuilder {
            private Builder() {
                super(FileTransferResultRequest.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return this.instance.getSuccess();
            }

            public Builder setSuccess(boolean value) {
                copyOnWrite();
                ((FileTransferResultRequest) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                copyOnWrite();
                ((FileTransferResultRequest) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileTransferResultRequest) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileTransferResultRequest) this.instance).clearSessionId();
                return this;
            }
        }
    }

    public interface FileTransferResultRequestOrBuilder extends MessageLiteOrBuilder {
        int getSessionId();

        boolean getSuccess();
    }

    public static final class FileTransferResultResponse extends GeneratedMessageLite<FileTransferResultResponse, FileTransferResultResponse.Builder> implements FileTransferResultResponseOrBuilder {
        private static volatile Parser<FileTransferResultResponse> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private static final FileTransferResultResponse DEFAULT_INSTANCE = new FileTransferResultResponse();
        private int sessionId_;
        private boolean success_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FileTransferResultResponse.class, DEFAULT_INSTANCE);
        }

        private FileTransferResultResponse() {
        }

        @Override
        public boolean getSuccess() {
            return this.success_;
        }

        private void setSuccess(boolean value) {
            this.success_ = value;
        }

        private void clearSuccess() {
            this.success_ = false;
        }

        @Override
        public int getSessionId() {
            return this.sessionId_;
        }

        private void setSessionId(int value) {
            this.sessionId_ = value;
        }

        private void clearSessionId() {
            this.sessionId_ = 0;
        }

        public static FileTransferResultResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FileTransferResultResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static FileTransferResultResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferResultResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferResultResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileTransferResultResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileTransferResultResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferResultResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferResultResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FileTransferResultResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FileTransferResultResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileTransferResultResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileTransferResultResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileTransferResultResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b", new Object[]{"success_", "sessionId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FileTransferResultResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileTransferResultResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static FileTransferResultResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FileTransferResultResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileTransferResultResponse, Builder> implements FileTransferResultResponseOrBuilder {
            private Builder() {
                super(FileTransferResultResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return this.instance.getSuccess();
            }

            public Builder setSuccess(boolean value) {
                copyOnWrite();
                ((FileTransferResultResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                copyOnWrite();
                ((FileTransferResultResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getSessionId() {
                return this.instance.getSessionId();
            }

            public Builder setSessionId(int value) {
                copyOnWrite();
                ((FileTransferResultResponse) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((FileTransferResultResponse) this.instance).clearSessionId();
                return this;
            }
        }
    }

    public interface FileTransferResultResponseOrBuilder extends MessageLiteOrBuilder {
        int getSessionId();

        boolean getSuccess();
    }
}
