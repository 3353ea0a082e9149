/*
 * Binds one entry of the hot-search ranking list. It shows the rank number, the hot word, a viewer
 * count derived from the item's score, and a right-hand image. The top three ranks get distinct
 * colors and a visible icon.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

/**
 * 描述: 信息流卡片 CPU SDK 热搜榜
 */

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    private static final int[] mRankColor = new int[]{R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};
    TextView titleTv;
    ImageView iconImg;
    CardsItemImageView imgView;
    TextView randTv;
    TextView randomTv;

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean isDarkMode, PrireRaPage statusObserverInfo) {
        super(context, itemView, imageManager, isDarkMode, statusObserverInfo);
        titleTv = itemView.findViewById(R.id.item_title);
        iconImg = itemView.findViewById(R.id.item_icon);
        randTv = itemView.findViewById(R.id.item_rank);
        randomTv = itemView.findViewById(R.id.item_hotlevel);

        // Animation is turned off and the corners are rounded with the base holder's radius before
        // any image is loaded.
        imgView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);

        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int index) {
        super.setNewsBean(bean, index);
        // The cast assumes this holder is only bound to CpuNativeCardItem entries.
        CpuNativeCardItem item = (CpuNativeCardItem) bean;
        // A score of 0.0123 becomes Math.round(12300.0) = 12300, shown before the suffix text.
        long randomValue = Math.round(item.getScore() * 1E06);
        randomTv.setText(randomValue + "人在看");
        // Rank is shown one-based, so index 0 displays 1.
        randTv.setText(String.valueOf(index + 1));
        titleTv.setText(item.getHotWord());
        if (index == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        imgView.setImagePath("https:" + item.getImage());
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViewList) {
        // Clearing first means the base holder loads only this one image view, however many were
        // in the list before.
        bitmapDisplayViewList.clear();
        bitmapDisplayViewList.add(imgView);
    }

    /**
     * 设置标题颜色
     * 此处不设置文字颜色
     */
    @Override
    public void setTitleColor(int colorId) {
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected boolean supportLabel(){
        return false;
    }
}
