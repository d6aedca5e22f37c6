/*
 * Shows the users the current account follows in a single or multiple choice list and returns the
 * checked names. startFragment stacks it over the calling fragment; onActivityCreated reads the
 * arguments, builds the adapter over mNames and starts the load. The background task turns the
 * answer into names, and onPostExecute swaps them into mNames. The confirm button collects the
 * checked rows and hands a result intent to AppRuntime before closing.
 */
package com.baidu.tieba.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tieba.util.IntentListHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks users to mention ("@name") among the people the user follows (c/u/follow/list, answer
 * {"error_code":0,"follow_list":[{"name":..,"name_show":..}]}). The picked names go back under
 * IntentListHelper.KEY_LIST with the opener's request code.
 */
public class AtListFragment extends BaseFragment {
    private ListView mList;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * The adapter is built on this list, so it must change in place and be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<String> mNames = new ArrayList<String>();
    /**
     * Read from the is_need_multiple argument; false, the default, gives single choice.
     */
    private boolean mMultiple;

    public static void startFragment(FragmentActivity activity, Fragment from, Bundle bundle, int containerId) {
        AtListFragment fragment = new AtListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Hides rather than replaces the opener and goes on the back stack, so back shows the
        // opener again; commitAllowingStateLoss lets the commit pass even after state was saved.
        ft.hide(from);
        ft.add(containerId, fragment, "at_list_fragment");
        ft.show(fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A clickable root takes taps on its empty space itself.
        root.setClickable(true);
        mEmpty = new TextView(activity);
        mEmpty.setText("正在加载…");
        mList = new ListView(activity);
        Button ok = new Button(activity);
        ok.setText("确定");
        // The fragment is the listener, and onClick treats any click it gets as confirm.
        ok.setOnClickListener(this);
        root.addView(mEmpty);
        // Height 0 with weight 1 lets the list take all space between the text and the button.
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set, as startFragment does from its bundle; a null bundle fails here.
        mMultiple = getArguments().getBoolean("is_need_multiple", false);
        mAdapter = new ArrayAdapter<String>(getActivity(), mMultiple
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, mNames);
        mList.setChoiceMode(mMultiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(mAdapter);
        load();
    }

    private void load() {
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(NetWork.url("c/u/follow/list"));
                // The current account's id selects whose follow list comes back.
                net.addPostData("uid", AppRuntime.getCurrentAccountId());
                String body = net.postNetData();
                if (body == null) {
                    return null;
                }
                ArrayList<String> names = new ArrayList<String>();
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing error_code counts as 0, success; any other code returns null and
                    // shows the load-failed text.
                    if (json.optInt("error_code", 0) != 0) {
                        return null;
                    }
                    JSONArray list = json.optJSONArray("follow_list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject user = list.optJSONObject(i);
                        // Users without a name are skipped; the name field, not name_show, is what
                        // gets picked.
                        if (user != null && user.optString("name", "").length() > 0) {
                            names.add(user.optString("name"));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON returns null, the same as a network failure.
                    return null;
                }
                return names;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                // The answer may arrive after the fragment was removed; its views are then left
                // alone.
                if (!isAdded()) {
                    return;
                }
                if (result == null) {
                    mEmpty.setText("加载失败");
                    return;
                }
                mNames.clear();
                mNames.addAll((ArrayList<String>) result);
                mAdapter.notifyDataSetChanged();
                // The text shows only with no names, and after a success it reads as having no
                // followed users.
                mEmpty.setVisibility(mNames.isEmpty() ? View.VISIBLE : View.GONE);
                mEmpty.setText("还没有关注的人");
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        // Checked positions map to mNames by index, which holds because the adapter shows mNames
        // in order.
        ArrayList<String> picked = new ArrayList<String>();
        // With nothing checked, an empty list is still returned with RESULT_OK.
        for (int i = 0; i < mNames.size(); i++) {
            if (mList.isItemChecked(i)) {
                picked.add(mNames.get(i));
            }
        }
        Bundle args = getArguments();
        Intent intent = new Intent();
        intent.putStringArrayListExtra(IntentListHelper.KEY_LIST, picked);
        // The opener's intent_from and request code go back in the result; the code is 0 when none
        // was given.
        intent.putExtra("intent_from", args.getString("intent_from"));
        intent.putExtra("intent_request_code", args.getInt("intent_request_code", 0));
        intent.putExtra("intent_result_code", Activity.RESULT_OK);
        // The intent is handed to AppRuntime rather than set as an activity result, then the
        // fragment closes.
        AppRuntime.getInstance().setResultIntent(intent);
        closeFragment();
    }
}
