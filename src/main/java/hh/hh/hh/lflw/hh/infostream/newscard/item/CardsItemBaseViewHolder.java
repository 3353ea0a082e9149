/*
 * Base holder for the feed's card views: it keeps the context, dark-mode flag, image loader and
 * page parameters, and routes itemView clicks and touches to listeners the adapter supplies,
 * passing along the bound item and its position. Subclasses fill in layout details through
 * addImageViews, setTitleColor, supportLabel and setDarkMode, some of which the constructor
 * already calls. After binding, setImageViews gathers the subclass's images plus any author
 * avatars that have a path and loads each at its fixed size, while fillComBoxView fills the
 * optional top and bottom author rows. Attach, detach and recycle hooks let subclasses react to
 * the list's lifecycle; recycling only sets a flag that the next bind clears.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.VideoInfoActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxTop;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.infostream.ui.OnCustomClickListener;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卡片ViewHolder基类
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";
    /**
     * Set by subclasses to their view-type value; the base never assigns it.
     */
    protected int mType;
    /**
     * Looked up only when supportLabel() is true, so both stay null for holders without label rows
     * or when the layout lacks those ids.
     */
    @Nullable
    protected ComBoxTop mComBoxTop;
    @Nullable
    protected ComBoxView mComBoxView;
    protected TextView mTitleTextView;
    /**
     * Refilled on each setImageViews call and used only there.
     */
    private final List<BitmapDisplayView> mImageViews;
    protected BitmapDisplayManager mBitmapDisplayManager;
    /**
     * Screen width minus twice the left item margin, e.g. 1080 - 2 × 36 = 1008 px.
     */
    protected int mLayoutChildsWidth;
    protected RecyclerViewAdapter mAdapter;
    protected MultiChannel mMultiChannel;
    protected PrireRaPage mPrireRaPage;
    protected int mImageCornerRadius;
    protected Context mContext;
    protected NewsCardItem mNewsBean;
    /**
     * Written by setNewsBean and setPosition; every listener call and getAdapterIndex report this
     * stored value.
     */
    protected int mPosition;
    protected boolean mDarkMode;
    protected int mAvatarIconSize;

    /**
     * Set by onViewRecycled and cleared by the next setNewsBean, so it tells whether the holder
     * has been recycled since its last bind.
     */
    private boolean mIsViewRecycled = false;
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        // Clicks reach onClick through onSingleClick of OnCustomClickListener rather than this
        // class directly.
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<BitmapDisplayView>();
        // supportLabel() runs here, inside the base constructor, before subclass fields are
        // initialized, so overrides must not depend on their own fields.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }

        // Called before mPrireRaPage and the sizes below are set, so overrides of setDarkMode
        // must not use those fields.
        setDarkMode(darkMode);
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
        mPrireRaPage = prireRaPage;
        // prireRaPage must be non-null; the corner radius is read once and kept for the holder's
        // lifetime.
        mImageCornerRadius = mPrireRaPage.getPrireRaWidgetParams().getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    public Context getContext() {
        return mContext;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
        mRvOnItemClickListener = rvOnItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    @Override
    public void onClick(View v) {
        // Only clicks on itemView itself are handled, and nothing happens while no item is bound.
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }
            if (mRvOnItemClickListener != null) {
                // The fourth argument is false and the extras come from
                // getItemClickExtraMap(null), which is null unless a subclass overrides it.
                mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
            }
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
                // Only the first click on an unread item recolors the title through DarkModeHelper
                // and marks the item read; items that are not InfoStreamNewsBean skip this.
                if (!infoStreamNewsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    infoStreamNewsBean.setRead(true);
                }
            }
        }
    }

    /**
     * 点击时附带的额外参数，子类可覆盖
     */
    protected Map<String, Object> getItemClickExtraMap(String itemClickArea) {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if (mNewsBean != null) {
            if (mRvOnItemTouchListener != null) {
                // When an item and a listener are present, the listener's result decides whether
                // the touch is consumed; otherwise false is returned so click handling still runs.
                return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
            }
        }

        return ret;
    }

    public void setViewTextSize(PrireRaWidgetParams prireRaWidgetParams) {
        // mTitleTextView is assigned by subclasses; the label size is applied only when the bottom
        // label row exists.
        CommonUtils.setTextSize(mTitleTextView, prireRaWidgetParams.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(prireRaWidgetParams.getTextSizeLabel());
        }
    }

    /**
     * holder view-type
     *
     * @return
     */
    public int getType() {
        return mType;
    }

    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsBean = bean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public final int getAdapterIndex() {
        // Returns the stored mPosition, not a position queried from RecyclerView.
        return mPosition;
    }

    public final boolean isHidden() {
        // Only GONE counts as hidden; an INVISIBLE item is reported as shown.
        return itemView.getVisibility() == View.GONE;
    }

    /**
     * 获取卡片要加载的所有图片
     *
     * @param imageViews 传入的参数
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * 获取卡片要加载的所有图片
     * 填充图片列表
     */
    protected void setImageViews() {
        // Cleared first so images from the previous binding are not loaded again.
        mImageViews.clear();
        addImageViews(mImageViews);

        // Combox头像也需要加载
        if (supportLabel()) {
            // 用户头像
            AvatarImageView iconImageView = mComBoxView != null ? mComBoxView.getIvAuthorIcon() : null;
            // An avatar joins the list only when it has an image path, which fillComBoxView sets
            // only for a non-empty icon URL.
            if (iconImageView != null && !TextUtils.isEmpty(iconImageView.getImagePath())) {
                mImageViews.add(iconImageView);
            }

            iconImageView = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
            if (iconImageView != null && !TextUtils.isEmpty(iconImageView.getImagePath())) {
                mImageViews.add(iconImageView);
            }
        }
        // 加载每张图片
        BitmapDisplayView displayView;
        // Each view is loaded with its own path and its fixed width and height.
        for (int i = 0; i < mImageViews.size(); i++) {
            displayView = mImageViews.get(i);
            mBitmapDisplayManager.displayBitmap(displayView, mImageViews.get(i).getImagePath(), true, mImageViews.get(i).getFixedWidth(),
                    mImageViews.get(i).getFixedHeight());
        }
    }

    public abstract void setTitleColor(int n);

    /**
     * Default for holders with label rows; it is read in the constructor, so an override should
     * return a constant.
     */
    protected boolean supportLabel() {
        return true;
    }

    protected void fillComBoxView(final InfoStreamNewsBean streamNewsBean) {
        // The top and bottom label rows are filled the same way and independently, so a layout may
        // have either or both.
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(streamNewsBean.getOrigin());
            AvatarImageView avatarIv = mComBoxTop.getIvAuthorIcon();
            if (avatarIv != null) {
                String iconUrl = streamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The default bitmap shows at once; the real avatar is loaded later by
                    // setImageViews at the fixed size set here.
                    avatarIv.displayDefaultBitmap();
                    avatarIv.setImagePath(iconUrl);
                    avatarIv.setFixdWidth(mAvatarIconSize);
                    avatarIv.setFixdHeight(mAvatarIconSize);
                    avatarIv.setVisibility(View.VISIBLE);
                } else {
                    avatarIv.setVisibility(View.GONE);
                }
            }

            View logoView = mComBoxTop.getIvCpLogo();
            if (logoView != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                // The logo shows when the source string equals "elad" or the channel reports
                // isYilanChannel; with no channel bean only the source string is checked.
                boolean isYilanNews = "elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (isYilanNews){
                    logoView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    logoView.setVisibility(View.VISIBLE);
                }else{
                    logoView.setVisibility(View.GONE);
                }
            }

        }

        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(streamNewsBean.getLabel());
            mComBoxView.setAuthorText(streamNewsBean.getOrigin());
            // Play counts are passed only when getDisplay() equals 9; other display values keep
            // the row's existing text parameters.
            if (streamNewsBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null, false, streamNewsBean.getPlayCounts());
            }
            AvatarImageView avatarIv = mComBoxView.getIvAuthorIcon();
            if (avatarIv != null) {
                String iconUrl = streamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    avatarIv.displayDefaultBitmap();
                    avatarIv.setImagePath(iconUrl);
                    avatarIv.setFixdWidth(mAvatarIconSize);
                    avatarIv.setFixdHeight(mAvatarIconSize);
                    avatarIv.setVisibility(View.VISIBLE);
                } else {
                    avatarIv.setVisibility(View.GONE);
                }
            }

            View logoView = mComBoxView.getIvCpLogo();
            if (logoView != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                boolean isYilanNews = "elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (isYilanNews){
                    logoView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    logoView.setVisibility(View.VISIBLE);
                }else{
                    logoView.setVisibility(View.GONE);
                }
            }

            // This listener, which opens VideoInfoActivity with the item's video fields, is
            // attached only when logcat logging is enabled.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext,//
                                streamNewsBean.getTitle(),//
                                streamNewsBean.getVideoThumbUrl(),//
                                streamNewsBean.getVideoUrl(),//
                                streamNewsBean.getClickUrl(),//
                                streamNewsBean.getPlayCounts(),//
                                streamNewsBean.getVideoDuration(),//
                                streamNewsBean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * Empty hook for subclasses; the ad holder overrides it to drop its listener and pending
     * request.
     */
    public void onViewDetachedFromWindow() {
    }

    /**
     * Empty hook; the ad holder overrides it to rebind after a detach.
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * 回收ViewHolder
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    /**
     * holder的Item是否被回收重用
     *
     * @return
     */
    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * Does nothing here; the base stores mDarkMode itself, so overrides only adjust layout.
     */
    public void setDarkMode(boolean isDarkMode) {
        //子类在需要的时候实现相应的布局处理
    }

    @Override
    public String toString() {
        return "" + getClass().getSimpleName() + "{" +
                "mPosition=" + mPosition +
                "isHidden=" + isHidden() +
                "}" + super.toString();
    }

}
