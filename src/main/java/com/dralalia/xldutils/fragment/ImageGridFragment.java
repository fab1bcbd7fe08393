/*
 * Shows the device's JPEG and PNG images in a four-column grid, newest first. onActivityCreated
 * sizes cells to a quarter of the screen width, binds an adapter to the images list and starts a
 * MediaStore cursor loader. onLoadFinished copies the rows whose files exist into that same list
 * and notifies the adapter. Each cell decodes its file through Fresco at cell size, so large
 * photos are not decoded at full resolution.
 */
package com.dralalia.xldutils.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.adapter.BaseAdapter;
import com.dralalia.xldutils.adapter.holder.ViewHolder;
import com.dralalia.xldutils.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends BaseFragment{
    /**
     * Loader ids. ALL_IMAGES_LOADER is the one started here; FOLDER_LOADER needs a Bundle holding
     * a "path" string.
     */
    private static final int ALL_IMAGES_LOADER = 0;
    private static final int FOLDER_LOADER = 1;

    private BaseAdapter<Image> imageAdapter;
    /**
     * Shared with the adapter. It is cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<Image> images = new ArrayList<>();
    private boolean loaded = false;
    private int imageSize=0;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For a screen 1080 px wide, 1080/4 = 270, so each image is decoded to about 270×270 to
        // fit one of the four columns.
        imageSize=screenWidth/4;
        RecyclerView mRecyclerView= findView(ResIds.id.mRecyclerView);
        imageAdapter=new BaseAdapter<Image>(images, ResIds.layout.item_image_grid) {
            @Override
            public void onBindData(int position, Image item, ViewHolder holder) {
                SimpleDraweeView imgView=holder.getView(ResIds.id.image);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.path))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setAutoRotateEnabled(true)
                        .setResizeOptions(new ResizeOptions(imageSize,imageSize))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(imgView.getController())
                        .build();
                imgView.setController(controller);
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mRecyclerView.setHasFixedSize(true);//item视图大小一致，设置true提高性能
        mRecyclerView.setAdapter(imageAdapter);
        // Uses the activity's loader manager, so the loader outlives this fragment's view. If a
        // loader with this id already exists, its last cursor is delivered again instead of
        // querying.
        getActivity().getSupportLoaderManager().initLoader(ALL_IMAGES_LOADER, null, loaderCallbacks);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResIds.layout.fragment_image_grid,container, false);
    }
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks=new LoaderManager.LoaderCallbacks<Cursor>() {
        // Code below refers to entries by index: 0 path, 1 name, 2 date added, 3 MIME type, 4
        // size, 5 id.
        private final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,MediaStore.Images.Media._ID };
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (ALL_IMAGES_LOADER == id) {
                // Keeps rows with a positive size whose MIME type is one of the two bound values,
                // sorted by date added descending.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        projection[4] + ">0" + " AND (" + projection[3] + "=? OR " + projection[3] + "=?)",
                        new String[]{"image/jpeg", "image/png"},projection[2] + " DESC");
            }else if (FOLDER_LOADER == id) {
                // Matches any row whose path contains the given text anywhere, so "/DCIM" also
                // matches "/sdcard/DCIM/Camera/a.jpg". This branch does not filter by MIME type.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        projection[4] + ">0" + " AND " + projection[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        projection[2] + " DESC");
            }else {
                return null;
            }
        }

        private boolean fileExists(String path){
            // Null or empty paths count as missing.
            return !TextUtils.isEmpty(path)?new File(path).exists():false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // A null or empty cursor leaves the current list as it is, so the grid keeps the
            // previous result.
            if(cursor!=null&&cursor.getCount()>0){
                List<Image> list=new ArrayList<>();
                cursor.moveToFirst();
                do{
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                    // Rows whose file is not on disk are dropped, so no cell points at a missing
                    // file.
                    if (fileExists(path)) {
                        list.add(new Image(path,name,dateTime));
                    }
                } while (cursor.moveToNext());
                // The list is swapped only after the full pass, so the adapter never sees a
                // half-filled list.
                images.clear();
                images.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
