/*
 * Shows a news card's first image in one thumbnail view, on top of the shared news card binding in
 * AbsNewsViewHolder. Bind casts the item to InfoStreamNewsBean and starts a Glide load into the
 * thumbnail. Recycling cancels that load through CommonUtils.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.R;

public class BigImageHolder extends AbsNewsViewHolder {

    private ImageView ivThumb;

    public BigImageHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel pageChannel) {
        super(itemView, viewType, prireRaPage, pageChannel);

        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        // Only index 0 is used, and nothing is requested for an empty list. In that case the view
        // keeps whatever it last showed unless recycling has cleared it.
        if (!CommonUtils.isEmpty(newsBean.getImageUrlList())) {
            Glide.with(getContext()).load(newsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // Clearing the Glide target after the base recycle stops a pending request from landing on
        // a view that is about to be bound to another item.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
