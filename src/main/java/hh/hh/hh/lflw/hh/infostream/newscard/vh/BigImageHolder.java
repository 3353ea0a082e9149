/*
 * Loads the first image URL of a news item into a single thumbnail view with Glide. This happens
 * after the shared news binding in AbsNewsViewHolder, and the image request is cancelled when the
 * holder is recycled.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public class BigImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;

    public BigImageHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The cast assumes this holder is only given InfoStreamNewsBean items; any other
        // NewsCardItem throws ClassCastException here.
        InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;
        // With no image URLs, no request is made, so the view keeps what it last showed until
        // recycling clears the Glide target.
        if (!CommonUtils.isEmpty(item.getImageUrlList())) {
            Glide.with(getContext()).load(item.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem holder, int id) {
        super.onViewRecycled(holder, id);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
