/*
 * Shows a cafe's information screen, keeping its scrollable content hidden until the data is
 * bound. When the view is created, the close button is wired and loadCafeInfo starts two chained
 * requests. The first fetches the cafe response, and only its success starts the cafe-info request
 * with a progress indicator. Both results reach showCafeInfo, which sizes views, loads images
 * through Glide, fills the texts and counts, and finally reveals the content. A failure in either
 * request goes to showError, so the content stays hidden. Sizes and visible elements depend on
 * SdkEnvironment's compact-layout and plug-mode flags.
 */
package com.naver.plug.cafe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkEnvironment;
import com.naver.plug.PlugConstants;
import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.api.requests.CafeInfoRequest;
import com.naver.plug.cafe.api.requests.CafeRequest;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.util.ClickListener;
import com.naver.plug.cafe.util.DisplayUtils;
import com.naver.plug.cafe.util.LinkUtils;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.RequestListener;

public class CafeInfoFragmentView extends PlugFragmentView {

    public static final String DEFAULT_LOGO_URL = "https://ssl.static.example/static/m/plug/default/cafelogo_white.png";

    /**
     * Attaches an empty Bundle as arguments; nothing in this class reads from it.
     */
    public static CafeInfoFragmentView newInstance(Context context) {
        final Bundle args = new Bundle();
        final CafeInfoFragmentView result = new CafeInfoFragmentView(context);
        result.setArguments(args);

        return result;
    }

    public CafeInfoFragmentView(Context context) {
        super(context);
    }

