/*
 * Hosts a Rong IM conversation built from a conversation URI. initFragment parses the type and
 * targetId from the URI, registers the conversation info with RongContext, finds or creates a
 * MessageListFragment and points it at the URI, and then starts work for the type: joining a chat
 * room, running a public-service task in the background, or starting a customer-service session.
 * For customer service the start time is kept, so that a back press can show an evaluation dialog
 * once the configured interval has passed. The evaluation fields hold the dialog's selections
 * between listener calls. onDestroyView and onDestroy undo the registration and the event-bus
 * subscription, and leave the chat room or the customer-service session.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.recorder.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongNotificationManager;
import io.rong.imkit.fragment.DispatchResultFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SystemConversationFragment extends DispatchResultFragment{
    MessageListFragment messageFragment;
    Conversation.ConversationType conversationType;
    String targetId;
    ConversationInfo conversationInfo;
    private long sessionStartTime;
    /**
     * Chooses the robot yes/no evaluation layout when true and the human star layout when false.
     */
    boolean robotEvaluation = true;
    /**
     * Number of stars shown as selected when the human evaluation dialog opens, counted from the
     * first star.
     */
    int humanStars = 0;
    /**
     * Which of the two robot answers is shown as selected: the first child when true, the second
     * when false.
     */
    boolean yesSelected = true;
    /**
     * Set to true whenever tryShowEvaluation actually opens the dialog.
     */
    boolean evaluationShown = false;
    /**
     * When false, tryShowEvaluation never shows a dialog, whatever the session length.
     */
    boolean evaluationEnabled = true;


    /**
     * Passed to startCustomService and bound to this fragment, so service events can reach the
     * dialogs and fields here.
     */
    ICustomServiceListener serviceListener = new CustomServiceListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        return view;

    }

    @Override
    public void onResume() {
        // Pending conversation notifications are removed before the base resume runs.
        RongNotificationManager.getInstance().onRemoveNotification();
        super.onResume();
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri != null) {
            List<String> paths = uri.getPathSegments();
            // The last path segment is upper-cased and matched to an enum name, for example
            // "customer_service" gives CUSTOMER_SERVICE, and a name that matches nothing makes
            // valueOf throw IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
            targetId = uri.getQueryParameter("targetId");
            conversationInfo = ConversationInfo.obtain(conversationType, targetId);
            RongContext.getInstance().registerConversationInfo(conversationInfo);


            // An existing child list fragment is reused, and a new one is created only when none
            // is found.
            messageFragment = (MessageListFragment) getChildFragmentManager().findFragmentById(com.baidu.R.id.list);
            if (messageFragment == null) {
                messageFragment = new MessageListFragment();
            }

            // The URI is set only when it differs, so a list already showing this conversation is
            // not reset.
            if (messageFragment != null && (messageFragment.getUri() == null || !messageFragment.getUri().equals(uri))) {
                messageFragment.setUri(uri);
            }

            // Reads the second path segment, so the URI needs at least two segments: for example
            // "/conversation/chatroom" gives "chatroom".
            if (paths.get(1).toLowerCase().equals("chatroom")) {
                String targetId1 = uri.getQueryParameter("targetId");
                if (TextUtils.isEmpty(targetId1)) {
                    // An empty targetId returns here, which also skips the public-service and
                    // customer-service branches below.
                    return;
                }
                // The join is posted to the handler, so it runs after initFragment has returned.
                getHandler().post(new JoinChatRoomRunnable(this, targetId1));
            }

            if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE || conversationType == Conversation.ConversationType.PUBLIC_SERVICE) {
                RongContext.getInstance().executorBackground(new PublicServiceTask(this));
            } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {

                // Recorded just before the service starts, and tryShowEvaluation measures the
                // session length from this time.
                sessionStartTime = System.currentTimeMillis();
                RongIMClient.getInstance().startCustomService(targetId, serviceListener);
            }

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().unregisterConversationInfo(conversationInfo);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        // conversationType is still null when initFragment never received a URI, so nothing needs
        // to be left or stopped.
        if (conversationType != null) {
            if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
                RongContext.getInstance().executorBackground(new QuitChatRoomRunnable(this));
            }
            if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                RongIMClient.getInstance().stopCustomService(targetId);
            }
        }


        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true, which consumes the back press, only when the evaluation dialog was opened;
        // otherwise back proceeds as normal.
        return tryShowEvaluation(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No message is handled here, so every message is reported as not handled.
        boolean handled = false;

        return handled;
    }

    final void showWarningDialog(String msg, boolean quitRequired, boolean posReq) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through its button listener.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is put on the dialog window after show(), replacing the builder's
        // default content.
        window.setContentView(R.layout.rc_cs_alert_warning);

        TextView title = (TextView) window.findViewById(R.id.rc_cs_msg);
        title.setText(msg);

        // The confirm listener gets the dialog and both flags, and decides what happens after the
        // warning is confirmed.
        window.findViewById(R.id.rc_btn_ok).setOnClickListener(new ConfirmDialogClickListener(this, dialog, quitRequired, posReq));
    }

    final boolean tryShowEvaluation(boolean fromUser) {
        boolean willShow = false;

        if (Conversation.ConversationType.CUSTOMER_SERVICE.equals(conversationType) && evaluationEnabled) {

            long now = System.currentTimeMillis();

            // Interval in seconds; 60 is kept when the resource cannot be found.
            int threshold = 60;
            try {
                threshold = RongContext.getInstance().getResources().getInteger(R.integer.rc_custom_service_evaluation_interval);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Example: with a threshold of 60, a session started 45 s ago gives 45000 < 60000, so
            // no dialog opens and back goes ahead; at 90 s the dialog opens and back is consumed.
            if (now - sessionStartTime >= threshold * 1000) {
                willShow = true;
                evaluationShown = willShow;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();

                if (robotEvaluation) {
                    window.setContentView(R.layout.rc_cs_alert_robot_evaluation);
                    LinearLayout ly = (LinearLayout) window.findViewById(R.id.rc_cs_yes_no);
                    // The earlier yes/no choice is restored, so reopening the dialog shows the
                    // last selection.
                    if (yesSelected) {
                        ly.getChildAt(0).setSelected(true);
                        ly.getChildAt(1).setSelected(false);

                    } else {
                        ly.getChildAt(0).setSelected(false);
                        ly.getChildAt(1).setSelected(true);
                    }
                    for (int i = 0; i < ly.getChildCount(); i++) {
                        View view = ly.getChildAt(i);
                        // Every child shares the same listener type with the layout, so a click
                        // can update the selection across all answers.
                        view.setOnClickListener(new EvaluationLevelClickListener(this, ly));
                    }
                } else {
                    window.setContentView(R.layout.rc_cs_alert_human_evaluation);
                    LinearLayout ll = (LinearLayout) window.findViewById(R.id.rc_cs_stars);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View view = ll.getChildAt(i);
                        // Example: with humanStars 3 and five star views, indexes 0 to 2 are
                        // selected and 3 and 4 are not.
                        if (i < humanStars) {
                            view.setSelected(true);
                        }
                        view.setOnClickListener(new EvaluationStarClickListener(this, ll));
                    }
                }

                // Cancel ends the service through EndServiceClickListener, and OK submits the
                // evaluation; both get the dialog so they can close it.
                window.findViewById(R.id.rc_btn_cancel).setOnClickListener(new EndServiceClickListener(this, dialog));
                window.findViewById(R.id.rc_btn_ok).setOnClickListener(new EvaluateSubmitClickListener(this, dialog));

            }
        }

        return willShow;

    }


}
