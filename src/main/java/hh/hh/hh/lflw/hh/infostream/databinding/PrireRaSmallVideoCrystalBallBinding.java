/*
 * Wraps a view tree whose root is a LinearLayout and keeps direct references to five views inside
 * it, so callers use fields instead of repeated ID lookups. Both inflate overloads end in bind,
 * which does every lookup once and then either builds the object or throws. getRoot returns the
 * same root that the lookups searched.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaSmallVideoCrystalBallBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, and it is typed
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tv;

  private PrireRaSmallVideoCrystalBallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView ivClose, @NonNull RoundImageView ivIcon,
      @NonNull LinearLayout textLayout, @NonNull TextView tv) {
    this.rootView = rootView;
    this.content = content;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.textLayout = textLayout;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaSmallVideoCrystalBallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no parent LayoutParams and stays detached until
    // the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaSmallVideoCrystalBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here and the view is added by hand below. Passing true would
    // make the inflater return parent, but bind needs the layout's own root. Parent is still
    // passed so the root gets LayoutParams from it.
    View root = inflater.inflate(R.layout.smart_info_small_video_crystal_ball, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaSmallVideoCrystalBallBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup sets missingId and breaks out of this labeled block to the throw, so only
    // a complete set of views reaches the constructor. Checks run in field order: if ivIcon and tv
    // are both absent, the message names ivIcon.
    missingId: {
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }

      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      RoundImageView ivIcon = rootView.findViewById(R.id.ivIcon);
      if (ivIcon == null) {
        missingId = "ivIcon";
        break missingId;
      }

      LinearLayout textLayout = rootView.findViewById(R.id.textLayout);
      if (textLayout == null) {
        missingId = "textLayout";
        break missingId;
      }

      TextView tv = rootView.findViewById(R.id.tv);
      if (tv == null) {
        missingId = "tv";
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all five
      // IDs were found.
      return new PrireRaSmallVideoCrystalBallBinding((LinearLayout) rootView, content, ivClose,
          ivIcon, textLayout, tv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
