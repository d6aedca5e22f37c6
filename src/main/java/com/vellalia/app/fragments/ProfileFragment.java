/*
 * Builds the profile home screen: avatar, name, balance, a second stored balance, and rows that
 * open the account, room, follow, analysis, playback, charge, phone, settings and about screens.
 * onCreateView inflates the layout, finds views, binds clicks and starts a profile request handled
 * by AliasListCallback. onResume reloads the user from PreferenceService, shows the bound phone
 * and requests the balance. onClick picks the screen by view id, and several launches pass the
 * user freshly loaded from PreferenceService.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.BalanceRequest;
import com.vellalia.app.api.request.ProfileInfoRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class ProfileFragment extends LeyoFragment implements View.OnClickListener {
    private View rootView;
    private ProfileItem accountItem;
    private ProfileItem focusItem;
    private ProfileItem playbackItem;
    private ProfileItem settingItem;
    private ProfileItem aboutItem;
    private ProfileItem roomManageItem;
    private ProfileItem liveAnalyseItem;
    private ProfileItem chargeHistoryItem;
    TextView giftView;
    private TextView chargeView;
    private CircleImageView headerImage;
    private TextView userNameView;
    private TextView balanceView;
    private User user;
    ProfileItem bindPhoneItem;

    public static void launch (final Context context, final User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_user", user);
        // Callers may pass the application context, which can only start a screen in a new task.
        bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", !(context instanceof Activity));
        FragmentLauncher.startFragment(context, ProfileFragment.class, bundle);
    }
    
    private LinearLayout editLayout;
    private ImageView editIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the stored user is used. showUserInfo, run from onResume, then
        // replaces this field from PreferenceService either way.
        if (getArguments() != null) {
            this.user = (User) this.getArguments().getSerializable("extra_user");
        } else {
            this.user = PreferenceService.getInstance().loadUser();
        }
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.profile_center);
        hideBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not attached to or measured against
        // a container here.
        rootView = inflater.inflate(R.layout.fragment_profile_layout, null);
        // setupViews runs before initViews so the title bar is set up. bindClicks must follow
        // initViews, because it calls setOnClickListener on every view found there.
        setupViews(rootView);
        initViews();
        bindClicks();
        loadProfile();
        return rootView;
    }

    private void bindClicks() {
        accountItem.setOnClickListener(this);
        focusItem.setOnClickListener(this);
        liveAnalyseItem.setOnClickListener(this);
        playbackItem.setOnClickListener(this);
        chargeHistoryItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        bindPhoneItem.setOnClickListener(this);
        roomManageItem.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    private void initViews() {
        editIcon = (ImageView) rootView.findViewById(R.id.iv_profile_edit);
        
        // The account row and the user name view are looked up by ids from com.baidu.R, and
        // onClick matches the account case on that same id.
        accountItem = (ProfileItem) rootView.findViewById(com.baidu.R.id.account);
        focusItem = (ProfileItem) rootView.findViewById(R.id.focus);
        liveAnalyseItem = (ProfileItem) this.rootView.findViewById(R.id.live_analyse);
        playbackItem = (ProfileItem) this.rootView.findViewById(R.id.playback);
        chargeHistoryItem = (ProfileItem) this.rootView.findViewById(R.id.charge_history);
        settingItem = (ProfileItem) rootView.findViewById(R.id.setting);
        aboutItem = (ProfileItem) rootView.findViewById(R.id.about);
        bindPhoneItem = (ProfileItem) rootView.findViewById(R.id.bind_phone);
        // setName returns the item, so setIcon can be chained on the same line.
        accountItem.setName(R.string.my_account).setIcon(R.drawable.profile_charge_history_icon);
        focusItem.setName(R.string.my_focus).setIcon(R.drawable.profile_focus_icon);
        liveAnalyseItem.setName(R.string.live_analyse).setIcon(R.drawable.profile_live_analyse);
        playbackItem.setName(R.string.my_playback).setIcon(R.drawable.profile_playback);
        chargeHistoryItem.setName(R.string.charge_history).setIcon(R.drawable.profile_charge_history_icon);
        settingItem.setName(R.string.app_set).setIcon(R.drawable.profile_setting_icon);
        aboutItem.setName(R.string.about).setIcon(R.drawable.profile_about_icon);
        bindPhoneItem.setName(R.string.bind_phone).setIcon(R.drawable.profile_phone);

        chargeView = (TextView) rootView.findViewById(R.id.tv_charge);

        roomManageItem = (ProfileItem) this.rootView.findViewById(R.id.room_manage);
        roomManageItem.setName(R.string.room_manager).setIcon(R.drawable.room_manager_icon);

        // The about row is hidden, though it still gets its name, icon and click listener.
        aboutItem.setVisibility(View.GONE);

        giftView = (TextView) rootView.findViewById(R.id.tv_gift);
        // The stored balance is cast to int for display, so a fractional value such as 12.9 shows
        // as 12.
        giftView.setText("" + (int) PreferenceService.getInstance().getWsbBalance());
        headerImage = (CircleImageView) rootView.findViewById(R.id.user_header);
        userNameView = (TextView) rootView.findViewById(com.baidu.R.id.user_name);
        balanceView = (TextView) rootView.findViewById(R.id.user_balance);
        editLayout = (LinearLayout) this.rootView.findViewById(R.id.edit_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.baidu.R.id.account:
                AccountFragment.launch(getActivity());
                break;
            case R.id.room_manage:
                RoomMangerFragment.launch(getActivity());
                break;
            case R.id.focus:
                FollowListFragment.launch(getActivity(), PreferenceService.getInstance().loadUser());
                break;
            case R.id.live_analyse:
                LiveAnalyseFragment.launch(this.getActivity());
                break;
            case R.id.playback:
                PlaybackHistoryManangerFragment.launch(getActivity(), PreferenceService.getInstance().loadUser());
                break;
            case R.id.charge_history:
                FragmentLauncher.startFragment(getActivity(), ChargeHistoryFragment.class, null);
                break;
            case R.id.bind_phone:
                String phone = PreferenceService.getInstance().getBindPhoneNumber();
                // rebind is true when a phone number is already stored, and that number is passed
                // to BindPhoneFragment.
                boolean rebind = !TextUtils.isEmpty(phone);
                BindPhoneFragment.start(getActivity(), rebind, phone);
                break;
            case R.id.setting:
                FragmentLauncher.startFragment(getActivity(), SettingFragment.class, null);
                break;
            case R.id.about:
                WebViewFragment.openWithTitle(getActivity(), getString(R.string.aboutus_content), getString(R.string.aboutus_title));
                break;
            case R.id.tv_charge:
                FragmentLauncher.startFragment(getActivity(), ChargeFragment.class, null);
                break;
            case R.id.edit_layout:
                ProfileEditFragment.launch(getActivity(), PreferenceService.getInstance().loadUser());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three run on every resume, so changes made on screens opened from here show up on
        // return.
        this.showUserInfo();
        this.showPhone();
        loadBalance();
    }

    final void showUserInfo() {
        this.user = PreferenceService.getInstance().loadUser();
        AppContext.displayImage(user.getAvatar(), (ImageView) headerImage);
        // Names longer than 10 characters are cut to their first 10; a 12-character name loses its
        // last 2.
        if (user.getUsername().length() > 10) {
            this.userNameView.setText("" + user.getUsername().substring(0, 10));
        } else {
            this.userNameView.setText("" + user.getUsername());
        }
        // The balance is cast to int before display, dropping any fraction.
        this.balanceView.setText("" + (int) (user.getBalance()));
    }

    private void showPhone() {
        String number = PreferenceService.getInstance().getBindPhoneNumber();
        // With no stored number, the row shows the not-bound text instead.
        this.bindPhoneItem.setContent(TextUtils.isEmpty(number) ? getString(R.string.phone_not_bind) : number);
    }

    /**
     * The profile result is handled by AliasListCallback with this fragment.
     */
    private void loadProfile() {
        new ProfileInfoRequest(getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), new AliasListCallback(
                this)).reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBalance() {
        // Each resume issues a new balance request with a fresh loader id. ProfileBalanceCallback
        // receives this fragment to apply the result.
        new BalanceRequest(getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), new ProfileBalanceCallback(this)).reload();
    }
}
