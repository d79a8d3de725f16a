/*
 * Shows modal dialogs (loading boxes, two-button or one-button prompts, item lists,
 * caller-supplied views), replacing toasts and popup lists anchored to a view. Dialogs live in two
 * static slots, dialog and loading, and every creator closes the slot it uses first, so at most
 * one of each is open. List popups and list dialogs build rows through PopupAdapter, which reads
 * the instance's name, popGravity, aif and no when it draws or clicks a row. A row click closes
 * the shared dialog and the popup, then hands the row's map and the stored no to the listener. The
 * static setters (title, colours, custom layout) and instance setters must be called before the
 * create call they should affect.
 */
package tools.lin.com.toolaggregate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import tools.lin.com.toolaggregate.R;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.ScreenTools;

public class MyDialog {

    /**
     * Shared slot for prompt, list, custom and cancelable loading dialogs; all instances see the
     * same value, so opening one of these replaces any other.
     */
    private static Dialog dialog;
    /**
     * Kept apart from dialog, so a loading box from createLoadingDialog(Context, String) stays
     * open while prompts come and go; only closeLoadingDialog dismisses it.
     */
    private static Dialog loading;
    private PopupWindow popupWindow;
    /**
     * The last toast shown; it is cancelled before a new one is made, so rapid messages replace
     * each other instead of queueing.
     */
    private static Toast toast = null;
    AdapterInterface aif;
    /**
     * Caller's tag, handed back unchanged to aif.Click; each list popup or list dialog overwrites
     * it.
     */
    int no;
    /**
     * Zero selects R.layout.prompt_tool; a custom layout must contain content, cancel and confirm
     * views, since only title and iv_icon are null-checked.
     */
    private static int layoutId;
    /**
     * Zero means keep the layout's colour, so fully transparent black can never be applied.
     */
    static int oneTxtColor = 0x00000000;
    static int twoTxtColor = 0x00000000;

    /**
     * Only POPWIN_TOP is tested in createPopupWindow; any other type, POPWIN_DOMN included, gives
     * the drop-down placement.
     */
    public static int POPWIN_TOP = 1;
    public static int POPWIN_DOMN = 2;

    /**
     * The first colour goes to the cancel button, the second to confirm, in every later prompt
     * until changed.
     */
    public static void setTextColor(int oneColor, int twoColor) {
        oneTxtColor = oneColor;
        twoTxtColor = twoColor;

    }

    /**
     * Applied by the next createChoiceDialog and then reset to empty, so a title holds for one
     * prompt only.
     */
    private static String titleString = "";

