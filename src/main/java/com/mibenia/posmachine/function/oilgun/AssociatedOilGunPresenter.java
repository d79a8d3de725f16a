/*
 * Loads the oil gun list through OilGunModel, sorts it by fpNo, marks the guns saved as selected
 * and passes the list to the view. The view's getOilGunSelect is called when the result arrives.
 * The loading state starts on subscription, and errors go to onFail.
 */
package com.mibenia.posmachine.function.oilgun;

import com.mibenia.posmachine.data.Result;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import tools.lin.com.toolaggregate.base.mvp.BasePresenter;
import tools.lin.com.toolaggregate.base.mvp.ExceptionHandle;
import tools.lin.com.toolaggregate.base.mvp.Observer;
import tools.lin.com.toolaggregate.functions.Functions;

public class AssociatedOilGunPresenter extends BasePresenter<OilGunView>
{
    private OilGunModel oilGunModel;

    public AssociatedOilGunPresenter()
    {
        oilGunModel = new OilGunModel();
    }

    public void getListFp()
    {
        oilGunModel.getListFp(new Observer<Result<List<OilGun>>>()
        {
            @Override
            public void OnSuccess(Result<List<OilGun>> oilGunResult)
            {
                if (isSuccess(oilGunResult.code))
                {
                    // Uses OilGun.compareTo, so the list is in ascending fpNo order before it is
                    // shown.
                    Collections.sort(oilGunResult.data);
                    setSelected(oilGunResult.data);
                    view.onSuccess(oilGunResult.data);
                } else
                {
                    view.onFail(oilGunResult.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable responeThrowable)
            {
                view.onFail(responeThrowable.message);
            }

            @Override
            public void OnCompleted()
            {
                view.OnCompleted();
            }

            @Override
            public void OnDisposable(Disposable d)
            {
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });
    }

    private void setSelected(List<OilGun> oilGunList)
    {
        Map<Integer, String> dataMap = view.getOilGunSelect();
        for (OilGun oilGun : oilGunList)
        {
            // Only a stored "1" sets select. Other values or missing keys leave the flag
            // unchanged.
            if (dataMap.get(oilGun.getFpNo()) != null && Functions.equals(dataMap.get(oilGun.getFpNo()), "1"))
            {
                oilGun.setSelect(true);
            }
        }
    }
}
