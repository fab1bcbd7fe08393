/*
 * Runs the second step of driver registration over the DriverMessage held by KApplication and the
 * CarMessage inside it. It fills the form from that shared object and gathers choices from picker
 * popups, a date picker and activities started for a result. Each choice is written both to its
 * view and to driverMessage or carMessage. On submit, validators run in sequence, then one Rx
 * chain uploads the four photo paths and sends the registration; confirming the success dialog
 * clears the shared object. Click handlers use driverMessage and carMessage, which are only
 * assigned in initViews.
 */
package com.garbenor.slcxsj.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.app.database.CarNumberDao;
import com.garbenor.slcxsj.entity.CarMessage;
import com.garbenor.slcxsj.entity.DriverMessage;
import com.garbenor.slcxsj.listener.MessageListener;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.picker.DatePickerFragment;
import com.garbenor.slcxsj.picker.SinglePickerPopup;
import com.garbenor.slcxsj.picker.ThreePickerPopup;
import com.garbenor.slcxsj.picker.TwoPickerPopup;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * 第二步注册
 */
public class RegisterNextActivity extends BaseTitleActivity{
    private static final String TAG = "RegisterNextActivity";
    /**
     * Kind codes for showPickerPopup: the number of option lists, or columns, that the popup
     * needs.
     */
    private static final int SINGLE_PICKER = 1;
    private static final int TWO_PICKER = 2;
    private static final int THREE_PICKER = 3;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_id_number)
    EditText mTvIdNumber;
    @BindView(R.id.driving_years)
    TextView mDrivingYears;
    @BindView(R.id.iv_driving_licence)
    SimpleDraweeView mIvDrivingLicence;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_plate_number)
    TextView mTvPlateNumber;
    @BindView(R.id.et_plate_number)
    EditText mEtPlateNumber;
    @BindView(R.id.tv_examined_time)
    TextView mTvExaminedTime;
    @BindView(R.id.iv_driving_license)
    SimpleDraweeView mIvDrivingLicense;
    @BindView(R.id.iv_car_insurance)
    SimpleDraweeView mIvCarInsurance;
    @BindView(R.id.iv_group_photo)
    SimpleDraweeView mIvGroupPhoto;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_seat)
    TextView mTvSeat;
    /**
     * Shared through KApplication, so values written here persist after this screen closes until
     * submit succeeds.
     */
    private DriverMessage driverMessage;
    /**
     * Starts as the same object as driverMessage's car message; a vehicle-type result (request 96)
     * replaces both together.
     */
    private CarMessage carMessage;
    /**
     * The four photo fields hold local file paths. Submit requires all four to be non-empty and
     * emits them in this order: licence, travel permit, group photo, insurance.
     */
    private String drivingLicencePath;
    private String travelPermitPath;
    private String groupPhotoPath;
    private String insurancePath;
    /**
     * Created lazily and shared by both date fields; the listener set after each show decides
     * which field receives the picked date.
     */
    private DatePickerFragment datePicker;
    /**
     * Given to every picker popup as its result callback.
     */
    private MessageListener pickerCallback = PickerResultListener.of(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("司机注册");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, RegisterNextClickListener.of(this));

        // Reads the in-progress registration, so values saved before leaving this screen reappear.
        // Phone, password and role are then overwritten from the intent extras; a missing role
        // becomes 0.
        driverMessage = KApplication.getInstance().getDriverMessage();
        carMessage = driverMessage.getCarMessage();
        driverMessage.setPhone(getIntent().getStringExtra("userPhone"));
        driverMessage.setPassword(getIntent().getStringExtra("upwd"));
        driverMessage.setRole(getIntent().getIntExtra("role", 0));
        // The plate prefix is set to this default each time the screen opens, replacing any
        // earlier pick.
        driverMessage.getCarMessage().setBrandHead("京A");
        
        mEtName.setText(driverMessage.getName());
        // A sex value of 0 means not chosen, so the label keeps its layout text; 2 shows female
        // and any other nonzero value shows male.
        int sex = driverMessage.getSex();
        if(sex != 0){
            mTvGender.setText(sex == 2 ? "女" : "男");
        }
        mTvIdNumber.setText(driverMessage.getCard());
        mDrivingYears.setText(driverMessage.getYears());
        drivingLicencePath = driverMessage.getLicence();
        travelPermitPath = driverMessage.getTravel();
        insurancePath = driverMessage.getInsurance();
        groupPhotoPath = driverMessage.getPhoto();
        mIvDrivingLicence.setImageURI(Uri.parse("file://" + driverMessage.getLicence()));
        mIvDrivingLicense.setImageURI(Uri.parse("file://" + driverMessage.getTravel()));
        mIvCarInsurance.setImageURI(Uri.parse("file://" + driverMessage.getInsurance()));
        mIvGroupPhoto.setImageURI(Uri.parse("file://" + driverMessage.getPhoto()));
        String carText = String.format("%s %s", driverMessage.getCarMessage().getCarBrand(), driverMessage.getCarMessage().getCarType());
        // When brand and type are both empty, the formatted text is a single space, which trims to
        // empty, so the placeholder prompt is shown instead.
        carText = TextUtils.isEmpty(carText.trim()) ? "请选择车型" : carText;
        mTvVehicleType.setText(carText);
        mTvPlateNumber.setText(driverMessage.getCarMessage().getBrandHead());
        mEtPlateNumber.setText(driverMessage.getCarMessage().getBrand());
        mTvColor.setText(driverMessage.getCarMessage().getColour());

        // A seat count of 0 means unset; otherwise the number is shown as text, e.g. 4 becomes
        // "4".
        int seat = driverMessage.getCarMessage().getSeat();
        if(seat != 0){
            mTvSeat.setText(seat + "");
        }

        mTvExaminedTime.setText(driverMessage.getAnnualTime());
    }

    /**
     * Calls finish() directly rather than onBackPressed, so this path does not copy the typed text
     * into driverMessage.
     */
    void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.tv_color, R.id.tv_gender, R.id.driving_years, R.id.iv_driving_licence, R.id.tv_vehicle_type, R.id.tv_plate_number, R.id.tv_seat, R.id.tv_examined_time, R.id.iv_driving_license, R.id.iv_car_insurance, R.id.iv_group_photo, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Each id opens one of three things. A popup returns its result through pickerCallback.
        // The shared date picker returns a date. A started activity returns through
        // onActivityResult with its request code: 96 vehicle type, 97 driving licence, 98 travel
        // permit, 99 insurance, 100 group photo.
        switch (view.getId()) {
            case R.id.tv_color:
                // The chosen label itself is stored as the colour, and validateCarMessage only
                // checks that it is non-empty.
                List<String> colors = Arrays.asList("白色", "红色", "黑色", "银色", "金色", "灰色", "蓝色", "黄色", "绿色", "其他色");
                showPickerPopup(SINGLE_PICKER, this, view.getId(), pickerCallback, colors);
                break;
            case R.id.tv_gender:
                List<String> genders = new ArrayList<>(2);
                genders.add("男");
                genders.add("女");
                showPickerPopup(SINGLE_PICKER, this, view.getId(), pickerCallback, genders);
                break;
            case R.id.driving_years:
                if (datePicker == null) {
                    datePicker = new DatePickerFragment();
                }
                // The listener is replaced on every show, so a date picked after tapping this
                // field goes to the driving years and not to the annual inspection.
                datePicker.showPicker(getSupportFragmentManager(), "daa");
                datePicker.setListener(DrivingYearsPickListener.of(this));
                break;
            case R.id.iv_driving_licence:
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(97);
                break;
            case R.id.tv_vehicle_type:
                ActivityUtil.create(this).go(VehicleTypeActivity.class).put("DATA_CAR_MESSAGE", carMessage).startForResult(96);
                break;
            case R.id.tv_plate_number:
                ArrayList<String> provinceNames = new CarNumberDao(this).getCityNames();
                List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
                showPickerPopup(TWO_PICKER, this, view.getId(), pickerCallback, provinceNames, letters);
                break;
            case R.id.tv_seat:
                List<String> seats = Arrays.asList("4", "6");
                showPickerPopup(SINGLE_PICKER, this, view.getId(), pickerCallback, seats);
                break;
            case R.id.tv_examined_time:
                if (datePicker == null) {
                    datePicker = new DatePickerFragment();
                }
                datePicker.showPicker(getSupportFragmentManager(), "daa");
                datePicker.setListener(AnnualTimePickListener.of(this));
                break;
            case R.id.iv_driving_license:
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(98);
                break;
            case R.id.iv_car_insurance:
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(99);
                break;
            case R.id.iv_group_photo:
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(100);
                break;
            case R.id.btn_submit:
                // Validators run left to right and stop at the first failure, each showing its own
                // toast. Those that pass also copy the trimmed name, ID number and plate text into
                // the model.
                if (validateName() && validateIdNumber() && validatePlateNumber() && validateDocuments()) {
                    // Emits the four paths in a fixed order. doOnSubscribe runs on the subscribing
                    // main thread before work moves to the io scheduler. Each path becomes a File
                    // and is uploaded, the results are collected into one list, and that list
                    // feeds the registration call. The result is delivered back on the main
                    // thread. submitDriverInfo reads the list by index in this same order.
                    Observable.just(drivingLicencePath, travelPermitPath, groupPhotoPath, insurancePath)
                            .doOnSubscribe(RegisterNextLoadingAction.of(this)) // 开启进度条
                            .observeOn(rx.schedulers.Schedulers.io())
                            .map(PathToFileFunc.getInstance())
                            .flatMap(UploadImageFunc.of(this))
                            .collect(ArrayListSupplier.getInstance(), StringListAccumulator.getInstance())
                            .flatMap(SubmitDriverInfoFunc.of(this))
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<JsonObject>(this) {
                                @Override
                                public void onSuccess(String message, JsonObject result) {
                                    // The dialog cannot be cancelled. Its confirm button closes
                                    // the screen and sets the shared DriverMessage to null, so the
                                    // next registration starts empty.
                                    DialogUtils.showDialog(context, "提示", "您已成功提交审核，我们将在" +
                                            "1-3个工作日与你联系，请保持电话通畅！", false, "确定",
                                            null, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    closeActivity();
                                                    KApplication.getInstance().setDriverMessage(null);
                                                }
                                            }, null);
                                }
                            });
                }
                break;
            default:
                break;
        }

    }

    /**
     * 选择驾龄
     */
    void onDrivingYearsPicked(int year, int month, int day) {
        // Parts are joined without zero padding, e.g. 2020, 3, 5 gives "2020-3-5".
        String drivingYears = year+"-"+month+"-"+day;
        mDrivingYears.setText(drivingYears);
        driverMessage.setYears(drivingYears);
    }
    /**
     * 选择年检时间
     */
    void onAnnualTimePicked(int year, int month, int day) {
        // Same format as onDrivingYearsPicked; the value goes to both the label and
        // driverMessage's annual time.
        String annualTime = year+"-"+month+"-"+day;
        mTvExaminedTime.setText(annualTime);
        driverMessage.setAnnualTime(annualTime);
    }

    /**
     * 上传图片
     * @param file 文件
     * @return Observable
     */
    Observable uploadImage(File file){
        // Uploads one file through ApiRequests using this activity's context; the returned
        // Observable is untyped.
        return ApiRequests.uploadImage(context, file);
    }

    /**
     * Reads the collected upload results by position: 0 licence, 1 travel permit, 2 group photo, 3
     * insurance. It writes them over the local paths in driverMessage, then sends the whole
     * object. A list with fewer than four elements throws IndexOutOfBoundsException.
     */
    Observable submitDriverInfo(ArrayList files){
        driverMessage.setLicence((String) files.get(0));
        driverMessage.setTravel((String) files.get(1));
        driverMessage.setPhoto((String) files.get(2));
        driverMessage.setInsurance((String) files.get(3));
        return ApiRequests.register(driverMessage);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; the views can still be read afterwards, so the draft
        // is saved into driverMessage for the next visit.
        super.onBackPressed();
        String name = mEtName.getText().toString().trim();
        driverMessage.setName(name);
        String idNumber = mTvIdNumber.getText().toString().trim();
        driverMessage.setCard(idNumber);
        String carNumber = mEtPlateNumber.getText().toString().trim();
        // Only typed text and photo paths are copied here, because picker choices were already
        // written into the model when they were made.
        carMessage.setBrand(carNumber);
        driverMessage.setLicence(drivingLicencePath);
        driverMessage.setTravel(travelPermitPath);
        driverMessage.setInsurance(insurancePath);
        driverMessage.setPhoto(groupPhotoPath);
    }

    /**
     * Checks the four photos in a fixed order and reports only the first missing one, then checks
     * the car details.
     */
    private boolean validateDocuments() {
        if (TextUtils.isEmpty(drivingLicencePath)) {
            showToast("请选择驾驶证");
            return false;
        } else if (TextUtils.isEmpty(travelPermitPath)) {
            showToast("请选择行驶证");
            return false;
        } else if (TextUtils.isEmpty(groupPhotoPath)) {
            showToast("请选择人车合影");
            return false;
        } else if (TextUtils.isEmpty(insurancePath)) {
            showToast("请选择保险");
            return false;
        }
        if (!validateCarMessage(carMessage)) {
            return false;
        }
        return true;
    }

    /**
     * A null carMessage returns false without a toast. A brand or type ID of -1 means not chosen,
     * and the colour must be non-empty.
     */
    private boolean validateCarMessage(CarMessage carMessage) {
        if (carMessage != null) {
            if (carMessage.getBrandID() == -1) {
                showToast("请选择品牌");
                return false;
            } else if (carMessage.getTypeID() == -1) {
                showToast("请选择车型");
                return false;
            } else if (TextUtils.isEmpty(carMessage.getColour())) {
                showToast("请选择颜色");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Only emptiness is checked. The trimmed text is stored as the plate body, separate from the
     * prefix chosen in the picker.
     */
    private boolean validatePlateNumber() {
        String carNumber = mEtPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(carNumber)) {
            showToast("请输入车牌号");
            return false;
        }
        carMessage.setBrand(carNumber);
        return true;
    }

    private boolean validateIdNumber() {
        String idNumber = mTvIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            showToast("请输入身份证号");
            return false;
        } else if (idNumber.length() < 15) {
            showToast("请输入正确的身份证号");
            return false;
        } else if (!AppHelper.isNumeric(idNumber.substring(0, idNumber.length() - 1))) {
            showToast("请输入正确的身份证号");
            return false;
        }
        driverMessage.setCard(idNumber);
        return true;
    }

    private boolean validateName() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return false;
        }
        driverMessage.setName(name);
        return true;
    }

    /**
     * Hides the soft keyboard, then shows the popup at the bottom of the root_layout view. kind
     * must be matched by at least that many option lists; if there are too few, it only logs an
     * error and shows nothing. Any other kind value does nothing.
     */
    @SafeVarargs
    private final void showPickerPopup(int kind, Activity activity, int id, MessageListener callback, List<String>... options) {
        hideKeyboard();
        switch (kind) {
            case SINGLE_PICKER:
                if (options.length > 0) {
                    new SinglePickerPopup(options[0], activity, id, callback)
                            .showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                } else {
                    Log.e(TAG, "showPickerViewPopupWindow: kind的长度小于1");
                }
                break;
            case TWO_PICKER:
                if (options.length > 1) {
                    new TwoPickerPopup(options[0], options[1], activity, id, callback)
                            .showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                } else {
                    Log.e(TAG, "showPickerViewPopupWindow: kind的长度小于2");
                }
                break;
            case THREE_PICKER:
                if (options.length > 2) {
                    ThreePickerPopup threePickerPopup = new ThreePickerPopup(options[0], options[1], options[2], activity, id, callback);
                    threePickerPopup.setStage(0);
                    threePickerPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Log.e(TAG, "showPickerViewPopupWindow: kind的长度小于3");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 对话框返回的结果，更新ui
     */
    void applyPickerResult(int id, String[] result) {
        // An empty result is ignored. For each recognised id, both the label and the matching
        // model field are updated.
        if (result.length >= 1) {
            switch (id) {
                case R.id.tv_gender:
                    mTvGender.setText(result[0]);
                    // Stored as 2 for the female label and 1 for anything else.
                    driverMessage.setSex("女".equals(result[0]) ? 2 : 1); // [1=男；2=女]
                    break;
                case R.id.driving_years:
                    if (result.length == 3 && result[0] != null && result[1] != null && result[2] != null) {
                        // Turns picker labels into a dashed date, e.g. "2015年", "6月", "1日" become
                        // "2015-6-1". The result must have exactly three non-null parts.
                        String drivingYears = result[0].replace("年", "-") + result[1].replace("月", "-") + result[2].replace("日", "");
                        mDrivingYears.setText(drivingYears);
                        driverMessage.setYears(drivingYears);
                    }
                    break;
                case R.id.tv_plate_number:
                    // Joins the first two parts with no separator, e.g. parts "X" and "A" give
                    // "XA".
                    String plateNumber = String.format("%s%s", result[0], result[1]);
                    mTvPlateNumber.setText(plateNumber);
                    carMessage.setBrandHead(plateNumber);
                    break;
                case R.id.tv_seat:
                    mTvSeat.setText(result[0]);
                    // parseInt succeeds here because the seat popup only offers "4" and "6".
                    carMessage.setSeat(Integer.parseInt(result[0]));
                    break;
                case R.id.tv_color:
                    mTvColor.setText(result[0]);
                    carMessage.setColour(result[0]);
                    break;
                case R.id.tv_examined_time:
                    if (result.length == 3 && result[0] != null && result[1] != null && result[2] != null) {
                        String annualVerifyTime = result[0].replace("年", "-") + result[1].replace("月", "-") + result[2].replace("日", "");
                        mTvExaminedTime.setText(annualVerifyTime);
                        driverMessage.setAnnualTime(annualVerifyTime);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves every field unchanged. Each
        // request code is checked on its own and needs non-null data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 96 && data != null) {
                CarMessage carMessage = data.getParcelableExtra("DATA_CAR_MESSAGE");
                if (carMessage != null) {
                    // Replacing both this.carMessage and driverMessage's car message keeps them
                    // the same object, so later plate, seat and colour picks go into the data that
                    // is submitted.
                    this.carMessage = carMessage;
                    driverMessage.setCarMessage(carMessage);
                    mTvVehicleType.setText(String.format("%s %s", carMessage.getCarBrand(), carMessage.getCarType()));
                }
            }
            //驾驶证
            if (requestCode == 97 && data != null) {
                // The photo selector returns the file path in the "path" extra; it is kept for
                // submit and shown as a preview right away.
                drivingLicencePath = data.getStringExtra("path");
                mIvDrivingLicence.setImageURI(Uri.parse("file://" + drivingLicencePath));
            }
            //行驶证
            if (requestCode == 98 && data != null) {
                travelPermitPath = data.getStringExtra("path");
                mIvDrivingLicense.setImageURI(Uri.parse("file://" + travelPermitPath));
            }
            //人车合影
            if (requestCode == 100 && data != null) {
                groupPhotoPath = data.getStringExtra("path");
                mIvGroupPhoto.setImageURI(Uri.parse("file://" + groupPhotoPath));
            }
            //保险
            if (requestCode == 99 && data != null) {
                insurancePath = data.getStringExtra("path");
                mIvCarInsurance.setImageURI(Uri.parse("file://" + insurancePath));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Bound to tv_seat together with onViewClicked(View); it runs right after the seat picker
     * opens and does nothing.
     */
    @OnClick({ R.id.tv_seat})
    public void onViewClicked() {
    }
    
}
