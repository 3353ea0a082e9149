/*
 * Holds typed references to the views of a pure-image feed item: a LinearLayout root with a combo
 * box view, a download combo box and a rounded thumbnail. Callers either use one of the inflate
 * overloads, which both end in bind, or call bind on a view that is already inflated. bind
 * resolves every child before building the binding, so a binding that was built never holds a null
 * field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

public final class PrireRaRvItemPureImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxDownload comBoxDownload;

  @NonNull
  public final RoundImageView ivThumb;

  private PrireRaRvItemPureImgBinding(@NonNull LinearLayout rootView, @NonNull ComBoxView comBox,
      @NonNull ComBoxDownload comBoxDownload, @NonNull RoundImageView ivThumb) {
    this.rootView = rootView;
    this.comBox = comBox;
    this.comBoxDownload = comBoxDownload;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRvItemPureImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemPureImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params matching that container; attachment is
    // done by hand afterwards, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.smart_info_rv_item_pure_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemPureImgBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in the order comBox, comBoxDownload, ivThumb; the first missing one breaks out
    // with missingId naming it, e.g. "Missing required view with ID: comBoxDownload".
    missingId: {
      id = R.id.comBox;
      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(id);
      if (comBox == null) {
        break missingId;
      }

      id = R.id.comBoxDownload;
      missingId = "comBoxDownload";
      ComBoxDownload comBoxDownload = rootView.findViewById(id);
      if (comBoxDownload == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      missingId = "ivThumb";
      RoundImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type makes this line
      // throw ClassCastException.
      return new PrireRaRvItemPureImgBinding((LinearLayout) rootView, comBox, comBoxDownload,
          ivThumb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
