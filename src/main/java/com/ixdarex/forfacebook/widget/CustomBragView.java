/*
 * Builds a FrameLayout with two children in code: an ImageView that fills it with 12dp padding,
 * and a red TextView badge with white 10sp text pinned to the top right. The constructor takes the
 * icon from the android:src layout attribute. setCount fills the badge and shows it, and
 * hideBragView removes it from layout. The icon is added first, so the badge is child 1, and the
 * tests rely on that index.
 */
package com.ixdarex.forfacebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An icon with a count badge in its top right corner. The icon comes from android:src in the
 * layout or from setImageMain.
 */
public class CustomBragView extends FrameLayout {
    private ImageView imgMain;
    private TextView tvBrag;

    public CustomBragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels. At density 2.0 this gives 24, and the badge's side padding of
        // padding / 3 is 8.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        imgMain = new ImageView(context);
        imgMain.setPadding(padding, padding, padding, padding);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        // If the layout sets no android:src, getDrawable returns null and the icon stays empty
        // until setImageMain is called.
        imgMain.setImageDrawable(array.getDrawable(0));
        array.recycle();
        addView(imgMain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The badge starts out visible with no text until setCount or hideBragView is called.
        tvBrag = new TextView(context);
        tvBrag.setBackgroundColor(Color.RED);
        tvBrag.setTextColor(Color.WHITE);
        tvBrag.setTextSize(10);
        tvBrag.setPadding(padding / 3, 0, padding / 3, 0);
        addView(tvBrag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public ImageView getImgMain() {
        return imgMain;
    }

    public void setImageMain(int drawable) {
        imgMain.setImageResource(drawable);
    }

    public void setCount(String count) {
        tvBrag.setText(count);
        tvBrag.setVisibility(VISIBLE);
    }

    public void hideBragView() {
        tvBrag.setVisibility(GONE);
    }
}
