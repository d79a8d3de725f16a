/*
 * Shows a date/time picker dialog tied to a TextView and reports the chosen time back. showTime
 * builds a WheelMain from the inflated layout, the pattern and the screen height. It seeds the
 * picker from the TextView's text, then opens the dialog. On confirm, the TextView is updated and
 * each registered callback receives the time. setMaxCurrentTime only takes effect if called before
 * showTime, while callbacks are read when confirm is pressed.
 */
package tools.lin.com.toolaggregate.wheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tools.lin.com.toolaggregate.R;

public class Wheel {
    Context context;
    View timepickerview;
    WheelMain wheelMain;
    TextView showText;
    /**
     * Set by setMaxCurrentTime; when true, showTime calls wheelMain.maxCurrentTime() before the
     * picker is initialized.
     */
    boolean maxcu;
    boolean notDay;
    public static final boolean HAVETIME = true;
    public static final boolean NOTIME = false;
    OnCheckOcl callback;
    OnCheckOclById callbacktoid;
    OnCheckOclByEn onceckonbyen;

    public Wheel(Context context) {
        this.context = context;
    }

    public Wheel(Context context, boolean notDay) {
        this.context = context;
        this.notDay = notDay;
    }

    //所见所得TEXTVIEW
    public void showTime(TextView tv, String pattern) {
        LayoutInflater inflater = LayoutInflater.from(context);
        timepickerview = inflater.inflate(R.layout.timepicker, null);
        showText = tv;
        // The context is cast to Activity, so showTime throws ClassCastException when the Wheel
        // was built with any other Context.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.setTimeFormat(pattern);
        wheelMain.screenheight = screenInfo.getHeight();
        if (maxcu)
            wheelMain.maxCurrentTime();
        String time = showText.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Empty text leaves the calendar at the current time; text that fails to parse with the
        // pattern is logged and also falls back to now.
        if (time.length() > 0) {
            try {
                SimpleDateFormat fdf = new SimpleDateFormat(pattern);
                calendar.setTime(fdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelMain.initDateTimePicker(calendar);
        showView();
    }

    private void showView() {
        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The TextView is written before the callbacks run, and getTime() is
                        // called again for each callback.
                        showText.setText(wheelMain.getTime());
                        if (callback != null)
                            callback.Check(wheelMain.getTime());
                        if (callbacktoid != null)
                            callbacktoid.Check(wheelMain.getTime(), showText.getId());
                        if (onceckonbyen != null)
                            onceckonbyen.Check(wheelMain.getTime(), wheelMain.getTimeEn());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel leaves the TextView unchanged and notifies no callback; the dialog
                    // just dismisses.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    public void setMaxCurrentTime() {
        maxcu = true;
    }

    /**
     * Only one callback of each kind is held, so a later call replaces the earlier one.
     */
    public void setOnCheckTheReturnValue(OnCheckOcl callback) {
        this.callback = callback;
    }

    public void setOnCheckTheReturnValueToid(OnCheckOclById callbacktoid) {
        this.callbacktoid = callbacktoid;
    }

    public void setOnCheckTheReturnValueToEn(OnCheckOclByEn callbacktoid) {
        this.onceckonbyen = callbacktoid;
    }

    public interface OnCheckOcl {
        void Check(String time);
    }

    public interface OnCheckOclById {
        void Check(String time, int id);
    }

    public interface OnCheckOclByEn {
        void Check(String time, TimeEntity timeEn);
    }

}
