/*
 * Shows the signed-in user's QR code. initViews reads userId from shared preferences, asks for
 * storage write permission with request code 10, fixes a file path for the image and starts
 * requestBarcode. That request runs getCode through two map steps whose final value must be a
 * Boolean; on true, the main thread decodes the file at qrCodePath into the ImageView. getCodeUrl
 * pulls the codeUrl string out of a response and createQrCode writes a code image to the same
 * qrCodePath, so the path has to be set before any request starts. A storage denial can close the
 * screen, directly or through a dialog.
 */
package com.garbenor.slcxsj.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.model.ResultData;
import com.garbenor.slcxsj.util.QrCodeUtils;
import com.dralalia.xldutils.Config;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.PermissionUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import rx.android.schedulers.AndroidSchedulers;

public class BarcodeActivity extends BaseTitleActivity {
    private String userId;
    @BindView(R.id.qr_code_2)
    ImageView qr_code_2;
    private String qrCodePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("专属二维码");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, BarcodeBackListener.create(this));
        userId = SharedPreferencesUtils.getString("userId");
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问本地存储", 10);
        // Each opening gets a new file name, e.g. a clock value of 12345 gives IMAGE_DIR +
        // "qr_12345.jpg"; it is set before requestBarcode because both createQrCode and showQrCode
        // read this field.
        qrCodePath = Config.IMAGE_DIR + "qr_" + System.currentTimeMillis()+".jpg";
        requestBarcode();
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stores false under the first returned permission's name for every request code, before
        // the code is even checked.
        SharedPreferencesUtils.save(permissions[0], false);
        //是否为该权限
        if (requestCode == 10) {
            //判断是否同意权限
            if (!(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //再次提示权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // With no rationale to show, the user is told storage is required and the
                    // confirm button closes this screen; if a rationale could still be shown, the
                    // else branch closes it at once.
                    DialogUtils.showDialog(this, "请注意", "本应用需要使用访问本地存储权限，否则无法正常使用！", false, "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BarcodeActivity.this.finish();
                        }
                    }, BarcodeDialogListener.create(this));
                } else {
                    finish();
                }
            }
        }
    }

    void onPermissionDialogCancel(DialogInterface dialog, int which) {
        finish();
    }


    private void requestBarcode() {
        ApiRequests.getCode(userId)
                .doOnSubscribe(BarcodeLoadingAction.create(this))
                .map(BarcodeCodeUrlMapper.getInstance())
                .map(BarcodeQrCodeMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The cast needs the last map step to emit a Boolean; a null value would
                        // fail when showQrCode unboxes it.
                        showQrCode((Boolean) o);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both terminal paths dismiss the loading dialog; on error no image is
                        // set.
                        throwable.printStackTrace();
                        dismissDialog();
                    }

                    public void showQrCode(Boolean result){
                        if(result) {
                            // Reads back the file written to qrCodePath; only a true result gets
                            // here.
                            qr_code_2.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));
                        }
                    }
                });

    }

    static String getCodeUrl(ResultData resultData) {
        // Throws ClassCastException if the data is not a JsonObject; a missing codeUrl key makes
        // get return null, so getAsString then fails.
        JsonObject jsonObject = (JsonObject) resultData.getData();
        return jsonObject.get("codeUrl").getAsString();

    }

    Boolean createQrCode(String content){
        // Writes to qrCodePath, the same file showQrCode decodes, and returns whatever saveQrCode
        // reports.
        return QrCodeUtils.saveQrCode(content, 300,300, null,qrCodePath);

    }
}
