/*
 * Runs as a dialog activity anchored to the bottom, with camera, gallery and cancel buttons, and
 * turns the user's choice into a local file path. The camera path writes to a new file in the
 * image directory through a content or file Uri, then checks that the file is non-empty. The
 * gallery path copies whatever the picker returns into the same directory. The pending camera file
 * is saved and restored across recreation, so the result can still be matched when the activity
 * comes back.
 */
package com.dralalia.xldutils.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;

import com.dralalia.xldutils.Config;
import com.dralalia.xldutils.ResIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图片：拍照或从相册选一张，以 RESULT_OK 和 String 附加值 "path"（本地图片文件的绝对路径）返回给调用者；
 * 取消时 RESULT_CANCELED。图片都落在 Config.IMAGE_DIR 下（相册里的图复制过来，来源是什么 Uri 都能读）。
 * 拍照经 FileProvider（authority 为 包名 + ".xldutils.fileprovider"）把文件交给相机。
 */
public class SelectPhotoDialog extends BaseDialogActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    private static final String STATE_CAMERA_FILE = "camera_file";

    /** 正在拍的照片要写到的文件 */
    private File cameraFile;

    @Override
    protected int getLayoutId() {
        return ResIds.layout.xld_dialog_select_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built the views. The saved path is needed only later, in
        // onActivityResult, which arrives after onCreate.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        findView(ResIds.id.xld_photo_camera).setOnClickListener(this);
        findView(ResIds.id.xld_photo_gallery).setOnClickListener(this);
        findView(ResIds.id.xld_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click other than camera or gallery, i.e. the cancel button, ends with
        // RESULT_CANCELED.
        if (id == ResIds.id.xld_photo_camera) {
            takePhoto();
        } else if (id == ResIds.id.xld_photo_gallery) {
            pickFromGallery();
        } else {
            cancel();
        }
    }

    private void takePhoto() {
        // Each attempt gets a fresh timestamped name, so a retry after the permission prompt never
        // reuses an earlier file.
        cameraFile = new File(imageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera(cameraFile));
        // The grant flags let the camera app write to and read the content Uri without holding
        // storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (SecurityException e) {
            // 清单里声明了相机权限时，相机 Intent 也要先得到这个权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    private void pickFromGallery() {
        // ACTION_PICK on the media store is tried first. If no app can handle it, the generic
        // GET_CONTENT chooser is used instead.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                startActivityForResult(content, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e2) {
                showToast("没有可用的相册");
            }
        }
    }

    private Uri uriForCamera(File file) {
        String authority = getPackageName() + ".xldutils.fileprovider";
        // The FileProvider is used only when the manifest registers one under this authority.
        if (getPackageManager().resolveContentProvider(authority, 0) != null) {
            try {
                return FileProvider.getUriForFile(this, authority, file);
            } catch (IllegalArgumentException e) {
                // 文件不在它登记的目录里
            }
        }
        // 没有登记 FileProvider 时退回 file:// 地址
        return Uri.fromFile(file);
    }

    private File imageDir() {
        File dir = new File(Config.IMAGE_DIR);
        // If the configured directory is missing and cannot be created, this falls back to the
        // external cache, or to the internal cache when there is no external storage.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        }
        return dir;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults is empty when the prompt is dismissed, which counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showToast("没有相机权限，请在设置中打开");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves this dialog open so the user can choose again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A camera can report RESULT_OK without writing anything, so the file must exist and
            // be non-empty.
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                deliver(cameraFile.getAbsolutePath());
            } else {
                showToast("拍照失败");
            }
        } else if (requestCode == REQUEST_GALLERY) {
            Uri uri = data != null ? data.getData() : null;
            String path = uri != null ? copyToImageDir(uri) : null;
            if (path != null) {
                deliver(path);
            } else {
                showToast("读取图片失败");
            }
        }
    }

    /** 把选中的图复制到 Config.IMAGE_DIR，返回新文件的路径；读不出来时返回 null */
    private String copyToImageDir(Uri uri) {
        // The timestamp gives each copy its own name.
        File target = new File(imageDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1. A zero-length result counts as a
            // failure, so an empty source yields null.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.length() > 0 ? target.getAbsolutePath() : null;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void deliver(String path) {
        Intent result = new Intent();
        result.putExtra("path", path);
        // The path goes back under the extra key "path", and callers read it with getStringExtra.
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts like the cancel button, so the caller gets RESULT_CANCELED.
        cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a photo is pending. This is what onCreate restores after the activity
        // is recreated during capture.
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }
}
