package com.xy.ksdk.prot;

import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyDialogue;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyNavi;
import com.xy.ksdk.protos.XyPrompt;

/**
 * Wraps each command in a protobuf message and passes it to sendRequest or sendResponse, with a
 * function id and a command id from XyCmdlist. Every public method returns the sequence number
 * from the base class, or 0 if building or sending throws. Exceptions are printed and never
 * rethrown, so a 0 return is the only failure signal a caller gets.
 */
public class XyProtSender extends XyProtSenderBase{

    /**
     * Every message built here, request or reply, carries these two values unchanged. Replies
     * therefore use the same sender and receiver order as requests sent from this object, and
     * changing either field affects both directions.
     */
    protected int mSender = 0;// 本端类型
    protected int mReceiver = 1;// 对端类型

    /**
     * 发送对话显示内容设置请求
     *
     * @param state            状态
     * @param fontSize         字体大小
     * @param sourceLanguage   源语言
     * @param targetLanguage   目标语言
     * @param sourceText       源文本
     * @param targetText       目标文本
     * @param micTextSource    麦克风文本来源
     * @return 请求序号
     */
    public int sendDialogueDisplaySetContent(int state, int fontSize, int sourceLanguage, int targetLanguage, String sourceText, String targetText, int micTextSource) {
        // Starts at 0, so any throw, whether while building the message or while sending it, makes
        // the method return 0.
        int seq = 0;
        try {
            // Fixed fields are set first. The two texts go through null checks below before build
            // is called.
            XyDialogue.DialogueDisplaySetContentRequest.Builder builder = XyDialogue.DialogueDisplaySetContentRequest.newBuilder()
                    .setState(state)
                    .setFontSize(fontSize)
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .setMicTextSource(micTextSource);
            // 仅在非空时调用set方法
            if (sourceText != null) {
                // Protobuf-java setters throw NullPointerException on null. The catch below would
                // turn that into a 0 return and drop the whole request, so a null text is skipped
                // and the request is sent with that field unset.
                builder.setSourceText(sourceText);
            }
            if (targetText != null) {
                builder.setTargetText(targetText);
            }

            // Built only after the optional setters, so every field skipped above is absent from
            // the message that is sent.
            XyDialogue.DialogueDisplaySetContentRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_SET_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            // The stack trace goes only to standard error. No exception leaves this method, and
            // callers must check for a 0 return.
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复对话显示内容设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyDialogueDisplaySetContent(boolean success) {
        int seq = 0;
        try {
            XyDialogue.DialogueDisplaySetContentResponse response = XyDialogue.DialogueDisplaySetContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            // A reply reuses the request's function and command ids. Only calling sendResponse
            // rather than sendRequest marks it as a reply, so a command id changed on one side
            // must be changed on the other as well.
            seq = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_SET_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送对话显示录音状态设置请求
     *
     * @param phase           阶段
     * @param sourceLanguage  原始语言
     * @param targetLanguage  目标语言
     * @return 请求序号
     */
    public int sendDialogueDisplayRecordState(int phase, int sourceLanguage, int targetLanguage) {
        int seq = 0;
        try {
            XyDialogue.DialogueDisplayRecordStateRequest request = XyDialogue.DialogueDisplayRecordStateRequest.newBuilder()
                    .setPhase(phase)
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .build();
            // Phase and both languages are passed through unchanged. No value is checked here
            // before sending.
            seq = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_RECORD_STATE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复对话显示录音状态设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyDialogueDisplayRecordState(boolean success) {
        int seq = 0;
        try {
            XyDialogue.DialogueDisplayRecordStateResponse response = XyDialogue.DialogueDisplayRecordStateResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            // The reply for the record state uses the same command id as its request, just like
            // every other pair in this class.
            seq = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_RECORD_STATE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示开始请求
     *
     * @param totalChars  总字符数
     * @param pageSpeed   页面速度
     * @param autoPage    自动分页
     * @return 请求序号
     */
    public int sendPromptDisplayStart( int totalChars, int pageSpeed, boolean autoPage) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStartRequest request = XyPrompt.PromptDisplayStartRequest.newBuilder()
                    .setTotalChars(totalChars)
                    .setPageSpeed(pageSpeed)
                    .setAutoPage(autoPage)
                    .build();
            // Uses the prompt function id. The start, stop and content commands all share it and
            // differ only by command id.
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_START.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示开始请求
     *
     * @param success 是否成功
     * @param totalChars  总字符数
     * @param pageSpeed   页面速度
     * @param autoPage    自动分页
     * @return 请求序号
     */
    public int replyPromptDisplayStart(boolean success, int totalChars, int pageSpeed, boolean autoPage) {
        int seq = 0;
        try {
            // The reply carries the start parameters back alongside the success flag. Nothing here
            // compares them with the request that is being answered.
            XyPrompt.PromptDisplayStartResponse response = XyPrompt.PromptDisplayStartResponse.newBuilder()
                    .setSuccess(success)
                    .setTotalChars(totalChars)
                    .setPageSpeed(pageSpeed)
                    .setAutoPage(autoPage)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_START.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示停止请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayStop() {
        int seq = 0;
        try {
            // This request has no fields. The command id alone tells the peer which operation is
            // meant.
            XyPrompt.PromptDisplayStopRequest request = XyPrompt.PromptDisplayStopRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_STOP.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示停止请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplayStop(boolean success) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStopResponse response = XyPrompt.PromptDisplayStopResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_STOP.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示内容设置请求
     *
     * @param fontSize       字体大小
     * @param pageSpeed      翻页速度
     * @param lastOffset     上一次设置的文本偏移位置
     * @param currentOffset  当前使用的文本偏移位置
     * @param content        文本内容
     * @return 请求序号
     */
    public int sendPromptDisplaySetContent(int fontSize, int pageSpeed, int lastOffset, int currentOffset, String content) {
        int seq = 0;
        try {
            // The last and current offsets are forwarded as given. Nothing here checks their order
            // or range.
            XyPrompt.PromptDisplaySetContentRequest.Builder builder = XyPrompt.PromptDisplaySetContentRequest.newBuilder()
                    .setFontSize(fontSize)
                    .setPageSpeed(pageSpeed)
                    .setLastOffset(lastOffset)
                    .setCurrentOffset(currentOffset);
            // Same null rule as the dialogue request: a null content sends the font size, page
            // speed and offsets with the content field unset instead of returning 0.
            if (content != null) {
                builder.setContent(content);
            }
            XyPrompt.PromptDisplaySetContentRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示内容设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplaySetContent(boolean success) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetContentResponse response = XyPrompt.PromptDisplaySetContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示询问内容请求
     *
     * @param nextPage 是否请求下一页
     * @param offset   偏移量
     * @param length   长度
     * @return 请求序号
     */
    public int sendPromptDisplayAskContent(boolean nextPage, int offset, int length) {
        int seq = 0;
        try {
            // The page flag, offset and length are forwarded as given. Zero or negative values
            // reach the peer unchanged.
            XyPrompt.PromptDisplayAskContentRequest request = XyPrompt.PromptDisplayAskContentRequest.newBuilder()
                    .setNextPage(nextPage)
                    .setOffset(offset)
                    .setLength(length)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_ASK_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示询问内容请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplayAskContent(boolean success) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplayAskContentResponse response = XyPrompt.PromptDisplayAskContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_ASK_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送获取提示显示自动翻页请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayGetAutoTurnPage() {
        int seq = 0;
        try {
            // Empty request. The reply to this command carries the current auto page setting back,
            // together with a success flag.
            XyPrompt.PromptDisplayGetAutoTurnPageRequest request = XyPrompt.PromptDisplayGetAutoTurnPageRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复获取提示显示自动翻页请求
     *
     * @param success 是否成功
     * @param enable  是否启用自动翻页
     * @return 请求序号
     */
    public int replyPromptDisplayGetAutoTurnPage(boolean success, boolean enable) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplayGetAutoTurnPageResponse response = XyPrompt.PromptDisplayGetAutoTurnPageResponse.newBuilder()
                    .setSuccess(success)
                    .setEnable(enable)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送设置提示显示自动翻页请求
     *
     * @param enable   是否启用自动翻页
     * @return 请求序号
     */
    public int sendPromptDisplaySetAutoTurnPage(boolean enable) {
        int seq = 0;
        try {
            // The enable flag is the only field in this request. The reply echoes an enable value
            // back together with a success flag.
            XyPrompt.PromptDisplaySetAutoTurnPageRequest request = XyPrompt.PromptDisplaySetAutoTurnPageRequest.newBuilder()
                    .setEnable(enable)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复设置提示显示自动翻页请求
     *
     * @param success 是否成功
     * @param enable  是否启用自动翻页
     * @return 请求序号
     */
    public int replyPromptDisplaySetAutoTurnPage(boolean success, boolean enable) {
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetAutoTurnPageResponse response = XyPrompt.PromptDisplaySetAutoTurnPageResponse.newBuilder()
                    .setSuccess(success)
                    .setEnable(enable)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送更改提示显示页面请求
     *
     * @param nextPage 是否请求下一页
     * @return 请求序号
     */
    public int sendPromptDisplayChangePage(boolean nextPage) {
        int seq = 0;
        try {
            // The page direction is sent as a single flag. The reply to this command echoes that
            // flag back alongside success.
            XyPrompt.PromptDisplayChangePageRequest request = XyPrompt.PromptDisplayChangePageRequest.newBuilder()
                    .setNextPage(nextPage)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_CHANGE_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复更改提示显示页面请求
     *
     * @param success  是否成功
     * @param nextPage 下一页
     * @return 请求序号
     */
    public int replyPromptDisplayChangePage(boolean success, boolean nextPage) {
        int seq = 0;
        try {
            // The echoed flag is taken from the caller, not from the request. Nothing here checks
            // that the two match.
            XyPrompt.PromptDisplayChangePageResponse response = XyPrompt.PromptDisplayChangePageResponse.newBuilder()
                    .setSuccess(success)
                    .setNextPage(nextPage)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_CHANGE_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送获取提示显示页面速度请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayGetPageSpeed() {
        int seq = 0;

        try {
            // Empty request. The matching reply carries the page speed back, together with a
            // success flag.
            XyPrompt.PromptDisplayGetPageSpeedRequest request = XyPrompt.PromptDisplayGetPageSpeedRequest.newBuilder()
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_PAGE_SPEED.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复获取提示显示页面速度请求
     *
     * @param success   是否成功
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int replyPromptDisplayGetPageSpeed(boolean success, int pageSpeed) {
        int seq = 0;

        try {
            XyPrompt.PromptDisplayGetPageSpeedResponse response = XyPrompt.PromptDisplayGetPageSpeedResponse.newBuilder()
                    .setSuccess(success)
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_PAGE_SPEED.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送设置提示显示页面速度请求
     *
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int sendPromptDisplaySetPageSpeed(int pageSpeed) {
        int seq = 0;

        try {
            // The page speed is forwarded without any range check. The reply carries a speed value
            // back alongside the success flag.
            XyPrompt.PromptDisplaySetPageSpeedRequest request = XyPrompt.PromptDisplaySetPageSpeedRequest.newBuilder()
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_PAGE_SPEED.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复设置提示显示页面速度请求
     *
     * @param success   是否成功
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int replyPromptDisplaySetPageSpeed(boolean success, int pageSpeed) {
        int seq = 0;

        try {
            XyPrompt.PromptDisplaySetPageSpeedResponse response = XyPrompt.PromptDisplaySetPageSpeedResponse.newBuilder()
                    .setSuccess(success)
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_PAGE_SPEED.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 获取健康历史记录请求
     *
     * @param type   类型
     * @param offset 偏移
     * @param limit  限制
     * @param order  顺序
     * @return 请求ID
     */
    public int sendHealthGetHistory(int type, int offset, int limit, int order) {
        int seq = 0;
        try {
            // Type, offset, limit and order are sent unchecked. A zero or negative limit or offset
            // is passed on as given.
            XyHealth.HealthGetHistoryRequest request = XyHealth.HealthGetHistoryRequest.newBuilder()
                    .setType(type)
                    .setOffset(offset)
                    .setLimit(limit)
                    .setOrder(order)
                    .build();
            // Health commands share one function id. Get, clear, count and report differ only by
            // their command id.
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复健康历史记录请求
     *
     * @param response 响应数据
     * @return 请求ID
     */
    public int replyHealthGetHistory(XyHealth.HealthGetHistoryResponse response) {
        int seq = 0;
        try {
            // The caller builds the whole response. This method adds only the function and command
            // ids and, unlike the others, does no null handling of its own.
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 清除健康历史记录请求
     *
     * @param type 类型
     * @return 请求ID
     */
    public int sendHealthClearHistory(int type) {
        int seq = 0;
        try {
            // Only the record type is sent. The reply reports that type back along with a deleted
            // count and an error code.
            XyHealth.HealthClearHistoryRequest request = XyHealth.HealthClearHistoryRequest.newBuilder()
                    .setType(type)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_CLEAR_HISTORY.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复清除健康历史记录请求
     *
     * @param success       是否成功
     * @param errCode       错误码
     * @param type          类型
     * @param deletedCount  删除数量
     * @return 请求ID
     */
    public int replyHealthClearHistory(boolean success, int errCode, int type, int deletedCount) {
        int seq = 0;
        try {
            // Success and errCode are set independently, so a reply can carry success true
            // together with a nonzero errCode. Nothing here keeps the two consistent.
            XyHealth.HealthClearHistoryResponse response = XyHealth.HealthClearHistoryResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setType(type)
                    .setDeletedCount(deletedCount)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_CLEAR_HISTORY.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 获取健康历史记录计数请求
     *
     * @return 请求ID
     */
    public int sendHealthGetHistoryCounts() {
        int seq = 0;
        try {
            // Empty request. The reply carries one count for each of the three history kinds, plus
            // a success flag and an error code.
            XyHealth.HealthGetHistoryCountsRequest request = XyHealth.HealthGetHistoryCountsRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY_COUNTS.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复健康历史记录计数请求
     *
     * @param success     是否成功
     * @param errCode     错误码
     * @param hrCount     心率计数
     * @param oxyCount    氧气计数
     * @param tempoCount  体温计数
     * @return 请求ID
     */
    public int replyHealthGetHistoryCounts(boolean success, int errCode, int hrCount, int oxyCount, int tempoCount) {
        int seq = 0;
        try {
            // The three counts are sent as given alongside the success flag and error code. They
            // are not derived or checked here.
            XyHealth.HealthGetHistoryCountsResponse response = XyHealth.HealthGetHistoryCountsResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setHrCount(hrCount)
                    .setOxyCount(oxyCount)
                    .setTempoCount(tempoCount)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY_COUNTS.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 上报健康数据请求
     *
     * @param record 健康记录
     * @return 请求ID
     */
    public int sendHealthReportData(XyHealth.HealthRecord record) {
        int seq = 0;
        try {
            XyHealth.HealthReportDataRequest.Builder builder = XyHealth.HealthReportDataRequest.newBuilder();
            // A null record is not treated as an error. The request is still sent, without a
            // record field, instead of being dropped.
            if (record != null) {
                builder.setRecord(record);
            }
            XyHealth.HealthReportDataRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_REPORT_DATA.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复上报健康数据请求
     *
     * @param success 是否成功
     * @param errCode 错误码
     * @param type    类型
     * @return 请求ID
     */
    public int replyHealthReportData(boolean success, int errCode, int type) {
        int seq = 0;
        try {
            // Success and errCode are set independently here as well. The type field is sent even
            // when success is false.
            XyHealth.HealthReportDataResponse response = XyHealth.HealthReportDataResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setType(type)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_REPORT_DATA.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送导航状态请求
     *
     * @return 请求ID
     */
    public int sendNaviStatus() {
        int seq = 0;

        try {
            // Empty request. The reply built in replyNaviStatus fills in the active flag and the
            // optional fields.
            XyNavi.NaviStatusRequest request = XyNavi.NaviStatusRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_STATUS.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复导航状态请求
     *
     * @param success      是否成功
     * @param isActive     是否活跃
     * @param destination  目的地
     * @param statusCode   状态码
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     * @return 请求ID
     */
    public int replyNaviStatus(boolean success, boolean isActive, String destination, int statusCode, XyBase.ErrorCode errorCode, String errorMessage) {
        int seq = 0;

        try {
            XyNavi.NaviStatusResponse.Builder builder = XyNavi.NaviStatusResponse.newBuilder()
                    .setSuccess(success)
                    .setIsActive(isActive);
            // A null destination leaves the field unset. The reply is still sent with its success
            // and active flags.
            if (destination != null) {
                builder.setDestination(destination);
            }
            // Only a positive status code is written. Zero and every negative value leave the
            // field unset, so a negative code never reaches the peer and the reply looks the same
            // as one sent with no status code.
            if (statusCode > 0) {
                builder.setStatusCode(statusCode);
            }
            // Protobuf enum setters also reject null, so a null error code leaves the field unset
            // instead of failing the whole reply.
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (errorMessage != null) {
                builder.setErrorMessage(errorMessage);
            }

            // The response is built inline at the point of sending, after all the optional fields
            // have been decided above.
            seq = sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_STATUS.getNumber(),
                    builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送导航显示开始请求
     *
     * @param totalTime 总时间
     * @param totalDist 总距离
     * @param dest      目的地
     * @return 请求ID
     */
    public int sendNaviDisplayNaviStart(int totalTime, int totalDist, String dest) {
        int seq = 0;

        try {
            // A null destination is skipped in the same way. Time and distance are always set,
            // including when they are zero.
            XyNavi.NaviDisplayNaviStartRequest.Builder builder = XyNavi.NaviDisplayNaviStartRequest.newBuilder()
                    .setTotalTime(totalTime)
                    .setTotalDistance(totalDist);
            // Without this check a null destination would throw inside the setter and the start
            // request would not be sent at all.
            if (dest != null) {
                builder.setDest(dest);
            }
            // Built inline after the optional destination, so a start request is sent with or
            // without a destination.
            seq = sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_START.getNumber(),
                    builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

}
