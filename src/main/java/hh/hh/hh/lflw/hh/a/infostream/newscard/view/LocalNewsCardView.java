/*
 * Runs a news-feed card for a local channel whose pull-to-refresh list stays hidden behind a
 * location-permission prompt until fine location is granted. The constructor inflates the layout,
 * creates the presenter with this view as its callback, and records whether the location
 * permissions are already held, all before setupView, which uses that flag to pick the visible
 * panel. Lifecycle calls are forwarded to the presenter, and show and hide do presenter work only
 * once the permission flag is true. The presenter drives the list back through the callback
 * methods, while pull and scroll events reach the presenter through the inner listener. Permission
 * results can reveal the list and call show.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.LocationManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.easypermissions.EasyPermissions;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

	/**
	 * Built from the channel name in the constructor so each log line identifies its card.
	 */
	private final String TAG;
	private final InfoStreamPresenterImpl mInfoStreamPresenter;
	private boolean darkMode;

	private ViewGroup mRvContainer;
	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	private ReturnTopView mReturnTopView;
	private NewsCardPagerErrorView mErrorPage;
	/**
	 * Kept so onScrollEnd can compare the loaded item count with the scroll position; it is stored
	 * even when the list view is null.
	 */
	private RecyclerViewBaseAdapter mAdapter;

	private LinearLayout mVgGrantLocalPermission;
	private TextView mBtnGrantLocalPermission;

	/**
	 * Cleared by every show that runs with permission granted, so the scroll statistic is reported
	 * once per show.
	 */
	private boolean mIsFirstScrollChanged = false; // 是否已上报首次滑动统计
	private boolean mIsHotWordCardView = false;
	/**
	 * Used as the clear flag only for "enter_refresh" pulls; every other tagged pull passes false.
	 */
	private boolean mAllowClearDataWhenRefresh = true;

	/**
	 * Starts from the constructor's check and is only ever set true afterwards, in
	 * handlePermissionsGranted; it gates presenter work in show and hide.
	 */
	private boolean mLocationPermGranted = false;
	/**
	 * True from showRefreshView until setRefreshComplete; show reads it so it does not reload data
	 * while a refresh is running.
	 */
	private boolean mIsPullRefreshing=false;

	/**
	 * Both permissions are requested together, but the granted and denied handlers look only at
	 * fine location, so coarse location alone never reveals the list.
	 */
	private static String[] LOCATION_PERMS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * handlePermissionsDenied acts only on this code, so a denial of a request made with code 123
	 * never opens the settings page.
	 */
	private static final int RC_LOCATION_PERM = 122;
	private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE=123;

	public LocalNewsCardView(Context context,
							 @NonNull MultiChannel channel,
							 @NonNull PrireRaPage prireRaPage, int cardStyle) {
		super(context, channel, prireRaPage);

		TAG = "NewsCardView-" + channel.getName();

		// Must come before setupView, whose findViewById calls need the inflated children.
		inflate(context, getLayoutResId(), this);
		mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, prireRaPage, this);
		// Read before setupView, which uses it to choose between the permission panel and the
		// list.
		mLocationPermGranted= EasyPermissions.hasPermissions(getContext(),LOCATION_PERMS);
		setupView();
		DebugLogUtil.d(TAG,"mLocationPermGranted :"+mLocationPermGranted);
	}

	protected int getLayoutResId() {
		return R.layout.smart_info_news_card_local;
	}

	public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
		mInfoStreamPresenter.setCpuNativeDataLoader(loader);
	}

	@Override
	public boolean onBackPressed(boolean realExit) {
		DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
		if (!realExit && !getMultiChannel().isHotWordChannel()) {
			mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode+", permissions:"+permissions+", grantResults:"+grantResults);

		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for(int i=0; i<permissions.length; i++) {
			String perm = permissions[i];
			if(grantResults[i]== PackageManager.PERMISSION_GRANTED ) {
				granted.add(perm);
			}else {
				denied.add(perm);
			}
		}

		handlePermissionsGranted(requestCode,granted);
		handlePermissionsDenied(requestCode,denied);
	}

	private void handlePermissionsDenied(int requestCode,@NonNull List<String> denied) {
		// When fine location was denied for code 122 and the rationale check now returns false,
		// the system dialog is not shown any more, so the app details settings page is opened
		// instead.
		if(requestCode==RC_LOCATION_PERM) {
			if (denied.contains(Manifest.permission.ACCESS_FINE_LOCATION) && getContext() instanceof Activity) {
				boolean shouldShowRationale= EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(),LOCATION_PERMS);
				DebugLogUtil.d(TAG,"handlePermissionsDenied shouldShowRationale :"+shouldShowRationale);
				if(!shouldShowRationale) {
					CommonUtils.goAppDetailSettings(getContext());
				}
			}
		}
	}

	/**
	 * The request code is ignored here. Any grant list containing fine location sets the flag,
	 * swaps the panels and calls show with the current foreground state, so the presenter can now
	 * load data.
	 */
	private void handlePermissionsGranted(int requestCode,@NonNull List<String> granted) {
		DebugLogUtil.d(TAG,"handlePermissionsGranted "+granted +", requestCode:"+requestCode);
		if(granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
			mLocationPermGranted=true;

			mVgGrantLocalPermission.setVisibility(View.GONE);
			mRvContainer.setVisibility(View.VISIBLE);

			show(isCardForeground());
		}
	}

	public void setSupportCache(boolean support){
		mInfoStreamPresenter.setSupportCache(support);
	}

	public void setAllowClearDataWhenRefresh(boolean allow){
		mAllowClearDataWhenRefresh = allow;
	}

	/**
	 * Retry on the error page hides it and starts a refresh with a null tag; being no String, that
	 * tag falls into pullFromTop's plain pull-down branch.
	 */
	private OnClickListener mLoadErrClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			showEmptyView(false);
			showRefreshView(null);
		}
	};

	protected void setupView() {
		mRvContainer = (ViewGroup) findViewById(R.id.news_card_list_container);
		mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
		mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);

		// Header style 2 selects the animated header; any other value uses the default one.
		if (PrireRaStream.getInstance().getRefreshHeaderStyle() == 2) {
			mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshAnimHeader(getContext()));
		} else {
			mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshDefaultHeader(getContext()));
		}

		mVgGrantLocalPermission = (LinearLayout)findViewById(R.id.vgGrantLocalPermission);
		mBtnGrantLocalPermission = (TextView)findViewById(R.id.btnGrantLocalPermission);

		// Divider style 1 builds the decoration with a 5dp argument; every other value uses the
		// default constructor.
		int dividerStyle = mPrireRaPage.getPrireRaWidgetParams().getDividerStyle();
		//线分割
		if (dividerStyle == 1) {
			mPullToRefreshRecyclerView.addItemDecoration(
					new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
		} else {
			mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
		}

		mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
		// Hot-word channels cannot be pulled to refresh, matching onBackPressed, which skips them
		// too.
		mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

		mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
		mReturnTopView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
				// 触发下拉后立刻消失
				mReturnTopView.disappearAnima();
			}
		});

		// When setupView runs from the constructor this flag still holds its initial false, so the
		// corner clip comes from setHotWordCardView.
		if (mIsHotWordCardView) {
			hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}

		if(!mLocationPermGranted){
			mVgGrantLocalPermission.setVisibility(View.VISIBLE);
			mRvContainer.setVisibility(View.GONE);
		}else {
			mVgGrantLocalPermission.setVisibility(View.GONE);
			mRvContainer.setVisibility(View.VISIBLE);
		}

		ViewUtils.setGradientDrawable(mBtnGrantLocalPermission,1000, ViewUtils.dp2px(getContext(),1),0xffdbdbdb);
		mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a non-Activity context the button click does nothing.
				if(getContext() instanceof Activity){
					Activity activity= (Activity) getContext();

					// If both permissions are already held, for example after granting them in
					// system settings, the grant is handled directly with code 122 and no request
					// is made.
					if(EasyPermissions.hasPermissions(activity,LOCATION_PERMS)){
						handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
					}else {
						boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
						DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);

						// The code records whether a rationale was due when asking; only code 122
						// lets a later denial open the settings page.
						int reqCode= shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
						ActivityCompat.requestPermissions(activity, LOCATION_PERMS, reqCode);
					}

				}
			}
		});

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
		TextView tvPermissionMsg=(TextView)findViewById(R.id.tvPermissionMsg);

		// Characters from index 11 up to, not including, 15 are coloured red; these indices are
		// tied to the message text and must move with any edit to it.
		ssb.setSpan(new ForegroundColorSpan(Color.RED),11,15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tvPermissionMsg.setText(ssb);
	}

	/**
	 * Only turning the flag on applies the clip; passing false later leaves an existing clip in
	 * place.
	 */
	public void setHotWordCardView(boolean hotWordCardView) {
		mIsHotWordCardView = hotWordCardView;
		if (mIsHotWordCardView) {
			hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}
	}

	@Override
	@Deprecated
	public void create() {
		DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
		// The deprecated create forwards to onCardResume, not onCardCreate.
		mInfoStreamPresenter.onCardResume();
	}

	@Override
	public void onCardCreateNoLoad() {
		DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
		mInfoStreamPresenter.onCardCreate();
	}

	@Override
	public void show(boolean requestNewData) {
		// Both states are read before super.show so the branches below see the values from before
		// this call, which the log labels "last".
		boolean isForeground = isCardForeground();
		boolean lastResume = isCardResume();
		DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastResume + ", mIsForeground(last)="
				+ isForeground + ", mIsForeground(cur)=" + requestNewData+", mIsPullRefreshing:"+mIsPullRefreshing);
		super.show(requestNewData);

		// Data is loaded when the card was not resumed before, or when no pull refresh is running
		// and the presenter holds 0 items. Example: resumed, not refreshing, 5 items skips the
		// load, and only a card that was in the background and now requests data triggers
		// autoplay.
		if(mLocationPermGranted){
			// show时数据为空，刷新数据
			if(!lastResume || (!(mIsPullRefreshing || (mInfoStreamPresenter.calculateDataSize() != 0)))) {
				mInfoStreamPresenter.onReadyToShow(requestNewData);
			}else {
				if (!isForeground && requestNewData) {
					mInfoStreamPresenter.autoPlayIfNeed();
				}
			}

			mIsFirstScrollChanged = false;
		}
		//检测城市
		if (requestNewData) {
			LocationManager.getInstance().checkUpdateCity();
		}
	}

    private void checkCity() {
    }

    public void setIgnoreJumpOtherPage(boolean ignore){
		mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
	}

	@Override
	public void hide() {
		DebugLogUtil.d(TAG, "hide");
		super.hide();
		// Matches show: the presenter only hears about hiding once permission is granted.
		if(mLocationPermGranted) {
			mInfoStreamPresenter.onCardHide();
		}
	}

	@Override
	@Deprecated
	public void resume() {
		DebugLogUtil.d(TAG, "resume");
	}

	@Override
	@Deprecated
	public void pause() {
		DebugLogUtil.d(TAG, "pause");
	}

	@Override
	@Deprecated
	public void stop() {
		DebugLogUtil.d(TAG, "stop");
		// Forwards to the presenter regardless of the permission flag.
		mInfoStreamPresenter.onCardStop();
	}

	@Override
	public void destroy() {
		DebugLogUtil.d(TAG, "destroy");
		// Defaults to position 0 when the list view is missing; the exit position is reported
		// before card images are released.
		int firstPosition = 0;
		if (mPullToRefreshRecyclerView != null) {
			firstPosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
		}
		mInfoStreamPresenter.onCardExit(firstPosition);
		mInfoStreamPresenter.releaseCardImage();
	}

	@Override
	public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter=adapter;
		if (mPullToRefreshRecyclerView == null) {
			return;
		}
		mPullToRefreshRecyclerView.setAdapter(adapter);
	}

	@Override
	public void scrollToPosition(int position) {
		if (mPullToRefreshRecyclerView == null) {
			return;
		}
		mPullToRefreshRecyclerView.scrollToPosition(position);
		// The 50ms delay lets the jump take effect before the first visible position decides the
		// return-top button.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				showReturnTopIfNeed();
			}
		}, 50);
	}

	@Override
	public void showRefreshView(Object tgo) {
		if (mPullToRefreshRecyclerView == null) {
			return;
		}
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Kept true until setRefreshComplete so show skips reloading during the refresh.
        mIsPullRefreshing=true;
		mPullToRefreshRecyclerView.showRefreshView(tgo);
	}

	@Override
	public void scrollToTopAndShowRefreshView(Object tgo) {
		mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tgo);
		// The list is heading to the top, so the return-top button is hidden right away.
		mReturnTopView.disappearAnima();
	}

	@Override
	public void showEmptyView(boolean show) {
		if (show) {
			mErrorPage.showLoadErrorPage(mLoadErrClickListener);
		} else {
			mErrorPage.setGone();
		}
    }


	@Override
	public void setRefreshComplete(String hintString) {
		if (mPullToRefreshRecyclerView == null) {
			return;
		}
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing=false;
		mPullToRefreshRecyclerView.setHintText(hintString);
		mPullToRefreshRecyclerView.setRefreshComplete();
	}

	@Override
	public void setDarkMode(boolean mode) {
		this.darkMode = mode;

		mPullToRefreshRecyclerView.setDarkMode(mode);
		mInfoStreamPresenter.setDarkMode(mode);

		// Only the empty-view text colour is switched here; the list and presenter get the mode
		// above.
		TextView emptyViewText = (TextView) findViewById(R.id.info_stream_empty_view_text);
		DarkModeHelper.setLoadingFailTextColor(getContext(), emptyViewText, mode);
	}

	class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

		@Override
		public void pullFromTop(Object object) {
			DebugLogUtil.d(TAG, "pullFromTop tag:" + object);

			if (object instanceof String) {
				String strTag = (String) object;
				if (strTag.equals("enter_refresh")) {
					mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, strTag);
				} else if (strTag.equals("click_refresh")
						|| strTag.equals("click_btn_refresh")
						|| strTag.equals("back_refresh")) {
					mInfoStreamPresenter.onCardTopRefresh(false, strTag);
				}
			} else {
				// 下拉刷新
				boolean clearCache = false;
				mInfoStreamPresenter.onCardTopRefresh(clearCache, "top_refresh");
			}

		}

		@Override
		public void onScrollBegin() {

		}

		@Override
		public void onScrollEnd() {
			if (mPullToRefreshRecyclerView == null) {
				return;
			}

			showReturnTopIfNeed();

			//mPullToRefreshRecyclerView.getItemViewCount() 是可见的itemView的总个数
			int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView
					.getFirstVisibleItemPosition();

			//mAdapter.getItemCount()获取已加载的数据个数
			int totalCount = mAdapter.getItemCount();
			int remainCount = totalCount - currentCount;

			// 加载下一页
			int needRefreshCount = getNeedRefreshCount();

			// The presenter gets the reached position before any bottom load is requested.
			mInfoStreamPresenter.onCardScrollEnd(currentCount);

			DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" +
					totalCount + " needRefreshCount:" + needRefreshCount);
			// With a threshold of 8, remainCount 5 requests the next page; at remainCount 0
			// onCardBottomRefresh is called a second time.
			if (remainCount < needRefreshCount) {
				mInfoStreamPresenter.onCardBottomRefresh();

				if (remainCount == 0) {
					mInfoStreamPresenter.onCardBottomRefresh();
				}
			}

			// The scroll statistic is sent on the first scroll end after each show.
			if (!mIsFirstScrollChanged) {
				InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(),
						"1.34.18", getPositionId(), getChannel().getId());
				mIsFirstScrollChanged = true;
			}

		}
	}

	private void showReturnTopIfNeed() {
		if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
			return;
		}
		DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
		// Any first visible position above 0, meaning the list has left its top, shows the button;
		// position 0 hides it.
		if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
			mReturnTopView.setVisibility(VISIBLE);
			mReturnTopView.appearAnima();
		} else {
			mReturnTopView.disappearAnima();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DebugLogUtil.d(TAG, "onDetachedFromWindow");
	}

	public void setNoTitle(boolean isNoTitle) {

	}

	public void setSideMargin(int sideMargin) {

	}

	public void setContainerType(int containerType) {
		mInfoStreamPresenter.setContainerType(containerType);
	}

	/**
	 * Alias for getMultiChannel, used for the channel id in statistics.
	 */
	public MultiChannel getChannel() {
		return getMultiChannel();
	}

	@Override
	public void releaseCard() {
		DebugLogUtil.d(TAG, "releaseCard source");
	}

	@Override
	public boolean isResume() {
		return isCardResume();
	}

	@Override
	public boolean isForeground() {
		return isCardForeground();
	}

	private int getNeedRefreshCount() {
		// Threshold of unseen items below which onScrollEnd asks for the next page, read from the
		// config response on each scroll end.
		return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
	}
}
