// Stand-in for ByteDance's content SDK full-page widget, shown through a fragment (written from the project's callers).
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    android.app.Fragment getFragment2();

    void destroy();

    boolean canBackPress();
}
