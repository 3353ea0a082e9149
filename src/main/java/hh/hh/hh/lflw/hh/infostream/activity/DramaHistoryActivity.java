/*
 * Lists the user's drama watch history from the content SDK page by page and opens a tapped drama
 * in DramaDetailActivity. loadPage asks the SDK for one page, and every outcome, including an SDK
 * that is not started, funnels into onPageLoaded. onPageLoaded then updates the refresh layout,
 * the adapter and the error page. mPage tracks the last page that loaded, so load-more asks for
 * the next one while pull-to-refresh and retry start again from page 1.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityDramaHistoryBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaRvItemDramaBinding;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;
import hh.hh.hh.lflw.hh.infostream.tt.MyDPDrama;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 短剧"在追"：穿山甲内容SDK记录的追剧历史，点击继续观看
 */
public class DramaHistoryActivity extends BaseActivity {

    private static final String TAG = "DramaHistoryActivity";
    /**
     * Items per request; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private PrireRaActivityDramaHistoryBinding mBinding;
    private DramaAdapter mAdapter;
    /**
     * 已加载的页数，从1开始请求
     */
    private int mPage = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DramaHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PrireRaActivityDramaHistoryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);
        // 追剧记录由SDK维护，页面不提供删除
        mBinding.btnDelete.setVisibility(View.GONE);

        mAdapter = new DramaAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage(mPage + 1);
            }
        });

        // The loading page covers the list until the first result arrives.
        mBinding.errorPage.showLoadingPage();
        loadPage(1);
    }

    /**
     * Retry always shows the loading page again and reloads from page 1.
     */
    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBinding.errorPage.showLoadingPage();
            loadPage(1);
        }
    };

    private void loadPage(final int page) {
        DebugLogUtil.d(TAG, "loadPage page:" + page);
        // An unsupported or unstarted SDK is treated as a failed load, and no request is made.
        if (!DPHolder.getInstance().isSupportDpSdk() || !DPSdk.isStartSuccess()) {
            onPageLoaded(page, null);
            return;
        }
        DPSdk.factory().getDramaHistory(page, PAGE_SIZE, new IDPWidgetFactory.DramaCallback() {
            @Override
            public void onError(int code, String msg) {
                DebugLogUtil.d(TAG, "getDramaHistory onError code:" + code + ", msg:" + msg);
                onPageLoaded(page, null);
            }

            @Override
            public void onSuccess(List<? extends DPDrama> dramas, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "getDramaHistory onSuccess page:" + page + ", size:" + CommonUtils.getListSize(dramas));
                // A successful null result becomes an empty list, which onPageLoaded treats as
                // success, so the user sees the empty-history message instead of the load error.
                onPageLoaded(page, dramas != null ? new ArrayList<DPDrama>(dramas) : new ArrayList<DPDrama>());
            }
        });
    }

    /**
     * @param dramas null 表示加载失败
     */
    private void onPageLoaded(int page, List<DPDrama> dramas) {
        // Results that arrive after the activity is destroyed are dropped.
        if (CommonUtils.activityIsDestroyed(this)) {
            return;
        }
        // Both indicators are stopped, whichever gesture started the load.
        mBinding.refreshLayout.finishRefresh();
        mBinding.refreshLayout.finishLoadMore();
        if (dramas == null) {
            // A failure leaves the items and mPage untouched, so a failed load-more retries the
            // same page. The error page replaces the list only when nothing has been loaded.
            if (mAdapter.getItemCount() == 0) {
                mBinding.errorPage.showLoadErrorPage(mRetryListener);
            }
            return;
        }
        // mPage advances only on success; page 1 replaces the data and later pages are appended.
        mPage = page;
        if (page == 1) {
            mAdapter.setData(dramas);
        } else {
            mAdapter.addData(dramas);
        }
        // Load-more stays enabled only after a full page. With PAGE_SIZE 20, a page of 20 allows
        // another request and a page of 13 ends paging.
        mBinding.refreshLayout.setEnableLoadMore(dramas.size() >= PAGE_SIZE);
        // An empty successful result shows the no-history message with the same retry listener.
        if (mAdapter.getItemCount() == 0) {
            mBinding.errorPage.showLoadErrorPage("暂无追剧记录", R.drawable.smart_info_loading_detail_fail, mRetryListener);
        } else {
            mBinding.errorPage.setGone();
        }
    }

    private void onClickDrama(DPDrama drama) {
        DebugLogUtil.d(TAG, "onClickDrama id:" + drama.id + ", title:" + drama.title);
        PrireRaStatsUtils.drama_history_click(drama);
        DramaDetailActivity.start(this, new MyDPDrama(drama));
    }

    private class DramaAdapter extends RecyclerView.Adapter<DramaViewHolder> {
        private final List<DPDrama> mData = new ArrayList<>();
        /**
         * 每部剧只上报一次曝光
         */
        private final Set<Long> mExposedIds = new HashSet<>();

        void setData(List<DPDrama> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        void addData(List<DPDrama> data) {
            // The insert range starts at the old size. For example, 20 existing items plus 20 new
            // ones notify positions 20 to 39.
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }

        @NonNull
        @Override
        public DramaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DramaViewHolder(PrireRaRvItemDramaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DramaViewHolder holder, int position) {
            final DPDrama drama = mData.get(position);
            holder.binding.tvTitle.setText(drama.title);
            holder.binding.tvIndex.setText("看到第" + drama.index + "集");
            holder.binding.tvTotal.setText("共" + drama.total + "集");
            // Without a cover the image is cleared, so a recycled holder does not keep the
            // previous drama's picture.
            if (!TextUtils.isEmpty(drama.coverImage)) {
                Glide.with(holder.itemView.getContext()).load(drama.coverImage).into(holder.binding.ivThumb);
            } else {
                holder.binding.ivThumb.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDrama(drama);
                }
            });
            // Set.add returns false for an id already seen, so exposure is logged once per drama
            // however often its row is rebound.
            if (mExposedIds.add(drama.id)) {
                PrireRaStatsUtils.drama_history_exp(drama);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class DramaViewHolder extends RecyclerView.ViewHolder {
        final PrireRaRvItemDramaBinding binding;

        DramaViewHolder(PrireRaRvItemDramaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
