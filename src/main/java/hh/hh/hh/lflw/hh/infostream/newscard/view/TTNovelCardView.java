/*
 * Card view that shows the novel fragment from NovelSDK inside itself. The view takes a generated
 * id and is then used directly as the fragment's container. createTTNewsIfNeed runs from both show
 * and onAttachedToWindow, and adds the fragment once, after show has been called and the view is
 * attached.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public final static String TAG = "TTNovelCardView";
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    /**
     * Set only after the add transaction is committed, so later show or attach calls do not add
     * the fragment again.
     */
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context context, MultiChannel channel, PrireRaPage infoPage) {
        super(context, channel, infoPage);
        mChannelResp = channel.getFirstChannel();
        // A unique id is needed because the fragment transaction places the fragment into the view
        // that has this id.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    @Override
    public void show(boolean visibleToUser) {
        super.show(visibleToUser);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        // If the context is not a FragmentActivity, nothing is added and the flag stays false, so
        // each later show or attach tries again.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) getContext();
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state.
            fa.getSupportFragmentManager().beginTransaction()
                    .add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel")
                    .commitAllowingStateLoss();
            mNovelFragmentAttached = true;
        }
    }
}
