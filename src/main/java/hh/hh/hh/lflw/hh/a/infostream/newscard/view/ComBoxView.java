/*
 * Horizontal row, centered vertically, that delegates its content to one IComBox implementation
 * chosen by a numeric type. The type comes from the smart_info_type XML attribute or from a later
 * inflate call, and the first successful choice is kept. Each setter forwards to that
 * implementation and does nothing until one exists, and each getter returns null in that state, so
 * callers may use them before a type is chosen.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxViewFavoriteImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxViewImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxViewTopImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxViewVideo2Impl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxViewVideoImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.IComBox;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComBoxView extends LinearLayout {
    /**
     * Source-only marker for the accepted type values 0 to 4, letting lint check arguments passed
     * to inflate.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ComBoxType.news_top, ComBoxType.news_img_txt, ComBoxType.news_video, ComBoxType.news_video2, ComBoxType.news_favorite})
    public @interface ComBoxType {

        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;

    }

    /**
     * Set at most once by inflate; null means no type has been chosen yet.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // Reads the PrireRaComBox attributes, where -1 means the attribute was not given and
        // inflate must then be called from code. The TypedArray is recycled after use, as the
        // framework requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrireRaComBox);

        int comBoxType = typedArray.getInt(R.styleable.PrireRaComBox_smart_info_type, -1);
        if(comBoxType != -1){
            inflate(comBoxType);
        }

        typedArray.recycle();
    }

    /**
     * Creates the implementation that matches newsType and passes this view to it. A second call
     * is ignored even with a different type. A value outside 0 to 4 matches no case and leaves
     * mIComBox null, so a later valid call still works.
     */
    public void inflate(@ComBoxType int newsType) {
        if (mIComBox != null) {
            return;
        }
        switch (newsType) {
            case ComBoxType.news_top:
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
        }
    }

    /**
     * 作者布局
     */
    @Nullable
    public View getVgAuthor() {
        return mIComBox != null ? mIComBox.getVgAuthor() : null;
    }

    /**
     * CP logo
     */
    @Nullable
    public View getIvCpLogo() {
        return mIComBox != null ? mIComBox.getIvCpLogo() : null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIComBox !=null ? mIComBox.getIvAuthorIcon() : null;
    }

    /**
     * This and the forwarders below are no-ops until inflate has chosen an implementation.
     */
    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }

    public void setTextParams(String updateTime, boolean showAdLogo, int videoPlayNumber) {
        if (mIComBox != null) {
            mIComBox.setTextParams(updateTime, showAdLogo, videoPlayNumber);
        }
    }

    public void setLabelText(String labelText) {
        if (mIComBox != null) {
            mIComBox.setLabelText(labelText);
        }
    }

    public void setAuthorText(String auth) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(auth);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setFavoriteStatus(boolean isFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(isFavorite);
        }
    }

    public void setChildViewClickListener(@Nullable OnClickListener listener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(listener);
        }
    }

    /**
     * Returns null when no implementation exists yet, like the other getters.
     */
    public View getBtnFavorite() {
        return mIComBox != null ? mIComBox.getBtnFavorite() : null;
    }

    @Nullable
    public View getTvMisLike() {
        return mIComBox != null ? mIComBox.getTvMisLike() : null;
    }
}
