/*
 * The video bottom bar plus a relation text. The inherited logic fills the second text and
 * play-count display, and this class shows the relation text for normal items, hides it for ads,
 * and sizes it with the other texts.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 组件布局(视频类)
 */
public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    /**
     * This field has no initializer, so the value that setupViews assigns during the base
     * constructor is kept.
     */
    private TextView mTvRelation;//关系,如精选,热点等

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        // This lookup works only after super.setupViews has inflated the video2 layout into
        // parentView.
        mTvRelation = parentView.findViewById(R.id.tvRelation);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    /**
     * 设置文字参数
     *
     * @param updateTime 更新时间
     * @param showAdLogo 是否显示广告logo
     */
    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
        super.setTextParams(updateTime, showAdLogo, playCount);
        // For example, showAdLogo true hides the relation text, and false shows it again, so
        // reused cards do not keep a stale state.
        ViewUtils.setVisibility(mTvRelation, showAdLogo ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(TextSize size) {
        super.setTextSize(size);
        CommonUtils.setTextSize(mTvRelation, size);
    }
}
