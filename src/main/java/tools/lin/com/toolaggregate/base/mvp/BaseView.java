/*
 * Callbacks for a submission's start, success, failure and completion.
 */
package tools.lin.com.toolaggregate.base.mvp;

public interface BaseView{
    void OnStartSubmission();

    void onSuccess(Object data);

    void onFail(String error);

    void OnCompleted();
}
