package com.baidu.tieba.frs;

import com.baidu.adp.framework.message.HttpResponsedMessage;

import java.nio.charset.Charset;

/**
 * Answer to FrsRequest: the JSON body, decoded into the request's model on the network thread.
 */
public final class FrsResponse extends HttpResponsedMessage {
    private String mBody;

    public FrsResponse(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] body) throws Exception {
        mBody = new String(body, Charset.forName("UTF-8"));
        FrsRequest request = (FrsRequest) getOrginalMessage();
        FrsForumModel model = request.getModel();
        int error = model.parse(mBody);
        setError(error);
        setErrorString(model.getErrorMsg());
    }

    String getBody() {
        return mBody;
    }
}
