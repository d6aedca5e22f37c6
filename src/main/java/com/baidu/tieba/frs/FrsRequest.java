/*
 * Builds the HTTP request for one page of a forum's thread list. Each setter adds a query
 * parameter, and the forum name and page number are also kept for reading back. The model is
 * attached so the response can decode the body into it.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * Request for one page of a forum's thread list (cmd 1007004, path c/f/frs/page). The model the
 * answer is decoded into travels with the request.
 */
final class FrsRequest extends HttpMessage {
    /**
     * Shares the model's cmd, so the request and FrsForumModel.CMD stay one value.
     */
    static final int CMD = FrsForumModel.CMD;

    private FrsForumModel mModel;
    private int mPn = 1;
    private String mForumName;

    FrsRequest() {
        super(CMD);
    }

    void setForumName(String name) {
        mForumName = name;
        // The name is kept locally and also sent as "kw"; getForumName reads the kept copy.
        addParam("kw", name);
    }

    String getForumName() {
        return mForumName;
    }

    void setPn(int pn) {
        mPn = pn;
        // The model's load reads getPn to decide whether this is the first page, so pn must be set
        // through this method.
        addParam("pn", pn);
    }

    int getPn() {
        return mPn;
    }

    void setModel(FrsForumModel model) {
        // FrsResponse casts its original message back to FrsRequest and parses into this model, so
        // it must be set before sending.
        mModel = model;
    }

    FrsForumModel getModel() {
        return mModel;
    }

    void setRn(int rn) {
        addParam("rn", rn);
    }

    void setWithGroup(int withGroup) {
        addParam("with_group", withGroup);
    }

    void setIsGood(int isGood) {
        addParam("is_good", isGood);
    }

    void setCid(int cid) {
        addParam("cid", cid);
    }

    void setScreenWidth(int width) {
        addParam("scr_w", width);
    }

    void setScreenHeight(int height) {
        addParam("scr_h", height);
    }

    void setScreenDensity(float density) {
        // The float density is sent as its string form, e.g. 2.0 becomes "2.0".
        addParam("scr_dip", String.valueOf(density));
    }

    void setSkinType(int skinType) {
        addParam("q_type", skinType);
    }

    void setLastIds(String lastIds) {
        // A null value adds no parameter at all rather than an empty one.
        if (lastIds != null) {
            addParam("last_ids", lastIds);
        }
    }

    void setSource(String source) {
        if (source != null) {
            addParam("st_type", source);
        }
    }

    void setPbLoadTime(int time) {
        addParam("ctime", time);
    }

    void setPbLoadDataSize(int size) {
        addParam("data_size", size);
    }

    void setNetError(int error) {
        addParam("net_error", error);
    }
}
