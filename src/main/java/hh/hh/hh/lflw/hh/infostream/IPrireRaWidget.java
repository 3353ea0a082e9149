/*
 * Defines the lifecycle contract for an embeddable info-stream widget. The host sets the position
 * id before create, then mirrors its Activity callbacks onto the matching methods and forwards
 * back presses and permission results. The host attaches the root returned by getView, and it can
 * reach the internal NewsCardPagerPresenter for finer control.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.view.View;

import hh.hh.hh.lflw.hh.infostream.newspagercard.presenter.NewsCardPagerPresenter;

public interface IPrireRaWidget {

    /**
     * must set position id before create
     */
    void setPositionId(String positionId);

    /**
     * 控件需要在Activity的onCreate方法中被调用
     * 控件的资源需要在此方法中初始化
     */
    void create();

    /**
     * 控件需要在Activity的onStart方法中被调用
     */
    void show();

    /**
     * 控件需要在Activity的onStop方法中被调用
     */
    void hide();

    /**
     * 控件需要在Activity的onResume方法中被调用
     */
    void resume();

    /**
     * 控件需要在Activity的onPause方法中被调用
     */
    void pause();

    /**
     * 控件需要在Activity的onPause方法中被调用
     */
    void stop();

    /**
     *  控件需要在Activity的onDestroy方法中被调用
     */
    void destroy();

    /**
     *  控件需要在Activity的onBackPressed方法中被调用
     */
    boolean onBackPressed(boolean finishActivity);

    /**
     *  控件需要在Activity的onRequestPermissionsResult方法中被调用
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 获取控件根布局，添加到您的视图中
     */
    View getView();

    /**
     * 获取控件内部的presenter
     * 如果您想更精细化的控制控件的行为，可以拿到该presenter之后再做相应的设定
     */
    NewsCardPagerPresenter getNewsCardPagerPresenter();
}
