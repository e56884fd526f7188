/*
 * Connects the merchant confirmation screen to a MerchantComfirmActivity. bind finds five views by
 * id in the source and stores them in the target's gem count, head, name, scan and code fields. It
 * then routes debounced taps on the back button to target.back(). unbind nulls those five fields
 * so the target holds no view references, while the back listener stays on its view.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

// Generated code from Butter Knife. Do not modify!
public class MerchantComfirmActivity$$ViewBinder<T extends com.gartanor.walks.activity.MerchantComfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the layout lacks that id, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.gem_count, "field 'gemCountView'");
    target.gemCountView = finder.castView(view, R.id.gem_count, "field 'gemCountView'");
    view = finder.findRequiredView(source, R.id.merchant_comfirm_head, "field 'headView'");
    target.headView = finder.castView(view, R.id.merchant_comfirm_head, "field 'headView'");
    view = finder.findRequiredView(source, R.id.merchant_comfirm_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.merchant_comfirm_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.merchant_scan_code, "field 'scanView'");
    target.scanView = finder.castView(view, R.id.merchant_scan_code, "field 'scanView'");
    view = finder.findRequiredView(source, R.id.merchant_comfirm_code, "field 'codeView'");
    target.codeView = finder.castView(view, R.id.merchant_comfirm_code, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.merchant_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.gemCountView = null;
    target.headView = null;
    target.nameView = null;
    target.scanView = null;
    target.codeView = null;
  }
}
