/*
 * Builds a bottom tab bar from three parallel arrays: selected icons, unselected icons and labels.
 * Each tab is an inflated item that takes an equal share of the width. The highlighted tab is
 * tracked in index: init highlights the first tab, and shouButton moves the highlight by restoring
 * the old tab's unselected icon and colour before styling the new one. A tap reports its position
 * to the ViewOnclick listener first and then, if isJump is true, moves the highlight. setRedNumber
 * shows or hides a count badge on each tab.
 */
package tools.lin.com.toolaggregate.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.lin.com.toolaggregate.R;

public class BottomBar extends LinearLayout {

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When false, taps are still reported to the listener, but the highlight only moves when
     * shouButton is called from outside.
     */
    boolean isJump = true;

    /**
     * Can be called again: old tabs are removed and index is reset to 0, so tab 0 starts
     * highlighted.
     */
    public void init(Context context, final int[] iocis, final int[] iocno, final String[] content) {
        removeAllViews();
        index = 0;
        this.iocis = iocis;
        this.iocno = iocno;
        // A null array or differing lengths leaves the bar empty, with no tabs built.
        if (iocis == null || iocno == null || content == null || iocis.length != iocno.length || iocno.length != content.length)
            return;
        images = new ImageView[iocis.length];
        textviews = new TextView[iocis.length];
        homesums = new TextView[iocis.length];
        for (int i = 0; i < iocis.length; i++) {
            final int position = i;
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_item, null);
            ImageView homeioc = view.findViewById(R.id.homeioc);
            TextView homemess = view.findViewById(R.id.homemess);
            TextView homesum = view.findViewById(R.id.homesum);
            if (i == 0) {
                homeioc.setImageResource(iocis[i]);
                if (sel_color != 0)
                    homemess.setTextColor(sel_color);
            } else {
                homeioc.setImageResource(iocno[i]);
                if (not_color != 0)
                    homemess.setTextColor(not_color);
            }
            homemess.setText(content[i]);
            // Width 0 with weight 1 splits the bar evenly, so four tabs each get a quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewOnclick != null)
                        viewOnclick.viewOnclick(position);
                    if (isJump) shouButton(position);
                }
            });
            images[i] = homeioc;
            textviews[i] = homemess;
            homesums[i] = homesum;
            view.setLayoutParams(lp);
            addView(view);
        }
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    /**
     * A count below 1 hides the badge, and 3 shows "3". page must be a valid tab index after init.
     */
    public void setRedNumber(int page, int number) {
        if(number<1) {
            homesums[page].setVisibility(GONE);
        }else {
            homesums[page].setText(number+"");
            homesums[page].setVisibility(VISIBLE);
        }
    }
    /**
     * Counts match tabs by position, so number[0] goes to tab 0.
     */
    public void setRedNumber(int[] number) {
        for(int i = 0;i<number.length;i++){
            setRedNumber(i, number[i]);
        }
    }

    public interface ViewOnclick {
        void viewOnclick(int page);
    }

    ViewOnclick viewOnclick;

    public void setViewOnclick(ViewOnclick viewOnclick) {
        this.viewOnclick = viewOnclick;
    }

    ImageView[] images;
    TextView[] textviews;
    TextView[] homesums;
    int index;
    int[] iocis;
    int[] iocno;
    int sel_color = 0;
    int not_color = 0;

    /**
     * The colours are read only when init builds the tabs and when shouButton switches, so set
     * them before init.
     */
    public void setTextColor(int sel_color, int not_color) {
        this.sel_color = sel_color;
        this.not_color = not_color;
    }

    public void shouButton(int position) {
        // As in init, a colour of 0 keeps the layout's text colour.
        images[index].setImageResource(iocno[index]);
        if (not_color != 0)
            textviews[index].setTextColor(not_color);
        index = position;
        images[index].setImageResource(iocis[index]);
        if (sel_color != 0)
            textviews[index].setTextColor(sel_color);
    }
}
