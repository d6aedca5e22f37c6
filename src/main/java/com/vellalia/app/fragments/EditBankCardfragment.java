/*
 * Adds or edits a bank card. The form takes the owner, the card number typed twice, a bank chosen
 * through a checkbox listener, and photos of both card sides. Each photo goes through capture or
 * pick, a crop to 470 by 260, local display, and then an upload token request handled by a
 * callback. submitCard checks the fields in order and sends them with the stored image URLs
 * through BankCardAddRequest. isFront and imageName carry the state of one photo flow from the tap
 * to the crop result.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.BankCardAddRequest;
import com.vellalia.app.api.request.BankListRequest;
import com.vellalia.app.api.request.BankcardTokenRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.BankCard;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.cache.AvatarPicker;
import com.vellalia.app.widget.AvatarChooseDialog;
import com.vellalia.app.widget.SingleChoicePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FileUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.storage.UploadManager;
import com.vellalia.app.service.upload.UploadInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditBankCardfragment extends LeyoFragment implements
		android.view.View.OnClickListener {
	/**
	 * Launched for a result; isAdd picks add or edit mode, and the card, when given, is stored
	 * under its own key for onCreate.
	 */
	public static void start(Activity activity, boolean isAdd,
			int requestCode, BankCard bank) {
		Bundle args = new Bundle();
		args.putBoolean("extra_is_add", isAdd);

		if (null != bank) {
			args.putSerializable("extra_bank", bank);
		}

		FragmentLauncher.startFragmentForResult(activity,
				new EditBankCardfragment(), args, requestCode);
	}

	private View rootView;
	/**
	 * Bank chooser; its check changes go to BankSelectCheckListener.
	 */
	CheckBox bankCheckBox;
	private EditText ownerEdit;
	private EditText numberEdit;
	private EditText reinputEdit;
	private ImageView frontImage;
	private TextView uploadFrontText;
	private ImageView backImage;
	private TextView uploadBackText;
	private TextView commitText;
	private AvatarChooseDialog photoPicker;
	SingleChoicePopupWindow bankPopup;
	boolean isAdd;//true 新增 false 编辑
	private BankCard bankCard;
	/**
	 * Which side the current photo flow belongs to; set on tap and read by showImage after
	 * cropping.
	 */
	boolean isFront = true;
	/**
	 * File name for the cropped image of the current flow, chosen on tap so the crop, display and
	 * upload all use the same file.
	 */
	private String imageName = "";
	
	//上传的图片地址
	String frontUrl="";
	/**
	 * Both URLs must be non-empty before submitCard sends anything; edit mode fills them from the
	 * card being edited.
	 */
	String backUrl="";
	/**
	 * Sent as the bank name; edit mode fills it from the card.
	 */
	String bankName="";
	
	List<String> options = new ArrayList<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to add mode when the flag is missing; the card stays null when none was given.
		isAdd = getArguments().getBoolean("extra_is_add", true);
		bankCard = (BankCard)getArguments().getSerializable("extra_bank");
	}

	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_bank_card, null);
		// setupViews runs before bindViews, which sets the title and, in edit mode, fills the
		// form.
		setupViews(rootView);

		bindViews(rootView);
		bindListeners();
		
		// The bank list is requested after the views exist; BankListCallback receives this
		// fragment.
		loadBankCardInfo();
		
		return rootView;
	}

	private void loadBankCardInfo() {
		BankListRequest il = new BankListRequest(getActivity(),
				getLoaderManager(), CommonUtils.generateLoaderId(),
				new BankListCallback(this));

			il.reload();
	}

	private void bindListeners() {
		bankCheckBox.setOnCheckedChangeListener(checkedListener);
		uploadFrontText.setOnClickListener(this);
		uploadBackText.setOnClickListener(this);
		commitText.setOnClickListener(this);
		frontImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	private void bindViews(View root) {
		bankCheckBox = (CheckBox) root.findViewById(R.id.cb_bank);
		ownerEdit = (EditText) root.findViewById(R.id.et_user);
		numberEdit = (EditText) root.findViewById(R.id.et_number);
		reinputEdit = (EditText) root.findViewById(R.id.et_reinput_number);
		
		frontImage = (ImageView) root.findViewById(R.id.iv_bank_front);
		uploadFrontText = (TextView) root.findViewById(R.id.tv_upload_front);
			

		backImage = (ImageView) root.findViewById(R.id.iv_bank_back);
		uploadBackText = (TextView) root.findViewById(R.id.tv_upload_back);
			

		commitText = (TextView) root.findViewById(R.id.tv_commit);
		photoPicker = new AvatarChooseDialog(getActivity());
		
		// Edit mode with no card leaves the form empty, since fillBankCard skips null.
		if (isAdd)
		{
			setTitle(R.string.add_bank_card);
		}
		else {
			setTitle(R.string.edit_bank_card);
			
			fillBankCard(bankCard);
		}
		
	}

	private void fillBankCard(BankCard bankCard) {
		if (null != bankCard)
		{
			bankCheckBox.setText(bankCard.getBank()+"");
			ownerEdit.setText(bankCard.getBank_user_name() +"");
			numberEdit.setText(bankCard.getBank_card_number()+"");
			reinputEdit.setText(bankCard.getBank_card_number()+"");
			
			AppContext.displayImage(bankCard.getBank_card_front(), frontImage);
			AppContext.displayImage(bankCard.getBank_card_back(), backImage);
			
			// Keeps the existing image URLs and bank, so an edit can be submitted without new
			// photos.
			frontUrl = bankCard.getBank_card_front();
			backUrl = bankCard.getBank_card_back();
			bankName = bankCard.getBank();
		}
	}

	/**
	 * Built at field initialization, so it exists before bindListeners attaches it.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new BankSelectCheckListener(this);

	AdapterView.OnItemClickListener itemClickListener = new BankItemClickListener(this);
	
	public void onClick(View v) {
		switch (v.getId()) {
		// The front image and its upload text behave the same, as do the back pair: each sets the
		// side, picks a new file name and opens the picker.
		case R.id.iv_bank_front:
			isFront = true;
			generateImageName();
			photoPicker.show();
			break;
		case R.id.tv_upload_front:
			isFront = true;
			generateImageName();
			photoPicker.show();
			break;
		case R.id.iv_bank_back:
			isFront = false;
			generateImageName();
			photoPicker.show();
			break;
		case R.id.tv_upload_back:
			isFront = false;
			generateImageName();
			photoPicker.show();
			break;

		case R.id.tv_commit:
			submitCard();
			
			break;
			
		default:
			break;
		}
	}

	private void submitCard() {
		// Checks stop at the first failure with a toast, in this order: owner, number, repeated
		// number, equal numbers, front URL, back URL. Only when all pass is the loading dialog
		// shown and the request sent.
		if (StringUtils.isEmpty(ownerEdit)) {
			ToastUtils.showToast(AppContext.getAppContext(), R.string.input_bank_belonging_needed);
		}else if(StringUtils.isEmpty(numberEdit)){
			ToastUtils.showToast(AppContext.getAppContext(), R.string.input_bank_card_number);
		}else if (StringUtils.isEmpty(reinputEdit)) {
			ToastUtils.showToast(AppContext.getAppContext(), R.string.reinput_bank_card_number);
		}else if(!StringUtils.getTextValue(numberEdit).equals(
				StringUtils.getTextValue(reinputEdit))) {
			ToastUtils.showToast(AppContext.getAppContext(), R.string.different_bank_card_number);
		}else if(StringUtils.isEmpty(frontUrl)) {
			ToastUtils.showToast(AppContext.getAppContext(), R.string.bank_front_needed);
		}else if(StringUtils.isEmpty(backUrl)) {
			ToastUtils.showToast(AppContext.getAppContext(), R.string.bank_back_needed);
		}else{
			showLoading(R.string.commiting);
			
			BankCardAddRequest bankCardAddRequest = new BankCardAddRequest(getActivity(),
						getLoaderManager(), CommonUtils.generateLoaderId(),
						new BindCardResultCallback(this));

			
			// Sends the bank name, owner, number and the two stored image URLs; the result goes to
			// BindCardResultCallback.
			bankCardAddRequest.addBankCard(bankName, StringUtils.getTextValue(ownerEdit), 
					StringUtils.getTextValue(numberEdit), frontUrl, backUrl);
			
			}
	}

	
	private void generateImageName() {
		// A new name per tap keeps a later crop from overwriting the file of the other side.
		imageName = "cover-" + System.currentTimeMillis() + ".png";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
		
		// 拍摄
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Crops the image at the capture URI to 470 by 260 into the covers folder under
			// imageName.
			AvatarPicker.startCrop(getActivity(),
					AvatarPicker.getCaptureUri(), 470,//宽度
					260,//高度
					FileUtils.getCoversDir(),
					imageName);

		} else if(7 == requestCode){// 裁剪
			
			// On OK the file at the covers folder plus imageName is shown and uploaded; on cancel
			// a toast is shown; other result codes do nothing.
			switch (resultCode) {
			case Activity.RESULT_OK:
				// 弹窗，提示正在上传
				String filePath = FileUtils.getCoversDir() + "/" + imageName;

				showImage(!filePath.startsWith("file://") ? "file://" + filePath : filePath);
				uploadImage(filePath);
				break;

			case Activity.RESULT_CANCELED:
				ToastUtils.showToast(getActivity(),R.string.app_cancel);
				break;
			}
		}
		else if (4 == requestCode && resultCode == Activity.RESULT_OK){
			// A picked image's URI from the result intent is cropped the same way as a capture.
			AvatarPicker.startCrop(getActivity(),
					data.getData(),
					470,//宽度
					260,//高度
					FileUtils.getCoversDir(),
					imageName);

		}
	}

	private void showImage(String filePath) {
		// Picks the preview from the side saved at tap time.
		if (isFront) {
			AppContext.displayImage(filePath,frontImage);
		}else{
			AppContext.displayImage(filePath, backImage);
		}
		
	}

	private void uploadImage(String filePath) {
		showLoading(getString(R.string.uploading));
		
		// The token callback receives this fragment together with the file path.
		BankcardTokenRequest imageUploadRequest = new BankcardTokenRequest(
				getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
				new BankCardUploadTokenCallback(this, filePath));
		
		imageUploadRequest.reload();
	}

	
	final void uploadFile(File uploadFile, UploadQiniuTokenInfo tokenInfo) {
		// Shared uploader from UploadInitializer; the file is stored under the token's save key
		// with its upload token, QiniuUploadCompletionHandler receives the token info, and the
		// last argument passes no upload options.
		UploadManager uploadManager = UploadInitializer.getUploader();

		uploadManager.put(uploadFile, tokenInfo.getSaveKey(),
				tokenInfo.getUpToken(),
				new QiniuUploadCompletionHandler(this,tokenInfo)
				, null);
	}
}
