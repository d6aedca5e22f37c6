/*
 * Lets the signed-in user edit nickname, gender, introduction and avatar, and log out. onCreate
 * reads the user from the "user_key" argument. onCreateView then inflates the layout, finds the
 * views, wires the clicks and fills the nickname and gender rows. onResume reloads the user from
 * PreferenceService to refresh the introduction. Changing the avatar passes through picker, crop
 * and upload across onActivityResult, with avatarFileName shared between those steps. Logout sends
 * a LogoutRequest with the push client id when one is known, and otherwise clears local state
 * directly.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.AvatarTokenRequest;
import com.vellalia.app.api.request.EditProfileRequest;
import com.vellalia.app.api.request.LogoutRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.cache.AvatarPicker;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.app.widget.AvatarPickerPopup;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.app.widget.EditValuePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.ui.LoginActivity;
import com.vellalia.util.ChatManager;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FileUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.PreferenceHelper;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.tencent.tauth.Tencent;

public class ProfileEditFragment extends LeyoFragment implements View.OnClickListener, EditValuePopupWindow.EditSuccessListener
{
    private AvatarPickerPopup photoPicker;
    private ProfileItem userItem;
    private ProfileItem sexItem;
    private ProfileItem introduceItem; // 个人简介部分
    private CircleUserImageView headerImage;
    private RelativeLayout headLayout;
    private View rootView;
    TextView exitView;
    /**
     * A new name is set before each picker opens. The crop target and the upload path are both
     * built from it, so they point to the same file.
     */
    private String avatarFileName = "";
    private String genderPending;
    
    private TextView exitButton;

    public static void launch (final Context context, final User user)
    {
        Bundle bundle = new Bundle();
        // The bundle carries the user loaded from PreferenceService under "user_key", the key
        // onCreate reads.
        bundle.putSerializable("user_key", PreferenceService.getInstance().loadUser());
        FragmentLauncher.startFragment(context, ProfileEditFragment.class, bundle);
    }

    User user;
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        // Without arguments, a failure toast is shown and the hosting activity is asked to finish.
        if (getArguments() != null)
        {
            this.user = (User) this.getArguments().getSerializable("user_key");
        }
        else
        {
            ToastUtils.showToast(getActivity(), R.string.app_get_fail);
            getActivity().finish();
        }
        // The Tencent instance is kept in a field so that logout can end its session later.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getActivity());
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Order matters here. initViews finds the rows and creates avatarUploader, which
        // bindListeners then uses, and bindItems writes into the rows found there.
        initViews();
        bindListeners();
        bindItems();
        return this.rootView;
    }

    /**
     * Only the nickname and gender rows are bound here; the introduction row is filled in
     * initViews and onResume. onEditSuccess calls this again after setting the new user.
     */
    final void bindItems ()
    {
        bindItem(this.userItem);
        bindItem(this.sexItem);
    }
    
    private void initViews ()
    {
        /* 标题布局 */
        setupViews(rootView);
        
        setTitle(R.string.app_edit);
        userItem = (ProfileItem) rootView.findViewById(R.id.include_user);
        sexItem = (ProfileItem) rootView.findViewById(R.id.include_sex);
        introduceItem = (ProfileItem) rootView.findViewById(R.id.include_introduce);
        
        userItem.hideIcon();
        sexItem.hideIcon();
        introduceItem.hideIcon();
        
        // setName returns the item, so setContent can be chained; concatenating with "" turns the
        // introduction into a String.
        this.introduceItem.setName(R.string.profile_introduce).setContent("" + user.getIntroduction());
        
        this.setItemText(userItem, getString(R.string.app_user_nickname), getString(R.string.app_user_nickname_hint));
        this.setItemText(sexItem, getString(R.string.app_sex), getString(R.string.app_user_nickname));
        
        this.headLayout = (RelativeLayout) rootView.findViewById(R.id.ll_edit_head);
        
        photoPicker = new AvatarPickerPopup(this.getActivity());
        
        headerImage = (CircleUserImageView) rootView.findViewById(R.id.user_header);
        // This fragment becomes the popup's EditSuccessListener in bindListeners, so a successful
        // edit comes back through onEditSuccess.
        avatarUploader = new EditValuePopupWindow(this.getActivity(), this.getLoaderManager());
        exitButton = (TextView) rootView.findViewById(R.id.tv_exit);
    }
    
    private Dialog progressDialog;
    
    /**
     * Both progress helpers do nothing while progressDialog is null. hideProgress also skips
     * dismiss when the dialog is not showing.
     */
    private void showProgress ()
    {
        if (this.progressDialog != null)
        {
            this.progressDialog.show();
        }
    }
    
    final void hideProgress ()
    {
        if (this.progressDialog != null)
        {
            if (this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            
        }
    }
    
    /**
     * Concatenating with "" means a null name or content becomes the text "null" instead of being
     * passed on as null.
     */
    private void setItemText (ProfileItem item, String name, String content)
    {
        item.setName("" + name);
        item.setContent("" + content);
    }
    
    /* 刷新数据 */
    private void bindItem (ProfileItem item)
    {
        TextView contentView = item.getContent();
        String text = "";
        // Rows are told apart by view id. The user row shows the trimmed nickname, or the hint
        // text when the nickname is not valid.
        switch (item.getId())
        {
            case R.id.include_user:
                text = user.getUsername().trim();
                if (StringUtils.isValid(text))
                {
                    contentView.setText(text);
                }
                else
                {
                    contentView.setText(R.string.app_user_nickname_hint);
                }
                break;
            case R.id.include_sex:
                /* 获取性别并且显示在性别框 */
                /* 性别 0 未知 1 男 2 女 */
                String gender = user.getNew_gender();
                if (gender.equals("0"))
                {
                    text = "未知";
                }
                else if (gender.equals("1"))
                {
                    text = "男";
                }
                else if (gender.equals("2"))
                {
                    text = "女";
                }
                // A code other than 0, 1 or 2 leaves text empty, so the row keeps its previous
                // content and its tag becomes "".
                if (StringUtils.isValid(text))
                {
                    contentView.setText(text);
                }
                break;
            default:
                break;
        }

        // The header border and user binding run on every bindItem call, so twice per bindItems.
        headerImage.setBorderWidth(1);// 边的宽度
        headerImage.setBorderColor(Color.parseColor("#c9caca"));
        headerImage.bindUser(user, rootView);
        
        // The shown text is stored as the row's tag. A new click listener holding this fragment
        // and the row replaces the previous one on each rebind.
        item.setTag(text);
        
        item.setOnClickListener(new ProfileItemClickListener(this, item));
    }
    
    void editGender (String genderName, String genderCode, String tag)
    {
        EditProfileRequest request =
                new EditProfileRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), new ProfileEditCallback(
                        this, genderName, tag, genderCode));
        // genderCode must be a numeric string, or Integer.valueOf throws NumberFormatException.
        // For code "2" the request sends 2, with empty strings for the first two fields.
        // ProfileEditCallback receives the name, tag and code.
        request.editProfile("", "", Integer.valueOf(genderCode).intValue());

    }
    
    EditValuePopupWindow avatarUploader;
    
    /* 绑定监听事件 */
    private void bindListeners ()
    {
        this.headLayout.setOnClickListener(this);
        this.avatarUploader.setListener(this);
        headerImage.setOnClickListener(this);
        
        exitButton.setOnClickListener(this);
        introduceItem.setOnClickListener(this);
    }
    
    @Override
    public void onClick (View v)
    {
        switch (v.getId())
        {
            // Tapping the avatar image or its surrounding layout does the same thing: it sets a
            // new file name and opens the picker.
            case R.id.user_header:
                newAvatarFileName();
                photoPicker.show(v);
                break;
            
            case R.id.ll_edit_head:
                newAvatarFileName();
                photoPicker.show(v);
                break;
            
            case R.id.include_introduce:
                IntroduceEditFragment.launch(this.getActivity());
                break;
            
            case R.id.tv_exit:
                exitAccount();
                break;

            default:
                break;
        }
    }
    
    private void newAvatarFileName ()
    {
        // The millisecond timestamp gives each pick its own name of the form avatar-<millis>.png.
        this.avatarFileName = "avatar-" + System.currentTimeMillis() + ".png";
    }
    
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera path and the gallery path both crop to 300 by 300 pixels into the covers
        // directory, under the current avatarFileName.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            /* 相机选择 */
            AvatarPicker.startCrop(this.getActivity(), AvatarPicker.getCaptureUri(), 300,

            300, FileUtils.getCoversDir(), this.avatarFileName);
        }
        else if (7 == requestCode)
        {
            /* 裁剪结果 */
            switch (resultCode)
            {
                case Activity.RESULT_OK:
                    String path = FileUtils.getCoversDir() + "/" + this.avatarFileName;
                    AppContext.displayCircleImage(!path.startsWith("file://") ? "file://" + path : path, headerImage);
                    uploadAvatar(path);
                    break;
                
                case Activity.RESULT_CANCELED:
                    ToastUtils.showToast(getActivity(), R.string.app_cancel);
                    break;

                default:
                    break;
            }
        }
        else if (4 == requestCode && resultCode == Activity.RESULT_OK)
        {
            /* 系统选择 */
            Uri uri = data.getData();
            AvatarPicker.startCrop(this.getActivity(), uri, 300,

            300, FileUtils.getCoversDir(), this.avatarFileName);
        }
    }

    private void uploadAvatar (String path)
    {
        // The progress dialog is shown before the token request. AvatarTokenCallback receives this
        // fragment and the local path for the following step.
        showProgress();
        AvatarTokenRequest request = new AvatarTokenRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), new AvatarTokenCallback(this, path));
        request.reload();
    }

    private Tencent tencent;
    
    /* 暂存的数据 */
    final void setGenderPending (String gender)
    {
        this.genderPending = gender;
    }

    /**
     * Static, so the flag belongs to the class rather than one instance, and stays true after any
     * successful edit.
     */
    public static boolean userUpdated = false;
    @Override
    public void onEditSuccess (User user)
    {
        // The edited user replaces the field before rebinding, so bindItems shows the new values.
        this.user = user;
        userUpdated = true;
        this.bindItems();
    }
    
    @Override
    public void onResume ()
    {
        super.onResume();
        // Reloading from PreferenceService picks up changes saved while another screen was open,
        // such as the introduction editor launched from onClick.
        this.user = PreferenceService.getInstance().loadUser();
        introduceItem.setName(R.string.profile_introduce).setContent("" + user.getIntroduction());
    }

    final void logout()
    {
        // Local session state is cleared first: services, chat, push id, auth, the Tencent
        // session, and the stored qq and weibo preferences. After that comes the action.exit
        // broadcast.
        AppContext.getServiceManager().clear();
        ChatManager.getInstance().logout();
        PreferenceService.getInstance().setPushClientId("");
        AuthManager.getInstance().logout();
        tencent.logout(getActivity());
        PreferenceHelper.getInstance().clearPreferences(getActivity(), new String[] { "qq", "weibo" });
        Intent intent = new Intent("action.exit");
        getActivity().sendBroadcast(intent);
        Intent intent2 = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back cannot return
        // to signed-in screens.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent2);
        getActivity().finish();
        Toast.makeText(getActivity(), getString(R.string.logout_string), Toast.LENGTH_LONG).show();
    }
    
    /* 退出登录结束聊天，清除账号, 解除注册 */
    private void exitAccount ()
    {
        String clientId = PreferenceService.getInstance().getPushClientId();
        // The stored push id is preferred, and the JPush registration id is the fallback. logout
        // runs directly only when both are empty; otherwise LogoutCallback gets the reply to
        // logoutClient.
        if (!StringUtils.isValid(clientId))
        {
            clientId = JPushInterface.getRegistrationID(getActivity());
        }
        if (TextUtils.isEmpty(clientId))
        {
            logout();
        }
        else
        {
            new LogoutRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), new LogoutCallback(this)).logoutClient(clientId);
        }
    }
}
