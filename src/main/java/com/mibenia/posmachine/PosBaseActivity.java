/*
 * Abstract base for the app's activities that restyles the library BaseActivity's title bar: dark
 * primary background, no bottom view, white size-22 title and a back icon.
 */
package com.mibenia.posmachine;

import android.view.View;

import tools.lin.com.toolaggregate.base.mvp.BaseActivity;
import tools.lin.com.toolaggregate.base.mvp.BasePresenter;

public abstract class PosBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    @Override
    public void baseInit() {
        // Runs first so the title-bar settings below are applied after, and take precedence over,
        // any the base sets.
        super.baseInit();
        title_bar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        title_bar.setBottomViewVisibility(View.GONE);
        title_bar.setTitleColor(getResources().getColor(R.color.white));
        title_bar.setLeftImageResource(R.mipmap.ic_back);
        title_bar.setTitleSize(22);
    }
}
