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

public final class XyPrompt {
    private XyPrompt() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static interface PromptDisplaySetPageSpeedResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        int getPageSpeed();
    }

    public static final class PromptDisplaySetPageSpeedResponse extends GeneratedMessageLite<PromptDisplaySetPageSpeedResponse, PromptDisplaySetPageSpeedResponse.Builder> implements PromptDisplaySetPageSpeedResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int PAGE_SPEED_FIELD_NUMBER = 2;
        private int pageSpeed_;
        private static final PromptDisplaySetPageSpeedResponse DEFAULT_INSTANCE = new PromptDisplaySetPageSpeedResponse();
        private static volatile Parser<PromptDisplaySetPageSpeedResponse> PARSER;

        private PromptDisplaySetPageSpeedResponse() {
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
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetPageSpeedResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "pageSpeed_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetPageSpeedResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetPageSpeedResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetPageSpeedResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetPageSpeedResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetPageSpeedResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetPageSpeedResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetPageSpeedResponse, Builder> implements PromptDisplaySetPageSpeedResponseOrBuilder {
            private Builder() {
                super(PromptDisplaySetPageSpeedResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplaySetPageSpeedResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplaySetPageSpeedResponse) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedResponse) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedResponse) this.instance).clearPageSpeed();
                return this;
            }
        }
    }

    public static interface PromptDisplaySetPageSpeedRequestOrBuilder extends MessageLiteOrBuilder {
        int getPageSpeed();
    }

    public static final class PromptDisplaySetPageSpeedRequest extends GeneratedMessageLite<PromptDisplaySetPageSpeedRequest, PromptDisplaySetPageSpeedRequest.Builder> implements PromptDisplaySetPageSpeedRequestOrBuilder {
        public static final int PAGE_SPEED_FIELD_NUMBER = 1;
        private int pageSpeed_;
        private static final PromptDisplaySetPageSpeedRequest DEFAULT_INSTANCE = new PromptDisplaySetPageSpeedRequest();
        private static volatile Parser<PromptDisplaySetPageSpeedRequest> PARSER;

        private PromptDisplaySetPageSpeedRequest() {
        }

        @Override
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetPageSpeedRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetPageSpeedRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"pageSpeed_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetPageSpeedRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetPageSpeedRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetPageSpeedRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetPageSpeedRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetPageSpeedRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetPageSpeedRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetPageSpeedRequest, Builder> implements PromptDisplaySetPageSpeedRequestOrBuilder {
            private Builder() {
                super(PromptDisplaySetPageSpeedRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplaySetPageSpeedRequest) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedRequest) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplaySetPageSpeedRequest) this.instance).clearPageSpeed();
                return this;
            }
        }
    }

    public static interface PromptDisplayGetPageSpeedResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        int getPageSpeed();
    }

    public static final class PromptDisplayGetPageSpeedResponse extends GeneratedMessageLite<PromptDisplayGetPageSpeedResponse, PromptDisplayGetPageSpeedResponse.Builder> implements PromptDisplayGetPageSpeedResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int PAGE_SPEED_FIELD_NUMBER = 2;
        private int pageSpeed_;
        private static final PromptDisplayGetPageSpeedResponse DEFAULT_INSTANCE = new PromptDisplayGetPageSpeedResponse();
        private static volatile Parser<PromptDisplayGetPageSpeedResponse> PARSER;

        private PromptDisplayGetPageSpeedResponse() {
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
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayGetPageSpeedResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "pageSpeed_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayGetPageSpeedResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayGetPageSpeedResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayGetPageSpeedResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayGetPageSpeedResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayGetPageSpeedResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayGetPageSpeedResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayGetPageSpeedResponse, Builder> implements PromptDisplayGetPageSpeedResponseOrBuilder {
            private Builder() {
                super(PromptDisplayGetPageSpeedResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayGetPageSpeedResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayGetPageSpeedResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayGetPageSpeedResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplayGetPageSpeedResponse) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplayGetPageSpeedResponse) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplayGetPageSpeedResponse) this.instance).clearPageSpeed();
                return this;
            }
        }
    }

    public static interface PromptDisplayGetPageSpeedRequestOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class PromptDisplayGetPageSpeedRequest extends GeneratedMessageLite<PromptDisplayGetPageSpeedRequest, PromptDisplayGetPageSpeedRequest.Builder> implements PromptDisplayGetPageSpeedRequestOrBuilder {
        private static final PromptDisplayGetPageSpeedRequest DEFAULT_INSTANCE = new PromptDisplayGetPageSpeedRequest();
        private static volatile Parser<PromptDisplayGetPageSpeedRequest> PARSER;

        private PromptDisplayGetPageSpeedRequest() {
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetPageSpeedRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayGetPageSpeedRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = null;
                    String info = "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayGetPageSpeedRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayGetPageSpeedRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayGetPageSpeedRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayGetPageSpeedRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayGetPageSpeedRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayGetPageSpeedRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayGetPageSpeedRequest, Builder> implements PromptDisplayGetPageSpeedRequestOrBuilder {
            private Builder() {
                super(PromptDisplayGetPageSpeedRequest.DEFAULT_INSTANCE);
            }
        }
    }

    public static interface PromptDisplayChangePageResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        boolean getNextPage();
    }

    public static final class PromptDisplayChangePageResponse extends GeneratedMessageLite<PromptDisplayChangePageResponse, PromptDisplayChangePageResponse.Builder> implements PromptDisplayChangePageResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int NEXT_PAGE_FIELD_NUMBER = 2;
        private boolean nextPage_;
        private static final PromptDisplayChangePageResponse DEFAULT_INSTANCE = new PromptDisplayChangePageResponse();
        private static volatile Parser<PromptDisplayChangePageResponse> PARSER;

        private PromptDisplayChangePageResponse() {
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
        public boolean getNextPage() {
            return this.nextPage_;
        }

        private void setNextPage(boolean value) {
            this.nextPage_ = value;
        }

        private void clearNextPage() {
            this.nextPage_ = false;
        }

        public static PromptDisplayChangePageResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayChangePageResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayChangePageResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayChangePageResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "nextPage_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayChangePageResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayChangePageResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayChangePageResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayChangePageResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayChangePageResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayChangePageResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayChangePageResponse, Builder> implements PromptDisplayChangePageResponseOrBuilder {
            private Builder() {
                super(PromptDisplayChangePageResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayChangePageResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayChangePageResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayChangePageResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public boolean getNextPage() {
                return ((PromptDisplayChangePageResponse) this.instance).getNextPage();
            }

            public Builder setNextPage(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayChangePageResponse) this.instance).setNextPage(value);
                return this;
            }

            public Builder clearNextPage() {
                this.copyOnWrite();
                ((PromptDisplayChangePageResponse) this.instance).clearNextPage();
                return this;
            }
        }
    }

    public static interface PromptDisplayChangePageRequestOrBuilder extends MessageLiteOrBuilder {
        boolean getNextPage();
    }

    public static final class PromptDisplayChangePageRequest extends GeneratedMessageLite<PromptDisplayChangePageRequest, PromptDisplayChangePageRequest.Builder> implements PromptDisplayChangePageRequestOrBuilder {
        public static final int NEXT_PAGE_FIELD_NUMBER = 1;
        private boolean nextPage_;
        private static final PromptDisplayChangePageRequest DEFAULT_INSTANCE = new PromptDisplayChangePageRequest();
        private static volatile Parser<PromptDisplayChangePageRequest> PARSER;

        private PromptDisplayChangePageRequest() {
        }

        @Override
        public boolean getNextPage() {
            return this.nextPage_;
        }

        private void setNextPage(boolean value) {
            this.nextPage_ = value;
        }

        private void clearNextPage() {
            this.nextPage_ = false;
        }

        public static PromptDisplayChangePageRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayChangePageRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayChangePageRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayChangePageRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayChangePageRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayChangePageRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayChangePageRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"nextPage_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayChangePageRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayChangePageRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayChangePageRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayChangePageRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayChangePageRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayChangePageRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayChangePageRequest, Builder> implements PromptDisplayChangePageRequestOrBuilder {
            private Builder() {
                super(PromptDisplayChangePageRequest.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getNextPage() {
                return ((PromptDisplayChangePageRequest) this.instance).getNextPage();
            }

            public Builder setNextPage(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayChangePageRequest) this.instance).setNextPage(value);
                return this;
            }

            public Builder clearNextPage() {
                this.copyOnWrite();
                ((PromptDisplayChangePageRequest) this.instance).clearNextPage();
                return this;
            }
        }
    }

    public static interface PromptDisplaySetAutoTurnPageResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        boolean getEnable();
    }

    public static final class PromptDisplaySetAutoTurnPageResponse extends GeneratedMessageLite<PromptDisplaySetAutoTurnPageResponse, PromptDisplaySetAutoTurnPageResponse.Builder> implements PromptDisplaySetAutoTurnPageResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int ENABLE_FIELD_NUMBER = 2;
        private boolean enable_;
        private static final PromptDisplaySetAutoTurnPageResponse DEFAULT_INSTANCE = new PromptDisplaySetAutoTurnPageResponse();
        private static volatile Parser<PromptDisplaySetAutoTurnPageResponse> PARSER;

        private PromptDisplaySetAutoTurnPageResponse() {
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
        public boolean getEnable() {
            return this.enable_;
        }

        private void setEnable(boolean value) {
            this.enable_ = value;
        }

        private void clearEnable() {
            this.enable_ = false;
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetAutoTurnPageResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "enable_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetAutoTurnPageResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetAutoTurnPageResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetAutoTurnPageResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetAutoTurnPageResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetAutoTurnPageResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetAutoTurnPageResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetAutoTurnPageResponse, Builder> implements PromptDisplaySetAutoTurnPageResponseOrBuilder {
            private Builder() {
                super(PromptDisplaySetAutoTurnPageResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplaySetAutoTurnPageResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public boolean getEnable() {
                return ((PromptDisplaySetAutoTurnPageResponse) this.instance).getEnable();
            }

            public Builder setEnable(boolean value) {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageResponse) this.instance).setEnable(value);
                return this;
            }

            public Builder clearEnable() {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageResponse) this.instance).clearEnable();
                return this;
            }
        }
    }

    public static interface PromptDisplaySetAutoTurnPageRequestOrBuilder extends MessageLiteOrBuilder {
        boolean getEnable();
    }

    public static final class PromptDisplaySetAutoTurnPageRequest extends GeneratedMessageLite<PromptDisplaySetAutoTurnPageRequest, PromptDisplaySetAutoTurnPageRequest.Builder> implements PromptDisplaySetAutoTurnPageRequestOrBuilder {
        public static final int ENABLE_FIELD_NUMBER = 1;
        private boolean enable_;
        private static final PromptDisplaySetAutoTurnPageRequest DEFAULT_INSTANCE = new PromptDisplaySetAutoTurnPageRequest();
        private static volatile Parser<PromptDisplaySetAutoTurnPageRequest> PARSER;

        private PromptDisplaySetAutoTurnPageRequest() {
        }

        @Override
        public boolean getEnable() {
            return this.enable_;
        }

        private void setEnable(boolean value) {
            this.enable_ = value;
        }

        private void clearEnable() {
            this.enable_ = false;
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetAutoTurnPageRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetAutoTurnPageRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"enable_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetAutoTurnPageRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetAutoTurnPageRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetAutoTurnPageRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetAutoTurnPageRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetAutoTurnPageRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetAutoTurnPageRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetAutoTurnPageRequest, Builder> implements PromptDisplaySetAutoTurnPageRequestOrBuilder {
            private Builder() {
                super(PromptDisplaySetAutoTurnPageRequest.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getEnable() {
                return ((PromptDisplaySetAutoTurnPageRequest) this.instance).getEnable();
            }

            public Builder setEnable(boolean value) {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageRequest) this.instance).setEnable(value);
                return this;
            }

            public Builder clearEnable() {
                this.copyOnWrite();
                ((PromptDisplaySetAutoTurnPageRequest) this.instance).clearEnable();
                return this;
            }
        }
    }

    public static interface PromptDisplayGetAutoTurnPageResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        boolean getEnable();
    }

    public static final class PromptDisplayGetAutoTurnPageResponse extends GeneratedMessageLite<PromptDisplayGetAutoTurnPageResponse, PromptDisplayGetAutoTurnPageResponse.Builder> implements PromptDisplayGetAutoTurnPageResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int ENABLE_FIELD_NUMBER = 2;
        private boolean enable_;
        private static final PromptDisplayGetAutoTurnPageResponse DEFAULT_INSTANCE = new PromptDisplayGetAutoTurnPageResponse();
        private static volatile Parser<PromptDisplayGetAutoTurnPageResponse> PARSER;

        private PromptDisplayGetAutoTurnPageResponse() {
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
        public boolean getEnable() {
            return this.enable_;
        }

        private void setEnable(boolean value) {
            this.enable_ = value;
        }

        private void clearEnable() {
            this.enable_ = false;
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayGetAutoTurnPageResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "enable_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayGetAutoTurnPageResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayGetAutoTurnPageResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayGetAutoTurnPageResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayGetAutoTurnPageResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayGetAutoTurnPageResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayGetAutoTurnPageResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayGetAutoTurnPageResponse, Builder> implements PromptDisplayGetAutoTurnPageResponseOrBuilder {
            private Builder() {
                super(PromptDisplayGetAutoTurnPageResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayGetAutoTurnPageResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayGetAutoTurnPageResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayGetAutoTurnPageResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public boolean getEnable() {
                return ((PromptDisplayGetAutoTurnPageResponse) this.instance).getEnable();
            }

            public Builder setEnable(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayGetAutoTurnPageResponse) this.instance).setEnable(value);
                return this;
            }

            public Builder clearEnable() {
                this.copyOnWrite();
                ((PromptDisplayGetAutoTurnPageResponse) this.instance).clearEnable();
                return this;
            }
        }
    }

    public static interface PromptDisplayGetAutoTurnPageRequestOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class PromptDisplayGetAutoTurnPageRequest extends GeneratedMessageLite<PromptDisplayGetAutoTurnPageRequest, PromptDisplayGetAutoTurnPageRequest.Builder> implements PromptDisplayGetAutoTurnPageRequestOrBuilder {
        private static final PromptDisplayGetAutoTurnPageRequest DEFAULT_INSTANCE = new PromptDisplayGetAutoTurnPageRequest();
        private static volatile Parser<PromptDisplayGetAutoTurnPageRequest> PARSER;

        private PromptDisplayGetAutoTurnPageRequest() {
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayGetAutoTurnPageRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayGetAutoTurnPageRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = null;
                    String info = "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayGetAutoTurnPageRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayGetAutoTurnPageRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayGetAutoTurnPageRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayGetAutoTurnPageRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayGetAutoTurnPageRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayGetAutoTurnPageRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayGetAutoTurnPageRequest, Builder> implements PromptDisplayGetAutoTurnPageRequestOrBuilder {
            private Builder() {
                super(PromptDisplayGetAutoTurnPageRequest.DEFAULT_INSTANCE);
            }
        }
    }

    public static interface PromptDisplayAskContentResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();
    }

    public static final class PromptDisplayAskContentResponse extends GeneratedMessageLite<PromptDisplayAskContentResponse, PromptDisplayAskContentResponse.Builder> implements PromptDisplayAskContentResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        private static final PromptDisplayAskContentResponse DEFAULT_INSTANCE = new PromptDisplayAskContentResponse();
        private static volatile Parser<PromptDisplayAskContentResponse> PARSER;

        private PromptDisplayAskContentResponse() {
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

        public static PromptDisplayAskContentResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayAskContentResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayAskContentResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayAskContentResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayAskContentResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayAskContentResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayAskContentResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayAskContentResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayAskContentResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayAskContentResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayAskContentResponse, Builder> implements PromptDisplayAskContentResponseOrBuilder {
            private Builder() {
                super(PromptDisplayAskContentResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayAskContentResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayAskContentResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayAskContentResponse) this.instance).clearSuccess();
                return this;
            }
        }
    }

    public static interface PromptDisplayAskContentRequestOrBuilder extends MessageLiteOrBuilder {
        boolean getNextPage();

        int getOffset();

        int getLength();
    }

    public static final class PromptDisplayAskContentRequest extends GeneratedMessageLite<PromptDisplayAskContentRequest, PromptDisplayAskContentRequest.Builder> implements PromptDisplayAskContentRequestOrBuilder {
        public static final int NEXT_PAGE_FIELD_NUMBER = 1;
        private boolean nextPage_;
        public static final int OFFSET_FIELD_NUMBER = 2;
        private int offset_;
        public static final int LENGTH_FIELD_NUMBER = 3;
        private int length_;
        private static final PromptDisplayAskContentRequest DEFAULT_INSTANCE = new PromptDisplayAskContentRequest();
        private static volatile Parser<PromptDisplayAskContentRequest> PARSER;

        private PromptDisplayAskContentRequest() {
        }

        @Override
        public boolean getNextPage() {
            return this.nextPage_;
        }

        private void setNextPage(boolean value) {
            this.nextPage_ = value;
        }

        private void clearNextPage() {
            this.nextPage_ = false;
        }

        @Override
        public int getOffset() {
            return this.offset_;
        }

        private void setOffset(int value) {
            this.offset_ = value;
        }

        private void clearOffset() {
            this.offset_ = 0;
        }

        @Override
        public int getLength() {
            return this.length_;
        }

        private void setLength(int value) {
            this.length_ = value;
        }

        private void clearLength() {
            this.length_ = 0;
        }

        public static PromptDisplayAskContentRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayAskContentRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayAskContentRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayAskContentRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayAskContentRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayAskContentRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayAskContentRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"nextPage_", "offset_", "length_"};
                    String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u000b\u0003\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayAskContentRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayAskContentRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayAskContentRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayAskContentRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayAskContentRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayAskContentRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayAskContentRequest, Builder> implements PromptDisplayAskContentRequestOrBuilder {
            private Builder() {
                super(PromptDisplayAskContentRequest.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getNextPage() {
                return ((PromptDisplayAskContentRequest) this.instance).getNextPage();
            }

            public Builder setNextPage(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).setNextPage(value);
                return this;
            }

            public Builder clearNextPage() {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).clearNextPage();
                return this;
            }

            @Override
            public int getOffset() {
                return ((PromptDisplayAskContentRequest) this.instance).getOffset();
            }

            public Builder setOffset(int value) {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).setOffset(value);
                return this;
            }

            public Builder clearOffset() {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).clearOffset();
                return this;
            }

            @Override
            public int getLength() {
                return ((PromptDisplayAskContentRequest) this.instance).getLength();
            }

            public Builder setLength(int value) {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).setLength(value);
                return this;
            }

            public Builder clearLength() {
                this.copyOnWrite();
                ((PromptDisplayAskContentRequest) this.instance).clearLength();
                return this;
            }
        }
    }

    public static interface PromptDisplaySetContentResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();
    }

    public static final class PromptDisplaySetContentResponse extends GeneratedMessageLite<PromptDisplaySetContentResponse, PromptDisplaySetContentResponse.Builder> implements PromptDisplaySetContentResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        private static final PromptDisplaySetContentResponse DEFAULT_INSTANCE = new PromptDisplaySetContentResponse();
        private static volatile Parser<PromptDisplaySetContentResponse> PARSER;

        private PromptDisplaySetContentResponse() {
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

        public static PromptDisplaySetContentResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetContentResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetContentResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetContentResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetContentResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetContentResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetContentResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetContentResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetContentResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetContentResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetContentResponse, Builder> implements PromptDisplaySetContentResponseOrBuilder {
            private Builder() {
                super(PromptDisplaySetContentResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplaySetContentResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplaySetContentResponse) this.instance).clearSuccess();
                return this;
            }
        }
    }

    public static interface PromptDisplaySetContentRequestOrBuilder extends MessageLiteOrBuilder {
        int getFontSize();

        int getPageSpeed();

        int getLastOffset();

        int getCurrentOffset();

        String getContent();

        ByteString getContentBytes();
    }

    public static final class PromptDisplaySetContentRequest extends GeneratedMessageLite<PromptDisplaySetContentRequest, PromptDisplaySetContentRequest.Builder> implements PromptDisplaySetContentRequestOrBuilder {
        public static final int FONT_SIZE_FIELD_NUMBER = 1;
        private int fontSize_;
        public static final int PAGE_SPEED_FIELD_NUMBER = 2;
        private int pageSpeed_;
        public static final int LAST_OFFSET_FIELD_NUMBER = 3;
        private int lastOffset_;
        public static final int CURRENT_OFFSET_FIELD_NUMBER = 4;
        private int currentOffset_;
        public static final int CONTENT_FIELD_NUMBER = 5;
        private String content_ = "";
        private static final PromptDisplaySetContentRequest DEFAULT_INSTANCE = new PromptDisplaySetContentRequest();
        private static volatile Parser<PromptDisplaySetContentRequest> PARSER;

        private PromptDisplaySetContentRequest() {
        }

        @Override
        public int getFontSize() {
            return this.fontSize_;
        }

        private void setFontSize(int value) {
            this.fontSize_ = value;
        }

        private void clearFontSize() {
            this.fontSize_ = 0;
        }

        @Override
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        @Override
        public int getLastOffset() {
            return this.lastOffset_;
        }

        private void setLastOffset(int value) {
            this.lastOffset_ = value;
        }

        private void clearLastOffset() {
            this.lastOffset_ = 0;
        }

        @Override
        public int getCurrentOffset() {
            return this.currentOffset_;
        }

        private void setCurrentOffset(int value) {
            this.currentOffset_ = value;
        }

        private void clearCurrentOffset() {
            this.currentOffset_ = 0;
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            value.getClass();
            this.content_ = value;
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.content_ = value.toStringUtf8();
        }

        public static PromptDisplaySetContentRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplaySetContentRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplaySetContentRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetContentRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplaySetContentRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplaySetContentRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplaySetContentRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"fontSize_", "pageSpeed_", "lastOffset_", "currentOffset_", "content_"};
                    String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplaySetContentRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplaySetContentRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplaySetContentRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplaySetContentRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplaySetContentRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplaySetContentRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplaySetContentRequest, Builder> implements PromptDisplaySetContentRequestOrBuilder {
            private Builder() {
                super(PromptDisplaySetContentRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getFontSize() {
                return ((PromptDisplaySetContentRequest) this.instance).getFontSize();
            }

            public Builder setFontSize(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setFontSize(value);
                return this;
            }

            public Builder clearFontSize() {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).clearFontSize();
                return this;
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplaySetContentRequest) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).clearPageSpeed();
                return this;
            }

            @Override
            public int getLastOffset() {
                return ((PromptDisplaySetContentRequest) this.instance).getLastOffset();
            }

            public Builder setLastOffset(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setLastOffset(value);
                return this;
            }

            public Builder clearLastOffset() {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).clearLastOffset();
                return this;
            }

            @Override
            public int getCurrentOffset() {
                return ((PromptDisplaySetContentRequest) this.instance).getCurrentOffset();
            }

            public Builder setCurrentOffset(int value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setCurrentOffset(value);
                return this;
            }

            public Builder clearCurrentOffset() {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).clearCurrentOffset();
                return this;
            }

            @Override
            public String getContent() {
                return ((PromptDisplaySetContentRequest) this.instance).getContent();
            }

            @Override
            public ByteString getContentBytes() {
                return ((PromptDisplaySetContentRequest) this.instance).getContentBytes();
            }

            public Builder setContent(String value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                this.copyOnWrite();
                ((PromptDisplaySetContentRequest) this.instance).setContentBytes(value);
                return this;
            }
        }
    }

    public static interface PromptDisplayStopResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();
    }

    public static final class PromptDisplayStopResponse extends GeneratedMessageLite<PromptDisplayStopResponse, PromptDisplayStopResponse.Builder> implements PromptDisplayStopResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        private static final PromptDisplayStopResponse DEFAULT_INSTANCE = new PromptDisplayStopResponse();
        private static volatile Parser<PromptDisplayStopResponse> PARSER;

        private PromptDisplayStopResponse() {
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

        public static PromptDisplayStopResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStopResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStopResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayStopResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_"};
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayStopResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayStopResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayStopResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayStopResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayStopResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayStopResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayStopResponse, Builder> implements PromptDisplayStopResponseOrBuilder {
            private Builder() {
                super(PromptDisplayStopResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayStopResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayStopResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayStopResponse) this.instance).clearSuccess();
                return this;
            }
        }
    }

    public static interface PromptDisplayStopRequestOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class PromptDisplayStopRequest extends GeneratedMessageLite<PromptDisplayStopRequest, PromptDisplayStopRequest.Builder> implements PromptDisplayStopRequestOrBuilder {
        private static final PromptDisplayStopRequest DEFAULT_INSTANCE = new PromptDisplayStopRequest();
        private static volatile Parser<PromptDisplayStopRequest> PARSER;

        private PromptDisplayStopRequest() {
        }

        public static PromptDisplayStopRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStopRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStopRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStopRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStopRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStopRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayStopRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = null;
                    String info = "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayStopRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayStopRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayStopRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayStopRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayStopRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayStopRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayStopRequest, Builder> implements PromptDisplayStopRequestOrBuilder {
            private Builder() {
                super(PromptDisplayStopRequest.DEFAULT_INSTANCE);
            }
        }
    }

    public static interface PromptDisplayStartResponseOrBuilder extends MessageLiteOrBuilder {
        boolean getSuccess();

        int getTotalChars();

        int getPageSpeed();

        boolean getAutoPage();
    }

    public static final class PromptDisplayStartResponse extends GeneratedMessageLite<PromptDisplayStartResponse, PromptDisplayStartResponse.Builder> implements PromptDisplayStartResponseOrBuilder {
        public static final int SUCCESS_FIELD_NUMBER = 1;
        private boolean success_;
        public static final int TOTAL_CHARS_FIELD_NUMBER = 2;
        private int totalChars_;
        public static final int PAGE_SPEED_FIELD_NUMBER = 3;
        private int pageSpeed_;
        public static final int AUTO_PAGE_FIELD_NUMBER = 4;
        private boolean autoPage_;
        private static final PromptDisplayStartResponse DEFAULT_INSTANCE = new PromptDisplayStartResponse();
        private static volatile Parser<PromptDisplayStartResponse> PARSER;

        private PromptDisplayStartResponse() {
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
        public int getTotalChars() {
            return this.totalChars_;
        }

        private void setTotalChars(int value) {
            this.totalChars_ = value;
        }

        private void clearTotalChars() {
            this.totalChars_ = 0;
        }

        @Override
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        @Override
        public boolean getAutoPage() {
            return this.autoPage_;
        }

        private void setAutoPage(boolean value) {
            this.autoPage_ = value;
        }

        private void clearAutoPage() {
            this.autoPage_ = false;
        }

        public static PromptDisplayStartResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStartResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStartResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayStartResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"success_", "totalChars_", "pageSpeed_", "autoPage_"};
                    String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u000b\u0003\u000b\u0004\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayStartResponse();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayStartResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayStartResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayStartResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayStartResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayStartResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayStartResponse, Builder> implements PromptDisplayStartResponseOrBuilder {
            private Builder() {
                super(PromptDisplayStartResponse.DEFAULT_INSTANCE);
            }

            @Override
            public boolean getSuccess() {
                return ((PromptDisplayStartResponse) this.instance).getSuccess();
            }

            public Builder setSuccess(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).setSuccess(value);
                return this;
            }

            public Builder clearSuccess() {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).clearSuccess();
                return this;
            }

            @Override
            public int getTotalChars() {
                return ((PromptDisplayStartResponse) this.instance).getTotalChars();
            }

            public Builder setTotalChars(int value) {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).setTotalChars(value);
                return this;
            }

            public Builder clearTotalChars() {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).clearTotalChars();
                return this;
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplayStartResponse) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).clearPageSpeed();
                return this;
            }

            @Override
            public boolean getAutoPage() {
                return ((PromptDisplayStartResponse) this.instance).getAutoPage();
            }

            public Builder setAutoPage(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).setAutoPage(value);
                return this;
            }

            public Builder clearAutoPage() {
                this.copyOnWrite();
                ((PromptDisplayStartResponse) this.instance).clearAutoPage();
                return this;
            }
        }
    }

    public static interface PromptDisplayStartRequestOrBuilder extends MessageLiteOrBuilder {
        int getTotalChars();

        int getPageSpeed();

        boolean getAutoPage();
    }

    public static final class PromptDisplayStartRequest extends GeneratedMessageLite<PromptDisplayStartRequest, PromptDisplayStartRequest.Builder> implements PromptDisplayStartRequestOrBuilder {
        public static final int TOTAL_CHARS_FIELD_NUMBER = 1;
        private int totalChars_;
        public static final int PAGE_SPEED_FIELD_NUMBER = 2;
        private int pageSpeed_;
        public static final int AUTO_PAGE_FIELD_NUMBER = 3;
        private boolean autoPage_;
        private static final PromptDisplayStartRequest DEFAULT_INSTANCE = new PromptDisplayStartRequest();
        private static volatile Parser<PromptDisplayStartRequest> PARSER;

        private PromptDisplayStartRequest() {
        }

        @Override
        public int getTotalChars() {
            return this.totalChars_;
        }

        private void setTotalChars(int value) {
            this.totalChars_ = value;
        }

        private void clearTotalChars() {
            this.totalChars_ = 0;
        }

        @Override
        public int getPageSpeed() {
            return this.pageSpeed_;
        }

        private void setPageSpeed(int value) {
            this.pageSpeed_ = value;
        }

        private void clearPageSpeed() {
            this.pageSpeed_ = 0;
        }

        @Override
        public boolean getAutoPage() {
            return this.autoPage_;
        }

        private void setAutoPage(boolean value) {
            this.autoPage_ = value;
        }

        private void clearAutoPage() {
            this.autoPage_ = false;
        }

        public static PromptDisplayStartRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PromptDisplayStartRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PromptDisplayStartRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStartRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PromptDisplayStartRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PromptDisplayStartRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PromptDisplayStartRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"totalChars_", "pageSpeed_", "autoPage_"};
                    String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case NEW_MUTABLE_INSTANCE:
                    return new PromptDisplayStartRequest();
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    Parser<PromptDisplayStartRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PromptDisplayStartRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static PromptDisplayStartRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PromptDisplayStartRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PromptDisplayStartRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromptDisplayStartRequest, Builder> implements PromptDisplayStartRequestOrBuilder {
            private Builder() {
                super(PromptDisplayStartRequest.DEFAULT_INSTANCE);
            }

            @Override
            public int getTotalChars() {
                return ((PromptDisplayStartRequest) this.instance).getTotalChars();
            }

            public Builder setTotalChars(int value) {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).setTotalChars(value);
                return this;
            }

            public Builder clearTotalChars() {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).clearTotalChars();
                return this;
            }

            @Override
            public int getPageSpeed() {
                return ((PromptDisplayStartRequest) this.instance).getPageSpeed();
            }

            public Builder setPageSpeed(int value) {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).setPageSpeed(value);
                return this;
            }

            public Builder clearPageSpeed() {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).clearPageSpeed();
                return this;
            }

            @Override
            public boolean getAutoPage() {
                return ((PromptDisplayStartRequest) this.instance).getAutoPage();
            }

            public Builder setAutoPage(boolean value) {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).setAutoPage(value);
                return this;
            }

            public Builder clearAutoPage() {
                this.copyOnWrite();
                ((PromptDisplayStartRequest) this.instance).clearAutoPage();
                return this;
            }
        }
    }
}
