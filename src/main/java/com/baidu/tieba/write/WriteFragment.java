/*
 * Runs the compose screen for a new thread, a reply or an addition, built as a support-library
 * fragment. onActivityCreated calls initData before initUI: initData fills mData and the prefix,
 * addition and image state from saved state or arguments and loads the draft, and initUI builds
 * the views that read that state. Results from the @ picker, album and camera come back through
 * onFragmentResult and update writeImagesInfo, which mData and the tool group share.
 * refreshPostButton enables sending from the current title, prefix, content, image and audio
 * state, and PostNewMessage copies the editors into mData and hands it to mWriteModel.
 */
package com.baidu.tieba.write;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.emotion.EmotionParser;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.AdditionData;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.PrefixData;
import com.baidu.tbadk.core.service.TiebaPrepareImageService;
import com.baidu.tbadk.core.util.CameraUtils;
import com.baidu.tbadk.core.util.ImageUtils;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.ThemeColors;
import com.baidu.tbadk.core.view.HorizontalAlign;
import com.baidu.tbadk.core.view.NavButtonType;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.coreExtra.data.Emotion;
import com.baidu.tbadk.coreExtra.data.EmotionImage;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tbadk.editortool.ImageLoader;
import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.model.WriteModel;
import com.baidu.tieba.util.IntentListHelper;
import com.baidu.tieba.util.AntiHelper;
import com.baidu.tieba.util.AntiAction;
import com.baidu.tieba.util.AntiSource;
import com.baidu.tieba.editortool.EditorToolComponetContainer;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.view.EmotionDrawable;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;
import java.util.LinkedList;

public class WriteFragment extends BaseFragment implements PopupWindow.OnDismissListener, WriteFragmentCallback {

