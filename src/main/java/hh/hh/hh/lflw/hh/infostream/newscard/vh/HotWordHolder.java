/*
 * Binds one hot-search entry from a CpuNativeCardItem into a ranked list row: a rank number from
 * the adapter position, the title, a viewer count derived from the score, and a Glide-loaded
 * thumbnail. Positions 0 to 2 get their own rank color and a visible label image. Later rows reuse
 * the third color and hide the label. Each bind ends by reporting an exposure, and recycling
 * cancels the thumbnail request.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public class HotWordHolder extends BaseViewHolder {
    /**
     * Rank colors are indexed by position 0 to 2; every position from 3 on falls back to the last
     * entry.
     */
    private final static int[] mRankColor = new int[]{
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki
    };

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    public HotWordHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        // Rounding is set once here, because the same view is reused for every later bind.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        CpuNativeCardItem item = (CpuNativeCardItem) newsCardItem;
        // The score is scaled by a million and rounded to a whole count, then followed by the
        // viewer suffix. For example, 0.0123 becomes 12300.
        tvScore.setText(Math.round(item.getScore() * 1E06) + "人在看");

        // The rank is one-based, so position 0 displays 1.
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(item.getHotWord());
        if (position == 0) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            // Position 5 lands here: rank text 6, the third color, and the label hidden. Each
            // branch sets the label's visibility explicitly, because a recycled row may still show
            // the label from an earlier top-three bind.
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load("https:" + item.getImage()).into(ivThumb);

        notifyItemExposure();
    }


    @Override
    protected void onViewRecycled(@Nullable NewsCardItem holder, int id) {
        super.onViewRecycled(holder, id);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
