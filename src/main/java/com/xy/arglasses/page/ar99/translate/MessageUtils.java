/*
 * Turns incoming translation JSON into TranslateInfo records, folds each new record into a running
 * list, and pushes source and target text to the device in size-limited frames. getContent chooses
 * between a flat "trans" format (source 2) and a nested word-list format, which getTranslate
 * reads. mergeResult only ever looks at the last list entry: intermediate results (type 1)
 * overwrite it, and a type 2 either replaces a pending type 1, absorbs a punctuation-only tail, or
 * is appended. sendDialogueDisplayContent asks buildChunks to split the text until each protobuf
 * request fits MAX_SAFE_PAYLOAD_BYTES, then sends the chunks in order tagged with states 0, 1 and
 * 2.
 */
package com.xy.arglasses.page.ar99.translate;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.xy.arglasses.device.bt.log.LLog;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.protos.XyDialogue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息处理
 */
public class MessageUtils {
    /**
     * Upper bound on the serialized size of one DialogueDisplaySetContentRequest; buildChunks
     * halves text until a chunk fits this, unless each side is already down to a single character.
     */
    private static final int MAX_SAFE_PAYLOAD_BYTES = 220;

    /**
     * Builds a record straight from already separated text, with bg and ed fixed at 0 and the
     * current time as the timestamp.
     */
    public static TranslateInfo getContentByBaidu(int type, String src, String trans) {
        return new TranslateInfo(type, src, trans, 0, 0, System.currentTimeMillis());
    }

