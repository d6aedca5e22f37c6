/*
 * Shows or hides a date-choice drop-down under the fragment's date check box as the box is checked
 * or unchecked. The popup is built on the first check and stored in the fragment's dateDialog
 * field, so later checks reuse it. Its rows come from the fragment's dayList, and its item clicks
 * go to the fragment's itemClickListener.
 */
package com.vellalia.app.fragments;

import android.widget.CompoundButton;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AccountAnchorRankDateAdapter;
import com.vellalia.app.widget.SingleChoicePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

/*package*/ class AccountRankCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Owning fragment; its dateDialog, dayList, itemClickListener and dateCheckBox fields are read
     * and written here directly.
     */
    final AccountFragment accountFragment;

    AccountRankCheckListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
        if(isCheck){
            // The popup is built only on the first check, with a fixed size of 87 by 142 dp
            // converted to pixels for the device density.
            if(accountFragment.dateDialog == null){
                AccountAnchorRankDateAdapter adapter = new AccountAnchorRankDateAdapter(accountFragment.getActivity(), accountFragment.dayList);
                accountFragment.dateDialog = new SingleChoicePopupWindow(accountFragment.getActivity());
                accountFragment.dateDialog.setWidth((int) CommonUtils.dpToPx(AppContext.getAppContext(), 87));
                accountFragment.dateDialog.setHeight((int) CommonUtils.dpToPx(AppContext.getAppContext(), 142));
                accountFragment.dateDialog.setAdapter(adapter);
                accountFragment.dateDialog.setOnItemClickListener(accountFragment.itemClickListener);
                accountFragment.dateDialog.showAsDropDown(accountFragment.dateCheckBox);
                accountFragment.dateDialog.setContentBackground(R.drawable.round_corner_white_bg_grey_stroke);
                // The dismiss listener is handed this listener, which reaches the fragment through
                // the package-visible accountFragment field.
                accountFragment.dateDialog.setOnDismissListener(new AccountPopupDismissListener(this));
            }else{
                accountFragment.dateDialog.showAsDropDown(accountFragment.dateCheckBox);
            }
        }else{
            // Unchecking after the fragment has left its activity returns without touching the
            // popup.
            if(accountFragment.getActivity() == null){
                return;
            }
            // Only a showing popup is dismissed. Unchecking before any check finds dateDialog null
            // and does nothing.
            if(accountFragment.dateDialog != null && accountFragment.dateDialog.isShowing()){
                accountFragment.dateDialog.dismiss();
            }
        }
    }
}
