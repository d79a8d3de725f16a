/*
 * One hook, onDestroy, for releasing a model's resources.
 */
package tools.lin.com.toolaggregate.base;

@Deprecated
public interface IModel {
    void onDestroy();
}