    /**
     * Returns null when "data" is empty, when any parse fails (the exception is logged and
     * swallowed), or for source 2 when biz is not "trans"; any other source is handed to
     * getTranslate.
     */
    public static TranslateInfo getContent(int source, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
            String data = json.getString("data");
            Log.i("MessageUtils", "getContent: " + data);
            if (data.isEmpty()) return null;

            String biz = "";
            JSONObject rootJson = null;
            // A failure here is ignored and leaves biz empty, so a source 2 message whose data is
            // not a JSON object ends up returning null.
            try {
                rootJson = new JSONObject(data);
                if (rootJson.has("biz")) {
                    biz = rootJson.getString("biz");
                }
            } catch (Exception ignored) {
            }

            if(source == 2){
                if(!"trans".equals(biz)){
                    return null;
                }
                int type = JsonUtils.getInt(data,"type",0);
                int bg = JsonUtils.getInt(data,"bg",0);
                int ed = JsonUtils.getInt(data,"ed",0);
                // A missing or zero type is treated as 2, the same default that getTranslate
                // applies.
                if(type == 0){
                    type = 2;
                }
                String dst = JsonUtils.getString(data,"dst",null);
                String src = JsonUtils.getString(data,"src",null);
                boolean isEnd = rootJson != null && rootJson.optBoolean("isEnd", false);
                boolean srcEmpty = src == null || src.trim().isEmpty();
                boolean dstEmpty = dst == null || dst.trim().isEmpty();
                // An end marker with no text in either field is dropped, while an end marker that
                // carries text is still returned.
                if (isEnd && srcEmpty && dstEmpty) {
                    return null;
                }
                // Missing fields become empty strings, so records from this path never hold a null
                // src or dst.
                if (src == null) {
                    src = "";
                }
                if (dst == null) {
                    dst = "";
                }
                return new TranslateInfo(type,src,dst,bg,ed,System.currentTimeMillis());
            }else{
                return getTranslate(data);
            }
        } catch (Exception e) {
            Log.e("MessageUtils", "xfyun exception ", e);
            return null;
        }
    }

    /**
     * Walks cn.st.rt[0].ws and joins the first candidate cw[0].w of each ws entry into the source
     * text, e.g. entries "你" and "好" give "你好"; the translation stays empty. A missing level or an
     * empty rt or cw list throws, which getContent catches.
     */
    static TranslateInfo getTranslate(String data) {
        TextData textData = GsonUtils.fromJson(data, TextData.class);
        St st = textData.getCn().getSt();
        int type = st.getType();
        if(type == 0){
            type = 2;
        }
        List<RtData> rt = st.getRt();
        List<WsData> wsList = rt.get(0).getWs();
        StringBuilder srcText = new StringBuilder();
        for (int j = 0; j < wsList.size(); j++) {
            List<CwData> cw = wsList.get(j).getCw();
            srcText.append(cw.get(0).getW());
        }
        return new TranslateInfo(type, srcText.toString(), "",
                st.getBg(), st.getEd(), System.currentTimeMillis());
    }

    /**
     * 合并结果
     */
    public static TranslateInfo mergeResult(List<TranslateInfo> translateInfoList, TranslateInfo info) {
        // Edits the list in place and returns the record that is now last in it; a null list or
        // null info just returns info.
        if (translateInfoList == null || info == null) {
            return info;
        }
        if (translateInfoList.isEmpty()) {
            //第一句
            translateInfoList.add(info);
            return info;
        }
        TranslateInfo lastInfo = translateInfoList.get(translateInfoList.size() - 1);
        //连续中间结果：为空的原文或译文沿用上一条
        if (info.getType() == 1 && lastInfo.getType() == 1) {
            // A type 1 after a type 1 keeps earlier text for any blank field, e.g. last
            // ("hello","你好") plus new ("hello wor","") becomes ("hello wor","你好"). A copy is made
            // only if a field changed, and the branch further down then overwrites the last entry
            // with it.
            String src = (info.getSrc() == null || info.getSrc().trim().isEmpty())
                    ? lastInfo.getSrc() : info.getSrc();
            String trans = (info.getTrans() == null || info.getTrans().trim().isEmpty())
                    ? lastInfo.getTrans() : info.getTrans();
            if (!safeEquals(src, info.getSrc()) || !safeEquals(trans, info.getTrans())) {
                info = info.copy(info.getType(), src, trans, info.getBg(), info.getEd(), info.getTime());
            }
        }
        //同一区间内仅含标点的结果，拼接到上一条
        if (info.getType() == 2 && lastInfo.getType() == 2 && info.getBg() == lastInfo.getBg() && info.getEd() == lastInfo.getEd()
                && isPunc(info.getSrc()) && isPunc(info.getTrans())) {
            // A type 2 with the same bg and ed as the previous type 2, whose texts have no letter
            // or digit, is appended to it. For example ("Hi","你好") plus ("!","！") gives
            // ("Hi!","你好！") with the old timestamp. A blank translation fails isPunc and blocks
            // this merge.
            String newSrc = safe(lastInfo.getSrc()) + safe(info.getSrc());
            String newTrans = safe(lastInfo.getTrans()) + safe(info.getTrans());
            TranslateInfo newInfo = lastInfo.copy(lastInfo.getType(), newSrc, newTrans,
                    lastInfo.getBg(), lastInfo.getEd(), lastInfo.getTime());
            translateInfoList.set(translateInfoList.size() - 1, newInfo);
            return newInfo;
        }
        //类型2替换上一条类型1，为空的原文或译文沿用上一条
        if (info.getType() == 2 && lastInfo.getType() == 1) {
            // A type 2 takes the place of the pending type 1, and any blank field falls back to
            // the partial's text.
            String newSrc = (info.getSrc() == null || info.getSrc().trim().isEmpty())
                    ? lastInfo.getSrc() : info.getSrc();
            String newTrans = (info.getTrans() == null || info.getTrans().trim().isEmpty())
                    ? lastInfo.getTrans() : info.getTrans();
            TranslateInfo newInfo = info.copy(info.getType(), newSrc, newTrans,
                    info.getBg(), info.getEd(), info.getTime());
            translateInfoList.set(translateInfoList.size() - 1, newInfo);
            return newInfo;
        } else if (info.getType() == 1 && lastInfo.getType() == 1) {
            //连续类型1，直接替换上一条
            translateInfoList.set(translateInfoList.size() - 1, info);
            return info;
        }
        //其余情况添加为新的一条
        translateInfoList.add(info);
        // Type 1 after type 2, a type 2 after a type 2 that missed the punctuation case, or any
        // other type pair starts a new entry.
        return info;
    }

    /**
     * True only for non-blank text with no letter or digit after trimming: "?!" gives true, while
     * null, "" and all-whitespace give false.
     */
    private static boolean isPunc(String str) {
        if (str == null) return false;
        String trimmed = str.trim();
        if (trimmed.isEmpty()) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            if (Character.isLetterOrDigit(trimmed.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * Null-aware equality, used to tell whether the fallback in mergeResult changed a field.
     */
    private static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
    /**
     * Nothing is sent when both texts are null or empty. One chunk goes out as an empty state 0
     * frame followed by the text in a state 2 frame; several chunks go out in order as state 0,
     * then state 1 for each middle chunk, then state 2.
     */
    public static void sendDialogueDisplayContent(int fontSize, int sourceLanguage, int targetLanguage, String sourceText, String targetText, int micTextSource) {
        String safeSourceText = sourceText == null ? "" : sourceText;
        String safeTargetText = targetText == null ? "" : targetText;
        if (safeSourceText.isEmpty() && safeTargetText.isEmpty()) {
            return;
        }

        List<Chunk> chunks = buildChunks(safeSourceText, safeTargetText, fontSize, sourceLanguage, targetLanguage, micTextSource);

        int state;
        int totalChunks = chunks.size();
        if(1 == totalChunks){
            Chunk chunk = chunks.get(0);
            // This empty frame means the receiver still sees state 0 before state 2, as it does in
            // the multi-chunk path.
            SendManager.getInstance().sendDialogueDisplaySetContent(0, fontSize, sourceLanguage, targetLanguage, "", "", micTextSource);
            LLog.d("aaaa", "state==0" + "fontSize==" + fontSize + "sourceLanguage==" + sourceLanguage +
                    "targetLanguage==" + targetLanguage + "chunk.sourceText==" +  "chunk.targetText==" +
                    "micTextSource==" + micTextSource);
            SendManager.getInstance().sendDialogueDisplaySetContent(2, fontSize, sourceLanguage, targetLanguage, chunk.sourceText, chunk.targetText, micTextSource);
            LLog.d("aaaa", "state==2" + "fontSize==" + fontSize + "sourceLanguage==" + sourceLanguage +
                    "targetLanguage==" + targetLanguage + "chunk.sourceText==" + chunk.sourceText + "chunk.targetText==" + chunk.targetText +
                    "micTextSource==" + micTextSource);
        }else {
            // For example 3 chunks are sent with states 0, 1, 2, and 2 chunks with states 0, 2.
            for (int i = 0; i < totalChunks; i++) {
                if (i == 0) {
                    state = 0;
                } else if (i == totalChunks - 1) {
                    state = 2;
                } else {
                    state = 1;
                }

                Chunk chunk = chunks.get(i);

                SendManager.getInstance().sendDialogueDisplaySetContent(state, fontSize, sourceLanguage, targetLanguage, chunk.sourceText, chunk.targetText, micTextSource);
                LLog.d("aaaa", "state==" + state + "fontSize==" + fontSize + "sourceLanguage==" + sourceLanguage +
                        "targetLanguage==" + targetLanguage + "chunk.sourceText==" + chunk.sourceText + "chunk.targetText==" + chunk.targetText +
                        "micTextSource==" + micTextSource);
            }
        }
    }

    /**
     * Each pass starts from all remaining source and target text and halves the longer side that
     * can still be split until the payload fits. For example, with a 40-char source and a 10-char
     * target that are too big, the source end drops to 20, then to 10. If that fits, the chunk is
     * source[0,10) plus the whole target, and the next pass resumes at source index 10.
     */
    private static List<Chunk> buildChunks(String sourceText, String targetText, int fontSize, int sourceLanguage, int targetLanguage, int micTextSource) {
        List<Chunk> chunks = new ArrayList<>();
        int sourceStart = 0;
        int targetStart = 0;

        while (sourceStart < sourceText.length() || targetStart < targetText.length()) {
            int sourceEnd = sourceText.length();
            int targetEnd = targetText.length();
            String chunkSourceText = sourceText.substring(sourceStart, sourceEnd);
            String chunkTargetText = targetText.substring(targetStart, targetEnd);

            while (!chunkSourceText.isEmpty() || !chunkTargetText.isEmpty()) {
                int payloadSize = buildPayloadSize(fontSize, sourceLanguage, targetLanguage, micTextSource, chunkSourceText, chunkTargetText);
                if (payloadSize <= MAX_SAFE_PAYLOAD_BYTES) {
                    break;
                }

                // A side with one character or none cannot be split further; when neither side
                // can, the chunk is kept oversized, so the shrinking loop stops instead of
                // spinning.
                boolean canSplitSource = sourceEnd > sourceStart + 1;
                boolean canSplitTarget = targetEnd > targetStart + 1;
                if (!canSplitSource && !canSplitTarget) {
                    break;
                }

                int sourceSegment = sourceEnd - sourceStart;
                int targetSegment = targetEnd - targetStart;
                // On equal lengths the source side is halved first.
                if (canSplitSource && (!canSplitTarget || sourceSegment >= targetSegment)) {
                    sourceEnd = sourceStart + Math.max(1, sourceSegment / 2);
                    chunkSourceText = sourceText.substring(sourceStart, sourceEnd);
                } else {
                    targetEnd = targetStart + Math.max(1, targetSegment / 2);
                    chunkTargetText = targetText.substring(targetStart, targetEnd);
                }
            }

            if (chunkSourceText.isEmpty() && chunkTargetText.isEmpty()) {
                if (sourceStart < sourceText.length()) {
                    int nextSourceEnd = Math.min(sourceText.length(), sourceStart + 1);
                    chunkSourceText = sourceText.substring(sourceStart, nextSourceEnd);
                    sourceStart = nextSourceEnd;
                    targetStart = targetEnd;
                } else if (targetStart < targetText.length()) {
                    int nextTargetEnd = Math.min(targetText.length(), targetStart + 1);
                    chunkTargetText = targetText.substring(targetStart, nextTargetEnd);
                    targetStart = nextTargetEnd;
                    sourceStart = sourceEnd;
                } else {
                    sourceStart = sourceEnd;
                    targetStart = targetEnd;
                }
            } else {
                // Both starts move to where this chunk ended, so text cut off by halving is picked
                // up on the next pass; the outer loop ends once both starts reach their lengths.
                sourceStart = sourceEnd;
                targetStart = targetEnd;
            }

            chunks.add(new Chunk(chunkSourceText, chunkTargetText));
        }

        return chunks;
    }

    /**
     * Builds the same request that will be sent, with state fixed at 1, and measures it with the
     * protobuf serialized byte count.
     */
    private static int buildPayloadSize(int fontSize, int sourceLanguage, int targetLanguage, int micTextSource, String sourceText, String targetText) {
        return XyDialogue.DialogueDisplaySetContentRequest.newBuilder()
                .setState(1)
                .setFontSize(fontSize)
                .setSourceLanguage(sourceLanguage)
                .setTargetLanguage(targetLanguage)
                .setMicTextSource(micTextSource)
                .setSourceText(sourceText)
                .setTargetText(targetText)
                .build()
                .getSerializedSize();
    }

    /**
     * Source and target slices that go out together in one frame.
     */
    private static final class Chunk {
        final String sourceText;
        final String targetText;

        Chunk(String sourceText, String targetText) {
            this.sourceText = sourceText;
            this.targetText = targetText;
        }
    }
}
