// Stand-in for ByteDance's content SDK embeddable card element (written from the project's callers).
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    void destroy();

    void refresh();

    void reportShow();

    View getView();
}
