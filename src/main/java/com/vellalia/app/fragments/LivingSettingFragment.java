/*
 * Settings screen for a broadcaster, with four ProfileItem rows: room notice, floating board,
 * floating-window permission and video quality. onCreateView finds the rows and wires their
 * clicks, then fills their texts from the saved user and from preferences. The room notice and
 * floating board rows open other fragments. The window and quality rows open dialogs whose
 * callbacks are separate listener classes holding this fragment. onResume may also run an overlay
 * check that reports back through a callback holding this fragment.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.GoSettingDialog;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.SystemSettingsHelper;

public class LivingSettingFragment extends LeyoFragment implements View.OnClickListener {

    // video bit rates mapped to their display names
    static SparseArray<String> qualityNames = new SparseArray<>();

    private User user;
    private ProfileItem roomBoardItem;
    private ProfileItem floatBoardItem;
    ProfileItem floatWindowItem;
    static{
        qualityNames.append(512000, "低");
        qualityNames.append(800000, "中");
        qualityNames.append(1500000, "高");
    }
    ProfileItem qualityItem;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = PreferenceService.getInstance().loadUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater passed in is not used; a new one is taken from the activity, and the layout
        // is inflated without a parent.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_setting_layout, null);
        initViews(root);
        setupViews(root);
        bindItems();
        return root;
    }


    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.video_setting);
    }

    private void initViews(View root) {
        roomBoardItem = (ProfileItem) root.findViewById(R.id.include_room_board);
        floatBoardItem = (ProfileItem) root.findViewById(R.id.include_float_board);
        floatWindowItem = (ProfileItem) root.findViewById(R.id.include_float_window);
        qualityItem = (ProfileItem) root.findViewById(R.id.include_living_quality);

        roomBoardItem.setOnClickListener(this);
        floatBoardItem.setOnClickListener(this);
        floatWindowItem.setOnClickListener(this);
        qualityItem.setOnClickListener(this);
    }

    private void bindItems() {
        int videoRate = PreferenceService.getInstance().getVideoRate();
        boolean permission = PreferenceService.getInstance().isFloatWindowPermission();
        roomBoardItem.setName(R.string.room_info).hideIcon();
        if (user != null) {
            // A non-empty board is shown as is, while a null or empty board shows the fixed prompt
            // text. If user is null, the row keeps whatever content the layout gives it.
            if (user.getBoard() != null && user.getBoard().length() > 0) roomBoardItem.setContent(user.getBoard() + "");
            else
                roomBoardItem.setContent("点此修改房间公告");
        }
        floatBoardItem.setName(R.string.float_board).setContent(R.string.custom_float_board).hideIcon();
        floatWindowItem.setName(R.string.living_setting_float_window).hideIcon();
        // Reflects the permission flag stored in preferences, not a fresh system query.
        floatWindowItem.setContent(permission ? R.string.float_window_granted : R.string.float_window_denied);
        // A saved rate that is not one of the three keys makes qualityNames.get return null, and
        // that null is passed to setContent.
        qualityItem.setName(R.string.living_quality).setContent(qualityNames.get(videoRate)).hideIcon();
        qualityItem.getContent().setTextColor(Color.parseColor("#f9bd2c"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay check is skipped on resume when isHuaweiOrHonor returns true.
        if (!SystemSettingsHelper.isHuaweiOrHonor()) {
            SystemSettingsHelper.showFocusOverlay(getActivity(), new FloatWindowPermissionCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_room_board:
                FragmentLauncher.startFragment(getActivity(), RoomNoticeFragment.class, null);
                break;
            case R.id.include_float_board:
                FragmentLauncher.startFragment(getActivity(), FloatBoardViewSettingFragment.class, null);
                break;
            case R.id.include_float_window:
                // Without the stored permission, a dialog is shown first; with it, the permission
                // settings page opens directly.
                boolean granted = PreferenceService.getInstance().isFloatWindowPermission();
                if (!granted)
                    showFloatWindowDialog();
                else
                    SystemSettingsHelper.openPermissionSettings(getActivity());
                break;
            case R.id.include_living_quality:
                showQualityDialog();
                break;
            default:
        }
    }

    private void showFloatWindowDialog() {
        GoSettingDialog dialog = new GoSettingDialog(getActivity());
        dialog.setListener(new LivingSettingDialogCallback(this));
        dialog.show();
    }

    private void showQualityDialog() {
        int videoRate = PreferenceService.getInstance().getVideoRate();
        // indexOfKey gives the preselected row, and it matches because the array below lists the
        // names in key order. For example, rate 800000 gives index 1. An unknown rate yields a
        // negative index, so no row is preselected.
        int defaultChecked = qualityNames.indexOfKey(videoRate);
        String[] arrays = {qualityNames.get(512000), qualityNames.get(800000), qualityNames.get(1500000)};
        new AlertDialog.Builder(getActivity()).setSingleChoiceItems(arrays, defaultChecked, new LivingSettingDialogClickListener(this)).setNegativeButton("取消", null).show();
    }

}
