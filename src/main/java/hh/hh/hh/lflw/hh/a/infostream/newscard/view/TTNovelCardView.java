/*
 * A feed card that embeds the NovelSDK novel fragment, using its own generated view id as the
 * fragment container. Adding is deferred until show has been called and the view is attached.
 * Whichever of show and onAttachedToWindow happens second performs the add, at most once.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.bytedance.novel.pangolin.NovelSDK;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public static final String TAG = "TTNovelCardView";
    private ChannelBean mChannelResp;

    private boolean mShowCalled = false;
    /**
     * Prevents a second fragment from being added; never reset.
     */
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context context, MultiChannel channel, PrireRaPage infoPage) {
        super(context, channel, infoPage);
        mChannelResp = channel.getFirstChannel();
        // This id is the container for the fragment transaction below.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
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

        // For other contexts nothing is added and the flag stays false, so later calls try again.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = ((FragmentActivity) getContext());

            FragmentManager childFragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved, at the cost of it not being restored.
            childFragmentManager.beginTransaction().add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel").commitAllowingStateLoss();
            mNovelFragmentAttached = true;
        }
    }
}
