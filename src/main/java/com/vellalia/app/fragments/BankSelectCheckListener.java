/*
 * Ties the bank selector check box to a drop-down popup: checking it shows the bank list below the
 * box, unchecking closes it. The popup is built on the first check and kept on the fragment for
 * reuse, and its dismiss listener unchecks the box, so any dismissal also resets the checked
 * state.
 */
package com.vellalia.app.fragments;

import android.widget.CompoundButton;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.BanksAdapter;
import com.vellalia.app.widget.SingleChoicePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

class BankSelectCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EditBankCardfragment fragment;

    BankSelectCheckListener(EditBankCardfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            // Created only on the first check and reused afterwards, so these settings are applied
            // once.
            if (fragment.bankPopup == null) {
                fragment.bankPopup = new SingleChoicePopupWindow(fragment.getActivity());
                fragment.bankPopup.setAdapter(new BanksAdapter(fragment.getActivity(), fragment.options));
                fragment.bankPopup.setContentBackground(R.drawable.round_corner_white_bg_grey_stroke);
                fragment.bankPopup.setOnItemClickListener(fragment.itemClickListener);
                fragment.bankPopup.setWidth((int) CommonUtils.dpToPx(AppContext.getAppContext(), 130));
                fragment.bankPopup.setHeight((int) CommonUtils.dpToPx(AppContext.getAppContext(), 122));
                fragment.bankPopup.setOnDismissListener(new BankPopupDismissListener(this));
            }
            fragment.bankPopup.showAsDropDown(fragment.bankCheckBox);
        } else {
            // Also reached when the dismiss listener unchecks the box; the null and isShowing
            // checks skip dismiss when there is no open popup.
            if (fragment.bankPopup != null && fragment.bankPopup.isShowing()) {
                fragment.bankPopup.dismiss();
            }
        }
    }
}
