// Stand-in for the maker's common library: view helpers (dp to px, rounded gradient backgrounds, bar colours, null-safe setters) (written from the project's callers).
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ViewUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounded solid background; radius and stroke width in px.
     */
    public static void setGradientDrawable(View view, int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        setGradientDrawable(view, gd, radius, strokeWidth, strokeColor);
    }

    /**
     * Rounded background with a top-to-bottom gradient over the colours; radius and stroke width in px.
     */
    public static void setGradientDrawable(View view, int radius, int[] gradientColors, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        setGradientDrawable(view, gd, radius, strokeWidth, strokeColor);
    }

    /**
     * Rounded outline over a transparent fill; radius and stroke width in px.
     */
    public static void setGradientDrawable(View view, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0);
        setGradientDrawable(view, gd, radius, strokeWidth, strokeColor);
    }

    private static void setGradientDrawable(View view, GradientDrawable gd, int radius, int strokeWidth, int strokeColor) {
        if (view == null) {
            return;
        }
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(gd);
    }

    /**
     * lightMode asks for dark status-bar (and navigation-bar) icons where the system has them.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor, int navBarColor, boolean lightMode) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            int lightFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lightFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(lightMode ? (flags | lightFlags) : (flags & ~lightFlags));
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
