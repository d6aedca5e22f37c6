// Stand-in for the Rong IMKit's ProviderContainerView: holds the view a template made for a list item, placed left, right or centred.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {
    /** The kind of template that made the child. */
    private Class<?> providerClass;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reuses the child when the same kind of template made it, else makes a new one. */
    public View inflate(IContainerItemProvider provider) {
        if (getChildCount() > 0 && providerClass == provider.getClass()) {
            return getChildAt(0);
        }
        removeAllViews();
        View view = provider.newView(getContext(), this);
        providerClass = provider.getClass();
        addView(view);
        return view;
    }

    public void containerViewRight() {
        setChildGravity(Gravity.END);
    }

    public void containerViewCenter() {
        setChildGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void setChildGravity(int gravity) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.gravity = gravity;
            child.setLayoutParams(params);
        }
    }
}
