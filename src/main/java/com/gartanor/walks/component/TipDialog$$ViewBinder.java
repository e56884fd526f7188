/*
 * Connects a TipDialog to its inflated layout by storing the title, summary, cancel and confirm
 * text views in its fields. Unbind sets all four back to null.
 */
package com.gartanor.walks.component;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class TipDialog$$ViewBinder<T extends TipDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tip_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tip_summary, "field 'summaryTv'");
    target.summaryTv = finder.castView(view, R.id.tip_summary, "field 'summaryTv'");
    // tip_cancel is both the cancelTv field and the cancelClick trigger. The listener is therefore
    // attached to this same view before the view variable is reused for tip_comfirm.
    view = finder.findRequiredView(source, R.id.tip_cancel, "field 'cancelTv' and method 'cancelClick'");
    target.cancelTv = finder.castView(view, R.id.tip_cancel, "field 'cancelTv'");
    view.setOnClickListener(new TipCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tip_comfirm, "field 'comfirmTv'");
    target.comfirmTv = finder.castView(view, R.id.tip_comfirm, "field 'comfirmTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.summaryTv = null;
    target.cancelTv = null;
    target.comfirmTv = null;
  }
}
