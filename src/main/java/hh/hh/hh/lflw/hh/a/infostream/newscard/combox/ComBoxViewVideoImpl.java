package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.baiducpu.FeedParseHelper;
import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {

    protected int mDefTextColor;

    private @NonNull
    View mIvPlayCount;
    /**
     * Starts at 0, so the first call to setPlayCountColor always applies the color, unless the
     * color is 0.
     */
    protected int mCurPlayCountColor;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        // The color is read after super() has returned, so it is still 0 while setupViews runs.
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }


    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    /**
     * 设置文字参数
     *
     * @param updateTime 更新时间
     * @param showAdLogo 是否显示广告logo
     */
    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
        // Priority: ad label, then update time, then play count, then blank. The play-count icon
        // is only visible in the play-count branch.
        if (showAdLogo) {
            ViewUtils.setText(mTvSecond, "广告");
            // The text color and the icon's tint are reset here, through the cache, because a play
            // count above 100000 may have turned them red earlier.
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else {
            if (!TextUtils.isEmpty(updateTime)) {
                ViewUtils.setText(mTvSecond, updateTime);
                setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
                ViewUtils.setVisibility(mIvPlayCount, View.GONE);
            } else if (playCount > 0) {
                ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
                ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
                // Counts above 100000 are red; for example, 150000 is red and 100000 is gray.
                setPlayCountColor(mTvSecond, mIvPlayCount, playCount > 100000 ? 0xffef3737 : mDefTextColor);
            } else {
                ViewUtils.setText(mTvSecond, null);
                ViewUtils.setVisibility(mIvPlayCount, View.GONE);
            }
        }

        ViewUtils.setVisibility(mIvAdLogo, showAdLogo ? View.VISIBLE : View.GONE);
    }

    private void setPlayCountColor(@NonNull TextView tv, @NonNull View icon, int color) {
        // The color is cached, so the text and tint are only redone when it changes. Each branch
        // of setTextParams that colors the text does it here, so the cache matches the view.
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor  = color;
            ViewUtils.setTextColor(tv, color);
            icon.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
