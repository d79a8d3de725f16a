/*
 * A view contract: showMessage is required, while the loading and closing hooks default to doing
 * nothing.
 */
package tools.lin.com.toolaggregate.base;

@Deprecated
public interface IView {
    void showMessage(String message);

    default void showLoading() {

    }

    default void hideLoading() {

    }

    default void killMyself() {

    }
}
