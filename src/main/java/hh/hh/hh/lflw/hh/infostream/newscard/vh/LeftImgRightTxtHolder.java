/*
 * Binds a news card whose thumbnail sits in a rounded container that also holds an ad mark and a
 * play-duration label. Binding loads the first image URL and shows the ad mark only for ads. It
 * then picks the duration label from the ad state, current playback and video length. Recycling
 * cancels the image load and empties the image view.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
        mVgThumb = itemView.findViewById(R.id.vgThumb);
        // The thumbnail, ad mark and duration label are looked up inside the container rather than
        // the whole item view.
        mIvThumb = mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R.id.tvPlayDur);

        // Rounding is set on the container once, using the radius supplied by the base class.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Gives callers outside the holder direct access to the thumbnail image view.
     */
    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        //  图片
        String imageUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), 0);
        // With an empty first URL, no request is made and the view keeps its current drawable;
        // onViewRecycled later nulls it out.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(mIvThumb)
            ;
        }

        //  广告Mark
        boolean isAd = newsBean.isAd();
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        //  视频时长
        if (isAd) {
            // Branch order sets precedence. An ad never shows the label. A playing video shows the
            // now-playing text. Otherwise a positive duration is formatted by
            // SmartVideoUtils.stringForTime, and zero or negative hides the label. Text is reset
            // to null whenever the label is hidden, so a reused row shows no old value.
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (newsBean.isPlayingVideo()) {
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < newsBean.getVideoDuration()) {
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(newsBean.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onViewRecycled(@Nullable NewsCardItem holder, int id) {
        super.onViewRecycled(holder, id);
        // Both the Glide request and the drawable are cleared, because bind skips loading when the
        // URL is empty and would otherwise leave the previous item's image showing.
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        mIvThumb.setImageDrawable(null);
    }

}
