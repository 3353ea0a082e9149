/*
 * Base view for a news card: a RelativeLayout that holds the card's channel, its page and the
 * channel's position id, and tracks whether the card is shown and in the foreground. Subclasses
 * override show and hide and call super so both flags stay current. They fill in whichever empty
 * lifecycle hooks they need. The final getters let code such as impression callbacks read the
 * flags at any time.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

public abstract class AbsNewsCardView extends RelativeLayout {

    private final String mPositionId;
    protected final PrireRaPage mPrireRaPage;
    protected final MultiChannel mMultiChannel;
    /**
     * Set only by show and hide, and false until the first show.
     */
    private boolean mIsResume = false;
    private boolean mIsForeground = false;
    /**
     * @deprecated {@link #show} 创建会及显示 <br>
     * {@link #onCardCreateNoLoad} 创建不会去加载<br>
     */
    @Deprecated
    public void create(){};

    public AbsNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull PrireRaPage prireRaPage) {
        super(context);
        // The position id is read once here, so later changes on the channel never reach
        // getPositionId.
        this.mPositionId = channel.getPositionId();
        this.mPrireRaPage = prireRaPage;
        this.mMultiChannel = channel;
    }

    /**
     * 卡片创建，但是不用load数据
     */
    public void onCardCreateNoLoad(){

    }

    /**
     * Marks the card resumed and records whether it is in the foreground; overrides must call this
     * for isCardResume and isCardForeground to report the new state.
     */
    public void show(boolean isForeground) {
        mIsForeground = isForeground;
        mIsResume = true;
    }

    /**
     * Clears both flags, so after hide both getters return false whatever show was last given.
     */
    public void hide() {
        mIsResume = false;
        mIsForeground = false;
    }

    /**
     * @deprecated 建议使用{@link #show(boolean)}和{@link #hide()}替代
     */
    @Deprecated
    public void resume() {
    }

    @Deprecated
    public void pause() {
    }

    @Deprecated
    public void stop() {
    }

    /**
     * view release
     */
    public void releaseCard(){

    }

    public void setDarkMode(boolean isDarkMode){

    }

    public void destroy() {
    }

    /**
     * Returning false tells the caller the card did not consume the back press.
     */
    public boolean onBackPressed(boolean isHome) {
        return false;
    }

    /**
     * 卡片显示状态
     * @return 是否是前台显示的卡片
     */
    public final boolean isCardForeground() {
        return mIsForeground;
    }

    /**
     * 卡片resume状态
     * @return 是否是resume状态的卡片
     */
    public final boolean isCardResume() {
        return mIsResume;
    }

    /**
     * 获取卡片频道
     * @return 当前卡片的频道、多渠道
     */
    public @NonNull MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    /**
     * 获取卡片的宿主id
     * @return 当前卡片的宿主id
     */
    public final @NonNull
    String getPositionId() {
        return mPositionId;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * @return PrireRaPage
     */
    public PrireRaPage getPrireRaPage() {
        return mPrireRaPage;
    }

}
