/*
 * Wraps the one-picture list-item layout and keeps typed references to its five required child
 * views and its LinearLayout root, so callers do not repeat lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind finds every child by ID and either builds the
 * binding or throws. Code that already holds an inflated view can call bind directly.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

public final class PrireRaCpuItemOnepicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxDownload downloadContainer;

  @NonNull
  public final CardsItemImageView imageCc;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout topTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private PrireRaCpuItemOnepicBinding(@NonNull LinearLayout rootView, @NonNull ComBoxView comBox,
      @NonNull ComBoxDownload downloadContainer, @NonNull CardsItemImageView imageCc,
      @NonNull TextView textView, @NonNull LinearLayout topTextView) {
    this.rootView = rootView;
    this.comBox = comBox;
    this.downloadContainer = downloadContainer;
    this.imageCc = imageCc;
    this.textView = textView;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCpuItemOnepicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCpuItemOnepicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root, and attaching happens in
    // the next step. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCpuItemOnepicBinding bind(@NonNull View rootView) {
    // missingId is set to a field name before each lookup, so on the first null the labeled break
    // leaves it naming that view. For example, if comBox is found but download_container is not,
    // the message reads "Missing required view with ID: downloadContainer". This is the Java field
    // name, not the resource ID name.
    String missingId;
    missingId: {
      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        break missingId;
      }

      missingId = "downloadContainer";
      ComBoxDownload downloadContainer = rootView.findViewById(R.id.download_container);
      if (downloadContainer == null) {
        break missingId;
      }

      missingId = "imageCc";
      CardsItemImageView imageCc = rootView.findViewById(R.id.image_cc);
      if (imageCc == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "topTextView";
      LinearLayout topTextView = rootView.findViewById(R.id.top_text_view);
      if (topTextView == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout. Binding any other view type
      // throws ClassCastException here instead of the missing-view exception.
      return new PrireRaCpuItemOnepicBinding((LinearLayout) rootView, comBox, downloadContainer,
          imageCc, textView, topTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
