package com.xy.ksdk.prot;
import com.xy.ksdk.protos.XyAi;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyDialogue;
import com.xy.ksdk.protos.XyTrans;

/**
 * Builds each protobuf message and hands it to sendRequest or sendResponse with a function number,
 * a command number, mSender, mReceiver and a trailing 0. A reply always reuses the function and
 * command numbers of the request it answers. Every method returns 0 if building or sending throws,
 * after printing the stack trace.
 */
public class XyProtSender extends XyProtSenderBase {
	/**
	 * mSender and mReceiver are passed unchanged into every message this class sends, so changing
	 * either one changes the addressing of all of them.
	 */
	protected int mSender = 0;
	protected int mReceiver = 1;
	
	/*AI*/
	//send ai photo
	public int sendAiPhoto(int id, String name, int photoNum, int width, int height, int maxSize) {
		// ret stays 0 when an exception is caught. The caller cannot tell that case apart from a
		// send that itself returned 0.
		int ret = 0;
		try {
			XyAi.AiPhotoRequest.Builder b = XyAi.AiPhotoRequest.newBuilder();
			// The photo id is always set, even when it is 0.
			b.setPhotoId(id);
			// Protobuf string setters throw on null, so a null name leaves the field unset instead
			// of aborting the send through the catch.
			if (name != null) {
				b.setPhotoName(name);
			}
			// photoNum, width, height and maxSize are set only when positive. Passing 0 or a
			// negative value means "not given" and leaves the field unset.
			if (photoNum > 0) {
				b.setPhotoNum(photoNum);
			}
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * Uses the same positive-only rule as sendAiPhoto. With all three values at 0 or below, an
	 * empty config request is still sent.
	 */
	public int sendAiPhotoConfig(int width, int height, int maxSize) {
		int ret = 0;
		try {
			XyAi.AiPhotoConfigRequest.Builder b = XyAi.AiPhotoConfigRequest.newBuilder();
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoConfigRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO_CONFIG.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	public int replyAiPhotoConfig(boolean succ, int width, int height, int maxSize) {
		int ret = 0;
		try {
			XyAi.AiPhotoConfigResponse.Builder b = XyAi.AiPhotoConfigResponse.newBuilder();
			// success is always set. The dimensions follow the positive-only rule.
			b.setSuccess(succ);
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoConfigResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO_CONFIG.getNumber(),
					  resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	//send ai status
	public int sendAiStatus(){
		// type 0 leaves the field unset, so sendAiStatus() and sendAiStatus(0) send identical
		// messages.
		return sendAiStatus(0);
	}
	public int sendAiStatus(int type) {
		int ret = 0;
		try {
			XyAi.AiStatusRequest.Builder b = XyAi.AiStatusRequest.newBuilder();
			// Unlike the dimension fields, a negative type is sent here. Only exactly 0 is
			// omitted.
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiStatusRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	//send ai action
	public int sendAiAction(boolean start, int type){
		int ret = 0;
		try {
			XyAi.AiActionRequest.Builder b = XyAi.AiActionRequest.newBuilder();
			// start is always set, so false is sent as an explicit stop.
			b.setStart(start);
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiActionRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_ACTION.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}

	//reply ai photo, ai status, ai action
	public int replyAiPhoto(boolean succ, int state, int photoId, int size, String name){
		int ret = 0;
		try {
			XyAi.AiPhotoResponse.Builder b = XyAi.AiPhotoResponse.newBuilder();
			b.setSuccess(succ);
			// state and photoId are always set, even at 0. Only size has to be positive to be
			// sent.
			b.setState(state);
			b.setPhotoId(photoId);
			if (size > 0) {
				b.setPhotoSize(size);
			}
			if (name != null) {
				b.setPhotoName(name);
			}
			XyAi.AiPhotoResponse resp = b.build();
			// Answers sendAiPhoto on the same CMD_AI_PHOTO command.
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_PHOTO.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	// only success and type are sent; the other arguments are ignored
	public int replyAiStatus(boolean succ, boolean type, String trigger, int shortcutId, XyBase.ErrorCode errorCode, String errMsg) {
		int ret = 0;
		try {
			XyAi.AiStatusResponse.Builder b = XyAi.AiStatusResponse.newBuilder();
			b.setSuccess(succ);
			b.setType(type);
			XyAi.AiStatusResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_STATUS.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	public int replyAiStatus(boolean succ, boolean type) {
		// Fills the arguments the full overload ignores with null and 0.
		return replyAiStatus(succ, type, null, 0, null, null);
	}

	/**
	 * Answers sendAiAction, so it replies on CMD_AI_ACTION; there is no separate start command in
	 * this class.
	 */
	public int replyAiStart(boolean succ, int type){
		int ret = 0;
		try {
			XyAi.AiStartResponse.Builder b = XyAi.AiStartResponse.newBuilder();
			b.setSuccess(succ);
			// type 0 leaves the field unset, matching sendAiAction.
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiStartResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_ACTION.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}

	/* AI Display */
	public int sendAiDisplayStart() {
		int ret = 0;
		try {
			// The request has no fields; the command number alone carries the meaning.
			XyAi.AiDisplayStartRequest req = XyAi.AiDisplayStartRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplayStart(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayStartResponse resp = XyAi.AiDisplayStartResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int sendAiDisplayStop() {
		int ret = 0;
		try {
			XyAi.AiDisplayStopRequest req = XyAi.AiDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayStopResponse resp = XyAi.AiDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int sendAiDisplaySetContent(int role, int state, String text) {
		int ret = 0;
		try {
			XyAi.AiDisplaySetContentRequest.Builder b = XyAi.AiDisplaySetContentRequest.newBuilder();
			// role and state are always set, 0 included. Only text is optional.
			b.setRole(role);
			b.setState(state);
			if (text != null) {
				b.setText(text);
			}
			XyAi.AiDisplaySetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_SET_CONTENT.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplaySetContent(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplaySetContentResponse resp = XyAi.AiDisplaySetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// micSource < 0 and language == null leave the field unset
	public int sendAiDisplayTranscribeStart(int micSource, String language) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStartRequest.Builder b = XyAi.AiDisplayTranscribeStartRequest.newBuilder();
			// Unlike the photo dimensions, 0 is a real mic source and is sent. Only a negative
			// value omits it, e.g. -1.
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			if (language != null) {
				b.setLanguage(language);
			}
			XyAi.AiDisplayTranscribeStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplayTranscribeStart(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStartResponse resp = XyAi.AiDisplayTranscribeStartResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int sendAiDisplayTranscribeStop() {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStopRequest req = XyAi.AiDisplayTranscribeStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplayTranscribeStop(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStopResponse resp = XyAi.AiDisplayTranscribeStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int sendAiDisplayTranscribeSetContent(int state, String text) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeSetContentRequest.Builder b = XyAi.AiDisplayTranscribeSetContentRequest.newBuilder();
			// state is always set, even at 0. text is skipped only when null.
			b.setState(state);
			if (text != null) {
				b.setText(text);
			}
			XyAi.AiDisplayTranscribeSetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyAiDisplayTranscribeSetContent(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeSetContentResponse resp = XyAi.AiDisplayTranscribeSetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	/*TRANS*/
	//send trans status
	public int sendTransStatus(){
		int ret = 0;
		try {
			// Empty request; the reply carries only a success flag.
			XyTrans.TransStatusRequest req = XyTrans.TransStatusRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
					  XyCmdlist.Cmd_Trans.CMD_TRANS_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	public int replyTransStatus(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransStatusResponse resp = XyTrans.TransStatusResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_STATUS.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send trans start
	public int sendTransDisplayStart(int source, int target, int micSource){
		int ret = 0;
		try {
			XyTrans.TransDisplayStartRequest.Builder b = XyTrans.TransDisplayStartRequest.newBuilder();
			// Both languages are always set. micSource follows the same rule as the transcribe
			// start: 0 is sent, negative is omitted.
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			XyTrans.TransDisplayStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyTransDisplayStart(boolean succ, int source, int target) {
		int ret = 0;
		try {
			// Echoes the two languages but not the mic source, so a receiver cannot learn the mic
			// choice from this reply.
			XyTrans.TransDisplayStartResponse resp = XyTrans.TransDisplayStartResponse.newBuilder()
					                .setSuccess(succ).setSourceLanguage(source).setTargetLanguage(target)
					                .build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send trans stop
	public int sendTransDisplayStop() {
		int ret = 0;
		try {
			XyTrans.TransDisplayStopRequest req = XyTrans.TransDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyTransDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransDisplayStopResponse resp = XyTrans.TransDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send set content
	public int sendTransDisplaySetContent(int state, int fontSize, int source, int target, String sourceText, String targetText) {
		int ret = 0;
		try {
			XyTrans.TransDisplaySetContentRequest.Builder b = XyTrans.TransDisplaySetContentRequest.newBuilder();
			// All four integers are always set, 0 included, so a fontSize of 0 reaches the
			// receiver as is. Only the two texts are optional.
			b.setState(state);
			b.setFontSize(fontSize);
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			// Each text is checked on its own, so a message may carry a source text with no target
			// text, or the reverse.
			if (sourceText != null) {
				b.setSourceText(sourceText);
			}
			if (targetText != null) {
				b.setTargetText(targetText);
			}
			XyTrans.TransDisplaySetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
					  XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_SET_CONTENT.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	public int replyTransDisplaySetContent(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransDisplaySetContentResponse resp = XyTrans.TransDisplaySetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*DIALOGUE*/
	//send dialogue status
	public int sendDialogueStatus(){
		int ret = 0;
		try {
			XyDialogue.DialogueStatusRequest req = XyDialogue.DialogueStatusRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
					  XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	public int replyDialogueStatus(boolean succ) {
		int ret = 0;
		try {
			XyDialogue.DialogueStatusResponse resp = XyDialogue.DialogueStatusResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_STATUS.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	//send dialogue start
	public int sendDialogueDisplayStart(int source, int target, int micSource){
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStartRequest.Builder b = XyDialogue.DialogueDisplayStartRequest.newBuilder();
			// Mirrors sendTransDisplayStart field for field but sends under FUNC_DIALOGUE. Keep
			// the function and command numbers distinct when copying between the two.
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			// micSource 0 is sent, and a negative value leaves it unset.
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			XyDialogue.DialogueDisplayStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyDialogueDisplayStart(boolean succ, int source, int target) {
		int ret = 0;
		try {
			// Echoes the languages but not the mic source, like the translation reply.
			XyDialogue.DialogueDisplayStartResponse resp = XyDialogue.DialogueDisplayStartResponse.newBuilder()
					                .setSuccess(succ).setSourceLanguage(source).setTargetLanguage(target)
					                .build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	//send dialogue stop
	public int sendDialogueDisplayStop() {
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStopRequest req = XyDialogue.DialogueDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public int replyDialogueDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStopResponse resp = XyDialogue.DialogueDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
