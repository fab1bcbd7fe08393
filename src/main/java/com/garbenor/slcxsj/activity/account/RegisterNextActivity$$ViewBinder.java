/*
 * Wires the views of a RegisterNextActivity layout into the activity's fields and routes their
 * clicks to onViewClicked. bind looks up each required view by id, casts it and stores it on the
 * target. For each clickable view it also keeps the raw View in a ViewHolder, so the holder can
 * detach that listener later. The ViewHolder that bind returns is the Unbinder: calling unbind
 * once removes listeners and nulls the target's fields, and a second call throws.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

/**
 * The type parameter lets subclasses of RegisterNextActivity reuse this binding, since every field
 * written here is declared on RegisterNextActivity itself.
 */
public class RegisterNextActivity$$ViewBinder<T extends RegisterNextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // soon as it is found; createHolder is the hook for supplying a different holder.
    ViewHolder<T> viewHolder = createHolder(target);
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so a layout missing any of these ids makes bind fail instead of leaving a null field.
    // castView then checks the view against the field's declared type.
    target.mEtName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    View view;
    // Clickable views go through the shared local so that one instance is stored on the target,
    // kept in the holder and given the listener.
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
    target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
    viewHolder.genderView = view;
    // A DebouncingOnClickListener ignores a click that arrives while an earlier click's re-enable
    // is still pending on the main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click handler is attached to this view, so it is not kept in the holder and unbind only
    // nulls the field.
    target.mTvIdNumber = finder.castView(finder.findRequiredView(source, R.id.tv_id_number, "field 'mTvIdNumber'"), R.id.tv_id_number, "field 'mTvIdNumber'");
    view = finder.findRequiredView(source, R.id.driving_years, "field 'mDrivingYears' and method 'onViewClicked'");
    target.mDrivingYears = finder.castView(view, R.id.driving_years, "field 'mDrivingYears'");
    viewHolder.drivingYearsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_driving_licence, "field 'mIvDrivingLicence' and method 'onViewClicked'");
    target.mIvDrivingLicence = finder.castView(view, R.id.iv_driving_licence, "field 'mIvDrivingLicence'");
    viewHolder.drivingLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vehicle_type, "field 'mTvVehicleType' and method 'onViewClicked'");
    target.mTvVehicleType = finder.castView(view, R.id.tv_vehicle_type, "field 'mTvVehicleType'");
    viewHolder.vehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plate_number, "field 'mTvPlateNumber' and method 'onViewClicked'");
    target.mTvPlateNumber = finder.castView(view, R.id.tv_plate_number, "field 'mTvPlateNumber'");
    viewHolder.plateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPlateNumber = finder.castView(finder.findRequiredView(source, R.id.et_plate_number, "field 'mEtPlateNumber'"), R.id.et_plate_number, "field 'mEtPlateNumber'");
    view = finder.findRequiredView(source, R.id.tv_examined_time, "field 'mTvExaminedTime' and method 'onViewClicked'");
    target.mTvExaminedTime = finder.castView(view, R.id.tv_examined_time, "field 'mTvExaminedTime'");
    viewHolder.examinedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_driving_license, "field 'mIvDrivingLicense' and method 'onViewClicked'");
    target.mIvDrivingLicense = finder.castView(view, R.id.iv_driving_license, "field 'mIvDrivingLicense'");
    viewHolder.drivingLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car_insurance, "field 'mIvCarInsurance' and method 'onViewClicked'");
    target.mIvCarInsurance = finder.castView(view, R.id.iv_car_insurance, "field 'mIvCarInsurance'");
    viewHolder.carInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_group_photo, "field 'mIvGroupPhoto' and method 'onViewClicked'");
    target.mIvGroupPhoto = finder.castView(view, R.id.iv_group_photo, "field 'mIvGroupPhoto'");
    viewHolder.groupPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    viewHolder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_color, "field 'mTvColor' and method 'onViewClicked'");
    target.mTvColor = finder.castView(view, R.id.tv_color, "field 'mTvColor'");
    viewHolder.colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id appears in two @OnClick methods, so one listener calls both of them: first
    // onViewClicked(View), which opens the seat picker, then the no-argument onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'mTvSeat', method 'onViewClicked', and method 'onViewClicked'");
    target.mTvSeat = finder.castView(view, R.id.tv_seat, "field 'mTvSeat'");
    viewHolder.seatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // The caller keeps this Unbinder to release the bindings when the activity is done with its
    // views.
    return viewHolder;
  }

  protected ViewHolder<T> createHolder(T target) {
    return new ViewHolder<T>(target);
  }

  /**
   * Holds the target and the clickable views so that listeners can still be removed after the
   * target's own fields have been set to null.
   */
  protected static class ViewHolder<T extends RegisterNextActivity> implements Unbinder {
    /**
     * Set to null by the first unbind; that null value is what marks the bindings as already
     * cleared.
     */
    private T target;

    View genderView;

    View drivingYearsView;

    View drivingLicenceView;

    View vehicleTypeView;

    View plateNumberView;

    View examinedTimeView;

    View drivingLicenseView;

    View carInsuranceView;

    View groupPhotoView;

    View submitView;

    View colorView;

    View seatView;

    protected ViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind, which would otherwise pass a null target to unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference stops the holder from keeping the activity alive and makes any
      // later call fail the check above.
      target = null;
    }

    /**
     * For each bound field, first removes the click listener where one was set, using the view
     * kept in this holder, and then nulls the field. mEtName, mTvIdNumber and mEtPlateNumber have
     * no listener, so they are only nulled.
     */
    protected void unbind(T target) {
      target.mEtName = null;
      genderView.setOnClickListener(null);
      target.mTvGender = null;
      target.mTvIdNumber = null;
      drivingYearsView.setOnClickListener(null);
      target.mDrivingYears = null;
      drivingLicenceView.setOnClickListener(null);
      target.mIvDrivingLicence = null;
      vehicleTypeView.setOnClickListener(null);
      target.mTvVehicleType = null;
      plateNumberView.setOnClickListener(null);
      target.mTvPlateNumber = null;
      target.mEtPlateNumber = null;
      examinedTimeView.setOnClickListener(null);
      target.mTvExaminedTime = null;
      drivingLicenseView.setOnClickListener(null);
      target.mIvDrivingLicense = null;
      carInsuranceView.setOnClickListener(null);
      target.mIvCarInsurance = null;
      groupPhotoView.setOnClickListener(null);
      target.mIvGroupPhoto = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      colorView.setOnClickListener(null);
      target.mTvColor = null;
      seatView.setOnClickListener(null);
      target.mTvSeat = null;
    }
  }
}
