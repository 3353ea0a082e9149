/*
 * Base for feed card holders in a RecyclerView: it stores the bound item and position, routes
 * root-view clicks and touches to adapter-supplied listeners, and loads card images. Subclasses
 * supply their image views through addImageViews and title coloring through setTitleColor.
 * setImageViews then requests every collected image from the shared BitmapDisplayManager. When
 * supportLabel is true, the optional label bars are looked up once in the constructor and later
 * filled by fillComBoxView with author text, avatar and source logo. The adapter, channel,
 * position and recycled flag are set from outside through setters and lifecycle callbacks.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.activity.VideoInfoActivity;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxTop;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.a.infostream.ui.OnCustomClickListener;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "InfoStream_" + CardsItemBaseViewHolder.class.getSimpleName();
    protected int mType;
    @Nullable
    protected ComBoxTop mComBoxTop;
    @Nullable
    protected ComBoxView mComBoxView;
    protected TextView mTitleTextView;
    /**
     * Reused on each setImageViews call: it is cleared and then refilled each time.
     */
    private final List<BitmapDisplayView> mImageViews;
    protected BitmapDisplayManager mBitmapDisplayManager;
    protected int mLayoutChildsWidth;
    protected RecyclerViewAdapter mAdapter;
    protected MultiChannel mMultiChannel;
    protected PrireRaPage mPrireRaPage;
    protected int mImageCornerRadius;
    protected Context mContext;
    protected NewsCardItem mNewsBean;
    protected int mPosition;
    protected boolean mDarkMode;
    protected int mAvatarIconSize;
    /**
     * True between onViewRecycled and the next setNewsBean.
     */
    private boolean mIsViewRecycled = false;

    public CardsItemBaseViewHolder(Context context, View rootView,
                                   BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
                                   PrireRaPage prireRaPage) {
        super(rootView);
        mContext = context;
        mDarkMode = darkMode;
        // Clicks go through mOnCustomClickListener, whose onSingleClick forwards to onClick;
        // touches go straight to onTouch.
        rootView.setOnClickListener(mOnCustomClickListener);
        rootView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();
        // supportLabel and setDarkMode run during construction, before subclass field initializers
        // run, so overrides must not rely on subclass fields.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) rootView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) rootView.findViewById(R.id.comBoxTop);
        }
        setDarkMode(darkMode);
        // The width available to card children is the screen width minus the left margin on both
        // sides, for example 1080 − 2 × 36 = 1008 px.
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - 2 * context.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left);
        mPrireRaPage = prireRaPage;
        // prireRaPage must not be null, because it is dereferenced here.
        mImageCornerRadius = prireRaPage.getPrireRaWidgetParams().getImageCornerRadius();
        mAvatarIconSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    public Context getContext() {
        return mContext;
    }

    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
        mRvOnItemClickListener = rvOnItemClickListener;
    }

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * root view's click listener is assigned.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the root view is handled; any other view passed in is ignored.
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }
            if (mRvOnItemClickListener != null) {
                // getItemClickExtraMap(null) yields null here unless a subclass overrides it.
                mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
            }
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mNewsBean;
                // The first click marks the item read and recolors the title through
                // DarkModeHelper; later clicks skip this.
                if (!newsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    ((InfoStreamNewsBean) mNewsBean).setRead(true);
                }
            }
        }
    }

    protected Map<String, Object> getItemClickExtraMap(String area) {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            // Returns the listener's result, so a listener that returns true consumes the event
            // and the click listener never sees it.
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }
        // With no bound item or no listener, returning false lets normal click handling go ahead.
        return false;
    }

    public void setViewTextSize(PrireRaWidgetParams widgetParams) {
        CommonUtils.setTextSize(mTitleTextView, widgetParams.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(widgetParams.getTextSizeLabel());
        }
    }

    /**
     * 获取数据类型
     */
    public int getType() {
        return mType;
    }

    /**
     * Records the item and position and clears the recycled flag; an override that skips super
     * leaves all three unchanged.
     */
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsBean = newsBean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    /**
     * Returns the position stored at bind time or through setPosition, not RecyclerView's own
     * adapter position.
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

    /**
     * Only GONE counts as hidden; an INVISIBLE card is not hidden.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    /**
     * 添加图片及其路径
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * The order is subclass images first, then the comBoxView avatar, then the comBoxTop avatar.
     * Each avatar is added only if its image path is non-empty.
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);
        if (supportLabel()) {
            AvatarImageView icImageView = null;
            if (mComBoxView != null) {
                icImageView = mComBoxView.getIvAuthorIcon();
            }
            if (icImageView != null && !TextUtils.isEmpty(icImageView.getImagePath())) {
                mImageViews.add(icImageView);
            }
            icImageView = null;
            if (mComBoxTop != null) {
                icImageView = mComBoxTop.getIvAuthorIcon();
            }
            if (icImageView != null && !TextUtils.isEmpty(icImageView.getImagePath())) {
                mImageViews.add(icImageView);
            }
        }
        for (int i = 0; i < mImageViews.size(); i++) {
            // Each image is requested with its own path and fixed size. Because the list is
            // rebuilt on every call, only the views collected this time are requested.
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true, mImageViews.get(i).getFixedWidth(),
                    mImageViews.get(i).getFixedHeight());
        }
    }


    /*设置标题颜色 */
    public abstract void setTitleColor(int color);

    /**
     * 是否支持底部条目
     */
    protected boolean supportLabel() {
        return true;
    }

    /**
     * Both label bars get the same author, avatar and logo handling. The bottom bar also gets the
     * label text and, when the display value is 9, the play count.
     */
    protected void fillComBoxView(final InfoStreamNewsBean streamNewsBean) {
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(streamNewsBean.getOrigin());
            AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                //处理头像
                String iconUrl = streamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Shows the placeholder bitmap first; the real image is loaded later by
                    // setImageViews from the path set here.
                    ivAuthorIcon.displayDefaultBitmap();
                    ivAuthorIcon.setImagePath(iconUrl);
                    ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                    ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                    ivAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    ivAuthorIcon.setVisibility(View.GONE);
                }
            }

            View cpLogoView = mComBoxTop.getIvCpLogo();
            if (cpLogoView != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                // The logo is shown when the item's cp source equals "elad" or its channel reports
                // isYilanChannel; a null channel counts as false.
                boolean isYilan = "elad".equals(streamNewsBean.getCpSrc()) // 后台指定cp是elad
                        || (channelBean != null && channelBean.isYilanChannel()); // 频道是伊兰频道
                if (isYilan) {
                    cpLogoView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    cpLogoView.setVisibility(View.VISIBLE);
                } else {
                    cpLogoView.setVisibility(View.GONE);
                }
            }
        }

        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(streamNewsBean.getLabel());
            mComBoxView.setAuthorText(streamNewsBean.getOrigin());

            // A display value of 9 passes the play count into setTextParams; other values leave
            // the text parameters as they are.
            if (streamNewsBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null, false, streamNewsBean.getPlayCounts());
            }
            AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                //处理头像
                String iconUrl = streamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ivAuthorIcon.displayDefaultBitmap();
                    ivAuthorIcon.setImagePath(iconUrl);
                    ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                    ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                    ivAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    ivAuthorIcon.setVisibility(View.GONE);
                }
            }

            View cpLogoView = mComBoxView.getIvCpLogo();
            if (cpLogoView != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                boolean isYilan = "elad".equals(streamNewsBean.getCpSrc()) // 后台指定cp是elad
                        || (channelBean != null && channelBean.isYilanChannel()); // 频道是伊兰频道
                if (isYilan) {
                    cpLogoView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    cpLogoView.setVisibility(View.VISIBLE);
                } else {
                    cpLogoView.setVisibility(View.GONE);
                }
            }

            //DEBUG用
            if (DebugLogUtil.isLogcatEnable()) {
                // Only when logcat output is enabled does tapping the bottom bar open
                // VideoInfoActivity with this item's video details.
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, streamNewsBean.getTitle(), streamNewsBean.getVideoThumbUrl(), streamNewsBean.getVideoUrl(), streamNewsBean.getClickUrl(), streamNewsBean.getPlayCounts(), streamNewsBean.getVideoDuration(), streamNewsBean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * Holderview detach时调用：一般用于移除展示回调，计时器等...
     */
    public void onViewDetachedFromWindow() {
    }

    public void onViewAttachedToWindow() {
    }

    /**
     * The flag is read through isViewRecycled and reset by the next setNewsBean.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Updates only the stored position; the bound item is unchanged.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setInfoStreamChannelBean(MultiChannel channelBean) {
        mMultiChannel = channelBean;
    }

    /**
     * Empty hook, also called from the constructor.
     */
    public void setDarkMode(boolean isDarkMode) {
    }

    @Override
    public String toString() {
        // Combines the position and hidden state with the ViewHolder's own string.
        return getClass().getSimpleName() + "{"
                + "mPosition=" + mPosition
                + "isHidden=" + isHidden()
                + "}" + super.toString();
    }
}
