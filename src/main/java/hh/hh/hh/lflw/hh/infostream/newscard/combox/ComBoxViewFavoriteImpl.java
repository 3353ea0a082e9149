/*
 * Extends the base bottom bar with a favorite button. It swaps in its own layout and looks up
 * three extra views after the base lookups. It then adds text size, favorite state and click
 * handling on top of the base behavior.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    /**
     * These fields have no initializer, so the values set in setupViews, which runs inside the
     * base constructor, survive; an initializer here would reset them to null after super returns.
     */
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        // Unlike the base fields, these are used without null checks, so
        // smart_info_combox_favorite must contain btnFavorite, tvFavorite and ivFavStatus.
        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = (TextView) parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }

    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }

    @Override
    public void setFavoriteStatus(boolean yes) {
        // true shows 已收藏 with the collected drawable, and false shows 收藏 with the collect
        // drawable; the base class ignores this call.
        if (yes) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        // The dislike view and the favorite button share one listener, so it must tell them apart
        // by the View it receives.
        super.setChildViewClickListener(l);
        mBtnFav.setOnClickListener(l);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }
}
