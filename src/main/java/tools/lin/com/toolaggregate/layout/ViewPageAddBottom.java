/*
 * Inflates a layout that holds a pager and a BottomBar and links the two both ways. The chained
 * setters only store icons, labels, colours and fragments. loadBottomBar and loadViewPage read
 * those fields, so the setters must run first. A tab tap jumps the pager to that page without
 * animation and then informs BottomBarClick. Any page selection, by swipe or by setViewPagerPage,
 * moves the bar's highlight and informs ViewPageSelected.
 */
package tools.lin.com.toolaggregate.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tools.lin.com.toolaggregate.R;
import tools.lin.com.toolaggregate.base.MyFragmentAdapter;

public class ViewPageAddBottom extends LinearLayout {

    BottomBar bottomBar;
    int selColor;
    int notColor;
    int[] iconSel;
    int[] iconNot;
    String[] bottomString;
    Context context;
    private Myviewf mViewPager;

    public ViewPageAddBottom(Context context) {
        super(context);
        init(context, null);
    }

    public ViewPageAddBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPageAddBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * The layout is inflated with this view as parent, so its children attach here. It must
     * contain the bottomBar and viewpager ids.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tools_view_page_and_title, this);
        bottomBar = findViewById(R.id.bottomBar);
        mViewPager = findViewById(R.id.viewpager);
    }

    public void loadBottomBar(final BottomBarClick bottomBarClick) {
        // Colours go in before init because init applies them while it builds the tabs.
        bottomBar.setTextColor(selColor, notColor);
        bottomBar.init(context, iconSel, iconNot, bottomString);
        bottomBar.setViewOnclick(new BottomBar.ViewOnclick() {
            @Override
            public void viewOnclick(int page) {
                // The resulting page change calls shouButton too, which only repeats the highlight
                // the bar already set when isJump is true.
                mViewPager.setCurrentItem(page, false);
                if (bottomBarClick != null)
                    bottomBarClick.click(page);
            }
        });
    }

    public ViewPageAddBottom setBottomBarTextColor(int sel_color, int not_color) {
        this.selColor = sel_color;
        this.notColor = not_color;
        return this;
    }

    public ViewPageAddBottom setIcon(int[] icon_sel, int[] icon_not) {
        this.iconSel = icon_sel;
        this.iconNot = icon_not;
        return this;
    }

    public ViewPageAddBottom setBottomBarString(String[] bars) {
        this.bottomString = bars;
        return this;
    }

    /**
     * Replaces the default empty list. The list reaches the adapter only in loadViewPage.
     */
    public ViewPageAddBottom setPagerItemList(List<Fragment> pagerItemList) {
        this.pagerItemList = pagerItemList;
        return this;
    }

    public void setViewPagerPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    private List<Fragment> pagerItemList = new ArrayList<>();

    public void loadViewPage(FragmentManager fm, final ViewPageSelected viewPageSelected) {
        MyFragmentAdapter mAdapter = new MyFragmentAdapter(fm, pagerItemList);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                // Keeps the highlight in step with swipes, which do not go through BottomBar's
                // click path.
                bottomBar.shouButton(page);
                if (viewPageSelected != null)
                    viewPageSelected.selected(page);
            }
        });
    }

    public interface ViewPageSelected {
        void selected(int page);
    }

    public interface BottomBarClick {
        void click(int page);
    }


}
