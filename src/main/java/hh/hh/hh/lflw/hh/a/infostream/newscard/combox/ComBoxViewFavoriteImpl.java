/*
 * A bottom-bar variant that uses the favorite layout and adds a favorite button, whose label and
 * icon show whether the item is saved. Setup, text sizing and click wiring each call the base
 * version first and then add the favorite views.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    /**
     * The base constructor calls setupViews, so these fields are assigned before this class's
     * constructor body runs; giving them an initializer such as null would erase those values.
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
        // The lookup succeeds only because super.setupViews has already inflated the favorite
        // layout into parentView.
        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }


    /**
     * 设置收藏状态,true表示已收藏,false表示未收藏
     */
    @Override
    public void setFavoriteStatus(boolean yes) {
        // True shows the saved label "已收藏" with the collected icon; false shows "收藏" with the
        // plain icon.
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
        super.setChildViewClickListener(l);
        // The favorite button shares the mislike button's listener, so the listener must tell them
        // apart by the clicked view.
        mBtnFav.setOnClickListener(l);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }
}
