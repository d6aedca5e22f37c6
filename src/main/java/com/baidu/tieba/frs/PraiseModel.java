package com.baidu.tieba.frs;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.HttpListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Praises a thread or takes the praise back (cmd 1007010, path c/c/zan/like). Every registered
 * model hears every answer; its callback checks the thread.
 */
public class PraiseModel {
    public static final int CMD = 1007010;

    /**
     * Told the answer: the thread and the praise state it has now (1 praised).
     */
    public interface Callback {
        void onPraised(boolean success, String tid, int isLike, String message);
    }

    /**
     * The request; op_type 0 praises, 1 takes the praise back.
     */
    static final class PraiseRequest extends HttpMessage {
        final String tid;
        final int newIsLike;

        PraiseRequest(String fid, String tid, int isLike, String from) {
            super(CMD);
            this.tid = tid;
            this.newIsLike = isLike == 1 ? 0 : 1;
            addParam("fid", fid);
            addParam("tid", tid);
            addParam("op_type", isLike == 1 ? 1 : 0);
            addParam("st_type", from);
        }
    }

    /**
     * The answer: {"error_code":0,"error_msg":""}.
     */
    public static final class PraiseResponse extends HttpResponsedMessage {
        public PraiseResponse(int cmd) {
            super(cmd);
        }

        @Override
        public void decodeInBackGround(int cmd, byte[] body) throws Exception {
            JSONObject json = new JSONObject(new String(body, Charset.forName("UTF-8")));
            setError(json.optInt("error_code", -1));
            setErrorString(json.optString("error_msg", null));
        }
    }

    private final Callback mCallback;
    private final HttpListener mListener = new HttpListener(CMD) {
        @Override
        public void onMessage(ResponsedMessage<?> message) {
            if (!(message.getOrginalMessage() instanceof PraiseRequest)) {
                return;
            }
            PraiseRequest request = (PraiseRequest) message.getOrginalMessage();
            boolean success = ((HttpResponsedMessage) message).isSuccess();
            mCallback.onPraised(success, request.tid, request.newIsLike, message.getErrorString());
        }
    };

    public PraiseModel(Callback callback) {
        mCallback = callback;
    }

    public void setUniqueId(int uniqueId) {
        mListener.setTag(uniqueId);
    }

    public void register() {
        MessageCenter.getInstance().registerListener(mListener);
    }

    /**
     * Turns the praise of a thread around: isLike is the state it has now.
     */
    public static void sendPraise(String fid, String tid, int isLike, String from) {
        MessageCenter.getInstance().sendMessage(new PraiseRequest(fid, tid, isLike, from));
    }
}
