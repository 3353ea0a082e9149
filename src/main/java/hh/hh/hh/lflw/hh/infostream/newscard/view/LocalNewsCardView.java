/*
 * Shows a local-news channel card: a pull-to-refresh list of items, or, until location permission
 * is granted, a panel asking the user to grant it. The constructor inflates the layout, creates
 * the presenter with this view as its callback, and records whether location is already granted
 * before setupView wires up the widgets. Lifecycle calls such as show, hide and destroy are passed
 * to the presenter only while permission is held, and the presenter calls back through
 * NewsCardViewCallback to set the adapter, show or finish refreshing, and show the error page.
 * List scroll events reach the presenter through the inner listener, which starts top and bottom
 * loads.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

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

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.LocationManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.easypermissions.EasyPermissions;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
	private final String TAG;
	private final InfoStreamPresenterImpl mInfoStreamPresenter;
	private NewsCardPagerErrorView mErrorPage;
	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	/**
	 * Hides the error page and starts a new refresh; null data is not a String, so if it reaches
	 * pullFromTop it becomes a "top_refresh" that does not clear existing data.
	 */
	private View.OnClickListener mLoadErrClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showEmptyView(false);
			showRefreshView(null);
		}
	};

	private ViewGroup mRvContainer;
	private RecyclerViewBaseAdapter mAdapter;
	private ReturnTopView mReturnTopView;
	private boolean mIsFirstScrollChanged = false;
	// 热点卡片
	private boolean mIsHotWordCardView = false;
	/**
	 * Applies only to the "enter_refresh" top refresh; the other refresh triggers always pass
	 * false to the presenter.
	 */
	private boolean mAllowClearDataWhenRefresh = true;

	private LinearLayout mVgGrantLocalPermission;
	private TextView mBtnGrantLocalPermission;

	private static final int RC_LOCATION_PERM = 122;
	private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
	private static String[] LOCATION_PERMS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Gates the presenter calls in show and hide; set once in the constructor and switched to true
	 * only when fine location is granted.
	 */
	private boolean mLocationPermGranted = false;
	/**
	 * True between showRefreshView and setRefreshComplete; show treats an ongoing pull refresh
	 * like existing data and skips a full onReadyToShow.
	 */
	private boolean mIsPullRefreshing = false;

	private boolean darkMode;

	public LocalNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull PrireRaPage prireRaPage, int position) {
		super(context, channel, prireRaPage);
		TAG = "NewsCardView-" + channel.getName();
		inflate(context, getLayoutResId(), this);
		mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, prireRaPage, this);

		mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);

		setupView();

		DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
	}

	protected int getLayoutResId(){
		return R.layout.smart_info_news_card_local;
	}

	public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
		mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
	}


	@Override
	public boolean onBackPressed(boolean realExit) {
		DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
		// Always returns false; only a back press that does not really exit scrolls a non-hot-word
		// list to the top and starts a "back_refresh".
		if (realExit == true) {
			return false;
		}

		if (!getMultiChannel().isHotWordChannel()) {
			mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
		}

		return false;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Splits the results by index into granted and denied lists, so permissions and
		// grantResults must have the same length; the granted list is handled before the denied
		// list.
		DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			String perm = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(perm);
			} else {
				denied.add(perm);
			}
		}
		handlePermissionsGranted(requestCode, granted);
		handlePermissionsDenied(requestCode, denied);
	}

	private void handlePermissionsDenied(int requestCode, @NonNull List<String> denied) {
		// Only a denial of fine location under request code 122 can open the app settings. A
		// request sent with 123, used when the system would show a rationale, is left alone when
		// denied.
		if (requestCode == RC_LOCATION_PERM
				&& denied.contains(Manifest.permission.ACCESS_FINE_LOCATION)
				&& getContext() instanceof Activity) {
			boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
			DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
			if (!shouldShowRationale) {
				// 系统不再弹出授权框时，跳转到应用详情设置页
				CommonUtils.goAppDetailSettings(getContext());
			}
		}
	}

	private void handlePermissionsGranted(int requestCode, @NonNull List<String> granted) {
		DebugLogUtil.d(TAG, "handlePermissionsGranted " + granted + ", requestCode:" + requestCode);
		// Coarse location alone does not count; fine location must be granted for the list to
		// replace the permission panel. Calling show again with the current foreground state then
		// starts the presenter's first load through onReadyToShow.
		if (granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
			mLocationPermGranted = true;
			this.mVgGrantLocalPermission.setVisibility(View.GONE);
			this.mRvContainer.setVisibility(View.VISIBLE);
			show(isCardForeground());
		}
	}


	public void setSupportCache(boolean supportCache) {
		mInfoStreamPresenter.setSupportCache(supportCache);
	}

	public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
		mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
	}

	protected void setupView() {
		mRvContainer = (ViewGroup) findViewById(R.id.news_card_list_container);
		mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
		mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
		int refreshHeaderStyle = PrireRaStream.getInstance().getRefreshHeaderStyle();
		// A header style of 2 selects the animated refresh header; any other value uses the
		// default header.
		if (refreshHeaderStyle == 2) {
			mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshAnimHeader(getContext()));
		} else {
			mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshDefaultHeader(getContext()));
		}

		mVgGrantLocalPermission = (LinearLayout) findViewById(R.id.vgGrantLocalPermission);
		mBtnGrantLocalPermission = (TextView) findViewById(R.id.btnGrantLocalPermission);

		int dividerStyle = mPrireRaPage.getPrireRaWidgetParams().getDividerStyle();
		// Divider style 1 builds the decoration with a 5 dp value; any other style uses the
		// decoration's own default.
		if (dividerStyle == 1) {
			RecyclerViewDecoration divider = new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5));
			mPullToRefreshRecyclerView.addItemDecoration(divider);
		} else {
			RecyclerViewDecoration divider = new RecyclerViewDecoration(getContext());
			mPullToRefreshRecyclerView.addItemDecoration(divider);
		}
		mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());

		// 热点频道不支持下拉刷新
		mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
		mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
		mReturnTopView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
				mReturnTopView.disappearAnima();
			}
		});

		if (mIsHotWordCardView) {
			hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}

		// Only one of the permission panel and the list container is visible, chosen by the
		// permission state read in the constructor.
		if (!mLocationPermGranted) {
			this.mVgGrantLocalPermission.setVisibility(View.VISIBLE);
			this.mRvContainer.setVisibility(View.GONE);
		} else {
			this.mVgGrantLocalPermission.setVisibility(View.GONE);
			this.mRvContainer.setVisibility(View.VISIBLE);
		}
		// Gives the grant button a rounded background with a corner radius of 1000 and a 1 dp
		// border in a light gray.
		ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xFFDBDBDB);
		mBtnGrantLocalPermission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					Activity activity = (Activity) getContext();
					// If permission was granted outside this card, it skips the system dialog and
					// runs the granted path with both location permissions.
					if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
						handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
					} else {
						int reqCode;
						boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
						DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
						// The request code records whether a rationale would have been shown, so
						// handlePermissionsDenied can tell, once the user answers, whether to send
						// them to the app settings.
						if (shouldShowRationale) {
							reqCode = RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE;
						} else {
							reqCode = RC_LOCATION_PERM;
						}
						ActivityCompat.requestPermissions(activity, LOCATION_PERMS, reqCode);
					}
				}
			}
		});


		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
		TextView tvPermissionMsg = (TextView) findViewById(R.id.tvPermissionMsg);
		// Colors the characters at indices 11 to 14 red; the end index 15 is exclusive.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tvPermissionMsg.setText(ssb);
	}


	public void setHotWordCardView(boolean isHotWordCardView) {
		mIsHotWordCardView = isHotWordCardView;
		// Clips the list to a corner radius of 30 when the flag is set, matching the same check
		// made in setupView.
		if (mIsHotWordCardView) {
			hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}
	}

	@Override
	@Deprecated
	public void create() {
		DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
		// Despite its name, this deprecated entry point resumes the presenter rather than creating
		// it.
		mInfoStreamPresenter.onCardResume();
	}

	@Override
	public void onCardCreateNoLoad() {
		DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
		mInfoStreamPresenter.onCardCreate();
	}

	@Override
	public void show(boolean isForeground) {
		// Read before super.show so they keep the state from before this call.
		boolean mLastForeground = isCardForeground();
		boolean mLastResume = isCardResume();
		DebugLogUtil.d(TAG, "show mIsResume(last)=" + mLastResume + ", mIsForeground(last)=" + mLastForeground + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:" + mIsPullRefreshing);
		super.show(isForeground);
		if (mLocationPermGranted) {
			// A card that was already resumed and has data, or a pull refresh running, is not
			// reloaded. It only resumes autoplay when it goes from background to foreground; any
			// other case, such as a first show with no data, goes through onReadyToShow.
			if (mLastResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
				// 只切换状态，不走onReadyToShow刷新
				if (!mLastForeground && isForeground) {
					mInfoStreamPresenter.autoPlayIfNeed();
				}
			} else {
				mInfoStreamPresenter.onReadyToShow(isForeground);
			}

			// Reset on each show so the first scroll after it is reported to statistics again.
			mIsFirstScrollChanged = false;
		}
		// Runs whether or not permission is granted, each time the card is shown in the
		// foreground.
		if (isForeground) {
			checkCity();
		}
	}

	private void checkCity() {
		LocationManager.getInstance().checkUpdateCity();
	}

	public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
		mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
	}

	@Override
	public void hide() {
		DebugLogUtil.d(TAG, "hide");
		super.hide();
		if (mLocationPermGranted) {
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
		mInfoStreamPresenter.onCardStop();
	}

	@Override
	public void destroy() {
		DebugLogUtil.d(TAG, "destroy");
		// Falls back to position 0 when the list view is missing, so the presenter always gets an
		// exit position.
		int curPos = 0;
		if (mPullToRefreshRecyclerView != null) {
			curPos = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
		}
		mInfoStreamPresenter.onCardExit(curPos);
		mInfoStreamPresenter.releaseCardImage();
	}

	@Override
	public void setAdapter(RecyclerViewBaseAdapter adapter) {
		mAdapter = adapter;
		if (mPullToRefreshRecyclerView == null) return;
		mPullToRefreshRecyclerView.setAdapter(adapter);
	}

	@Override
	public void scrollToPosition(int position) {
		if (mPullToRefreshRecyclerView == null) return;
		mPullToRefreshRecyclerView.scrollToPosition(position);
		// Waits 50 ms so the return-top check reads the first visible position after the jump has
		// had time to lay out.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				showReturnTopIfNeed();
			}
		}, 50);
	}

	@Override
	public void showRefreshView(Object data) {
		if (mPullToRefreshRecyclerView == null) return;
		DebugLogUtil.d(TAG, "下拉刷新开始");
		// Marks the pull refresh as running before starting it, so a show arriving meanwhile does
		// not start a second load.
		mIsPullRefreshing = true;
		mPullToRefreshRecyclerView.showRefreshView(data);
	}

	@Override
	public void scrollToTopAndShowRefreshView(Object data) {
		mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(data);
		// Hides the return-top button since the list is going back to the top.
		mReturnTopView.disappearAnima();
	}

	@Override
	public void showEmptyView(boolean isShow) {
		if (isShow) {
			mErrorPage.showLoadErrorPage(mLoadErrClickListener);
		} else {
			mErrorPage.setGone();
		}
	}

	@Override
	public void setRefreshComplete(String msg) {
		if (mPullToRefreshRecyclerView == null) return;
		DebugLogUtil.d(TAG, "下拉刷新结束");
		mIsPullRefreshing = false;
		mPullToRefreshRecyclerView.setHintText(msg);
		mPullToRefreshRecyclerView.setRefreshComplete();
	}

	@Override
	public void setDarkMode(boolean isDarkMode) {
		darkMode = isDarkMode;
		mPullToRefreshRecyclerView.setDarkMode(isDarkMode);
		mInfoStreamPresenter.setDarkMode(isDarkMode);
		TextView emptyViewText = (TextView) findViewById(R.id.info_stream_empty_view_text);
		DarkModeHelper.setLoadingFailTextColor(getContext(), emptyViewText, darkMode);
	}

	class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {
		@Override
		public void pullFromTop(Object data) {
			DebugLogUtil.d(TAG, "pullFromTop tag:" + data);
			// Only the string tags "enter_refresh", "click_refresh", "click_btn_refresh" and
			// "back_refresh" start a load; any other string starts nothing, and a non-string
			// starts a "top_refresh".
			if (data instanceof String) {
				if (data.equals("enter_refresh")) {
					mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) data);
				} else if (data.equals("click_refresh") || data.equals("click_btn_refresh") || data.equals("back_refresh")) {
					mInfoStreamPresenter.onCardTopRefresh(false, (String) data);
				}
			} else {
				mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
			}
		}

		@Override
		public void onScrollBegin() {
		}

		@Override
		public void onScrollEnd() {
			if (mPullToRefreshRecyclerView == null) return;
			showReturnTopIfNeed();

			// Items shown so far: for example, 6 visible rows starting at position 10 give 16;
			// with 20 adapter items that leaves 4. This relies on setAdapter having been called
			// before the first scroll ends.
			int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
			int totalCount = mAdapter.getItemCount();
			int remainCount = totalCount - currentCount;
			int needRefreshCount = getNeedRefreshCount();

			mInfoStreamPresenter.onCardScrollEnd(currentCount);

			DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);

			// With a threshold of 5, a remainder of 4 asks for one bottom load; at the very end of
			// the list, a remainder of 0, it is asked for twice.
			if (remainCount < needRefreshCount) {
				mInfoStreamPresenter.onCardBottomRefresh();
				if (remainCount == 0) {
					mInfoStreamPresenter.onCardBottomRefresh();
				}
			}

			// Reports at most one scroll to statistics per show, since show resets the flag.
			if (!mIsFirstScrollChanged) {
				//首次滑动结束，上报统计
				InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", getPositionId(), getChannel().getId());
				mIsFirstScrollChanged = true;
			}
		}
	}

	private void showReturnTopIfNeed() {
		if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
			return;
		}

		DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
		// Position 0 counts as already at the top, so the button is hidden only there.
		if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
			mReturnTopView.setVisibility(View.VISIBLE);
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

	public void setSideMargin(int margin) {
	}

	public void setContainerType(int containerType) {
		mInfoStreamPresenter.setContainerType(containerType);
	}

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
		// Read from the current config response each time a scroll ends, so a new config changes
		// the threshold at once.
		return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
	}
}
