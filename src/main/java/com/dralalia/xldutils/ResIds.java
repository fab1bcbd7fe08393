/*
 * Copies the app's resource ids that the library code reads into nested classes laid out like an R
 * class, so library classes write ResIds.layout.x instead of depending on the app's R directly.
 * Each constant is assigned from the matching R field, so renaming or removing a resource in the
 * res tree breaks compilation here first.
 */
package com.dralalia.xldutils;

import com.garbenor.app.R;

/**
 * 库内使用的资源 id。库与 app 共用一棵 res 树，这里只是 com.garbenor.app.R 里库用到的那些名字。
 */
public final class ResIds {

    private ResIds() {
    }

    /**
     * Layouts inflated by library screens and dialogs: for example, xld_dialog_loading by
     * LoadingDialog, xld_dialog_select_photo by SelectPhotoDialog and xld_activity_web_view by
     * WebViewActivity.
     */
    public static final class layout {
        public static final int activity_base_title = R.layout.activity_base_title;
        public static final int base_activity_tab_layout = R.layout.base_activity_tab_layout;
        public static final int activity_base_recyclerview = R.layout.activity_base_recyclerview;
        public static final int activity_recycler_view = R.layout.activity_recycler_view;
        public static final int fragment_vertical_linear_recyclerview = R.layout.fragment_vertical_linear_recyclerview;
        public static final int fragment_image_grid = R.layout.fragment_image_grid;
        public static final int item_image_grid = R.layout.item_image_grid;
        public static final int fragment_image = R.layout.fragment_image;
        public static final int xld_dialog_loading = R.layout.xld_dialog_loading;
        public static final int xld_activity_web_view = R.layout.xld_activity_web_view;
        public static final int xld_dialog_select_photo = R.layout.xld_dialog_select_photo;
    }

    /**
     * View ids looked up with findView or findViewById. SelectPhotoDialog also compares a clicked
     * view's getId() against the three xld_photo_ ids to choose camera, gallery or cancel.
     */
    public static final class id {
        public static final int root_layout = R.id.root_layout;
        public static final int titleBar = R.id.titleBar;
        public static final int mViewPager = R.id.mViewPager;
        public static final int mTabLayout = R.id.mTabLayout;
        public static final int mSwipeRefreshLayout = R.id.mSwipeRefreshLayout;
        public static final int mRecyclerView = R.id.mRecyclerView;
        public static final int emptyView = R.id.emptyView;
        public static final int tv_empty_data = R.id.tv_empty_data;
        public static final int ll_content = R.id.ll_content;
        public static final int image = R.id.image;
        public static final int zoomDrawee = R.id.zoomDrawee;
        public static final int xld_loading_message = R.id.xld_loading_message;
        public static final int xld_web_view = R.id.xld_web_view;
        public static final int xld_web_progress = R.id.xld_web_progress;
        public static final int xld_photo_camera = R.id.xld_photo_camera;
        public static final int xld_photo_gallery = R.id.xld_photo_gallery;
        public static final int xld_photo_cancel = R.id.xld_photo_cancel;
    }

    /**
     * Color resource ids. Like every entry here, each value is an int id, not a resolved color, so
     * callers still resolve it through Resources or ContextCompat.
     */
    public static final class color {
        public static final int dividing_line_color = R.color.dividing_line_color;
        public static final int textColor = R.color.textColor;
        public static final int xld_title_bar_bg = R.color.xld_title_bar_bg;
        public static final int xld_hint_text = R.color.xld_hint_text;
    }

    /**
     * Dimension resource ids. Read them through Resources, for example with getDimensionPixelSize,
     * to get pixels.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
        public static final int xld_title_side_width = R.dimen.xld_title_side_width;
    }

    public static final class drawable {
        public static final int double_line_bg = R.drawable.double_line_bg;
    }

    /**
     * Themes: BaseActivity builds its loading dialog with Theme_ProgressDialog, and
     * BaseDialogFragment sets Theme_XldDialog as its dialog style.
     */
    public static final class style {
        public static final int Theme_ProgressDialog = R.style.Theme_ProgressDialog;
        public static final int Theme_Dialog_Bottom = R.style.Theme_Dialog_Bottom;
        public static final int Theme_XldDialog = R.style.Theme_XldDialog;
    }
}
