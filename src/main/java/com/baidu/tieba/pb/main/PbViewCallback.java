package com.baidu.tieba.pb.main;

import android.os.Bundle;

import com.baidu.tieba.write.AtListFragment;

/**
 * The reply editor wants to send or to mention someone; both need a login first (the login's
 * result comes back as 11001/11027 for sending, 11025/11026 for mentioning).
 */
final class PbViewCallback implements PbView.OnViewActionListener {
    final PbFragment fragment;

    PbViewCallback(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSend(String floorId) {
        if (!fragment.checkLogin(floorId == null ? 11001 : 11027)) {
            return;
        }
        fragment.postWrite(floorId);
    }

    @Override
    public final void onAt(boolean sub) {
        int loginCode = sub ? 11026 : 11025;
        if (!fragment.checkLogin(loginCode)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("intent_request_code", sub ? 12005 : 12004);
        bundle.putString("intent_from", fragment.mFragmentTag);
        bundle.putBoolean("is_need_multiple", true);
        AtListFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
    }
}
