/*
 * Base bottom bar of a news card: the constructor inflates the layout chosen by getLayoutResId
 * into a caller-supplied parent and caches its child views, and setters then fill in label,
 * author, time or ad text and toggle visibility. Subclasses change the layout and add views by
 * overriding getLayoutResId and setupViews, both of which run from this constructor before any
 * subclass field initializer or constructor body. Views absent from a chosen layout stay null,
 * which is why most setters check for null.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

public class ComBoxViewImpl implements IComBox {

    /**
     * The parent is both the inflation root and the search scope for every lookup, so another view
     * in it with the same id could be found instead of the inflated one.
     */
    protected final ViewGroup mParentView;

    @Nullable
    protected TextView mTvLabel; //左侧标签显示
    @Nullable
    protected TextView mTvFirst; //第一段文字显示
    @Nullable
    protected TextView mTvSecond; //第二段文字显示
    @Nullable
    protected View mTvMisLike; //不喜欢按钮

    @Nullable
    protected ImageView mIvAdLogo; //广告描述

    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected AvatarImageView mIvAuthorIcon;
    @Nullable
    protected View mIvCpLogo; //内容供应商

    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        mParentView = parentView;
        // This is a virtual call from the constructor, so overrides run while subclass fields
        // still hold their defaults and must not rely on state set in subclass constructors.
        setupViews(context, parentView);
    }

    protected void setupViews(Context context, ViewGroup parentView) {
        // Inflating with a root attaches the new views to mParentView; the lookups below then
        // search the whole parent, not just the inflated subtree.
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);
        mTvLabel = (TextView) parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = (TextView) parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = (TextView) parentView.findViewById(R.id.bottom_second_text);
        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = (ImageView) parentView.findViewById(R.id.bottom_container_adlogo);

        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = (AvatarImageView) parentView.findViewById(R.id.avatar);

        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }

    /**
     * Each variant overrides this; the base layout is used only when no subclass replaces it.
     */
    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }


    @Override
    @Nullable
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    @Override
    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Override
    @Nullable
    public View getVgAuthor() {
        return mVgAuthor;
    }

    /**
     * Applies one size to all three text views; any of them may be null, and that case is left to
     * CommonUtils.setTextSize.
     */
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    @Override
    public void setTextParams(String updateTime, boolean showAdLogo, int playCount) {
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

    @Override
    public void setLabelText(String label) {
        // A null or empty label clears the text and sets GONE so the label takes no space; any
        // other value is shown.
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
        // Same rule as setLabelText, applied to the first text view.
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
    public void setMisLikeVisibility(int visibility) {
        // Checking first makes a repeat call with the current visibility do nothing.
        if (mTvMisLike != null && mTvMisLike.getVisibility() != visibility) {
            mTvMisLike.setVisibility(visibility);
        }
    }

    /**
     * Does nothing in the base class; only the favorite variant changes views here.
     */
    @Override
    public void setFavoriteStatus(boolean yes) {

    }

    @Override
    public View getBtnFavorite() {
        // Always null in the base class, so callers must check before use.
        return null;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        if (mTvMisLike != null) {
            mTvMisLike.setOnClickListener(l);
        }
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }
}
