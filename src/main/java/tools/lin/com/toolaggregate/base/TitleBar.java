/*
 * Builds a title bar by inflating tool_title_bar into this RelativeLayout and keeping its left
 * area, back image, title, right area, right text and bottom line. The setters only forward to
 * those views, so every id looked up in the constructor must exist in that layout, or its setter
 * fails on a null view.
 */
package tools.lin.com.toolaggregate.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tools.lin.com.toolaggregate.R;

/**
 * Title bar of base_main: a left area with the back image, a centred title, a right text area and a
 * bottom line.
 */
public class TitleBar extends RelativeLayout {
    private View leftLayout;
    private ImageView leftImage;
    private TextView title;
    private View rightLayout;
    private TextView rightText;
    private View bottomView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views directly to this bar.
        LayoutInflater.from(context).inflate(R.layout.tool_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        title = findViewById(R.id.tv_bar_title);
        rightLayout = findViewById(R.id.right_layout);
        rightText = findViewById(R.id.tv_bar_right);
        bottomView = findViewById(R.id.v_bar_bottom);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleSize(float size) {
        // Sizes are taken in sp, so they follow the user's font scale; for example, 18 gives 18sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightText(String str) {
        rightText.setText(str);
    }

    public void setRightSize(float size) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the line's space.
     */
    public void setBottomViewVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }
}
