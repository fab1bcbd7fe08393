/*
 * Rx mapping step that treats each emitted item as a code URL string and returns what the bound
 * activity's createQrCode gives back for it.
 */
package com.garbenor.slcxsj.activity.user;

import rx.functions.Func1;

final class BarcodeQrCodeMapper implements Func1 {
  private final BarcodeActivity activity;

  private BarcodeQrCodeMapper(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object codeUrl) {
    return activity.createQrCode((String) codeUrl);
  }

  public static Func1 create(BarcodeActivity activity) {
    return new BarcodeQrCodeMapper(activity);
  }
}
