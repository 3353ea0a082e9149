/*
 * Binds a topic card showing up to three ranked slots: hot words first, then one optional
 * aggregation entry, each with a title, a rank image, a label image and a "人在看" count. setNewsBean
 * casts the item and calls fillViews, which merges both sources into one ordered list and fills
 * the fixed slots in order, hiding unused ones and their divider lines. Tapping a hot word opens
 * PrireRaCpuRecChannelActivity for that word, and the more button opens HotWordsActivity. Both
 * intents read the shared mMultiChannel and mPrireRaPage state from the base holder.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.HotWordsActivity;
import hh.hh.hh.lflw.hh.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.infostream.aggregation.AggregationListenerAdapter;
import hh.hh.hh.lflw.hh.infostream.aggregation.BdAggregation;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsItemTopic;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TopicHotView;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * Indexed by slot number, so its three entries must match the three views in mHotViews and the
     * loop bound of 3 in fillViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = {R.drawable.smart_info_focus_1
            , R.drawable.smart_info_focus_2, R.drawable.smart_info_focus_3};
    /**
     * The instance hash lets log lines from different holders be told apart.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    private View mContentView;
    private final TopicHotView[] mHotViews;
    /**
     * Divider before slot 2 and before slot 3; fillViews ties each one's visibility to the slot it
     * precedes.
     */
    private final View[] mVLines;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View itemView
            , BitmapDisplayManager displayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, displayManager, darkMode, prireRaPage);
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);// 是否需要分割线 false 不需要
        // Clears any item-level click listener so taps are handled only by the individual slots
        // and the more button.
        itemView.setOnClickListener(null);
        mContentView = itemView.findViewById(R.id.contentView);

        mHotViews = new TopicHotView[]{
                (TopicHotView) itemView.findViewById(R.id.topicHotView1),
                (TopicHotView) itemView.findViewById(R.id.topicHotView2),
                (TopicHotView) itemView.findViewById(R.id.topicHotView3)

        };
        mVLines = new View[]{
                itemView.findViewById(R.id.line1),
                itemView.findViewById(R.id.line2)
        };
        mTvMoreHotWords = itemView.findViewById(R.id.tvMoreHotWords);
        // Routes taps on the more button to onClick below, which compares the view against this
        // field.
        mTvMoreHotWords.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mContentView, 3
                , new int[]{0xFFFFEFE8, 0xFFFFFBE9}, 0, 0xFFFFFFFF);
        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // Thumbnails use the corner radius resolved by the base class.
        for (TopicHotView hotView : mHotViews) {
            hotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first so clicks on other views keep their default behavior.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    /**
     * Channel id and name get a "_hot" suffix, so the hot-words screen has its own channel rather
     * than reusing this card's.
     */
    private void startHotWordsActivity(Context activity) {
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        PrireRaWidgetParams params = mPrireRaPage.getPrireRaWidgetParams();
        Intent intent = new Intent(activity, HotWordsActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        // Ad extras are added only when ad positions exist; the list is copied because
        // putIntegerArrayListExtra needs an ArrayList.
        if (listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());

        }

        mContext.startActivity(intent);
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    /**
     * Same extras as startHotWordsActivity, with a "_recommend" suffix and the tapped word under
     * the "hotWord" key.
     */
    private void startHotWordRecommendActivity(Context activity, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);

        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        PrireRaWidgetParams params = mPrireRaPage.getPrireRaWidgetParams();
        Intent intent = new Intent(activity, PrireRaCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());

        }

        activity.startActivity(intent);
    }

    @Override
    protected boolean supportLabel() {
        // Topic cards show no label.
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Precondition: the item must be a NewsItemTopic, otherwise the cast throws
        // ClassCastException.
        NewsItemTopic itemTopic = (NewsItemTopic) bean;
        DebugLogUtil.d(TAG, "setNewsBean " + itemTopic);
        fillViews(itemTopic);
    }

    private void fillViews(final NewsItemTopic newsNewsItemTopic) {
        DebugLogUtil.d(TAG, "fillViews " + newsNewsItemTopic);
        // Hot words come first and the aggregation last, so the aggregation shows only when there
        // are fewer than three hot words.
        ArrayList<Object> rankList = new ArrayList<>();// 排序中的元素
        // Must not be null, because addAll below would throw.
        List<BdHotWord> hotWords = newsNewsItemTopic.getHotWords();
        rankList.addAll(hotWords);
        if (newsNewsItemTopic.getAggregation() != null) {
            rankList.add(newsNewsItemTopic.getAggregation());
        }

        // Holds the score of the most recent hot word placed, so an aggregation slot can derive
        // its count from the entry just above it.
        double firstScore = 0;
        for (int i = 0; i < 3; i++) {
            Object item = CommonUtils.getListIndex(rankList, i);
            TopicHotView hotView = mHotViews[i];
            if (item instanceof BdHotWord) {
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = ((BdHotWord) item);
                hotView.tvTitle.setText(bdHotWord.getHotWord());
                firstScore = bdHotWord.getScore();
                // The score is scaled to a viewer count: a score of 0.0123 gives
                // Math.round(12300.0) = 12300, shown as "12300人在看".
                hotView.tvScore.setText(Math.round(firstScore * 1_000_000) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotView.ivThumb.setVisibility(View.VISIBLE);

                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);

                String thumbUrl = bdHotWord.getThumbUrl();
                // Only the scheme is prepended, so thumbUrl is expected to start with "//".
                Glide.with(mContext)
                        .load("https:" + thumbUrl)
                        .into(hotView.ivThumb);

                // The listener is replaced on every bind, so a recycled holder always opens the
                // word currently shown.
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        // Marks this position as having jumped to another page before the click
                        // statistics are sent.
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        //statistics
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,mMultiChannel, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                                mMultiChannel.getPositionId(),mMultiChannel.getId(),null,"baidu-yuansheng","baidu-yuansheng",2,"bdhot",newsNewsItemTopic.getUseScene());
                    }
                });

                //statistics
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,mMultiChannel,"hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                        mMultiChannel.getPositionId(),mMultiChannel.getId(),null,"baidu-yuansheng","baidu-yuansheng",2,"","bdhot",true,newsNewsItemTopic.getUseScene());

            } else if (item instanceof IPrireRaAggregation) {
                hotView.setVisibility(View.VISIBLE);
                final IPrireRaAggregation aggregation1 = (IPrireRaAggregation) item;
                BdAggregation baiduAggregation = aggregation1.getAggData();
                // The aggregation receives the slot view to track its own impression.
                aggregation1.handleImpression(hotView); // 处理百度聚合的Impression
                hotView.tvTitle.setText(baiduAggregation.getLongTitle());
                // Shown as 92% of the preceding hot word's count. After a 0.0123 score this gives
                // round(11316.0) = 11316. With no hot words, firstScore stays 0 and the count is
                // "0人在看".
                hotView.tvScore.setText(Math.round(firstScore * 0.92 * 1_000_000) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation entries have no thumbnail.
                hotView.ivThumb.setVisibility(View.GONE);

                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);
                // Aggregation clicks arrive through its listener, not through a click listener on
                // hotView.
                aggregation1.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);

                        //statistics
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,mMultiChannel,"hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                                mMultiChannel.getPositionId(),mMultiChannel.getId(),null,"baidu-yuansheng","baidu-yuansheng",2,"bdtopic",newsNewsItemTopic.getUseScene());
                    }
                });

                //statistics
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,mMultiChannel,"hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                        mMultiChannel.getPositionId(),mMultiChannel.getId(),null,"baidu-yuansheng","baidu-yuansheng",2,"","bdtopic",true,newsNewsItemTopic.getUseScene());

            } else {
                // Reached when the slot has no hot word or aggregation item.
                hotView.setVisibility(View.GONE);
            }
        }

        // Each divider shows only when the slot after it is visible.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // Reports the full hot-word list, including any words past the third slot that were not
        // displayed.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        // rankList is local and only used for slot selection, so it is emptied once binding is
        // done.
        rankList.clear();
    }
}
