/*
 * The base IComBox implementation. Its constructor inflates the layout from getLayoutResId into
 * the given parent and caches the child views by id. Subclasses swap the layout by overriding
 * getLayoutResId and collect extra views by overriding setupViews after calling super. Every view
 * field is nullable because a layout may omit any of them, so each setter either checks for null
 * or goes through the ViewUtils helpers.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;
import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxViewImpl implements IComBox {

    /**
     * All lookups search this whole parent, so a view with a matching id elsewhere in the parent
     * can be picked up as well.
     */
    protected final ViewGroup mParentView;

    @Nullable
    protected TextView mTvLabel; //底部标签
    @Nullable
    protected TextView mTvFirst;//第一个文本,一般显示作者
    @Nullable
    protected TextView mTvSecond;//第二个文本,一般显示更新时间
    @Nullable
    protected View mTvMisLike;//不喜欢
    @Nullable
    protected ImageView mIvAdLogo;//广告标记
    @Nullable
    protected View mVgAuthor;//播主
    @Nullable
    protected AvatarImageView mIvAuthorIcon;//播主头像
    @Nullable
    protected View mIvCpLogo;//cp logo标记

    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        // This must be assigned before setupViews, because inflation attaches the layout to this
        // field.
        mParentView = parentView;
        // Overrides run here, before the subclass constructor body, so they must not rely on state
        // that the subclass sets there.
        setupViews(context, parentView);
    }

    protected void setupViews(Context context, ViewGroup parentView) {
        // With a non-null root, inflate attaches the new views to mParentView rather than just
        // returning them.
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);
        mTvLabel = parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = parentView.findViewById(R.id.bottom_second_text);
        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = parentView.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = parentView.findViewById(R.id.avatar);
        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    /**
     * 返回cp logo对应的view
     */
    @Nullable
    @Override
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    /**
     * 返回头像对应的ImageView
     */
    @Nullable
    @Override
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    /**
     * 播主相关区域,包括头像,用户名,收藏等
     */
    @Nullable
    @Override
    public View getVgAuthor() {
        return mVgAuthor;
    }

    @Override
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
        // The ad flag takes precedence: the second text becomes "广告" whatever updateTime holds.
        // For example, updateTime "3分钟前" with showAdLogo false shows that time and hides the ad
        // logo.
        if (showAdLogo) {
            ViewUtils.setText(mTvSecond, "广告");
        } else {
            if (!TextUtils.isEmpty(updateTime)) {
                ViewUtils.setText(mTvSecond, updateTime);
            } else {
                ViewUtils.setText(mTvSecond, null);
            }
        }
        ViewUtils.setVisibility(mIvAdLogo, showAdLogo ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部标签
     */
    @Override
    public void setLabelText(String label) {
        // A null or empty label both clears the text and hides the view, so no blank space is
        // left.
        if (mTvLabel != null) {
            if (!TextUtils.isEmpty(label)) {
                mTvLabel.setText(label);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAuthorText(String author) {
        if (mTvFirst != null) {
            if (!TextUtils.isEmpty(author)) {
                mTvFirst.setText(author);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFavoriteStatus(boolean yes) {
        //不支持收藏,默认是空实现
    }

    @Override
    public void setMisLikeVisibility(int visibility) {
        // The visibility is set only when it differs, which skips redundant calls.
        if (mTvMisLike != null && mTvMisLike.getVisibility() != visibility) {
            mTvMisLike.setVisibility(visibility);
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        // Only the mislike view is wired here; subclasses attach the same listener to their own
        // buttons after calling super.
        if (mTvMisLike != null) {
            mTvMisLike.setOnClickListener(l);
        }
    }

    @Override
    public View getBtnFavorite() {
        // Null tells callers that favorites are unsupported, which matches the no-op
        // setFavoriteStatus above.
        return null;
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

}
