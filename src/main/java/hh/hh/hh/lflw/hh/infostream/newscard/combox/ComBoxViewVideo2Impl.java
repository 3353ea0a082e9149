/*
 * Adds a relation text view to the video bottom bar. It is hidden for ads, shown otherwise, and
 * follows the card's text size.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    /**
     * Assigned in setupViews during the base constructor; having no initializer keeps that value
     * after super returns.
     */
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mTvRelation = (TextView) parentView.findViewById(R.id.tvRelation);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
        super.setTextParams(updateTime, showAdLogo, playCount);
        // Runs after the parent's update, so the relation view's visibility depends only on
        // showAdLogo, not on updateTime or playCount.
        ViewUtils.setVisibility(mTvRelation, showAdLogo ? View.GONE : View.VISIBLE);

    }

    /**
     * Overrides the inherited setTextSize even without the annotation, so callers through IComBox
     * reach it.
     */
    public void setTextSize(TextSize size) {
        super.setTextSize(size);
        CommonUtils.setTextSize(mTvRelation, size);
    }

}
