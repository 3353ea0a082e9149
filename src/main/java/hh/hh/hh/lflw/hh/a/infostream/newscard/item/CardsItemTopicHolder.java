/*
 * Binds a topic card that shows up to three ranked rows. The rows are filled from the item's hot
 * words first and then from its aggregation entry, if it has one. fillViews sets each
 * TopicHotView's title, viewer count, rank badge, label and thumbnail, wires its click handling
 * and records an exposure statistic for it. Tapping a hot-word row opens a recommendation screen
 * for that word, and the "more" link opens the hot-word list screen. Both launches build their
 * extras from the inherited mMultiChannel and mPrireRaPage.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.activity.HotWordsActivity;
import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.a.infostream.aggregation.AggregationListenerAdapter;
import hh.hh.hh.lflw.hh.a.infostream.aggregation.BdAggregation;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsItemTopic;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TopicHotView;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code in the tag lets log lines from different holder instances be told apart.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    /**
     * Rank badges are indexed by row 0 to 2, which matches the three hot views filled by
     * fillViews.
     */
    private final static int[] RANK_DRAWABLE_RES_ID = {R.drawable.smart_info_focus_1, R.drawable.smart_info_focus_2, R.drawable.smart_info_focus_3};
    private final TopicHotView[] mHotViews;
    /**
     * Holds two separators: separator 0 follows the visibility of row 1 and separator 1 follows
     * row 2.
     */
    private final View[] mVLines;
    private View mContentView;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean isDarkMode, PrireRaPage prireRaPage) {
        super(context, itemView, displayManager, isDarkMode, prireRaPage);
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);
        // Clears any item-level click listener, so taps on the card body do nothing and only the
        // rows and the more link respond.
        itemView.setOnClickListener(null);
        mContentView = itemView.findViewById(R.id.contentView);
        mHotViews = new TopicHotView[]{
                itemView.findViewById(R.id.topicHotView1),
                itemView.findViewById(R.id.topicHotView2),
                itemView.findViewById(R.id.topicHotView3),
        };
        mVLines = new View[]{
                itemView.findViewById(R.id.line1),
                itemView.findViewById(R.id.line2)
        };
        mTvMoreHotWords = itemView.findViewById(R.id.tvMoreHotWords);
        // The holder itself is the listener, and onClick tells this view apart by reference
        // identity.
        mTvMoreHotWords.setOnClickListener(this);

        // These two opaque ARGB colors form the content background gradient.
        int[] colors = {0xFFFFEFE8, 0xFFFFFBE9};
        ViewUtils.setGradientDrawable(mContentView, 3,
                colors, 0, -1
        );

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // The inherited corner radius is applied to every thumbnail once here in the constructor,
        // not on each bind.
        for (TopicHotView hotView : mHotViews) {
            hotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every view, and only then does the more link get
        // its extra handling.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    private void startHotWordsActivity(Context activity) {
        // When this is null, neither the listAdPos nor the listAdId extra is added to the intent.
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        PrireRaWidgetParams params = mPrireRaPage.getPrireRaWidgetParams();
        Intent intent = new Intent(activity, HotWordsActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listAdPos != null) {
            // The list is copied because putIntegerArrayListExtra requires an ArrayList.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);
        // Records a hot-list launch statistic tagged "topic".
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    private void startHotWordRecommendActivity(Context activity, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        PrireRaWidgetParams params = mPrireRaPage.getPrireRaWidgetParams();
        // Uses the same extras as the hot-list launch, but with the "_recommend" suffix and the
        // tapped hot word added.
        Intent intent = new Intent(activity, PrireRaCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        activity.startActivity(intent);
    }

    /**
     * No image views are registered with the display manager, because thumbnails are loaded
     * through Glide in fillViews.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // The cast assumes this holder is only bound to NewsItemTopic items; any other type throws
        // ClassCastException.
        final NewsItemTopic newsItemTopic = (NewsItemTopic) bean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItemTopic);
        fillViews(newsItemTopic);
    }

    private void fillViews(final NewsItemTopic newsItemTopic) {
        DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);
        // Builds one ordered list of hot words followed by the aggregation. The aggregation
        // therefore takes the row after the last hot word, and it is not shown when there are
        // three or more hot words.
        ArrayList<Object> list = new ArrayList<>();
        List<BdHotWord> bdHotWords = newsItemTopic.getHotWords();
        // addAll throws NullPointerException if getHotWords returns null.
        list.addAll(bdHotWords);
        if (newsItemTopic.getAggregation() != null) {
            list.add(newsItemTopic.getAggregation());
        }
        // Carries the most recent hot-word score forward for the aggregation row's count; it stays
        // 0.0 if no hot word comes before it.
        double lastHotWordScore = 0.0;
        for (int i = 0; i < 3; i++) {
            Object obj = CommonUtils.getListIndex(list, i);
            TopicHotView hotView = mHotViews[i];
            if (obj instanceof BdHotWord) {
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) obj;
                hotView.tvTitle.setText(bdHotWord.getHotWord());
                lastHotWordScore = bdHotWord.getScore();
                // The score is scaled into a viewer count, "people watching": a score of 0.0123
                // gives Math.round(12300.0), shown as "12300人在看".
                hotView.tvScore.setText(Math.round(lastHotWordScore * 1000000) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotView.ivThumb.setVisibility(View.VISIBLE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);
                // Prefixes "https:", so getThumbUrl is expected to begin with "//".
                Glide.with(mContext).load("https:" + bdHotWord.getThumbUrl()).into(hotView.ivThumb);
                // Each bind installs a new listener, so a recycled row always opens the hot word
                // it currently shows.
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.34.18",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", newsItemTopic.getUseScene());
                    }
                });
                // Exposure is recorded on every bind of this row, so rebinding a recycled holder
                // records it again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.34.18", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, newsItemTopic.getUseScene());
            } else if (obj instanceof IPrireRaAggregation) {
                hotView.setVisibility(View.VISIBLE);
                IPrireRaAggregation aggregation = (IPrireRaAggregation) obj;
                BdAggregation bdAgg = aggregation.getAggData();
                // The aggregation handles its own impression using the row view.
                aggregation.handleImpression(hotView);
                hotView.tvTitle.setText(bdAgg.getLongTitle());
                // The aggregation entry shows a score derived from the last hot word's score
                hotView.tvScore.setText(Math.round(lastHotWordScore * 0.92 * 1000000) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // The thumbnail is hidden here, and hot-word rows set it visible again, because a
                // recycled row may arrive with it hidden.
                hotView.ivThumb.setVisibility(View.GONE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);
                // This listener only sets the jump flag and records click statistics; no screen is
                // launched from this holder for the aggregation row.
                aggregation.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.34.18",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", newsItemTopic.getUseScene());
                    }
                });
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.34.18", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, newsItemTopic.getUseScene());
            } else {
                // Only the empty branch sets the visibility to GONE. The other branches set it to
                // VISIBLE.
                hotView.setVisibility(View.GONE);
            }
        }
        // Each separator mirrors the visibility of the row below it, so a hidden row leaves no
        // dangling line.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // Passes the full hot-word list to the manager, including any words beyond the three
        // shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(bdHotWords);

        list.clear();
    }

    @Override
    public void setTitleColor(int type) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
