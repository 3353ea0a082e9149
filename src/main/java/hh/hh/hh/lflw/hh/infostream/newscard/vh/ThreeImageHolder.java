/*
 * Binds the first three image URLs of a news item, in list order, into three side-by-side rounded
 * image views, on top of the shared news binding. Recycling clears all three Glide targets in one
 * call.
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

public class ThreeImageHolder extends AbsNewsViewHolder {
    static String TAG = "ThreeImageHolder";

    private final RoundImageView[] mIvThumbs;

    public ThreeImageHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
        // The array order left, middle, right matches the image list index used in bind.
        mIvThumbs = new RoundImageView[]{
                itemView.findViewById(R.id.imageLeft),
                itemView.findViewById(R.id.imageMid),
                itemView.findViewById(R.id.imageRight)
        };
        // The left and right images get the base radius in opposite slots of the four-value call,
        // and the middle image gets none, so the rounding falls on opposite sides of the two end
        // images.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;
        // Slot i takes list index i, so with only two URLs the right slot gets whatever
        // getListIndex returns for index 2. There is no empty check, so every slot gets a new
        // Glide request on each bind, replacing the previous item's request.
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
