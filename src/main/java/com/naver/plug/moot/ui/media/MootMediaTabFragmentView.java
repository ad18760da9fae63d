/*
 * Hosts the photo/video media screen, where a radio group toggles between the tabs built by
 * `MediaTabHelper`. The starting tab comes from the "TAB_TAG" argument, with photos as the
 * default. `currentType` records the tab on screen. The radio listener set in `bindViews` switches
 * the tab content and updates `currentType`. `refresh` runs on view creation, on login changes and
 * when the user joins a cafe. It refreshes child views and then re-checks the radio button
 * matching `currentType`. `tabs` must be built before any id lookup, because `getTabId` and
 * `getTypeForId` search that list.
 */
package com.naver.plug.moot.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.statistics.jackpot.JackpotEvent;
import com.naver.plug.cafe.login.LoginHelper;
import com.naver.plug.cafe.ui.media.tabs.MediaTab;
import com.naver.plug.cafe.ui.media.tabs.MediaTabHelper;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.ui.profile.CafeJoinView;
import com.naver.plug.cafe.ui.widget.MenuRadioButton;
import com.naver.plug.cafe.ui.widget.ScrollListenerLayout;
import com.naver.plug.cafe.util.JackpotLogger;
import com.squareup.otto.Subscribe;

import java.util.List;

/*******************************************************************************
 * 사진/동영상 탭 Fragment View
 * 사진 목록, 동영상 목록 토글 기능 제공
 *******************************************************************************/
public class MootMediaTabFragmentView extends PlugFragmentView {

    private RadioGroup menuGroup;
    List<MediaTab> tabs;
    MediaTab.Type currentType;

    public MootMediaTabFragmentView(final Context context) {
        super(context);
    }

    public static MootMediaTabFragmentView newInstance(Context context, MediaTab.Type type) {
        Bundle args = new Bundle();
        // Read back under the same key in `onViewCreated`.
        args.putSerializable("TAB_TAG", type);
        MootMediaTabFragmentView fragment = new MootMediaTabFragmentView(context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTabSelected() {
        // Nothing is updated or logged while the view is detached from the window.
        if (!isAttachedToWindow()) {
            return;
        }

        // updates check state
        if (menuGroup != null) {
            // Checking a different id fires the listener from `bindViews`, which switches the
            // visible tab.
            menuGroup.check(getTabId(currentType));
        }

        // Logs a scene-enter event on each selection of this tab while the view is attached.
        logSceneEnter();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_media_tab, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built first, because `refresh` and the radio listener both look up ids in `tabs`.
        tabs = MediaTabHelper.createTabs();
        MediaTab.Type tabType = (MediaTab.Type) getArguments().getSerializable("TAB_TAG");
        // A missing argument falls back to the photos tab.
        currentType = tabType != null ? tabType : MediaTab.Type.PHOTOS;

        // 스크롤뷰를 활성화시킨다.
        ScrollListenerLayout scrollLayout = view.findViewById(R.id.media_list_scroll_view);
        scrollLayout.setEnable(true);
        scrollLayout.setNestedScrollEnable(true);

        // `menuGroup` is assigned here, so this must run before `refresh`, which calls
        // `syncTabSelection` on it.
        bindViews((ViewGroup) view);

        refresh();
    }

    @Override
    public void refresh() {
        refreshChildren();

        syncTabSelection();
    }

    @Subscribe
    public void onLoginChanged(final LoginHelper.LoginEvent event) {
        // 로그인/로그아웃 시 리프레시
        if (event != null) {
            // Any non-null login event, login or logout, triggers a full refresh.
            this.refresh();
        }
    }

    @Subscribe
    public void onCafeJoined(final CafeJoinView.JoinEvent event) {
        // 로그인 유저가 카페 가입 했을때
        if (event != null && event.joined) {
            // Only an actual join refreshes the view; an event with `joined` false is ignored.
            this.refresh();
        }
    }

    // after refresh
    private void syncTabSelection() {
        // On the first refresh no button is checked yet, so checking the current type's id fires
        // the listener and shows that tab.
        final int checkedId = menuGroup.getCheckedRadioButtonId();

        // 체크 되지 않았을 경우
        if (checkedId == View.NO_ID) {
            // Both branches check the same id. Only the already-checked branch also records the
            // selection through `MediaTabHelper.selectTab`.
            menuGroup.check(getTabId(currentType));
        } else {
            // 메뉴 선택 그대로 유지
            menuGroup.check(getTabId(currentType));
            // 상태 관리용으로 현재 선택되어 있는 메뉴 아이템 매핑 저장
            MediaTabHelper.selectTab(tabs, getTabId(currentType));
        }
    }

    private void bindViews(final ViewGroup container) {
        this.menuGroup = container.findViewById(R.id.media_menu_radio_group);
        RadioButton imageRadio = container.findViewById(R.id.media_menu_image);
        MenuRadioButton videoRadio = container.findViewById(R.id.media_menu_video);

        PlugSdk.colors().applyColor(imageRadio, false);
        PlugSdk.colors().applyColor(videoRadio, false);

        this.menuGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Switches the content before updating `currentType`, so `currentType` always names
            // the last radio id the listener received.
            MediaTabHelper.switchTab(tabs, container, checkedId);
            currentType = getTypeForId(checkedId);
        });
    }

    /**
     * Maps a tab type to its radio id by searching `tabs`. When no tab matches, it returns the
     * image radio id, so the photo button is checked.
     */
    private int getTabId(MediaTab.Type type) {
        for (MediaTab tab : tabs) {
            if (type.equals(tab.type)) {
                return tab.menuId;
            }
        }
        return R.id.media_menu_image;
    }

    /**
     * Reverse lookup from radio id to tab type. Unknown ids map to `PHOTOS`, matching the fallback
     * in `getTabId`.
     */
    private MediaTab.Type getTypeForId(int id) {
        for (MediaTab tab : tabs) {
            if (id == tab.menuId) {
                return tab.type;
            }
        }
        return MediaTab.Type.PHOTOS;
    }

    private void logSceneEnter() {
        // A null type, or any type other than photos and videos, logs nothing.
        if (currentType != null) {
            if (currentType == MediaTab.Type.PHOTOS) {
                JackpotLogger.logSceneEnter(JackpotEvent.SCENE_ENTER.MEDIA_IMAGE_LIST);
            } else if (currentType == MediaTab.Type.VIDEOS) {
                JackpotLogger.logSceneEnter(JackpotEvent.SCENE_ENTER.MEDIA_VIDEO_LIST);
            }
        }
    }

}
