/*
 * Declares how a host drives an info-stream page widget through an Activity-like lifecycle,
 * forwards back presses and permission results to it, and reaches its view and pager presenter.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.support.annotation.NonNull;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.newspagercard.presenter.NewsCardPagerPresenter;

public interface IPrireRaWidget {

    //设置页面id号
    void setPositionId(String positionId);

    //创建实例
    void create();

    //用户 页面显示
    void show();

    //用户隐藏页面
    void hide();

    //用于页面显示
    void resume();

    //暂停
    void pause();

    //页面停止操作
    void stop();

    //销毁操作
    void destroy();

    //返回事件处理 true表示消耗完事件，不能再继续处理
    boolean onBackPressed(boolean anima);

    //申请权限回调通知
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * Gives the host the widget's view to place in its own layout.
     */
    View getView();

    //页面的 presenter
    NewsCardPagerPresenter getNewsCardPagerPresenter();

}
