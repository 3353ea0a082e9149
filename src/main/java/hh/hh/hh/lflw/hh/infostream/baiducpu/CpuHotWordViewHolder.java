/*
 * Binds one row of a hot-word ranking list: its rank number, hot word, a watcher count derived
 * from the item's score, and one image. The first three positions each get their own rank colour
 * and a visible icon. Every later row reuses the third colour and hides the icon. The single image
 * view is the only view handed to the base holder through addImageViews.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    /**
     * Rank colours for positions 0, 1 and 2; setNewsBean also uses the last entry for positions 3
     * and above.
     */
    private final static int[] mRankColor = new int[]{
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki
    };

    TextView titleTv;
    ImageView iconImg;
    CardsItemImageView imgView;
    TextView randTv;
    TextView randomTv;

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean isDarkMode, PrireRaPage prireRaPage) {
        super(context, itemView, imageManager, isDarkMode, prireRaPage);
        titleTv = itemView.findViewById(R.id.item_title);
        iconImg = itemView.findViewById(R.id.item_icon);
        randTv = itemView.findViewById(R.id.item_rank);
        randomTv = itemView.findViewById(R.id.item_hotlevel);
        imgView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Animation off and the base holder's corner radius applied once here, since the same
        // image view is reused on every bind.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean,position);
        // The cast requires every item bound to this holder to be a CpuNativeCardItem; any other
        // type throws ClassCastException.
        CpuNativeCardItem item = (CpuNativeCardItem) newsBean;
        // Score is scaled by one million and rounded: a score of 0.0123 shows 12300 followed by
        // the watching suffix.
        randomTv.setText(Math.round(item.getScore() * 1E06) + "人在看");
        // Position is zero-based, so position 0 shows rank 1.
        randTv.setText(String.valueOf((position + 1)));
        titleTv.setText(item.getHotWord());
        if(position == 0){
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        }else if(position == 1){
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        }else if(position == 2){
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        }else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }

        // The https: scheme is prepended to the item's image path before it is loaded.
        imgView.setImagePath("https:" + item.getImage());
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        list.clear();
        list.add(imgView);
    }

    /**
     * Empty override, so colour requests made through this method have no effect on this row.
     */
    @Override
    public void setTitleColor(int color) {

    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
