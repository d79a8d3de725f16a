/*
 * Describes one request for HttpSolution: route relative to its ip, parameters, GET or POST, an
 * optional dialog and identification, and an optional class for parsing the reply.
 */
package tools.lin.com.toolaggregate.net;

import android.app.Dialog;

import java.util.Map;

/**
 * 用于保存网络访问的属性类
 */
public class HttpToData {
    /**
     * Set by HttpSolution once the dialog is dismissed. A true value makes the later reply be
     * discarded.
     */
    boolean isDialogClose;
    int no;
    Map<String, String> parameter;
    /**
     * Key in HttpSolution's dialog map. When the request has a dialog, a second request with the
     * same key is ignored while the first is pending.
     */
    String identification;
    String route;
    /**
     * HttpSolution.MPOST selects POST; any other value is sent as GET.
     */
    int getOrPost;
    Dialog dialog;
    /**
     * Null means the reply is parsed generically.
     */
    Class<?> aClass;

    public boolean isDialogClose() {
        return isDialogClose;
    }

    public void setDialogClose(boolean dialogClose) {
        isDialogClose = dialogClose;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getGetOrPost() {
        return getOrPost;
    }

    public void setGetOrPost(int getOrPost) {
        this.getOrPost = getOrPost;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public HttpToData(int no, Map<String, String> parameter,
                      String identification, Dialog dialog, String route, int getOrPost) {
        this.no = no;
        this.parameter = parameter;
        this.identification = identification;
        this.dialog = dialog;
        this.route = route;
        this.getOrPost = getOrPost;
    }

    /**
     * Leaves dialog and identification null, so the request is never deduplicated. Its result is
     * delivered unless HttpSolution was destroyed.
     */
    public HttpToData(int no, Map<String, String> parameter, String route,
                      int getOrPost) {
        this.no = no;
        this.parameter = parameter;
        this.route = route;
        this.getOrPost = getOrPost;
    }
}
