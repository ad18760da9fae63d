/*
 * Base for screens built as a FrameLayout instead of a fragment. It supplies an arguments bundle,
 * one-time content creation on first attach, and bus registration tied to attach and detach. It
 * also provides helpers for errors, strings and a recursive refresh. Subclasses supply
 * onCreateView and start their loading in onViewCreated, which therefore runs only once the screen
 * is attached.
 */
package com.naver.plug.cafe.ui.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.SdkEnvironment;
import com.naver.plug.core.api.PlugError;

/**
 * A screen built as a view. The view from onCreateView is made and handed to onViewCreated the
 * first time this view is attached; while attached it is registered on the SDK's event bus.
 */
public abstract class PlugFragmentView extends FrameLayout {

    private Bundle arguments;
    /**
     * Set on the first attach, so a screen that is removed and added again keeps its content
     * instead of inflating a second copy.
     */
    private boolean viewCreated;

    public PlugFragmentView(Context context) {
        super(context);
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!viewCreated) {
            viewCreated = true;
            View view = onCreateView(LayoutInflater.from(getContext()));
            addView(view);
            // savedInstanceState is always null here, because this is the only path that calls
            // onViewCreated.
            onViewCreated(view, null);
        }
        // Registered on every attach and unregistered on every detach, so a detached screen gets
        // no bus events.
        PlugSdk.bus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PlugSdk.bus().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Removes this screen from the view that holds it.
     */
    public void close() {
        // Does nothing when the screen has no parent or its parent is not a ViewGroup.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void showError(PlugError error) {
        // A short toast showing the error's message.
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public String getString(int resId) {
        return SdkEnvironment.getString(resId);
    }

    public String formatString(int resId, Object... args) {
        return SdkEnvironment.formatString(resId, args);
    }

    /**
     * The base refresh only passes on to nested screens; a subclass that overrides it changes what
     * a refresh does for that screen.
     */
    public void refresh() {
        refreshChildren();
    }

    /**
     * Refreshes the screens nested in this one.
     */
    public void refreshChildren() {
        refreshIn(this);
    }

    /**
     * Walks child views depth first. A nested screen gets refresh() and is not walked into here,
     * because its own refresh continues into its children. For example, if screen A holds a layout
     * holding screen B, the walk reaches B and calls B.refresh.
     */
    private static void refreshIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlugFragmentView) {
                ((PlugFragmentView) child).refresh();
            } else if (child instanceof ViewGroup) {
                refreshIn((ViewGroup) child);
            }
        }
    }

    /**
     * Empty hooks; this class never calls them itself.
     */
    public void loadCafeInfo() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onTabSelected() {
    }
}
