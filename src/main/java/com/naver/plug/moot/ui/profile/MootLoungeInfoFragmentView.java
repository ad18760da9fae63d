/*
 * Shows the current lounge's profile (icon, cover image, name, description and share link) on a
 * layout shared with the cafe info screen. `onViewCreated` hides the scroll content and the
 * member-count area, wires the close button and calls `refresh`. `refresh` requests the lounge for
 * the session's lounge id. On success, `bindLoungeInfo` sizes the views, loads the images with
 * Glide, fills in the text and makes the content visible. The error callback is empty, so a failed
 * first load leaves the content hidden. Cafe-only parts such as member counts are always hidden,
 * and the today-visit row shows only outside the Plug theme.
 */
package com.naver.plug.moot.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.R;
import com.naver.plug.PlugResources;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.util.DisplayUtils;
import com.naver.plug.cafe.util.ImageUrlTracker;
import com.naver.plug.cafe.util.PlugClickListener;
import com.naver.plug.cafe.util.UrlOpener;
import com.naver.plug.moot.api.request.MootRequests;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.util.ImageUrlUtils;
import com.naver.plug.moot.util.MootAccount;

public class MootLoungeInfoFragmentView extends PlugFragmentView {

    /**
     * Margin values, converted with `dpToPx` in `bindLoungeInfo`. The side margin and the info
     * bottom margin change with orientation.
     */
    public static final int ICON_TOP_MARGIN = 72;
    public static final int LANDSCAPE_MARGIN = 15;
    public static final int PORTRAIT_MARGIN = 24;
    public static final int INFO_MARGIN_LANDSCAPE = 15;
    public static final int INFO_MARGIN_PORTRAIT = 18;

    public static final int GRADATION_HEIGHT = 96;
    public static final int BACKGROUND_HEIGHT = 144;
    public static final int ICON_WIDTH = 96;
    public static final int ICON_HEIGHT = 96;
    public static final int COPYRIGHT_WIDTH = 56;
    public static final int COPYRIGHT_HEIGHT = 14;
    public static final int DIMMED_HEIGHT = 144;
    public static final int CORNER_RADIUS = 19;

    public static MootLoungeInfoFragmentView newInstance(Context context) {
        Bundle args = new Bundle();
        MootLoungeInfoFragmentView fragment = new MootLoungeInfoFragmentView(context);
        fragment.setArguments(args);
        return fragment;
    }

