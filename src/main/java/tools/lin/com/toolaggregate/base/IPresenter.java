/*
 * Lifecycle hooks a presenter implements: onStart and onDestroy.
 */
package tools.lin.com.toolaggregate.base;

@Deprecated
public interface IPresenter {
    void onStart();

    void onDestroy();
}
