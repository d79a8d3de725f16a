/*
 * Connects MainActivity's two fields and its four button clicks to the views of its layout, and
 * undoes that in unbind. The one-argument constructor searches from the window's decor view. Every
 * lookup is a required one, so a missing id fails when binding rather than later.
 */
package com.mibenia.posmachine.function.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

import tools.lin.com.toolaggregate.refreshlayout.SuperRefreshLayout;

/**
 * Wires MainActivity's list and the clicks of its four buttons.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View[] clickViews;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.srContainer = Utils.findRequiredViewAsType(source, R.id.sr_container, "field 'srContainer'", SuperRefreshLayout.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    // All four buttons share onViewClicked, which tells them apart by view id; clickViews keeps
    // them so that unbind can remove the listeners.
    int[] ids = {R.id.btn_report, R.id.btn_oil_gun, R.id.btn_shift, R.id.btn_logout};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener drops further clicks until the main thread resets it, so a quick
      // double tap acts only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srContainer = null;
    target.rcContent = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
