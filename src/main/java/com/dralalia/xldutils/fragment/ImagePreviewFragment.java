/*
 * Full-screen page that loads one image URL into a zoomable drawee once LazyFragment decides the
 * page is ready. It shows a progress bar while loading and lets the user tap to retry a failed
 * load. A click on the image finishes the host activity.
 */
package com.dralalia.xldutils.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.view.ZoomableDraweeView;

public class ImagePreviewFragment extends LazyFragment{

    /**
     * The URL travels in the arguments Bundle, so it survives the system re-creating the fragment.
     */
    public static ImagePreviewFragment newInstance(String url) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ResIds.layout.fragment_image;
    }

    @Override
    protected void lazyLoad() {
        String imageUrl = getArguments() != null ? getArguments().getString("url") : "";
        // viewFinder is set in onViewCreated, which precedes every path into lazyLoad.
        ZoomableDraweeView mDrawee = (ZoomableDraweeView) viewFinder.find(ResIds.id.zoomDrawee);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(new ProgressBarDrawable())
                .build();
        Uri mUri = Uri.parse(imageUrl);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(mUri)
                .setTapToRetryEnabled(true)
                .build();
        mDrawee.setHierarchy(hierarchy);
        mDrawee.setController(controller);
        mDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * No per-visibility work is needed; the image stays loaded while the page is off screen.
     */
    @Override
    protected void onVisible() {}

    @Override
    protected void onInvisible() {}


}
