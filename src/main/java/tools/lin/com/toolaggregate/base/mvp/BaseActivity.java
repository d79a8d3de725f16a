/*
 * Gives every screen a shared frame. onCreate loads the base layout with a title bar and a
 * container, attaches the presenter from initPresenter, then calls baseInit, setView and init in
 * that order; subclasses fill the container through setContentViewBase and find views in it
 * through findViewByIdBase. A click on the title bar's left layout closes the screen or goes to an
 * OnBack callback. Runtime permission requests keep the caller's number in the field no and report
 * the outcome both to overridable granted and denied hooks and to an optional
 * RequestPermissionsResult listener. onDestroy tears down the presenter before the activity.
 */
package tools.lin.com.toolaggregate.base.mvp;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import tools.lin.com.toolaggregate.R;
import tools.lin.com.toolaggregate.base.TitleBar;

public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements View.OnClickListener {
    protected TitleBar title_bar;
    protected RelativeLayout container = null;
    protected LinearLayout main_back = null;
    /**
     * When set, onClick calls this instead of finish() for a left-layout click.
     */
    protected OnBack onBack;
    protected P mPresenter;
    protected abstract P initPresenter();
    View mainView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_main);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        container = (RelativeLayout) findViewById(R.id.container);
        main_back = (LinearLayout) findViewById(R.id.main_back);
        title_bar.setLeftLayoutClickListener(this);
        // initPresenter may return null; onCreate and onDestroy both check for null, so a screen
        // can run without a presenter.
        mPresenter = initPresenter();
        if(mPresenter != null){
            mPresenter.addView(this, this);
        }
        // baseInit runs after the presenter is attached and before setView and init, so all three
        // can use mPresenter.
        baseInit();
        setView();
        init();
    }

    public void setTransparentTop() {
        // The alpha byte is zero in this ARGB string, so the back layout and the title bar become
        // fully transparent.
        main_back.setBackgroundColor(Color.parseColor("#00000000"));
        title_bar.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    public void setMainBack(int color) {
        main_back.setBackgroundColor(color);
    }

    public void setTopPadding(boolean is) {
        // Controls whether children of main_back are clipped to its padding area.
        main_back.setClipToPadding(is);
    }

    /**
     * 所有的任务必须要在这里进行初始化当中
     *
     * 在建立完 mPresenter 后 会进行该方法的呼叫.
     */
    public void baseInit() {

    }

    public void setTransparent(){
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older devices skip it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setHideTitle(){
        title_bar.setVisibility(View.GONE);
        title_bar.setBottomViewVisibility(View.GONE);
    }

    /**
     * Restores only the title bar; a bottom view hidden by setHideTitle stays hidden.
     */
    public void setShowTitle(){
        title_bar.setVisibility(View.VISIBLE);
    }

    protected void setTitle(String str){
        title_bar.setTitle(str);
    }

    protected void fullScreen(){
        // Passing the flag as its own mask sets just that bit and leaves the window's other flags
        // as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void NoHibernation(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected abstract void setView();
    protected abstract void init();
    protected void defaultNotKeyboard(){
        // The window resizes when the keyboard opens, and the keyboard stays hidden when the
        // screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    protected void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to close the keyboard from, so the call is
        // skipped.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void setContentViewBase(int Rid){
        // Inflating without a parent drops the XML root's layout params, so MATCH_PARENT params
        // are set by hand below.
        mainView = LayoutInflater.from(this).inflate(Rid,null);
        RelativeLayout.LayoutParams linear = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainView.setLayoutParams(linear);
        // Index 0 places the content under any other children of the container in drawing order.
        container.addView(mainView, 0);
    }

    protected <T extends View> T findViewByIdBase(int Rid){
        // mainView is set only by setContentViewBase, so calling this earlier throws
        // NullPointerException; the cast is unchecked, so a wrong T fails with ClassCastException
        // at the caller.
        return (T) mainView.findViewById(Rid);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left layout is registered with this listener in onCreate;
        // subclasses may register other views.
        if(v.getId() == R.id.left_layout){
            if(onBack != null){
                onBack.onBack();
            }else{
                finish();
            }
        }else {
            // Any other id goes to onClickBase, which does nothing unless overridden.
            onClickBase(v.getId());
        }
    }

    protected void onClickBase(int Rid){

    }

    public boolean checkPermissions(String[] needPermissions) {
        // Null or empty input counts as all granted.
        if (needPermissions == null || needPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String needPermission : needPermissions) {
            // The &= checks every entry without stopping early; for two permissions with one
            // denied, the result ends up false.
            allGranted &= ContextCompat.checkSelfPermission(this, needPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
    int no;
    // 请求运行时权限 默认1
    public void requestRuntimePermissions(String[] permissions) {
        requestRuntimePermissions(permissions, 1);
    }
    public void requestRuntimePermissions(String[] permissions, int no){
        // Stored so onRequestPermissionsResult can pass the same number back to granted or denied.
        this.no = no;
        // Below API 23, permissions are granted at install time, so the request goes straight to
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();

            for (String permission : permissions) {
                // Only missing permissions are requested; for camera and location with camera
                // already granted, only location is asked for.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                // The system request code is always 1; the caller's number travels in the field no
                // instead.
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
            } else {
                //已经全部授权
                granted(no);
            }
        }else {
            //已经全部授权
            granted(no);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, triggers neither granted nor
        // denied.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // permissions and grantResults are parallel arrays, so index i names the
                    // permission whose result failed.
                    String permission = permissions[i];
                    deniedPermissions.add(permission);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                denied(deniedPermissions, no);
            } else {
                //已经全部授权
                granted(no);
            }
        }
    }

    //已经全部授权，等待被覆盖
    public void granted(){

    }

    public void granted(int no){
        // The subclass hook runs first, then the registered listener, if there is one.
        granted();
        if(requestPermissionsResult != null){
            requestPermissionsResult.granted(no);
        }
    }

    public void denied(List<String> deniedPermissions){

    }

    public void denied(List<String> deniedPermissions, int no){
        // Same order as granted: the overridable hook first, then the listener.
        denied(deniedPermissions);
        if(requestPermissionsResult != null){
            requestPermissionsResult.denied(deniedPermissions, no);
        }
    }

    RequestPermissionsResult requestPermissionsResult;
    public void setRequestPermissionsResult(RequestPermissionsResult requestPermissionsResult) {
        this.requestPermissionsResult = requestPermissionsResult;
    }

    public interface RequestPermissionsResult{
        //已经全部授权
        void granted(int no);
        //未全部授权。
        void denied(List<String> deniedPermissions, int no);
    }

    public interface OnBack{
        void onBack();
    }

    @Override
    protected void onDestroy() {
        // Clears the content reference and lets the presenter drop its view and activity and
        // cancel subscriptions before the activity is destroyed.
        mainView = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
        super.onDestroy();
    }
}
