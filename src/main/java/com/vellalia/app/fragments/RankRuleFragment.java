/*
 * Shows the ranking rules as styled text. onCreateView inflates the layout, renders the rule
 * string resource through Html.fromHtml into the text view, then sets up the title bar. start
 * opens the screen through FragmentLauncher with no arguments.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

public class RankRuleFragment extends LeyoFragment{
    private TextView ruleView;
    private View rootView;

    public static void start(final Context context)
    {
        FragmentLauncher.startFragment(context, RankRuleFragment.class, null);
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank_rule, null);
        ruleView = (TextView) rootView.findViewById(R.id.tv_rule);
        // fromHtml turns any HTML tags in the resource into styled spans before the text is set.
        ruleView.setText(Html.fromHtml(getString(R.string.rank_rule_content)));
        setupViews(rootView);
        setTitle(R.string.rank_rule);
        return rootView;
    }
}
