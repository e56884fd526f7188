/*
 * ButterKnife binder for GemActivity. bind looks up gem_count and gem_exchange_count, casts them
 * to the field types and stores them on the target. It then attaches one listener, each built from
 * this binder and the target, to the back, down, up, exchange and history views. Every lookup is
 * required, so the layout must contain all seven ids. unbind nulls only the two fields; the
 * listeners stay on their views.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class GemActivity$$ViewBinder<T extends GemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.gemCountView = finder.castView(finder.findRequiredView(source, R.id.gem_count, "field 'gemCountView'"), R.id.gem_count, "field 'gemCountView'");
    target.exchangeCountView = finder.castView(finder.findRequiredView(source, R.id.gem_exchange_count, "field 'exchangeCountView'"), R.id.gem_exchange_count, "field 'exchangeCountView'");
    view = finder.findRequiredView(source, R.id.gem_back, "method 'back'");
    view.setOnClickListener(new GemBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gem_exchange_down, "method 'exchangeDown'");
    view.setOnClickListener(new GemExchangeDownClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gem_exchange_up, "method 'exchangeUp'");
    view.setOnClickListener(new GemExchangeUpClickListener(this, target));
    // The view id is gem_exchange_new, while its handler is exchangeNow.
    view = finder.findRequiredView(source, R.id.gem_exchange_new, "method 'exchangeNow'");
    view.setOnClickListener(new GemExchangeNowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gem_exchange_history, "method 'exchangeHistory'");
    view.setOnClickListener(new GemExchangeHistoryClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.gemCountView = null;
    target.exchangeCountView = null;
  }
}
