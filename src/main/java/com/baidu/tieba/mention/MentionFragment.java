/*
 * A fragment that loads the reply feed once in the background after its activity is created, and
 * shows each reply as one line of text. Three parallel lists hold the display line, the thread id
 * and the post id at the same index, which lets a tapped row find its ids. startFragment pushes it
 * over the calling fragment in a container with a back stack entry, and a tap pushes the thread
 * page.
 */
package com.baidu.tieba.mention;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.pb.main.PbFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The replies to the user's posts (c/u/feed/replyme, answer {"error_code":0,"reply_list":
 * [{"thread_id","post_id","title","content","fname","replyer":{"name_show"}}]}). A reply opens
 * its thread.
 */
public class MentionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView mList;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * mLines, mThreadIds and mPostIds are cleared together and filled together in each loop step,
     * so one list position indexes all three.
     */
    private final ArrayList<String> mLines = new ArrayList<String>();
    private final ArrayList<String> mThreadIds = new ArrayList<String>();
    private final ArrayList<String> mPostIds = new ArrayList<String>();
    /**
     * Read from the arguments and passed on when a thread is opened.
     */
    private int mContainerId;

    public static void startFragment(FragmentActivity activity, Fragment from, Bundle bundle, int containerId) {
        MentionFragment fragment = new MentionFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The caller is hidden rather than removed, and the back stack entry lets Back undo the
        // whole transaction.
        ft.hide(from);
        ft.add(containerId, fragment, MentionFragment.class.getName());
        ft.show(fragment);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // then it may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        TextView title = new TextView(activity);
        title.setText("回复我的");
        title.setTextSize(18);
        mEmpty = new TextView(activity);
        mEmpty.setText("正在加载…");
        mList = new ListView(activity);
        root.addView(title);
        root.addView(mEmpty);
        // Zero height with weight 1 gives the list the space left below the title and the status
        // text.
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before this point, as startFragment does; a fragment created
        // without them fails here.
        mContainerId = getArguments().getInt(FrsFragment.CONTAINER_LAYOUT_ID, 0);
        // The adapter wraps mLines directly, so changing that list and calling
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mLines);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        load();
    }

    private void load() {
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                // A null body, a body that is not JSON and a missing reply_list all end as null,
                // which onPostExecute shows as a load failure.
                String body = new NetWork(NetWork.url("c/u/feed/replyme")).postNetData();
                if (body == null) {
                    return null;
                }
                try {
                    return new JSONObject(body).optJSONArray("reply_list");
                } catch (JSONException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The task can finish after the fragment has been removed, and in that case its
                // views are left alone.
                if (!isAdded()) {
                    return;
                }
                if (result == null) {
                    mEmpty.setText("加载失败");
                    return;
                }
                JSONArray list = (JSONArray) result;
                // Old rows are cleared only after a new list has arrived, so a failed load keeps
                // what was already shown.
                mLines.clear();
                mThreadIds.clear();
                mPostIds.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject reply = list.optJSONObject(i);
                    // Entries that are not objects are skipped for all three lists, so their
                    // indexes stay aligned.
                    if (reply == null) {
                        continue;
                    }
                    JSONObject replyer = reply.optJSONObject("replyer");
                    // A missing replyer gives an empty name, so that line starts with the colon.
                    String who = replyer == null ? "" : replyer.optString("name_show", "");
                    mLines.add(who + "：" + reply.optString("content", "") + "\n" + reply.optString("fname", "") + " · "
                            + reply.optString("title", ""));
                    // Missing ids are stored as null and passed on as null when the row is tapped.
                    mThreadIds.add(reply.optString("thread_id", null));
                    mPostIds.add(reply.optString("post_id", null));
                }
                mAdapter.notifyDataSetChanged();
                // The status text becomes the empty message, but it is visible only when no row
                // was built, as with an empty reply_list.
                mEmpty.setVisibility(mLines.isEmpty() ? View.VISIBLE : View.GONE);
                mEmpty.setText("还没有回复");
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the id lists that were built alongside the rows.
        bundle.putString("thread_id", mThreadIds.get(position));
        bundle.putString("post_id", mPostIds.get(position));
        bundle.putString("intent_from", MentionFragment.class.getName());
        bundle.putString("st_type", "mention");
        bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerId);
        PbFragment.startFragment(getActivity(), this, bundle, mContainerId);
    }
}
