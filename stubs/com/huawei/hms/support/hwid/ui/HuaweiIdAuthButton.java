// Stand-in for HMS account's HuaweiIdAuthButton (HMS account SDK, Huawei repository unreachable): a plain button that the theme gives its words and the colour policy its colours.
package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class HuaweiIdAuthButton extends Button {
    public static final int THEME_NO_TITLE = 0;
    public static final int THEME_FULL_TITLE = 1;
    public static final int COLOR_POLICY_WHITE = 0;
    public static final int COLOR_POLICY_RED = 1;
    public static final int CORNER_RADIUS_LARGE = -2;

    private final GradientDrawable background = new GradientDrawable();

    public HuaweiIdAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
        setBackground(background);
        setTheme(THEME_FULL_TITLE);
        setColorPolicy(COLOR_POLICY_RED);
        setCornerRadius(CORNER_RADIUS_LARGE);
    }

    public void setTheme(int theme) {
        setText(theme == THEME_NO_TITLE ? "HUAWEI ID" : "Sign in with HUAWEI ID");
    }

    public void setColorPolicy(int policy) {
        boolean red = policy == COLOR_POLICY_RED;
        background.setColor(red ? Color.rgb(0xCE, 0x0E, 0x2D) : Color.WHITE);
        setTextColor(red ? Color.WHITE : Color.BLACK);
    }

    /** A negative radius is a preset: large makes the ends round. */
    public void setCornerRadius(int radius) {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(radius == CORNER_RADIUS_LARGE ? 24 * density : Math.max(radius, 0) * density);
    }
}
