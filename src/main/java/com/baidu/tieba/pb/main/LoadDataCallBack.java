package com.baidu.tieba.pb.main;

import com.baidu.tieba.data.PbData;

/**
 * Told what a thread load brought. flag: 0 first page or refresh, 1 next page, 2 previous page,
 * 3 a jump to a page.
 */
interface LoadDataCallBack {
    void onPbDataLoaded(boolean success, int errorCode, int pageNum, int pageCount, PbData data, String errorMsg, int flag);

    void onPbDataUpdated(PbData data);
}
