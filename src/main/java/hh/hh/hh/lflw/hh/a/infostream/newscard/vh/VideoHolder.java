/*
 * Binds a news item to an inline video player card. Bind builds a data source from the item's
 * video URL and duration, hands it to the player, and loads the item's video thumbnail into the
 * player's thumbnail view with Glide. The constructor turns fullscreen off and sets up rounded
 * corners once. Taps on the player's start button go through a listener that, on pages without
 * direct play, forwards the tap to the whole card view.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.R;

public class VideoHolder extends AbsNewsViewHolder {
    static String TAG = "VideoHolder";
    private final SmartVideoView mSmartVideoView;

    public VideoHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel pageChannel) {
        super(itemView, viewType, prireRaPage, pageChannel);
        mSmartVideoView = itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);//不支持全屏
        // The listener field is assigned by its initializer after super returns and before this
        // constructor body runs, so it is already non-null here.
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);

        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());

        //视频播放控件大小
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16; //固定比例16:9
    }

    /**
     * Overrides the base card style code: 4 on a favorites page and 2 otherwise, chosen only by
     * isFavoritePage.
     */
    @Override
    protected int getComBoxViewType() {
        //如果是收藏页，设置为收藏夹样式。
        return (mPrireRaPage.isFavoritePage() ? 4 : 2);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;

        // No title is passed and the in-player title is switched off, so only the URL and duration
        // come from the item.
        boolean showTitleInVideoPlayer = false;
        String title = null;//视频标题
        SmartDataSource dataSource = new SmartDataSource(newsBean.getVideoUrl(), title, showTitleInVideoPlayer, newsBean.getVideoDuration());
        mSmartVideoView.setUp(dataSource);
        // Storing the item as the player's tag lets code holding only the view read back which
        // item it shows.
        mSmartVideoView.setTag(newsCardItem);

        final String vThumbUrl = newsBean.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "onBindViewHolder vThumbUrl:" + vThumbUrl);

        // The listener only logs failures with the item title. Returning false from both callbacks
        // leaves Glide's normal handling of the target in place.
        Glide.with(getContext())
                .load(vThumbUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugLogUtil.d(TAG, "onBindViewHolder [图片加载失败] vThumbUrl:" + vThumbUrl + ", " + newsBean.getTitle());

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mSmartVideoView.getThumbImageView());
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // Only the thumbnail load is cleared here; the player's data source is replaced by the
        // next setUp in bind.
        CommonUtils.clearGlideTarget(getContext(), mSmartVideoView.getThumbImageView());
    }

    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {

        /**
         * 不支持直接播放时，视频卡片播放按钮点击，动作一样页面内文章
         */
        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG, "onClickStart isSupportDirectPlay:" + mPrireRaPage.isSupportDirectPlay());
            // Without direct play, the tap is routed to itemView.performClick and true is
            // returned; otherwise the method returns false.
            if (!mPrireRaPage.isSupportDirectPlay()) {
                itemView.performClick();
                return true;
            }
            return false;
        }
    };

}
