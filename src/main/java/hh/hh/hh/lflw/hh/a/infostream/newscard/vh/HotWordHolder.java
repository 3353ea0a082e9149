/*
 * Binds one row of a ranked hot-word list from a CpuNativeCardItem: rank number, word, viewer
 * count and thumbnail. It extends BaseViewHolder rather than the news holder, so no shared news
 * fields are bound. The rank comes straight from the adapter position, so list order decides the
 * numbering. The top three rows get a label icon and their own rank color. Each bind reports an
 * exposure after filling the views, and recycling clears the Glide target.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.R;

public class HotWordHolder extends BaseViewHolder {

    /**
     * Colors for ranks 1 to 3, indexed by positions 0 to 2. Rows below the top three reuse the
     * last entry.
     */
    private static final int[] mRankColor = new int[]{R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    public final TextView tvTitle;
    public final TextView tvRank;
    public final TextView tvScore;
    public final ImageView ivLabel;
    public final com.smart.system.videoplayer.widget.RoundImageView ivThumb;

    public HotWordHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel pageChannel) {
        super(itemView, viewType, prireRaPage, pageChannel);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsCardItem;

        // Scales the score by one million and rounds it, then appends the suffix. For example, a
        // score of 0.0123 becomes 12300 followed by "人在看".
        tvScore.setText(Math.round(cpuNativeCardItem.getScore() * 1000000) + "人在看");
        // Positions are zero-based, so position 0 shows rank 1.
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cpuNativeCardItem.getHotWord());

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
            // Fourth place and below keep the third rank color but hide the label. The color is
            // still set here because a reused view may carry a top-three color.
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }
        // The image value is prefixed with "https:", so it has to be scheme-relative, for example
        // starting with two slashes, to form a usable URL.
        Glide.with(getContext()).load("https:" + cpuNativeCardItem.getImage()).into(ivThumb);
        // Exposure is reported on every bind, after all views are filled.
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }

}
