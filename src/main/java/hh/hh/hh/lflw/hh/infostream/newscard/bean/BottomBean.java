/*
 * List footer item that carries the load-more state shown at the bottom of the news list, marked
 * with the footer view type.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.bean;

import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public class BottomBean extends NewsCardItem {

	public static final int STATE_LOADING = 0;// 加载中
	public static final int STATE_NO_NET = 1;// 没网络
	public static final int STATE_LOAD_FAIL = 2;// 加载失败
	public static final int STATE_CLICK_LOAD_MORE = 3;// 点击加载更多
	/** 没有数据状态 */
	public static final int STATE_NONE = -1;

	/**
	 * Holds one of the STATE_ constants; the constructor always overwrites it, so the
	 * STATE_LOADING default never shows.
	 */
	private int mState = STATE_LOADING; // 加载中

	public BottomBean(int state) {
		super();
		this.mState = state;
		// dataType is inherited from NewsCardItem and lets the list choose the footer layout.
		dataType = ItemViewType.ITEM_TYPE_FOOTER;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}
}
