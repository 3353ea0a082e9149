/*
 * Video bottom bar that can show a formatted play count with an icon in place of a time.
 * setTextParams picks one of four displays. A private helper keeps the text color and icon tint in
 * step and skips repeats by tracking the last color it applied.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.baiducpu.FeedParseHelper;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {

    @NonNull
    private View mIvPlayCount;
    protected int mDefTextColor; //默认文字颜色
    protected int mCurPlayCountColor; //当前文字颜色

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        // Assigned after super returns, so it is still 0 while setupViews runs.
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

    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
        if (showAdLogo) {
            ViewUtils.setText(mTvSecond, "广告");
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else {
            if (!TextUtils.isEmpty(updateTime)) {
                ViewUtils.setText(mTvSecond, updateTime);
                setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
                ViewUtils.setVisibility(mIvPlayCount, View.GONE);
            } else {
                if (playCount > 0) {
                    ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
                    ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
                    // The threshold is strict, so exactly 100000 keeps the default color.
                    setPlayCountColor(mTvSecond, mIvPlayCount, playCount > 100000 ? 0xffef3737 : mDefTextColor);
                } else {
                    ViewUtils.setText(mTvSecond, null);
                    ViewUtils.setVisibility(mIvPlayCount, View.GONE);
                }
            }
        }
        ViewUtils.setVisibility(mIvAdLogo, showAdLogo ? View.VISIBLE : View.GONE);

    }

    /**
     * mCurPlayCountColor starts at 0, so the first call applies any nonzero color.
     */
    private void setPlayCountColor(@NonNull TextView tv, @NonNull View icon, int color) {
        // The color and tint are applied only when the color changes. Each branch of
        // setTextParams that colors the text does it here, so mCurPlayCountColor matches the view.
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor = color;
            ViewUtils.setTextColor(tv, color);
            icon.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }


}
