/*
 * Binds a news card with two images side by side in rounded views, on top of the shared news
 * binding in AbsNewsViewHolder. Rounding is fixed once in the constructor. Each bind requests both
 * slots by index from the item's image list, and recycling clears both Glide targets in one call.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.R;

public class TwoImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel pageChannel) {
        super(itemView, viewType, prireRaPage, pageChannel);
        // Array order matches list order in bind: index 0 goes to the left view, index 1 to the
        // right.
        mIvThumbs = new RoundImageView[2];
        mIvThumbs[0] = itemView.findViewById(R.id.imageLeft);
        mIvThumbs[1] = itemView.findViewById(R.id.imageRight);

        // The two images set the radius at opposite argument positions of the four-value call.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        for (int i = 0; i < mIvThumbs.length; i++) {
            ImageView iv = mIvThumbs[i];
            String imageUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), i);
            // There is no empty check, so both slots are requested on every bind, whatever
            // getListIndex returns for indexes 0 and 1.
            Glide.with(getContext()).load(imageUrl).into(iv);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }

}
