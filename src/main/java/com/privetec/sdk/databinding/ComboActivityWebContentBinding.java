/*
 * Holds the views of one inflated web-content screen, whose root is a LinearLayout, and exposes
 * nine child views plus a nested error-page binding as final fields. Both inflate methods build
 * the view tree from combo_activity_web_content and pass its root to bind. bind looks up every
 * required id in a fixed order and either returns a fully filled binding or throws. The error-page
 * child is bound through ComboLayoutErrorPageBinding.bind, so that class's own checks also run
 * during this bind. The fields are set once and never change afterwards.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboActivityWebContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fullscreenContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGoto;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlNavigationBar;

    /**
     * Holds a second binding rather than a raw view, so the retry view and the error image are
     * reached as viewErrorPage.btnRetry and viewErrorPage.ivPageError.
     */
    @NonNull
    public final ComboLayoutErrorPageBinding viewErrorPage;

    @NonNull
    public final WebView webView;

    private ComboActivityWebContentBinding(@NonNull LinearLayout rootView,
                                           @NonNull FrameLayout fullscreenContainer, @NonNull ImageView ivBack,
                                           @NonNull ImageView ivClose, @NonNull ImageView ivGoto,
                                           @NonNull ImageView ivRefresh, @NonNull ProgressBar progressBar,
                                           @NonNull RelativeLayout rlNavigationBar,
                                           @NonNull ComboLayoutErrorPageBinding viewErrorPage,
                                           @NonNull WebView webView) {
        this.rootView = rootView;
        this.fullscreenContainer = fullscreenContainer;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivGoto = ivGoto;
        this.ivRefresh = ivRefresh;
        this.progressBar = progressBar;
        this.rlNavigationBar = rlNavigationBar;
        this.viewErrorPage = viewErrorPage;
        this.webView = webView;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's concrete
     * type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root gets no LayoutParams from a parent, and the returned tree is
     * left detached.
     */
    @NonNull
    public static ComboActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the layout root itself, which bind needs.
        // A given parent only supplies LayoutParams, and attaching is done by hand below. If
        // attachToParent is true, parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.combo_activity_web_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboActivityWebContentBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        // Each failed lookup breaks out of this block to the throw below. Only a run in which all
        // views are found reaches the return.
        missingId: {
            id = R.id.fullscreen_container;
            FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_goto;
            ImageView ivGoto = ViewBindings.findChildViewById(rootView, id);
            if (ivGoto == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_navigation_bar;
            RelativeLayout rlNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (rlNavigationBar == null) {
                break missingId;
            }

            id = R.id.view_error_page;
            View viewErrorPage = ViewBindings.findChildViewById(rootView, id);
            if (viewErrorPage == null) {
                break missingId;
            }
            // The included page is bound here, before webView is looked up. So a missing btn_retry
            // or iv_page_error inside it is reported by that class's exception, even when webView
            // is also missing.
            ComboLayoutErrorPageBinding binding_viewErrorPage = ComboLayoutErrorPageBinding.bind(viewErrorPage);

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Any other root type throws ClassCastException, and
            // only after all the lookups have passed.
            return new ComboActivityWebContentBinding((LinearLayout) rootView, fullscreenContainer, ivBack,
                    ivClose, ivGoto, ivRefresh, progressBar, rlNavigationBar, binding_viewErrorPage, webView);
        }
        // getResourceName turns the int id into its "package:type/entry" form, so a layout without
        // iv_back fails with a message ending in "id/iv_back". This local String reuses the
        // label's name, which Java allows because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
