/*
 * Contract for a pull-to-refresh header's view, visibility, message and progress.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.view.View;

public interface IPullToRefreshHeader {
    View getView();

    void show();

    void hide();

    void setText(String msg);

    void setProgressVisible(boolean visible);
}
