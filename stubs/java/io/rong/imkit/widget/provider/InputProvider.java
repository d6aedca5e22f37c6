// Stand-in for the Rong IMKit's InputProvider: the parts of a conversation's input bar; the main ones hide the soft keyboard when left, the extension plugins (pictures, camera) start an activity for their result and send what it gives.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public abstract class InputProvider {
    private final RongContext context;
    private Fragment currentFragment;
    private Conversation currentConversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** The conversation screen the provider works for from now on. */
    public void onAttached(Fragment fragment, Conversation conversation) {
        currentFragment = fragment;
        currentConversation = conversation;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /** The result comes back to the conversation screen, which hands it to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        currentFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The text or voice input. */
    public static class MainInputProvider extends InputProvider {
        public MainInputProvider(RongContext context) {
            super(context);
        }

        public void onInactive(Context context) {
            if (context instanceof Activity) {
                View focus = ((Activity) context).getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
    }

    /** A plugin of the input bar's extension panel. */
    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract CharSequence getTitle(Context context);

        public abstract void onPluginClick(View view);

        /** Sends a picture to the current conversation, the picture itself serving as its thumbnail. */
        protected void sendImage(Uri uri) {
            Conversation conversation = getCurrentConversation();
            Message message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
                    ImageMessage.obtain(uri, uri, false));
            RongIM.getInstance().sendImageMessage(message, null, null, null);
        }
    }
}
