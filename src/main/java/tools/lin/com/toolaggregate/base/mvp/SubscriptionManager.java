/*
 * Collects the Disposables of running requests in one CompositeDisposable.
 */
package tools.lin.com.toolaggregate.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a presenter's requests so that they are cancelled together when its view goes.
 */
public class SubscriptionManager {
    private CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void cancelAll() {
        // clear disposes all of them but leaves the container usable, so later requests can still
        // be added.
        disposables.clear();
    }
}
