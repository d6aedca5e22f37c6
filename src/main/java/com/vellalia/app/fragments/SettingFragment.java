/*
 * Settings screen with two switches: live broadcast push and play only under Wi-Fi. The starting
 * check states come from PreferenceService, and the Wi-Fi item shows the inverse of
 * isVideoPlayingAlways. Changes go to SettingPushListener and SettingWifiOnlyListener, and a push
 * change can be sent to the server through updateSetting, which sends a PushSettingRequest
 * answered by a UserSettingsCallback.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.api.request.PushSettingRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.SettingItem;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class SettingFragment extends LeyoFragment {
    
    private View rootView;
    SettingItem pushItem;
    
    private SettingItem autoPlayItem;

    // Lets the listener classes of this package send the push setting.
    static void requestSettingUpdate(SettingFragment fragment, boolean isCheck) {
        fragment.updateSetting(isCheck);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, null);
        initViews(rootView);
        setupViews(rootView);
        // Runs after initViews, because it uses pushItem and autoPlayItem, which initViews looks
        // up.
        bindItemListeners();
        return rootView;
    }
    
    private void bindItemListeners() {
        pushItem.setTitle(R.string.live_boardcast).setOnCheckListener(new SettingPushListener(this));
        autoPlayItem.setTitle(R.string.only_play_under_wifi).setOnCheckListener(new SettingWifiOnlyListener(this));
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.app_set);
    }

    private void initViews(View rootView) {
        pushItem = (SettingItem) rootView.findViewById(R.id.push);
        autoPlayItem = (SettingItem) rootView.findViewById(R.id.auto_play);
        pushItem.setCheckStatus(PreferenceService.getInstance().isMsgPush());
        // Inverted: when isVideoPlayingAlways is true, the "only play under Wi-Fi" item is shown
        // unchecked.
        autoPlayItem.setCheckStatus(!PreferenceService.getInstance().isVideoPlayingAlways());
    }

    void updateSetting(boolean isCheck) {
        // Each update is a new request with a fresh loader id, carrying the new check state as the
        // accept-push value.
        new PushSettingRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new UserSettingsCallback(this)).setAcceptPush(isCheck);
    }
}
