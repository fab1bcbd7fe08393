/*
 * Turns each ResultData emitted upstream into whatever BarcodeActivity.getCodeUrl returns for it,
 * and holds no state, so one shared instance serves every caller.
 */
package com.garbenor.slcxsj.activity.user;

import com.garbenor.slcxsj.net.model.ResultData;

import rx.functions.Func1;

final class BarcodeCodeUrlMapper implements Func1 {
  private static final BarcodeCodeUrlMapper INSTANCE = new BarcodeCodeUrlMapper();

  private BarcodeCodeUrlMapper() {
  }

  @Override
  public Object call(Object result) {
    return BarcodeActivity.getCodeUrl((ResultData) result);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