    FragmentActivity mActivity; // 上下文环境
    private View root;// 主布局
    /**
     * Read only from the fragment arguments under FrsFragment.CONTAINER_LAYOUT_ID. It is neither
     * saved nor restored, so after recreation from saved state it stays 0.
     */
    int mContainerLayoutId = 0;
    /**
     * Type 0 is handled as a new thread: the title field is shown and the content limit is 5000.
     * Any other type hides the title, and type 2 also gets the reply-to-floor prefill.
     */
    WriteData mData = null;
    String mRequestFrom;
    /**
     * Saved and restored with the instance state, and sent back with mRequestFrom in the result
     * intent when request 12006 succeeds.
     */
    int mRequestCode; // 请求码，判断打开write页面传递过来的
    InputMethodManager mInputManager = null; // 软键盘
    private LinearLayout mWriteContainer = null; // 标题和内容包括工具栏的总容器
    EditText mPostTitle = null; // 标题
    private View mInterval = null; // 标题和内容间的空隙
    private LinearLayout mPostContentContainer = null;
    EditText mPostContent = null; // 内容
    AlertDialog mSelectImageDialog = null;// 用户选择照片来源的对话框
    /**
     * Reused by deleteChar so that each simulated delete sends the same down event to the content
     * editor.
     */
    private final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL); // 删除键
    private NavigationBar mNavigationBar = null; // 标题栏
    View mBack; // 返回按钮
    TextView mPost; // 发送按钮
    private TextView mName = null;
    private DialogInterface.OnCancelListener mDialogCancelListener = null;
    AlertDialog mDraftDialog = null;
    /**
     * Posts mKeyBoradRun 200 ms after initUI, once the editors are in place.
     */
    final Handler mHandler = new Handler();
    private boolean mIsReplySubPb = false;
    private String mSubUserName = null;
    private RelativeLayout mParent = null; // 父容器
    /**
     * Timestamp-based file name for the camera photo, kept in saved state so getCameraData can
     * rebuild the same path after the fragment is recreated.
     */
    String photoName;
    private String mDisableAudioMessage = null;
    WriteEditorToolButtonContainer mWriteToolButtonContainer = null;// 工具栏按钮容器
    EditorToolComponetContainer mToolGroup = null; // 主工具栏容器
    /**
     * The same instance is handed to mData through setWriteImagesInfo and to mToolGroup through
     * setImageUris, so album and camera results show up in both. On restore it is replaced by the
     * saved copy before being shared.
     */
    WriteImagesInfo writeImagesInfo = new WriteImagesInfo();
    WriteModel mWriteModel;
    private ImageLoader imageLoader;
    private RelativeLayout mAdditionContainer;
    private TextView mAdditionCreateTime;
    private TextView mAdditionLastTime;
    private TextView mAdditionLastContent;
    private AdditionData mAdditionData;
    TextView mPrefix;
    private ImageView mPrefixIcon;
    PrefixWindow mPrefixWindow;
    PrefixData mPrefixData;
    /**
     * Index into mPrefixData.getPrefixs(); the last index is the no-prefix entry that initData
     * appends, which refreshPostButton and PostNewMessage both check.
     */
    private int mCurrPrefixPos;

    /**
     * The listener objects below take this fragment as an argument, so their callbacks can reach
     * its fields and methods.
     */
    private final PostWriteListener mOnPostWriteCallback = new WriteCallback(this);
    private final Runnable mKeyBoradRun = new KeyboardRunnable(this);
    private final View.OnClickListener mEditOnClicked = new EditOnClickListener(this);

    /**
     * Read by changeToolButtonStatus: true disables every tool button and false enables them. It
     * starts as true, so the buttons start disabled.
     */
    boolean isDisalbeButtons = true;
    private final View.OnFocusChangeListener mFocusChangeListener = new FocusChangeListener(this);
    public static final String TYPE = "type"; // 发贴或回帖
    public static final String FORUM_ID = "forum_id";
    public static final String FORUM_NAME = "forum_name";
    public static final String THREAD_ID = "thread_id";
    public static final String FLOOR_ID = "floor_id";
    public static final String FLOOR_NUM = "floor_num";
    public static final String FILE_NAME = "file_name";
    public static final String ENABLE_AUDIO = "enable_audio";
    public static final String DISABLE_AUDIO_MESSAGE = "disable_audio_message";
    public static final String REPLY_SUB_PB = "reply_sub_pb";
    public static final String SUB_USER_NAME = "sub_user_name";
    public static final String REFRESH_PIC = "refresh_pic";
    public static final String FROM_WRITE_TYPE = "from_write";
    public static final String FEED_BACK = "feed_back";
    public static final String WRITE_IMAGES = "write_images";
    public static final String PHOTO_NAME = "photo_name";
    public static final String IS_ADDITION = "is_addition"; // 页面来源是否来自编辑器的追加模式
    public static final String ADDITION_DATA = "addition_data"; // 追加模式所需要的数据
    public static final String PREFIX_DATA = "prefix_data";
    public static final String IS_AD = "is_ad";

    /**
     * Applied as the content LengthFilter for non-thread types and used by isTextFull for replies
     * and addition mode.
     */
    private static final int MAX_NEW_REPLY_COUNT = 1000; // 回复及追加允许的最大字符数
    private static final int MAX_NEW_CONTENT_COUNT = 5000; // 发帖允许的最大字符数

    /**
     * Created once on the first over-limit insert and reused, so repeated taps show the same toast
     * again instead of stacking new ones.
     */
    private Toast mTooManyEmotionToast;

    /**
     * requestCode is passed to add() as the container view id, so it must name a view in the
     * hosting activity. The current fragment is hidden rather than removed, and the back stack
     * entry lets a back press restore it. commitAllowingStateLoss lets the transaction run even
     * after the activity has saved its state.
     */
    public static void startFragment(FragmentActivity fragmentActivity, Fragment currentFragment, Bundle bundle,
            int requestCode) {
        Log.d("tieba_log", "start_writeFragment");

        WriteFragment writeFragment = new WriteFragment();

        writeFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

        transaction.hide(currentFragment);
        transaction.add(requestCode, writeFragment, "write_fragment");
        transaction.show(writeFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here because initView, initData and every resource lookup below use mActivity,
        // and those calls come after attach.
        this.mActivity = getActivity();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater);
    }

    private View initView(LayoutInflater inflater) {

        // The layout is looked up by its resource name through TiebaSDK, then inflated without a
        // parent. getView returns this root, and initUI searches it.
        View rootView = inflater.inflate(TiebaSDK.getLayoutIdByName(mActivity, "tieba_write_activity"), null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mInputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imageLoader = new ImageLoader(mActivity);

        // Must come first: initUI reads mData, mPrefixData and mAdditionData, which initData sets.
        initData(savedInstanceState);
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skin type 0 is reapplied on every start and resume, so the colors come from the named
        // resources each time.
        onChangeSkinType(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        onChangeSkinType(0);
        if (mToolGroup != null) {
            // Refreshes the tool panel's images after returning from the album or camera screens.
            mToolGroup.reloadImages();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // Sets the window so that the keyboard is hidden and the layout resizes when this screen
        // comes back or the next one opens.
        this.mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops any image preparation still running for this screen.
        TiebaPrepareImageService.stopPrepareImage();
        if (mWriteModel != null) {
            WriteModel writeModel = mWriteModel;
        }
        closeDialog();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Called when the prefix popup closes, so the prefix label loses its selected look.
        mPrefix.setSelected(false);
    }

    @Override
    public void onPause() {
        // Both editors are passed, so whichever one holds focus gives up the keyboard before the
        // fragment pauses.
        HidenSoftKeyPad(mInputManager, mPostTitle);
        HidenSoftKeyPad(mInputManager, mPostContent);
        super.onPause();
    }

    /**
     * 选中前缀项后：切换currPrefixPos，更新前缀文字
     */
    @Override
    public void onPrefixItemClick(int prefixPostion) {
        // Selecting the last (no-prefix) item makes the title required again, which is why the
        // send button is rechecked here.
        mCurrPrefixPos = prefixPostion;
        mPrefixWindow.selectItem(mCurrPrefixPos);
        mPrefix.setText(mPrefixData.getPrefixs().get(prefixPostion));
        refreshPostButton();
        mPrefixWindow.dismiss();
    }

    @Override
    public void closeFragment() {
        // A back action first closes the prefix popup, or else the tool panel, returning to text
        // input. super.closeFragment is still called in every case.
        if (mPrefixWindow != null && mPrefixWindow.isShowing()) {
            mPrefixWindow.dismiss();
        } else if (mToolGroup.isToolVisible()) {
            // 回到文字输入模式
            mWriteToolButtonContainer.blurAll();
            mToolGroup.hideAll();
        }

        super.closeFragment();
    }

    /**
     * The Intent is not read; the photo is found by photoName under the temp directory's cameras
     * folder. If the stored orientation is not zero, the photo is decoded at about screen size,
     * rotated, and saved at quality 100 under the same name. The source bitmap is recycled only
     * when rotateBitmap returned a new object. Exceptions are swallowed, so the file is still
     * added unrotated. It is then marked as temporary, added to writeImagesInfo and shown in the
     * tool group.
     */
    private void getCameraData(Intent data) {

        // 按图片旋转角度校正拍照图片
        String fileName = Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName() + "/cameras/"
                + photoName;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                int rotate = ImageUtils.getImageOrientation(fileName);
                if (rotate != 0) {
                    Bitmap bitmap = ImageUtils.decodeSampledBitmap(fileName, ScreenUtils.dipToPx(mActivity,
                            ScreenUtils.getScreenWidth(mActivity)), ScreenUtils.dipToPx(mActivity, ScreenUtils
                            .getScreenHeight(mActivity)));
                    Bitmap newBitmap = ImageUtils.rotateBitmap(bitmap, rotate);
                    if (bitmap != newBitmap) {
                        bitmap.recycle();
                    }
                    StorageUtil.saveBitmap("cameras", photoName, newBitmap, 100);
                    newBitmap.recycle();
                }
            } catch (Exception e) {
            }

            ImageFileInfo file = new ImageFileInfo();
            file.setFilePath(fileName);
            file.setTempFile(true);
            writeImagesInfo.addChooseFile(file);
            writeImagesInfo.updateQuality();
            mToolGroup.setImageUris(writeImagesInfo, true);
        }

        refreshMutiImage();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restored text comes back without emotion image spans, so it is parsed again to turn
        // emotion codes into images.
        String content = mPostContent.getEditableText().toString();
        if (content != null) {
            mPostContent.setText(EmotionParser.getInstance().parse(content));
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == FragmentActivity.RESULT_OK) {

            // Each picked name becomes "@name " and is inserted at the cursor. For example,
            // ["a","b"] inserts "@a @b ".
            if (requestCode == 12004) {// @某人
                ArrayList<String> list = IntentListHelper.getStringList(data);
                if (list != null && list.size() > 0) {
                    StringBuilder atListStr = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        atListStr.append("@");
                        atListStr.append(list.get(i));
                        atListStr.append(" ");
                    }
                    String atList = atListStr.toString();

                    int at = mPostContent.getSelectionStart();
                    Editable editable = mPostContent.getText();
                    editable.insert(at, atList);
                }
            } else if (requestCode == 12006) {

                // Stores a result intent in AppRuntime carrying mRequestFrom, mRequestCode and
                // RESULT_OK, then closes this screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("intent_from", mRequestFrom);
                bundle.putInt("intent_request_code", mRequestCode);
                bundle.putInt("intent_result_code", Activity.RESULT_OK);
                intent.putExtras(bundle);

                AppRuntime.getInstance().setResultIntent(intent);
                closeFragment();
            } else if (requestCode == ImageViewer.REQUEST_ALBUM) {
                getAlbumData(data);
                refreshPostButton();
                // The tool panel is shown again so the chosen images appear in multi-image mode.
                mToolGroup.setVisibility(View.VISIBLE);
            } else if (requestCode == CameraUtils.REQUEST_CAMERA) {

                getCameraData(data);
                if (writeImagesInfo.size() - 1 >= 0 && writeImagesInfo != null
                        && writeImagesInfo.getChosedFiles() != null) {
                    writeImagesInfo.getChosedFiles().size();
                }
            }
        } else if (resultCode == FragmentActivity.RESULT_CANCELED) { // 若拍照或选取图片取消（如：返回时），应切换回当前工具按钮

            // On cancel, the tool button for the cancelled action is switched back.
            switch (requestCode) {
                case ImageViewer.REQUEST_ALBUM:
                    // Only when no image is chosen does the album button lose focus and the screen
                    // return to text input. Otherwise the earlier selection stays on screen.
                    if (!mToolGroup.hasImage()) {
                        mWriteToolButtonContainer.blurImageAlbumn();
                        slideDown();
                    }

                    // 更新最后一次选择的相册id
                    if (data != null && data.hasExtra("last_album_id")) {
                        String lastAlbumId = data.getStringExtra("last_album_id");
                        writeImagesInfo.setLastAlbumId(lastAlbumId);
                    }
                    break;
                case CameraUtils.REQUEST_CAMERA:
                    // The camera was cancelled, so the temp file reserved under photoName is
                    // deleted in the background.
                    deleteTempCameraFile();// 删除临时文件
                    break;
                case 12010:
                    // A fresh timestamp name is made before the camera starts, so earlier temp
                    // photos are not overwritten.
                    photoName = String.valueOf(System.currentTimeMillis());
                    CameraUtils.startCamera(mActivity, photoName);
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that the saved-state branch of initData reads, including the
        // images, photo name, addition and prefix data. The FLOOR_ID key holds getFloor.
        outState.putInt(TYPE, mData.getType());
        outState.putString(FORUM_ID, mData.getForumId());
        outState.putString(FORUM_NAME, mData.getForumName());
        outState.putString(THREAD_ID, mData.getThreadId());
        outState.putString(FLOOR_ID, mData.getFloor());
        outState.putInt(FLOOR_NUM, mData.getFloorNum());
        outState.putBoolean(REPLY_SUB_PB, mIsReplySubPb);
        outState.putString(SUB_USER_NAME, mSubUserName);
        outState.putInt("intent_request_code", mRequestCode);
        outState.putString("intent_from", mRequestFrom);
        outState.putSerializable(WRITE_IMAGES, writeImagesInfo);
        outState.putString(PHOTO_NAME, photoName);
        outState.putSerializable(ADDITION_DATA, mAdditionData);
        outState.putSerializable(PREFIX_DATA, mPrefixData);
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismissing can throw once the window is gone, so the error is logged instead of crashing
     * onDestroy.
     */
    private void closeDialog() {
        try {
            if (mDraftDialog != null && mDraftDialog.isShowing()) {
                mDraftDialog.dismiss();
            }
        } catch (Exception e) {
            BdLog.error(this.getClass().getName(), "closeDialog", e.getMessage());
        }
    }

    private void getAlbumData(Intent data) {
        boolean isAlbum = true;
        getResImgData(data, isAlbum);
    }

    private void deleteTempCameraFile() {
        new DeleteTempCameraFileTask(this).execute();
    }

    /**
     * A null Intent leaves the images unchanged and skips refreshMutiImage. Otherwise the
     * album_result JSON is parsed into writeImagesInfo, and the button state is refreshed even
     * when that extra is missing.
     */
    private void getResImgData(Intent data, boolean isAlbum) {
        if (data == null) {
            return;
        }

        String extra = data.getStringExtra("album_result");
        if (extra != null) {
            writeImagesInfo.parseJson(extra);
            writeImagesInfo.updateQuality();
            LinkedList<ImageFileInfo> chosedFiles = writeImagesInfo.getChosedFiles();
            if (chosedFiles != null) {
                mToolGroup.setImageUris(writeImagesInfo, isAlbum);
            }
        }
        refreshMutiImage();
    }

    /**
     * Syncs the album button with the chosen images. For example, 3 chosen images focus the album
     * button, show the tip "3" and switch the panel to multi-image mode; an empty or null list
     * hides the tip and returns to text input.
     */
    private void refreshMutiImage() {
        LinkedList<ImageFileInfo> chosenImages = writeImagesInfo.getChosedFiles();
        if (chosenImages != null && chosenImages.size() > 0) {
            // 已选过图片
            mWriteToolButtonContainer.focusImageAlbumn();
            mWriteToolButtonContainer.displayImageAlbumnTip(new StringBuilder(String.valueOf(chosenImages.size()))
                    .toString());
            mToolGroup.switchToMutiImage();
        } else {
            // 无图片，换回文字输入状态
            mWriteToolButtonContainer.hideImageAlbumnTip();
            mWriteToolButtonContainer.blurImageAlbumn();
            slideDown();
        }
    }

    /**
     * Blurs every tool button and hides the tool panel if it is visible, leaving the editors in
     * plain text input.
     */
    protected void slideDown() {
        // 回到文字输入模式
        mWriteToolButtonContainer.blurAll();
        if (mToolGroup.isToolVisible()) {
            mToolGroup.hideAll();
        }
    }

    private void initData(Bundle bundle) {
        // The model reports post results through mOnPostWriteCallback.
        mWriteModel = new WriteModel();
        mWriteModel.setPostWriteListener(mOnPostWriteCallback);

        mDialogCancelListener = new DialogCancelListener(this);

        mData = new WriteData();
        // Saved state takes precedence over the fragment arguments. The arguments branch also
        // reads the container layout id.
        if (bundle != null) {
            mRequestCode = bundle.getInt("intent_request_code", 0);
            mRequestFrom = bundle.getString("intent_from");
            mData.setType(bundle.getInt(TYPE, 0));
            mData.setForumId(bundle.getString(FORUM_ID));
            mData.setForumName(bundle.getString(FORUM_NAME));
            mData.setThreadId(bundle.getString(THREAD_ID));
            mData.setFloor(bundle.getString(FLOOR_ID));
            int postFloor = bundle.getInt(FLOOR_NUM, 0);
            mData.setFloorNum(postFloor);
            mIsReplySubPb = bundle.getBoolean(REPLY_SUB_PB, false);
            mSubUserName = bundle.getString(SUB_USER_NAME);
            writeImagesInfo = (WriteImagesInfo) bundle.getSerializable(WRITE_IMAGES);
            photoName = bundle.getString(PHOTO_NAME);
            mAdditionData = (AdditionData) bundle.getSerializable(ADDITION_DATA);
            mData.setIsAddition(mAdditionData != null);
            mPrefixData = (PrefixData) bundle.getSerializable(PREFIX_DATA);
        } else {
            Bundle bundleTemp = new Bundle();
            bundleTemp = getArguments();
            mRequestCode = bundleTemp.getInt("intent_request_code", 0);
            mRequestFrom = bundleTemp.getString("intent_from");
            mData.setType(bundleTemp.getInt(TYPE, 0));
            mData.setForumId(bundleTemp.getString(FORUM_ID));
            mData.setForumName(bundleTemp.getString(FORUM_NAME));
            mData.setThreadId(bundleTemp.getString(THREAD_ID));
            mData.setFloor(bundleTemp.getString(FLOOR_ID));
            int postFloor = bundleTemp.getInt(FLOOR_NUM, 0);
            mData.setFloorNum(postFloor);
            mIsReplySubPb = bundleTemp.getBoolean(REPLY_SUB_PB, false);
            mSubUserName = bundleTemp.getString(SUB_USER_NAME);
            mAdditionData = (AdditionData) bundleTemp.getSerializable(ADDITION_DATA);
            mData.setIsAddition(mAdditionData != null);
            mPrefixData = (PrefixData) bundleTemp.getSerializable(PREFIX_DATA);
            mContainerLayoutId = bundleTemp.getInt(FrsFragment.CONTAINER_LAYOUT_ID, 0);
        }

        // Caps the selection at 10 images and shares the list with mData before the draft is
        // loaded.
        writeImagesInfo.setMaxImagesAllowed(10);
        mData.setWriteImagesInfo(writeImagesInfo);
        // Runs after mData's type, forum, thread and floor are filled in, so the draft loader sees
        // them.
        WriteDraft.load(mActivity, mData);
        // The no-prefix label is appended as the last prefix. The contains check keeps a restored
        // PrefixData, which already holds it, from getting a second copy. For example, ["A","B"]
        // becomes ["A","B", no-prefix], and index 2 means no prefix.
        if (mPrefixData != null && mPrefixData.getPrefixs().size() > 0) {
            String noPrefixString = getString(TiebaSDK.getStringIdByName(mActivity, "tieba_write_no_prefix"));
            if (!mPrefixData.getPrefixs().contains(noPrefixString)) {
                mPrefixData.getPrefixs().add(noPrefixString);
            }
        }
    }

    public int getContainerLayoutId() {
        return mContainerLayoutId;
    }

    /**
     * Colors are looked up by resource name. skinType itself is only passed on to the navigation
     * bar, post button, tool buttons and tool group.
     */
    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        mNavigationBar.onChangeSkinType(skinType);
        ThemeColors.setTextSkinType(mPost, skinType);
        changeToolButtonStatus();
        mInterval.setBackgroundColor(mActivity.getResources().getColor(
                TiebaSDK.getColorIdByName(mActivity, "tieba_write_line1")));
        mPostTitle.setBackgroundColor(mActivity.getResources().getColor(
                TiebaSDK.getColorIdByName(mActivity, "tieba_write_title_bg")));
        mPostContent.setBackgroundColor(mActivity.getResources().getColor(
                TiebaSDK.getColorIdByName(mActivity, "tieba_write_content_bg")));
        int textColor = mActivity.getResources().getColor(TiebaSDK.getColorIdByName(mActivity, "tieba_cp_cont_b"));
        int hintColor = mActivity.getResources().getColor(TiebaSDK.getColorIdByName(mActivity, "tieba_cp_cont_e"));
        mWriteToolButtonContainer.changeSkinType(skinType);
        mPostTitle.setTextColor(textColor);
        mPostContent.setTextColor(textColor);
        editTextChanged(mPostTitle, hintColor);
        editTextChanged(mPostContent, hintColor);
        refreshPostButton();
        mToolGroup.onChangeSkinType(skinType);
    }

    /**
     * The text is cleared and set back so the new hint color takes effect. The old Editable and
     * selection are put back afterward, so the user's text and cursor are kept.
     */
    private void editTextChanged(EditText editText, int hintColor) {
        Editable editable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        editText.setText(null);
        editText.setHintTextColor(hintColor);
        editText.setText(editable);
        editText.setSelection(selectionStart, selectionEnd);
    }

    /**
     * title works as a flag here: non-null means there is something to send. For type 0, a real
     * prefix counts as a title, but the no-prefix entry or having no prefixes requires typed title
     * text, and isNoTitle records when it is missing. Non-empty content, an image or audio then
     * enables sending for any type. For example, prefixes ["A", no-prefix] at index 1 with an
     * empty title and content "hi" set isNoTitle to true and still enable send.
     */
    final void refreshPostButton() {
        String title = null;
        if (mData.getType() == 0) {
            title = mPostTitle.getText().toString().trim();
            if (mPrefixData != null && mPrefixData.getPrefixs().size() > 0) {
                ArrayList<String> prefix = mPrefixData.getPrefixs();
                int currPosition = mCurrPrefixPos;

                if (currPosition == (prefix.size() - 1)) {
                    if (TextUtils.isEmpty(title)) {
                        mData.setIsNoTitle(true);
                        title = null;
                    } else {
                        mData.setIsNoTitle(false);
                        title = "1";
                    }
                } else {
                    mData.setIsNoTitle(false);
                    title = "1";
                }
            } else if (TextUtils.isEmpty(title)) {
                mData.setIsNoTitle(true);
                title = null;
            } else {
                mData.setIsNoTitle(false);
                title = "1";
            }
        }
        String content = mPostContent.getText().toString().trim();
        if (mToolGroup.hasImage()) {
            title = "1";
        } else if (!TextUtils.isEmpty(content)) {
            title = "1";
        } else if (mToolGroup.hasAudio()) {
            title = "1";
        }
        if (title == null || title.length() <= 0) {
            mPost.setEnabled(false);
        } else {
            mPost.setEnabled(true);
        }
    }

    /**
     * getView returns the root inflated in createView; this must run after the view exists and
     * after initData.
     */
    private void initUI() {
        root = getView();

        mNavigationBar = (NavigationBar) root.findViewById(TiebaSDK.getResIdByName(mActivity, "view_navigation_bar"));
        mBack = mNavigationBar.addSystemImageButton(HorizontalAlign.HORIZONTAL_LEFT, NavButtonType.BACK_BUTTON);
        mBack.setOnClickListener(new BackClickListener(this));

        mName = mNavigationBar.setTitleText("");
        mPost = mNavigationBar.addTextButton(HorizontalAlign.HORIZONTAL_RIGHT, getString(TiebaSDK.getStringIdByName(
                mActivity, "tieba_send")));
        mPost.setOnFocusChangeListener(mFocusChangeListener);

        mWriteContainer = (LinearLayout) root.findViewById(TiebaSDK.getResIdByName(mActivity, "write_container"));
        mParent = (RelativeLayout) root.findViewById(TiebaSDK.getResIdByName(mActivity, "parent"));
        mInterval = root.findViewById(TiebaSDK.getResIdByName(mActivity, "interval_view"));
        initializePostTitle();

        // Delays the keyboard runnable by 200 ms so it runs after the editors below are set up.
        mHandler.postDelayed(mKeyBoradRun, 200);
        initializePostContent();
        mPostContentContainer = (LinearLayout) root.findViewById(TiebaSDK.getResIdByName(mActivity,
                "post_content_container"));
        mPostContentContainer.setDrawingCacheEnabled(false);
        mPostContentContainer.setOnClickListener(new ContentContainerClickListener(this));

        mBack.setOnFocusChangeListener(mFocusChangeListener);

        // The tool buttons and tool group must exist before changeToolButtonStatus and
        // refreshPostButton, which use them.
        initializeToolButton();
        initializeTools();
        intializePostButton();
        if (mData.getType() == 0) {
            mName.setText(TiebaSDK.getStringIdByName(mActivity, "tieba_post_new_thread"));
            mPostTitle.setVisibility(View.VISIBLE);
            // setFilters replaces every existing filter on the content editor, so the length limit
            // is its only filter.
            mPostContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_NEW_CONTENT_COUNT) });
        } else {
            mName.setText(TiebaSDK.getStringIdByName(mActivity, "tieba_send_reply"));
            mPostContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_NEW_REPLY_COUNT) });
            mPostTitle.setVisibility(View.GONE);
        }
        initializeDraftBox();
        initializeSelectImageDialog();
        changeToolButtonStatus();
        initAddition();
        initPrefix();
        // Called last, because it needs the tool group and the prefix position set by initPrefix.
        refreshPostButton();
    }

    /**
     * Shows the first prefix at position 0. The down icon and click handler are set only when
     * there are at least two prefixes, and the icon is looked up only when prefixes exist. The
     * popup is 225 dp wide and is dismissed by outside touches.
     */
    private void initPrefix() {
        mPrefix = (TextView) root.findViewById(TiebaSDK.getResIdByName(mActivity, "post_prefix"));
        if (mPrefixData != null && mPrefixData.getPrefixs().size() > 0) {
            mPrefix.setVisibility(View.VISIBLE);
            ArrayList<String> prefix = mPrefixData.getPrefixs();
            int prefixCount = prefix.size();
            mPrefix.setText(prefix.get(0));
            mCurrPrefixPos = 0;
            mPrefixIcon = (ImageView) root.findViewById(TiebaSDK.getResIdByName(mActivity, "prefix_icon"));
            if (prefixCount > 1) {
                mPrefixIcon.setVisibility(View.VISIBLE);
                mPrefix.setOnClickListener(new PrefixClickListener(this));
            }
            mPrefixWindow = new PrefixWindow(mActivity);
            mPrefixWindow.setCallback(this);
            mPrefixWindow.setContentWidth(ScreenUtils.dipToPx(mActivity, 225));
            mPrefixWindow.setOutsideTouchable(true);
            mPrefixWindow.setFocusable(true);
            mPrefixWindow.setOnDismissListener(this);
            int prefixPadding = mActivity.getResources().getDimensionPixelSize(
                    TiebaSDK.getDimenIdByName(mActivity, "tieba_ds6"));
            int prefixPadding_r = mActivity.getResources().getDimensionPixelSize(
                    TiebaSDK.getDimenIdByName(mActivity, "tieba_ds22"));
            int topMargin = ScreenUtils.dipToPx(mActivity, 1);
            int drawableId = TiebaSDK.getDrawableIdByName(mActivity, "tieba_write_prefix_item_selector");
            int textcolor = mActivity.getResources()
                    .getColor(TiebaSDK.getColorIdByName(mActivity, "tieba_write_text"));
            mPrefixWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    TiebaSDK.getColorIdByName(mActivity, "tieba_cp_bg_line_b")));
            mPrefix
                    .setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
                            "tieba_write_prefix_item_selector"));
            mPrefixIcon.setImageResource(TiebaSDK.getDrawableIdByName(mActivity, "tieba_icon_title_down"));
            mPrefix.setTextColor(textcolor);
            // Adds one 45 dp, single-line row per prefix, with the text ellipsized in the middle.
            // Every row except the last gets a 1 dp bottom margin on its already attached params,
            // which acts as a divider.
            for (int i = 0; i < prefixCount; i++) {
                TextView item = new TextView(mActivity);

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(mActivity, 45));
                item.setLayoutParams(itemParams);
                item.setText(prefix.get(i));
                item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.setSingleLine();
                item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                item.setTextColor(textcolor);
                item.setBackgroundResource(drawableId);
                item.setPadding(prefixPadding, 0, prefixPadding_r, 0);
                mPrefixWindow.addItemView(item);
                if (i != (prefixCount - 1)) {
                    itemParams.bottomMargin = topMargin;
                    item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    item.setPadding(prefixPadding, 0, prefixPadding_r, 0);
                }
            }
            mPrefixWindow.selectItem(0);
        } else {
            mPrefix.setVisibility(View.GONE);
        }
    }

    private void initAddition() {
        mAdditionContainer = (RelativeLayout) root.findViewById(TiebaSDK.getResIdByName(mActivity, "addition_container"));
        mAdditionCreateTime = (TextView) root.findViewById(TiebaSDK.getResIdByName(mActivity, "addition_create_time"));
        mAdditionLastTime = (TextView) root.findViewById(TiebaSDK.getResIdByName(mActivity, "addition_last_time"));
        mAdditionLastContent = (TextView) root.findViewById(TiebaSDK.getResIdByName(mActivity, "addition_last_content"));

        // Timestamps are multiplied by 1000, taking them from seconds to milliseconds. For
        // example, a createTime of 1000 becomes 1,000,000 ms before formatting.
        if (mAdditionData != null) {
            mAdditionContainer.setVisibility(View.VISIBLE);
            mAdditionCreateTime.setText(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_write_addition_create"))
                    + StringUtil.formatTime(mAdditionData.getCreateTime() * 1000L));
            // With no earlier additions there is no last-addition time, so that row is hidden.
            if (mAdditionData.getAlreadyCount() == 0) {
                mAdditionLastTime.setVisibility(View.GONE);
            } else {
                mAdditionLastTime.setText(getString(TiebaSDK.getStringIdByName(mActivity,
                        "tieba_write_addition_last"))
                        + StringUtil.formatTime(mAdditionData.getLastAdditionTime() * 1000L));
            }
            String lastContent = mAdditionData.getLastAdditionContent();
            if (!TextUtils.isEmpty(lastContent)) {
                mAdditionLastContent.setText(lastContent);
            } else {
                mAdditionLastContent.setVisibility(View.GONE);
            }
            // The hint is filled with the count already used and the total count, in that order.
            String hint = String.format(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_write_addition_hint")),
                    mAdditionData.getAlreadyCount(), mAdditionData.getTotalCount());
            mPostContent.setHint(hint);
            mName.setText(TiebaSDK.getStringIdByName(mActivity, "tieba_write_addition_title"));

        } else {
            mAdditionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog offers taking a photo and choosing from the album. The builder is rebuilt on each
     * call, but the dialog is created only the first time.
     */
    protected void initializeSelectImageDialog() {
        AlertDialog.Builder builder;
        String[] array;
        array = new String[] { getString(TiebaSDK.getStringIdByName(mActivity, "tieba_take_photo")),
                getString(TiebaSDK.getStringIdByName(mActivity, "tieba_album")) };
        builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_operation")));
        builder.setItems(array, new SelectImageListener(this));
        if (mSelectImageDialog == null) {
            mSelectImageDialog = builder.create();
            mSelectImageDialog.setCanceledOnTouchOutside(true);
        }
    }

    protected void initializeDraftBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The dialog cannot be cancelled, so the user must choose to save or discard the draft.
        builder.setMessage(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_is_save_draft"))).setCancelable(false)
                .setPositiveButton(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_save")),
                        new SaveDraftListener(this))
                .setNeutralButton(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_not_save")),
                        new NotSaveDraftListener(this));
        mDraftDialog = builder.create();
    }

    protected void intializePostButton() {
        mPost.setOnClickListener(new PostClickListener(this));
    }

    /**
     * 发送帖子或回复
     */
    void PostNewMessage() {
        if (mWriteModel != null) {
            WriteModel writeModel = mWriteModel;
        }
        showLoadingDialog(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_sending")), mDialogCancelListener);
        if (mPrefixData == null || mPrefixData.getPrefixs().size() <= 0) {
            mData.setTitle(mPostTitle.getText().toString());
        } else {
            if (mCurrPrefixPos == (mPrefixData.getPrefixs().size() - 1)) {
                mData.setTitle(mPostTitle.getText().toString());
            } else {
                mData.setTitle(mPrefix.getText().toString() + mPostTitle.getText().toString());
            }
        }
        mData.setContent(mPostContent.getText().toString());

        mData.setWriteImagesInfo(writeImagesInfo);
        mWriteModel.setHasImage(writeImagesInfo.size() > 0);

        mWriteModel.setWriteData(mData);
        mData.setVcode(null);
        mWriteModel.getWriteData().setVoice(null);
        mWriteModel.getWriteData().setVoiceDuringTime(-1);

        mWriteModel.startPostWrite();
    }

    protected void initializeTools() {

        mToolGroup = (EditorToolComponetContainer) root.findViewById(TiebaSDK.getResIdByName(mActivity, "tool_group"));
        mToolGroup.setBaseContext(mActivity);
        // Tells the tool group its source with the value 1.
        mToolGroup.setFrom(1);
        mToolGroup.setOnActionListener(new ToolActionListener(this));
    }

    // 模拟删除键
    protected void deleteChar() {
        // Sends the stored delete key-down to the content editor, so a character or emotion span
        // is removed just as a hardware delete would.
        mPostContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    /**
     * 把emotion插入到文字中
     */
    protected void insertFaceIconToEditText(Emotion emotion) {

        ImageSpan[] spans = mPostContent.getText().getSpans(0, mPostContent.getText().length(), ImageSpan.class);
        int spanSize = spans.length;
        if (spanSize >= 10) {
            if (mTooManyEmotionToast == null) {
                mTooManyEmotionToast = Toast.makeText(mActivity, TiebaSDK.getStringIdByName(mActivity,
                        "tieba_too_many_face"), Toast.LENGTH_SHORT);
            }
            mTooManyEmotionToast.show();
            return;
        }

        String key = emotion.getText();

        EmotionImage emotionImage = emotion.getImage();
        if (key != null) {
            final int where = mPostContent.getSelectionStart();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(key);
            BitmapWrapper bitmapWrapper = imageLoader.loadImage(key, false, new EmotionImageCallback(this,
                    spannableStringBuilder, where, emotionImage));
            if (bitmapWrapper != null) {
                realInsert(spannableStringBuilder, where, bitmapWrapper, emotionImage);
            }

        }
    }

    /**
     * The span covers the whole emotion text, so the content keeps the text code but shows the
     * image. The drawable is one pixel wider than the bitmap, and the text is inserted at where.
     */
    final void realInsert(final SpannableStringBuilder spannableStringBuilder, final int where,
            BitmapWrapper bitmapWrapper, EmotionImage emotionImage) {
        Bitmap bitmap = bitmapWrapper.acquire();
        EmotionDrawable emotionDrawable = new EmotionDrawable(bitmap);
        emotionDrawable.setBounds(0, 0, (bitmap.getWidth() + 1), bitmap.getHeight());
        emotionDrawable.setGravity(Gravity.LEFT);
        ImageSpan imgSpan = new ImageSpan(emotionDrawable, ImageSpan.ALIGN_BOTTOM);

        spannableStringBuilder.setSpan(imgSpan, 0, (spannableStringBuilder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPostContent.getText().insert(where, spannableStringBuilder);
    }

    /**
     * The limit is 5000 characters for a new thread, or 1000 for a reply or in addition mode. Text
     * at or above the limit counts as full.
     */
    final boolean isTextFull() {
        // A null Editable counts as not full.
        int count = MAX_NEW_CONTENT_COUNT;
        if (mAdditionData != null || mData.getType() != 0) {
            count = MAX_NEW_REPLY_COUNT;
        }
        return mPostContent.getText() != null && mPostContent.getText().length() >= count;
    }

    protected void initializeToolButton() {
        mWriteToolButtonContainer = (WriteEditorToolButtonContainer) root.findViewById(TiebaSDK.getResIdByName(
                mActivity, "write_eidtor_tool_buttons"));
        // Every tool button starts disabled and @ starts unfocusable, matching isDisalbeButtons
        // being true.
        mWriteToolButtonContainer.disalbeAll();
        mWriteToolButtonContainer.setAtFocusable(false);

        mWriteToolButtonContainer.setOnActionListener(new ToolButtonActionListener(this));
        mWriteToolButtonContainer.refresh();
    }

    protected void slideDownToKeyboard() {
        mToolGroup.switchToKeyboard(mPostContent);
    }

    /**
     * If the tool panel is visible, the tool is switched at once. Otherwise the keyboard is hidden
     * from both editors and the switch waits 200 ms, so the panel rises after the keyboard has
     * closed.
     */
    protected void slideDownAndUp(int visibilityToShow) {
        if (mToolGroup.isToolVisible()) {
            // 若工具栏已显现，直接切换tool
            slideUpTo(visibilityToShow);
        } else {
            // 否则先隐藏 编辑区键盘，再升起 工具
            mToolGroup.hideKeyboard(mPostTitle);
            mToolGroup.hideKeyboard(mPostContent);
            new Handler().postDelayed(new DelayedSlideUpRunnable(this, visibilityToShow), 200);
        }
    }

    protected void slideUpTo(int visibilityToShow) {

        // 2 shows emotions, 5 shows audio and 8 shows multi-image. Any other value leaves the
        // panel unchanged.
        if (visibilityToShow == 2) {
            // 显示表情
            mToolGroup.switchToFace();
        } else if (visibilityToShow == 5) {
            // 显示录音
            mToolGroup.switchToAudio();
        } else if (visibilityToShow == 8) {
            mToolGroup.switchToMutiImage();
        }
    }

    protected void initializePostContent() {
        mPostContent = (EditText) root.findViewById(TiebaSDK.getResIdByName(this.mActivity, "post_content"));
        mPostContent.setDrawingCacheEnabled(false);
        mPostContent.setOnClickListener(mEditOnClicked);

        // Draft content takes priority over the reply prefill and is parsed so emotion codes show
        // as images.
        if (mData.getContent() != null && mData.getContent().length() > 0) {
            SpannableString sp = EmotionParser.getInstance().parse(mData.getContent());
            mPostContent.setText(sp);
        } else {
            // With no draft, a type 2 reply is prefilled either with the sub-floor user's name or
            // with the floor number when it is above 0. The cursor goes to the end.
            if (mData.getType() == 2) {// 回复
                if (mIsReplySubPb) {
                    if (mSubUserName != null && mSubUserName.length() > 0) {
                        mPostContent.setText(getString(
                                TiebaSDK.getStringIdByName(this.mActivity, "tieba_reply_sub_floor"), mSubUserName));
                        mPostContent.setSelection(mPostContent.getText().length());
                    }
                } else {
                    if (mData.getFloorNum() > 0) {
                        String str = String.format(
                                getString(TiebaSDK.getStringIdByName(this.mActivity, "tieba_reply_x_floor")),
                                mData.getFloorNum());
                        mPostContent.setText(str);
                        mPostContent.setSelection(str.length());
                    }
                }
            }
        }

        mPostContent.setOnFocusChangeListener(mFocusChangeListener);
        mPostContent.setOnTouchListener(new ContentTouchListener(this));

        mPostContent.addTextChangedListener(new ContentTextWatcher(this));
    }

    protected void initializePostTitle() {
        mPostTitle = (EditText) root.findViewById(TiebaSDK.getResIdByName(mActivity, "post_title"));
        mPostTitle.setOnClickListener(mEditOnClicked);
        mPostTitle.setOnFocusChangeListener(mFocusChangeListener);
        // A draft title is restored only for type 0. Other types hide this field in initUI.
        if (mData.getType() == 0) {
            if (mData.getTitle() != null) {
                mPostTitle.setText(mData.getTitle());
            }
        } else if (mData.getType() != 1) {
            mData.getType();
        }

        mPostTitle.addTextChangedListener(new TitleTextWatcher(this));
    }

    /**
     * If none of the four block checks match, the error is shown as a toast. Otherwise the forum
     * name is set on the block info and AntiHelper handles it as a reply action from the write
     * source.
     */
    final void showTipDialog(AntiData blockInfo, String errorStr) {
        if (!AntiHelper.isUserBlocked(blockInfo) && !AntiHelper.isForumBlocked(blockInfo)
                && !AntiHelper.isPostBlocked(blockInfo) && !AntiHelper.isAccountMuted(blockInfo)) {
            showToast(errorStr);
        } else {
            blockInfo.setBlock_forum_name(mData.getForumName());
            AntiHelper.handleAnti(mActivity, blockInfo, AntiAction.REPLY, AntiSource.WRITE);
        }
    }

    /**
     * Returns the end of the first image span that strictly contains the cursor, or -1. For
     * example, with a span from 3 to 7, cursor 5 returns 7, while cursor 3 or 7 returns -1.
     */
    final int emotionCheck() {

        int end = -1;
        int cursor = mPostContent.getSelectionEnd();

        ImageSpan[] spans = mPostContent.getText().getSpans(0, mPostContent.getText().length(), ImageSpan.class);
        for (int i = 0; i < spans.length; i++) {
            int start = mPostContent.getText().getSpanStart(spans[i]);
            end = mPostContent.getText().getSpanEnd(spans[i]);
            if (cursor > start && cursor < end) {
                return end;
            }
        }
        return -1;
    }

    /**
     * Applies isDisalbeButtons to every tool button. It is also called on each skin change, which
     * keeps the enabled state in line with the flag.
     */
    final void changeToolButtonStatus() {
        boolean toSet = !isDisalbeButtons;
        if (toSet) {
            mWriteToolButtonContainer.enableAll();
        } else {
            mWriteToolButtonContainer.disalbeAll();
        }
    }
}
