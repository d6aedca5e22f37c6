/*
 * Shows live-streaming statistics for today and for all time. onCreateView binds six text fields,
 * then starts one LiveAnalyseRequest. Its LiveAnalyseRequestCallback delivers the result to
 * showAnalyses. Today's values carry unit strings, while the all-time values are shown as bare
 * formatted numbers.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.app.api.request.LiveAnalyseRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LiveAnalyse;
import com.vellalia.app.bean.LiveAnalyses;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.NumberFormatUtils;

public class LiveAnalyseFragment extends LeyoFragment {

    public static void launch(Context context) {
        FragmentLauncher.startFragment(context, LiveAnalyseFragment.class, null);
    }

    private View rootView;
    private TextView todayTimeText;
    private TextView todayFollowerText;
    private TextView todayEarnText;
    private TextView totalTimeText;
    private TextView totalFollowerText;
    private TextView totalEarnText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The analysis request starts last, after bindViews has filled the text fields, so
        // showAnalyses has its views ready when the callback fires.
        rootView = inflater.inflate(R.layout.fragment_live_analyse, container, false);
        setupViews(rootView);
        bindViews(rootView);
        requestAnalyse();
        return rootView;
    }

    private void bindViews(View rootView) {
        todayTimeText = (TextView) rootView.findViewById(R.id.tv_today_time);
        todayFollowerText = (TextView) rootView.findViewById(R.id.tv_today_follower);
        todayEarnText = (TextView) rootView.findViewById(R.id.tv_today_earn);
        totalTimeText = (TextView) rootView.findViewById(R.id.tv_live_total_time);
        totalFollowerText = (TextView) rootView.findViewById(R.id.tv_live_total_follower);
        totalEarnText = (TextView) rootView.findViewById(R.id.tv_live_total_earn);
        setTitle(R.string.live_analyse);
    }

    /**
     * Only called once, from onCreateView. The screen does not refresh the statistics afterwards.
     */
    private void requestAnalyse() {
        new LiveAnalyseRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new LiveAnalyseRequestCallback(this)).reload();
    }

    /**
     * A null result changes nothing on screen.
     */
    void showAnalyses(LiveAnalyses liveAnalyses) {
        if (liveAnalyses != null) {
            LiveAnalyse today = liveAnalyses.getToday_analyse();
            // A missing part is replaced by a fresh LiveAnalyse, so its lines still show with the
            // object's default values instead of staying blank.
            if (today == null) {
                today = new LiveAnalyse();
            }
            // Each today value is formatted, then its unit string from resources is appended:
            // hours, followers and coins.
            todayTimeText.setText(NumberFormatUtils.formatDuration(today.getLive_time()) +
                    getString(R.string.hour));
            todayFollowerText.setText(NumberFormatUtils.formatCount(today.getFollower_count()) +
                    getString(R.string.follower));
            todayEarnText.setText(NumberFormatUtils.formatCount(today.getReward_count()) +
                    getString(R.string.wan_coin));

            LiveAnalyse total = liveAnalyses.getAll_analyze();
            if (total == null) {
                total = new LiveAnalyse();
            }
            // The all-time values get no unit suffix, and + "" only turns the formatted value into
            // a String.
            totalTimeText.setText(NumberFormatUtils.formatDuration(total.getLive_time()) + "");
            totalFollowerText.setText(NumberFormatUtils.formatCount(total.getFollower_count()) + "");
            totalEarnText.setText(NumberFormatUtils.formatCount(total.getReward_count()) + "");
        }
    }
}
