/*
 * Horizontal, vertically centered row that delegates its content to one IComBox implementation
 * chosen by a type code. The type is read from the smart_info_type attribute during construction
 * or passed later to inflate, and the first call with a known code fixes the choice. Every setter
 * and getter forwards to that implementation, so until one exists the setters do nothing and the
 * getters return null.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxViewFavoriteImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxViewImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxViewTopImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxViewVideo2Impl;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxViewVideoImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.IComBox;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComBoxView extends LinearLayout {

    private IComBox mIComBox;

    /**
     * SOURCE retention means the IntDef only lets lint check arguments and annotated values; at
     * run time these are plain ints 0 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ComBoxType.news_top, ComBoxType.news_img_txt, ComBoxType.news_video,
            ComBoxType.news_video2, ComBoxType.news_favorite})
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;
    }

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrireRaComBox);

        // -1 is the fallback when the attribute is absent; then no implementation is created here
        // and inflate can be called from code later.
        @ComBoxType int comBoxType = typedArray.getInt(R.styleable.PrireRaComBox_smart_info_type, -1);

        if (comBoxType != -1) {
            inflate(comBoxType);
        }

        // Recycled right after reading so the pooled TypedArray goes back; the needed value is
        // already held in comBoxType.
        typedArray.recycle();
    }

    public void inflate(@ComBoxType int comBoxType) {
        // Once an implementation exists, later calls return at once, so the type cannot be changed
        // afterwards.
        if (mIComBox != null) {
            return;
        }

        switch (comBoxType) {
            case ComBoxType.news_top:
                // Each implementation is constructed with this view as its host.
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
            // An unknown code leaves mIComBox null, so a later call with a valid code can still
            // pick an implementation.
            default:
                break;
        }

    }

    @Nullable
    public View getVgAuthor() {
        // The delegating getters return null while no implementation exists; getBtnFavorite
        // follows the same rule.
        if (mIComBox != null) {
            return mIComBox.getVgAuthor();
        }
        return null;
    }

    @Nullable
    public View getIvCpLogo() {
        if (mIComBox != null) {
            return mIComBox.getIvCpLogo();
        }
        return null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        if (mIComBox != null) {
            return mIComBox.getIvAuthorIcon();
        }
        return null;
    }

    /**
     * The delegating setters are skipped without error when no implementation has been inflated.
     */
    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }

    public void setTextParams(String updateTime, boolean hasLabel, int playCount) {
        if (mIComBox != null) {
            mIComBox.setTextParams(updateTime, hasLabel, playCount);
        }
    }

    public void setLabelText(String text) {
        if (mIComBox != null) {
            mIComBox.setLabelText(text);
        }
    }

    public void setAuthorText(String authorName) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(authorName);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setFavoriteStatus(boolean status) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(status);
        }
    }

    public void setChildViewClickListener(@Nullable OnClickListener l) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(l);
        }
    }

    public View getBtnFavorite() {
        if (mIComBox != null) {
            return mIComBox.getBtnFavorite();
        }
        return null;
    }

    @Nullable
    public View getTvMisLike() {
        if (mIComBox != null) {
            return mIComBox.getTvMisLike();
        }
        return null;
    }
}
