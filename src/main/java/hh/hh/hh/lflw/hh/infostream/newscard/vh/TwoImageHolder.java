/*
 * Binds the first two image URLs of a news item into a left and a right rounded image view with
 * Glide, after the shared news binding; recycling clears both Glide targets in one call.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public class TwoImageHolder extends AbsNewsViewHolder {

    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
        mIvThumbs = new RoundImageView[]{
                itemView.findViewById(R.id.imageLeft),
                itemView.findViewById(R.id.imageRight)
        };
        // The two images take the base radius in opposite slots of the four-value call, so their
        // rounding mirrors each other.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;
        // Slot 0 takes list index 0 and slot 1 takes index 1, so with only one URL the right slot
        // gets whatever getListIndex yields for index 1. Without an empty check, each bind issues
        // a new request per slot, replacing the one left by the previous item.
        for (int i = 0; i < mIvThumbs.length; i++) {
            ImageView iv = mIvThumbs[i];
            String imageUrl = CommonUtils.getListIndex(item.getImageUrlList(), i);
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(iv);
        }
    }


    @Override
    protected void onViewRecycled(@Nullable NewsCardItem holder, int id) {
        super.onViewRecycled(holder, id);
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }

}