    public MootLoungeInfoFragmentView(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_cafe_info, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View scrollView = view.findViewById(R.id.scroll_view);
        // Kept hidden until `bindLoungeInfo` has filled the content and shows it again.
        scrollView.setVisibility(View.GONE);

        View closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new PlugClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });

        View countLayout = view.findViewById(R.id.cafe_count_layout);
        // Lounges have no member counts. `bindLoungeInfo` hides this again on every bind.
        countLayout.setVisibility(View.GONE);

        refresh();
    }

    @Override
    public void refresh() {
        // The view passed to `bindLoungeInfo` is this fragment view, so every `findViewById` in it
        // searches this layout.
        MootRequests.requestLounge(PlugSdk.session().loungeId(),
            response -> bindLoungeInfo(this, response),
            error -> {
            });
    }

    private void bindLoungeInfo(final View view, final MootResponses.MootLoungeResponse response) {
        final ImageView copyrightImg = view.findViewById(R.id.copyright);
        final ImageView bgImg = view.findViewById(R.id.cafe_background_img);
        final View bgGradation = view.findViewById(R.id.cafe_background_gradation);
        final View bgDimmed = view.findViewById(R.id.cafe_background_img_dimmed);
        final ImageView cafeIconImg = view.findViewById(R.id.cafe_icon_img);
        final View infoLayout = view.findViewById(R.id.cafe_info_layout);
        final View cafeCountLayout = view.findViewById(R.id.cafe_count_layout);
        final TextView cafeNameTv = view.findViewById(R.id.cafe_name);
        final TextView cafeMemberGradeTv = view.findViewById(R.id.member_grade);
        final TextView cafeMemberNameTv = view.findViewById(R.id.member_name);
        final TextView cafeMemberCountTv = view.findViewById(R.id.cafe_member_count);
        final TextView cafeInfoTv = view.findViewById(R.id.cafe_info);
        final TextView menuLinkTv = view.findViewById(R.id.menu_link_text);

        // Add layout margins
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) cafeIconImg.getLayoutParams();
        // Sets the top margin to 72 and the right margin to 15 in landscape or 24 in portrait,
        // converted to pixels; left and bottom are 0.
        iconParams.setMargins(
            0,
            PlugSdk.dimens().dpToPx(ICON_TOP_MARGIN),
            PlugSdk.isLandscape() ? DisplayUtils.dpToPx(LANDSCAPE_MARGIN) : DisplayUtils.dpToPx(PORTRAIT_MARGIN),
            0
        );

        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        // Only the bottom margin is set: 15 in landscape, 18 in portrait.
        infoParams.setMargins(
            0,
            0,
            0,
            PlugSdk.isLandscape() ? DisplayUtils.dpToPx(INFO_MARGIN_LANDSCAPE) : DisplayUtils.dpToPx(INFO_MARGIN_PORTRAIT)
        );

        // Set view sizes
        PlugSdk.dimens().setSize(bgImg, ViewGroup.LayoutParams.MATCH_PARENT, BACKGROUND_HEIGHT);
        PlugSdk.dimens().setSize(bgGradation, ViewGroup.LayoutParams.MATCH_PARENT, GRADATION_HEIGHT);
        PlugSdk.dimens().setSize(bgDimmed, ViewGroup.LayoutParams.MATCH_PARENT, DIMMED_HEIGHT);
        PlugSdk.dimens().setSize(cafeIconImg, ICON_WIDTH, ICON_HEIGHT);
        PlugSdk.dimens().setSize(copyrightImg, COPYRIGHT_WIDTH, COPYRIGHT_HEIGHT);

        // Set resources
        Glide.with(getContext())
            .load(PlugResources.COPYRIGHT_LOGO)
            .into(copyrightImg);

        // Custom target that rounds the loaded icon with a radius of 19 converted to pixels. A
        // bitmap that arrives after this view has left the window is dropped.
        BitmapImageViewTarget iconTarget = new BitmapImageViewTarget(cafeIconImg) {
            @Override
            protected void setResource(Bitmap resource) {
                if (!isAttachedToWindow()) return;

                RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCornerRadius(PlugSdk.dimens().dpToPx(CORNER_RADIUS));
                setDrawable(circularBitmapDrawable);
            }
        };

        // The placeholder drawable depends on the theme. It is used both while loading and as the
        // whole icon when no URL exists.
        int placeHolder = PlugSdk.isPlugTheme() ?
            R.drawable.pl_img_thumb_none : R.drawable.cf_img_thumb_none;
        // With no icon URL, the placeholder itself is loaded as the bitmap, so it still gets the
        // rounded corners.
        if (TextUtils.isEmpty(response.data.iconUrl)) {
            Glide.with(getContext())
                .load(placeHolder)
                .asBitmap()
                .fitCenter()
                .into(iconTarget);
        } else {
            // The resize profile depends on orientation, so landscape and portrait request
            // different icon sizes.
            MootAccount account = PlugSdk.isLandscape() ? MootAccount.COMMUNITY_INFO_LANDSCAPE_ICON : MootAccount.COMMUNITY_INFO_PORTRAIT_ICON;
            String resizedUrl = ImageUrlUtils.getResizedUrl(response.data.iconUrl, account);
            Glide.with(getContext())
                .load(resizedUrl)
                .asBitmap()
                .placeholder(placeHolder)
                .fitCenter()
                .into(iconTarget);
        }

        // Without a cover, any previous bitmap is cleared and a translucent background colour is
        // shown instead.
        if (TextUtils.isEmpty(response.data.coverUrl)) {
            bgImg.setImageBitmap(null);
            bgImg.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.black2_opacity_20));
        } else {
            // The cover URL is passed to the tracker before the resized image is requested.
            ImageUrlTracker.getInstance().track(response.data.coverUrl);

            MootAccount account = PlugSdk.isLandscape() ? MootAccount.COMMUNITY_INFO_LANDSCAPE_BG : MootAccount.COMMUNITY_INFO_PORTRAIT_BG;
            String resizedUrl = ImageUrlUtils.getResizedUrl(response.data.coverUrl, account);
            Glide.with(getContext())
                .load(resizedUrl)
                .asBitmap()
                .into(bgImg);
        }

        cafeNameTv.setText(response.data.loungeName);

        // 가입 멤버 수 관련 모두 GONE
        cafeCountLayout.setVisibility(View.GONE);
        cafeMemberGradeTv.setVisibility(View.GONE);
        cafeMemberNameTv.setVisibility(View.GONE);
        cafeMemberCountTv.setVisibility(View.GONE);

        cafeInfoTv.setText(response.data.loungeDescription);
        menuLinkTv.setOnClickListener(new PlugClickListener() {
            @Override
            public void onViewClick(View v) {
                // A click does nothing when the share URL is empty; otherwise the URL is opened.
                if (!TextUtils.isEmpty(response.data.shareUrl)) {
                    UrlOpener.open(getContext(), response.data.shareUrl, -1);
                }
            }
        });
        menuLinkTv.setText(response.data.shareUrl);

        View todayVisitLayout = view.findViewById(R.id.today_visit_layout);
        View todayVisitDivider = view.findViewById(R.id.today_visit_divider);
        // The Plug theme hides the today-visit row and its divider; other themes show both.
        if (PlugSdk.isPlugTheme()) {
            todayVisitLayout.setVisibility(View.GONE);
            todayVisitDivider.setVisibility(View.GONE);
        } else {
            todayVisitLayout.setVisibility(View.VISIBLE);
            todayVisitDivider.setVisibility(View.VISIBLE);
        }

        View scrollView = view.findViewById(R.id.scroll_view);
        // Reveals the content that `onViewCreated` hid, only after every field has been bound.
        scrollView.setVisibility(View.VISIBLE);
    }

}
