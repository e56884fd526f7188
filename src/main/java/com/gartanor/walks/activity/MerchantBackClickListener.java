/*
 * Sends a back click to MerchantComfirmActivity.back; ButterKnife's DebouncingOnClickListener base
 * calls doClick and drops further clicks until the current one has been handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MerchantBackClickListener extends DebouncingOnClickListener {
  final MerchantComfirmActivity$$ViewBinder binder;
  final MerchantComfirmActivity activity;

  MerchantBackClickListener(MerchantComfirmActivity$$ViewBinder binder, MerchantComfirmActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
