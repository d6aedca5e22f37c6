/*
 * Sends a post in one background task. startPostWrite snapshots the current WriteData and the
 * image flag, then post uploads each chosen picture that has no id yet, appends a picture marker
 * for it to the text, and submits the text to the thread or reply endpoint. The JSON answer
 * becomes a Result holding the message, any verification code request and any anti data, which
 * onPostExecute hands to the PostWriteListener. mLoading blocks a second send; it is cleared when
 * the task finishes or when cancel is called.
 */
package com.baidu.tieba.model;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tbadk.img.ImageFileInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends a post: first its pictures (c/s/uploadPicture, base64 "pic", answer {"picId","picUrl"}),
 * then the post itself — c/c/thread/add for a new thread, c/c/post/add for a reply. The server
 * answers {"error_code":0,"error_msg":"","msg":"发表成功","tid","pid"}; when it wants a code it
 * answers with "info":{"need_vcode":1,"vcode_md5","vcode_pic_url","vcode_type"} and, when the user
 * is blocked, "anti":{...}.
 */
public class WriteModel {
    private WriteData mWriteData;
    private boolean mHasImage = false;
    /**
     * Set by startPostWrite and cleared by onPostExecute or cancel; setLoading can also set it
     * directly, which decides whether startPostWrite refuses.
     */
    private boolean mLoading = false;
    private PostWriteListener mListener;
    private BdAsyncTask mTask;

    public void setPostWriteListener(PostWriteListener listener) {
        mListener = listener;
    }

    public WriteData getWriteData() {
        return mWriteData;
    }

    public void setWriteData(WriteData data) {
        mWriteData = data;
    }

    public void setHasImage(boolean hasImage) {
        mHasImage = hasImage;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mLoading = false;
    }

    /**
     * Starts sending the current post. False when there is nothing to send or a post is on its
     * way.
     */
    public boolean startPostWrite() {
        if (mLoading || mWriteData == null) {
            return false;
        }
        mLoading = true;
        // Captured into finals, so changing mWriteData or mHasImage after the start does not
        // affect the send already running.
        final WriteData data = mWriteData;
        final boolean withImages = mHasImage;
        mTask = new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                return post(data, withImages);
            }

            @Override
            protected void onPostExecute(Object result) {
                mTask = null;
                mLoading = false;
                Result r = (Result) result;
                if (mListener != null) {
                    // The post data goes back only when a code is requested, so the listener can
                    // add the code and send the same data again; otherwise it gets null.
                    mListener.onWriteResult(r.success, r.message, r.vcode, r.vcode != null ? data : null, r.anti);
                }
            }
        };
        mTask.execute();
        return true;
    }

    /**
     * success stays false unless the server returned error_code 0; message carries either the
     * server's text or a network, file or parse error.
     */
    private static final class Result {
        boolean success;
        String message;
        VcodeInfo vcode;
        AntiData anti;
    }

    static Result post(WriteData data, boolean withImages) {
        Result result = new Result();
        // Picture markers follow the user's text: content "hi" with picture ids a and b becomes
        // "hi#(pic,a)#(pic,b)".
        StringBuilder content = new StringBuilder(data.getContent() == null ? "" : data.getContent());
        if (withImages && data.getWriteImagesInfo() != null) {
            for (ImageFileInfo image : data.getWriteImagesInfo().getChosedFiles()) {
                // Pictures that already have an id, for example from an earlier attempt that
                // failed later, are not uploaded again; the first failed upload stops the whole
                // send with its error.
                if (image.getPicId() == null) {
                    String error = upload(image);
                    if (error != null) {
                        result.message = error;
                        return result;
                    }
                }
                content.append("#(pic,").append(image.getPicId()).append(')');
            }
        }
        boolean newThread = data.getType() == WriteData.NEW;
        NetWork net = new NetWork(NetWork.url(newThread ? "c/c/thread/add" : "c/c/post/add"));
        net.addPostData("fid", data.getForumId());
        net.addPostData("kw", data.getForumName());
        net.addPostData("content", content.toString());
        // A new thread needs a title; a reply names the thread instead and, when it quotes a
        // floor, also the quoted post id and the floor number.
        if (newThread) {
            net.addPostData("title", data.getTitle());
        } else {
            net.addPostData("tid", data.getThreadId());
            if (data.getFloor() != null) {
                net.addPostData("quote_id", data.getFloor());
                net.addPostData("floor_num", String.valueOf(data.getFloorNum()));
            }
        }
        if (data.isAddition()) {
            net.addPostData("is_addition", "1");
        }
        // When sending again after a code request, the typed code and the md5 from the earlier
        // answer go along.
        if (data.getVcode() != null) {
            net.addPostData("vcode", data.getVcode());
            net.addPostData("vcode_md5", data.getVcodeMD5());
        }
        String body = net.postNetData();
        if (body == null) {
            result.message = net.getErrorString();
            return result;
        }
        try {
            JSONObject json = new JSONObject(body);
            int error = json.optInt("error_code", -1);
            // A missing error_code counts as -1, a failure. On success msg is used, with a
            // default; on failure error_msg is used.
            result.message = error == 0 ? json.optString("msg", "发表成功") : json.optString("error_msg", null);
            JSONObject anti = json.optJSONObject("anti");
            if (anti != null) {
                result.anti = new Gson().fromJson(anti.toString(), AntiData.class);
            }
            JSONObject info = json.optJSONObject("info");
            // A code request is read only on failure and only when need_vcode is exactly 1; only
            // then does the listener receive a non-null vcode.
            if (error != 0 && info != null && info.optInt("need_vcode", 0) == 1) {
                result.vcode = new VcodeInfo(info.optString("vcode_md5", null), info.optString("vcode_pic_url", null),
                        info.optString("vcode_type", null));
            }
            result.success = error == 0;
        } catch (JSONException e) {
            result.message = e.getMessage();
        }
        return result;
    }

    /**
     * Uploads one picture; null when it went well, the error otherwise.
     */
    private static String upload(ImageFileInfo image) {
        File file = new File(image.getFilePath());
        // The buffer is sized from the file length cast to int. The loop keeps reading because one
        // read call may return fewer bytes, and it stops early at the end of the stream.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return e.getMessage();
        } finally {
            com.baidu.adp.lib.util.IoUtils.closeQuietly(in);
        }
        NetWork net = new NetWork(NetWork.url("c/s/uploadPicture"));
        // The whole picture goes in one form field as base64 without line breaks.
        net.addPostData("pic", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        String body = net.postNetData();
        if (body == null) {
            return net.getErrorString();
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("error_code", -1) != 0) {
                return json.optString("error_msg", null);
            }
            // The returned id is stored on the image, which lets post append it and skip this
            // upload on a later attempt.
            image.setPicId(json.optString("picId", null));
            return null;
        } catch (JSONException e) {
            return e.getMessage();
        }
    }
}
