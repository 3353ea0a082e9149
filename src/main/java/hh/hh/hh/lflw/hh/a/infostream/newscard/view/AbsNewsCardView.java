/*
 * Base class for news card views that stores the card's channel and page, plus two flags recording
 * whether the card is shown and in the foreground. show sets both flags and hide clears them, and
 * the other lifecycle hooks are empty defaults for subclasses to override.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;

/**
 * 新闻卡片基类
 * <p>
 * 提供新闻卡片视图处理的标准接口：
 * <ol>
 * <li>是否在显示状态</li>
 * <li>生命周期 处理方法</li>
 * </ol>
 * </p>
 */

public abstract class AbsNewsCardView extends RelativeLayout {

    private final String mPositionId;
    /**
     * Both flags start false and change only through show and hide, so a subclass that overrides
     * either one must call super to keep isCardResume and isCardForeground accurate.
     */
    private boolean mIsResume = false;
    private boolean mIsForeground = false;
    protected final MultiChannel mMultiChannel;
    protected final PrireRaPage mPrireRaPage;

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage) {
        super(context);
        // The position id is read once here, and getPositionId returns this stored value rather
        // than asking the channel again.
        this.mPositionId = multiChannel.getPositionId();
        this.mPrireRaPage = prireRaPage;
        this.mMultiChannel = multiChannel;
    }

    /**
     * 已废弃的创建回调，默认不做任何处理
     */
    @Deprecated()
    public void create() {

    }

    /**
     * 创建卡片，在触发加载之前，不要做任何数据/网络加载等操作
     */
    public void onCardCreateNoLoad() {
    }

    /**
     * 显示卡片时触发，记录前后台状态
     *
     * @param foreground 是否在前台
     */
    public void show(boolean foreground) {
        mIsForeground = foreground;
        mIsResume = true;
    }

    public void hide() {
        mIsResume = false;
        mIsForeground = false;
    }

    @Deprecated()
    public void resume() {
    }

    @Deprecated()
    public void pause() {
    }

    @Deprecated()
    public void stop() {
    }

    public void releaseCard() {
    }

    public void setDarkMode(boolean isDark) {
    }

    public void destroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * By default the back press is left unhandled, and a subclass returns true when it has
     * consumed it.
     */
    public boolean onBackPressed(boolean realExit) {
        return false;
    }

    public final boolean isCardForeground() {
        return this.mIsForeground;
    }

    public final boolean isCardResume() {
        return this.mIsResume;
    }

    @NonNull
    public MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    @NonNull
    public final String getPositionId() {
        return this.mPositionId;
    }

    public PrireRaPage getPrireRaPage() {
        return mPrireRaPage;
    }
}
