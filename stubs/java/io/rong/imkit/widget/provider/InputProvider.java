// Stand-in for the Rong IMKit's InputProvider: the parts of a conversation's input bar; the main ones hide the soft keyboard when left.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    public InputProvider(RongContext context) {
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
    }
}