    /**
     * Inflating with a null parent means the root's layout params are not resolved against a
     * container; the lint suppression covers that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_cafe_info, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until showCafeInfo has bound every field, so a half-filled or failed screen is
        // never displayed.
        view.findViewById(R.id.scroll_view).setVisibility(View.GONE);
        view.findViewById(R.id.close).setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                close();
            }
        });
        // Loading restarts every time the view is created.
        loadCafeInfo();
    }

    /**
     * The view passed in is this fragment view itself. info supplies all displayed content, while
     * cafeResponse only decides whether the member, visit and article counts are shown.
     */
    private void showCafeInfo(View view, final Responses.CafeInfo info, Responses.Cafe cafeResponse) {
        final ImageView copyright = view.findViewById(R.id.copyright);
        final ImageView cafeBackgroundImage = view.findViewById(R.id.cafe_background_img);
        View cafeBackgroundGradation = view.findViewById(R.id.cafe_background_gradation);
        View cafeBackgroundImageDimmed = view.findViewById(R.id.cafe_background_img_dimmed);
        final ImageView cafeIconImage = view.findViewById(R.id.cafe_icon_img);
        View cafeInfoView = view.findViewById(R.id.cafe_info_layout);
        View cafeCountLayout = view.findViewById(R.id.cafe_count_layout);
        TextView cafeTitle = view.findViewById(R.id.cafe_name);
        TextView admin = view.findViewById(R.id.member_name);
        TextView memberCount = view.findViewById(R.id.cafe_member_count);
        TextView todayCount = view.findViewById(R.id.today_visit_count);
        TextView articleCount = view.findViewById(R.id.total_article_count);
        View cafeInfoDivider = view.findViewById(R.id.cafe_info_count_line);
        TextView cafeNoCountTitle = view.findViewById(R.id.cafe_info_no_count_title);
        TextView cafeInfo = view.findViewById(R.id.cafe_info);
        TextView menu = view.findViewById(R.id.menu_link_text);

        // setMargins takes left, top, right, bottom: the icon gets a top margin of 72
        // screen-config units and a right margin of 15 dp in compact layout or 24 dp otherwise.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cafeIconImage.getLayoutParams();
        p.setMargins(0,
                SdkEnvironment.getScreenConfig().toPixels(72),
                SdkEnvironment.isCompactLayout() ? DisplayUtils.toPixels(15.0F) : DisplayUtils.toPixels(24.0F),
                0);

        // Only the bottom margin of the info block changes: 15 dp when compact, 18 dp otherwise.
        p = (RelativeLayout.LayoutParams) cafeInfoView.getLayoutParams();
        p.setMargins(0, 0, 0, SdkEnvironment.isCompactLayout() ? DisplayUtils.toPixels(15.0F) : DisplayUtils.toPixels(18.0F));

        // The background image and its dimmed overlay both get height 144, so the overlay covers
        // exactly the image; the gradation is shorter at 96.
        SdkEnvironment.getScreenConfig().setSize(cafeBackgroundImage, ViewGroup.LayoutParams.MATCH_PARENT, 144);
        SdkEnvironment.getScreenConfig().setSize(cafeBackgroundGradation, ViewGroup.LayoutParams.MATCH_PARENT, 96);
        SdkEnvironment.getScreenConfig().setSize(cafeBackgroundImageDimmed, ViewGroup.LayoutParams.MATCH_PARENT, 144);
        SdkEnvironment.getScreenConfig().setSize(cafeIconImage, 96, 96);
        SdkEnvironment.getScreenConfig().setSize(copyright,
                SdkEnvironment.isPlugMode() ? 56 : 86, SdkEnvironment.isPlugMode() ? 14 : 18);

        // The Object cast gives both branches of the conditional one common type for load.
        Glide.with(getContext())
                .load(SdkEnvironment.isPlugMode() ? (Object) PlugConstants.COPYRIGHT_IMAGE : DEFAULT_LOGO_URL)
                .into(copyright);

        // Rounds the icon with a fixed corner radius of 19 screen-config units rather than making
        // it a circle.
        BitmapImageViewTarget target = new BitmapImageViewTarget(cafeIconImage) {
            @Override
            protected void setResource(Bitmap resource) {
                // A load can finish after this view leaves the window; the drawable is then
                // dropped instead of applied.
                if (!isAttachedToWindow()) return;
                RoundedBitmapDrawable circularBitmap =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmap.setCornerRadius(SdkEnvironment.getScreenConfig().toPixels(19));
                setDrawable(circularBitmap);
            }
        };

        // One fallback drawable per mode, used both as a placeholder and as the image when no URL
        // exists.
        int imageError = SdkEnvironment.isPlugMode() ? R.drawable.pl_img_thumb_none : R.drawable.cf_img_thumb_none;
        // Without an icon URL, the fallback drawable is loaded through the same target, so it also
        // gets rounded corners. With a URL, the fallback only shows while loading.
        if (TextUtils.isEmpty(info.iconImageUrl)) {
            Glide.with(getContext())
                    .load(imageError)
                    .asBitmap()
                    .fitCenter()
                    .into(target);
        } else {
            Glide.with(getContext())
                    .load(info.iconImageUrl)
                    .asBitmap()
                    .placeholder(imageError)
                    .fitCenter()
                    .into(target);
        }

        // With no cover URL, any earlier bitmap is cleared and a translucent color fills the
        // header instead.
        if (TextUtils.isEmpty(info.topCoverImageUrl)) {
            cafeBackgroundImage.setImageBitmap(null);
            cafeBackgroundImage.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.black2_opacity_20));
        } else {
            Glide.with(getContext())
                    .load(info.topCoverImageUrl)
                    .asBitmap()
                    .into(cafeBackgroundImage);
        }

        cafeTitle.setText(info.cafeName);
        // Shows the first manager's nickname plus a count of the rest. For example, 3 managers
        // give the first nickname followed by cafe_manager_count formatted with 2. If the list is
        // null or empty, the text stays as the layout set it.
        if (info.managers != null && info.managers.size() > 0) {
            final StringBuilder nickNames = new StringBuilder();
            nickNames.append(info.managers.get(0).nickname);
            if (info.managers.size() > 1) {
                nickNames.append(String.format(getString(R.string.cafe_manager_count), info.managers.size() - 1));
            }
            admin.setText(nickNames.toString());
        }
        memberCount.setText(formatString(R.string.count_format, info.memberCount));
        // The today count is only filled outside plug mode, matching the today-visit row that is
        // hidden in plug mode below.
        if (!SdkEnvironment.isPlugMode()) {
            todayCount.setText(formatString(R.string.count_format, info.todayVisitCount));
        }
        articleCount.setText(formatString(R.string.count_format, info.articleCount));
        cafeInfo.setText(info.desc);
        // A tap opens the cafe URL only when it is non-empty; the -1 is passed through to
        // LinkUtils unchanged.
        menu.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                if (!TextUtils.isEmpty(info.cafeUrl)) {
                    LinkUtils.openUrl(getContext(), info.cafeUrl, -1);
                }
            }
        });
        menu.setText(info.cafeUrl);
        View todayVisitLayout = view.findViewById(R.id.today_visit_layout);
        View todayVisitDivider = view.findViewById(R.id.today_visit_divider);
        if (SdkEnvironment.isPlugMode()) {
            todayVisitLayout.setVisibility(View.GONE);
            todayVisitDivider.setVisibility(View.GONE);
        } else {
            todayVisitLayout.setVisibility(View.VISIBLE);
            todayVisitDivider.setVisibility(View.VISIBLE);
        }

        // Revealed only here, after every field above has been set.
        view.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        // The cafe response's count-hidden flag swaps the count row and its divider for a title
        // shown in their place.
        if (cafeResponse.isCountHidden()) {
            cafeCountLayout.setVisibility(View.GONE);
            cafeInfoDivider.setVisibility(View.GONE);
            cafeNoCountTitle.setVisibility(View.VISIBLE);
        } else {
            cafeCountLayout.setVisibility(View.VISIBLE);
            cafeInfoDivider.setVisibility(View.VISIBLE);
            cafeNoCountTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The cafe-info request is nested inside the cafe request's success, so showCafeInfo always
     * receives both responses. A failure at either step stops the chain and shows the error.
     */
    @Override
    public void loadCafeInfo() {
        CafeRequest.request(getContext(), new RequestListener<Response>() {
            @Override
            public void onSuccess(@NonNull final Response cafeResponse) {
                // Only the second request shows progress.
                CafeInfoRequest.newRequest()
                        .showProgress(true)
                        .execute(getContext(), new RequestListener() {
                            @Override
                            public void onSuccess(@NonNull Response info) {
                                // The casts assume each request delivers its matching response
                                // type.
                                showCafeInfo(CafeInfoFragmentView.this, (Responses.CafeInfo) info,
                                        (Responses.Cafe) cafeResponse);
                            }

                            @Override
                            public void onFailure(@NonNull PlugError error) {
                                showError(error);
                            }
                        });
            }

            @Override
            public void onFailure(@NonNull PlugError error) {
                showError(error);
            }
        });
    }
}
