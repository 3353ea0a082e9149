/*
 * Pull-to-refresh header contract: its view, visibility, status text and progress indicator.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.view.View;

public interface IPullToRefreshHeader {
    View getView();

    void show();

    void hide();

    // 更新文案显示
    void setText(String text);

    void setProgressVisible(boolean visible);
}