    public static void setTitleString(String title) {
        titleString = title;
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // A box still open is closed first, so none stays on screen without a reference.
        closeLoadingDialog();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.waitforbox, null);// 得到加载view
        // With no message, the tip text stays hidden and the box keeps its layout background.
        if (Functions.isNotEmpty(msg)) {
            TextView tvTips = v.findViewById(R.id.tv_tips);
            LinearLayout llBg = v.findViewById(R.id.ll_bg);
            tvTips.setText(msg);
            tvTips.setVisibility(View.VISIBLE);
            llBg.setBackgroundResource(R.drawable.tool_bg_50black);

        }
        loading = new Dialog(context, R.style.mDialog);// 创建自定义样式dialog
        loading.setContentView(v);
        loading.setCancelable(false);// 不可以用“返回键”取消
        // If show throws, the exception is only printed and the unshown Dialog is still stored and
        // returned.
        try {
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loading;
    }

    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, null);
    }

    /**
     * Unlike the message overload, this box goes into the shared dialog slot, so it closes any
     * open prompt and is closed by closeDialog, not closeLoadingDialog; b decides whether the back
     * key cancels it.
     */
    public static Dialog createLoadingDialog(Context context, boolean b) {
        closeDialog();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.waitforbox, null);// 得到加载view
        dialog = new Dialog(context, R.style.mDialog);// 创建自定义样式dialog
        dialog.setContentView(v);
        dialog.setCancelable(b);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * -1 leaves each row's text gravity as the item layout sets it.
     */
    private int popGravity = -1;

    public void setPopGravity(int pop) {
        popGravity = pop;
    }

    /**
     * widip is in pixels here; zero or less makes the popup exactly as wide as the anchor view.
     */
    private PopupWindow createPopupWindow(Context context, List<Map<String, String>> typeList, View view, int no, int widip) {

        this.no = no;
        dismissPop();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_listpopupwindow, null);
        popupWindow = new PopupWindow(contentView, widip > 0 ? widip : view.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);


        popupWindow.setContentView(contentView);
        TextView tvTitle = contentView.findViewById(R.id.tv_popup_title);
        // The title text is only seen when iscenshow makes the title row visible.
        tvTitle.setText("测试");
        ListView listView = (ListView) contentView.findViewById(R.id.list_popup);
        PopupAdapter popAdapter = new PopupAdapter(typeList, context);
        // With iscenshow set, the title row is shown and tapping it closes the popup.
        if (iscenshow) {
            TextView tv_popup_title = (TextView) contentView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setVisibility(View.VISIBLE);
            tv_popup_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });

        }
        listView.setAdapter(popAdapter);

        // A background drawable together with outside-touchable lets a tap outside dismiss the
        // popup; focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);

        return popupWindow;
    }

    /**
     * Map key whose value labels each row; when empty, the key "name" is used.
     */
    String name = "";

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same list as the drop-down, but placed so its bottom edge meets the anchor's top edge, with
     * its left edge at the anchor's left.
     */
    public PopupWindow createPopupWindowTop(Context context, List<Map<String, String>> typeList, View view, int no, int widip) {

        this.no = no;
        dismissPop();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_listpopupwindow, null);

        popupWindow = new PopupWindow(contentView, widip > 0 ? widip : view.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(contentView);

        ListView listView = (ListView) contentView.findViewById(R.id.list_popup);
        if (iscenshow) {
            TextView tv_popup_title = (TextView) contentView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setVisibility(View.VISIBLE);
            tv_popup_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });

        }
        PopupAdapter popAdapter = new PopupAdapter(typeList, context);
        listView.setAdapter(popAdapter);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Measuring with unspecified sizes gives the content's natural height before it is laid
        // out, which the placement below needs.
        contentView.measure(0, 0);// 测量弹窗尺寸

        int ph = contentView.getMeasuredHeight();// 弹窗显示在控件上方，位置由控件顶部与弹窗高度定位。
        // Example: anchor top at y=800 and a popup 300 high gives y = 800 - 300 = 500, so the
        // popup ends at the anchor's top.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - ph);

        return popupWindow;
    }

    /**
     * widip is in dp and is converted to pixels before being passed on; type POPWIN_TOP opens
     * above the anchor, anything else below it.
     */
    public PopupWindow createPopupWindow(Context context, List<Map<String, String>> typeList, View view, int no, int widip, int type) {
        ScreenTools screenTools = ScreenTools.instance(context);
        int totalWidth = screenTools.dip2px(widip);
        if (type == POPWIN_TOP)
            return createPopupWindowTop(context, typeList, view, no, totalWidth);
        return createPopupWindow(context, typeList, view, no, totalWidth);
    }

    /**
     * Passes width 0 and type 0, so the popup drops down below the anchor.
     */
    public PopupWindow createPopupWindow(Context context, List<Map<String, String>> typeList, View view, int no) {

        return createPopupWindow(context, typeList, view, no, 0, 0);
    }

    /**
     * showView's top lines up with Parent's top and its left edge sits two Parent widths further
     * left; e.g. Parent at x=500, 100 wide, gives x = 500 - 200 = 300.
     */
    public PopupWindow createPopupWindow(Context context, View Parent, View showView) {
        dismissPop();

        popupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(showView);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        Parent.getLocationOnScreen(location);
        int w = Parent.getWidth() * 2;
        popupWindow.showAtLocation(Parent, Gravity.NO_GRAVITY, location[0] - w, location[1]);

        return popupWindow;
    }

    /**
     * Drops showView below Parent on a fully transparent background, so only the view's own
     * drawing shows.
     */
    public PopupWindow createViewPopupWindow(Context context, View Parent, View showView) {
        dismissPop();
        popupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(showView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(Parent);
        return popupWindow;
    }

    // 在控件上方显示弹窗
    public PopupWindow createViewTopPopupWindow(Context context, View Parent, View showView) {
        dismissPop();

        // The popup takes the anchor's width and the height showView wraps to.
        popupWindow = new PopupWindow(showView, Parent.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(showView);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        Parent.getLocationOnScreen(location);
        showView.measure(0, 0);// 测量弹窗尺寸
        int ph = showView.getMeasuredHeight();// 弹窗位置由控件顶部与弹窗高度定位。

        popupWindow.showAtLocation(Parent, Gravity.NO_GRAVITY, location[0], location[1] - ph);
        return popupWindow;
    }

    /**
     * The reference is cleared only when the popup is still showing; one already closed by an
     * outside tap stays referenced until the next call.
     */
    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The listener receives every later row click from this instance's popups and list dialogs;
     * null means a click only closes them.
     */
    public void setOnPopupItemClickListener(AdapterInterface adap) {

        aif = adap;
    }

    /**
     * When true, list popups and list dialogs show a title row that closes them on tap.
     */
    private boolean iscenshow = false;

    public void setIsCenshow(boolean isshow) {
        iscenshow = isshow;
    }

    /**
     * 提示弹窗
     *
     * @param msg
     * @param c
     */
    public static void showTextToast(String msg, Context c) {
        // A null context returns without showing anything.
        if (c == null)
            return;
        if (toast == null) {
            toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Shows a custom view as a toast at the given gravity with no offset.
     */
    public static void showTextToast(View v, Context c, int gravity) {
        if (toast == null) {
            toast = new Toast(c);
        } else {
            toast.cancel();
            toast = new Toast(c);
        }
        toast.setView(v);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Pass 0 to return to the default prompt layout.
     */
    public static void setChoiceDialogCustom(int id) {
        layoutId = id;
    }

    /**
     * 选择提示框
     *
     * @param c
     * @param choCen
     * @param cen1
     * @param cen2
     * @param on1
     * @param on2
     * @return
     */
    public static Dialog createChoiceDialog(Context c, String choCen, String cen1, String cen2,
                                            View.OnClickListener on1, View.OnClickListener on2) {
        // Two-button prompt with no icon; null texts or listeners keep the layout text and the
        // close-on-tap default.
        return createChoiceDialog(c, choCen, cen1, cen2, 0, false, on1, on2);
    }

    /**
     * 选择提示框
     *
     * @param c
     * @param choCen
     * @param cen1
     * @param cen2
     * @param on1
     * @param on2
     * @return
     */
    public static Dialog createChoiceDialog(Context c, String choCen, String cen1, String cen2, int icon,
                                            boolean isOneChoice, View.OnClickListener on1, View.OnClickListener on2) {
        closeDialog();
        dialog = new Dialog(c, R.style.mDialogB);
        LayoutInflater layoutInflater = LayoutInflater.from(c);
        // The layout is chosen each time from the static layoutId, so a custom layout stays in use
        // for all later prompts until reset.
        View view = layoutInflater.inflate(layoutId == 0 ? R.layout.prompt_tool : layoutId, null);
        TextView cen = view.findViewById(R.id.content);
        TextView qugg = view.findViewById(R.id.cancel);
        TextView queren = view.findViewById(R.id.confirm);
        TextView title = view.findViewById(R.id.title);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        if (oneTxtColor != 0) qugg.setTextColor(oneTxtColor);
        if (twoTxtColor != 0) queren.setTextColor(twoTxtColor);
        cen.setText(choCen);
        if (cen1 != null) qugg.setText(cen1);
        if (cen2 != null) queren.setText(cen2);
        // A supplied listener replaces the default close, so it must call closeDialog itself if
        // the prompt should go away.
        if (on1 != null) qugg.setOnClickListener(on1);
        else qugg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        if (on2 != null) queren.setOnClickListener(on2);
        else queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        // A one-button prompt hides only the cancel button, leaving confirm.
        if (isOneChoice) qugg.setVisibility(View.GONE);
        if (iv_icon != null) {
            // Icon 0 hides the image view; any other value is set as its image resource.
            if (icon != 0) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(icon);
            } else iv_icon.setVisibility(View.GONE);

        }
        if (title != null && titleString != null && titleString.length() > 0) {
            title.setText(titleString);
            title.setVisibility(View.VISIBLE);
        }
        // Reset even when the layout has no title view, so a title never carries over to a later
        // prompt.
        titleString = "";

        try {
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window is centred after show, using the dialog's own window.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 单按钮提示框
     *
     * @param c
     * @param choCen
     * @param cen1   按钮文字
     * @return
     */
    public static Dialog createChoiceOneDialog(Context c, String choCen, String cen1, View.OnClickListener on1) {
        // The single visible button is confirm, carrying cen1 and on1; cancel is passed null text
        // and listener and then hidden.
        return createChoiceDialog(c, choCen, null, cen1, 0, true, null, on1);
    }

    /**
     * Caller's view in the shared slot, themed with shareDialogTheme; back key and outside taps
     * both cancel it.
     */
    public void showCustom(Activity c, View view) {
        closeDialog();
        dialog = new Dialog(c, R.style.shareDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Same as the two-argument form but styled with mDialogB.
     */
    public void showCustom(Activity c, View view, boolean b) {
        closeDialog();
        dialog = new Dialog(c, R.style.mDialogB);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Rows come from PopupAdapter, so clicking one closes this dialog through closeDialog before
     * aif is called.
     */
    public void showListDialog(Context c, List<Map<String, String>> typeList, int no) {
        closeDialog();
        this.no = no;
        View itemView = LayoutInflater.from(c).inflate(R.layout.dio_list, null);
        ListView listView = (ListView) itemView.findViewById(R.id.list_popup);
        PopupAdapter popAdapter = new PopupAdapter(typeList, c);
        if (iscenshow) {
            TextView tv_popup_title = (TextView) itemView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setVisibility(View.VISIBLE);
            tv_popup_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title tap dismisses the dialog held in the static slot at the moment of
                    // the tap.
                    dialog.dismiss();
                }
            });

        }
        listView.setAdapter(popAdapter);
        dialog = new Dialog(c, R.style.mDialogB);
        dialog.setContentView(itemView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Inner class so each row can read the owning instance's name, popGravity, aif and no when it
     * is drawn or clicked.
     */
    class PopupAdapter extends BaseAdapter {

        List<Map<String, String>> data;
        View.OnClickListener onPopupItemClickListener;
        LayoutInflater inflator;
        Context context;

        public PopupAdapter(List<Map<String, String>> da, Context c) {
            data = da;
            context = c;
            inflator = LayoutInflater.from(c);
        }

        public PopupAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int pos) {
            return data.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // A new row view is inflated on every call; the recycled view passed in is not reused.
            View itemView = inflator.inflate(R.layout.item_list_popwindow, null);
            TextView tv = itemView.findViewById(R.id.tv_name);
            if (popGravity != -1) tv.setGravity(popGravity);
            // The label is the map value under name, or under "name" when name is empty.
            tv.setText(data.get(position).get(name.length() > 0 ? name : "name"));
            itemView.setTag(data.get(position));
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the shared dialog and the popup are closed before the callback, so the
                    // callback can open a new one without it being closed right away.
                    MyDialog.closeDialog();
                    dismissPop();
                    if (aif != null) {
                        // no is read at click time, so it reports the value from the latest call
                        // that set it.
                        aif.Click(data.get(position), no);
                    }
                }
            });
            return itemView;

        }

    }

    /**
     * Receives the clicked row's map and the caller's tag from the list call.
     */
    public interface AdapterInterface {
        void Click(Map<String, String> data, int no2);
    }

    /**
     * 关闭弹窗
     */
    public static void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Dismisses the message loading box and clears its slot; does nothing when it is empty.
     */
    public static void closeLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * 禁止取消当前弹窗
     */
    public static void setNotCancelable() {
        // Affects only the dialog open in the shared slot right now; the next dialog is created
        // cancelable again.
        if (null != dialog) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 拦截返回键的按键监听
     */
    static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
}
