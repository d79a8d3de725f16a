/*
 * Holds a view and an activity that are attached through addView and released in onDestroy, along
 * with a SubscriptionManager that onDestroy cancels. isSuccess accepts only the code strings
 * "0000" and "00000".
 */
package tools.lin.com.toolaggregate.base.mvp;

import android.app.Activity;

import tools.lin.com.toolaggregate.functions.Functions;

public class BasePresenter<V>{
    public V view;
    public Activity activity;
    public SubscriptionManager subscriptionManager = new SubscriptionManager();


    public void addView(V view,Activity context){
        this.view = view;
        activity = context;
    }

    public void onDestroy() {
        if(view != null) {
            view = null;
        }
        if(activity != null) {
            activity = null;
        }
        subscriptionManager.cancelAll();
    }

    protected boolean isSuccess(String code){
        return Functions.equals(code, "0000") || Functions.equals(code, "00000");
    }
}
