/*
 * Adapts io.reactivex.Observer to the capitalised callbacks. onSubscribe passes the Disposable out
 * so it can be kept and cancelled, and onError passes on the mapped ResponeThrowable.
 */
package tools.lin.com.toolaggregate.base.mvp;

import io.reactivex.disposables.Disposable;

/**
 * Rx observer that hands each event on to the presenter callbacks; an error arrives as the text to
 * show.
 */
public abstract class Observer<T> implements io.reactivex.Observer<T> {

    public abstract void OnDisposable(Disposable d);

    public abstract void OnSuccess(T t);

    public abstract void OnFail(ExceptionHandle.ResponeThrowable responeThrowable);

    public abstract void OnCompleted();

    @Override
    public void onSubscribe(Disposable d) {
        OnDisposable(d);
    }

    @Override
    public void onNext(T t) {
        OnSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        OnFail(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
        // Rx never calls onComplete after onError, so OnCompleted follows only the success path.
        OnCompleted();
    }
}
