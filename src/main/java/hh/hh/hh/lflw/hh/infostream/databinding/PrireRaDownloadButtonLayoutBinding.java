/*
 * Binds the smart_info_download_button_layout layout, whose LinearLayout root holds a progress
 * bar, a DownloadButton and an icon ImageView inside a FrameLayout. Both inflate overloads lead
 * into bind. bind finds the four children by ID in a fixed order and throws a NullPointerException
 * naming the first one that is absent, so callers get either a fully filled binding or an
 * exception.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.download.DownloadButton;

public final class PrireRaDownloadButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final ImageView downloadIconIv;

  @NonNull
  public final FrameLayout downloadIconLayout;

  private PrireRaDownloadButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar appProgressBar, @NonNull DownloadButton downloadButton,
      @NonNull ImageView downloadIconIv, @NonNull FrameLayout downloadIconLayout) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.downloadButton = downloadButton;
    this.downloadIconIv = downloadIconIv;
    this.downloadIconLayout = downloadIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaDownloadButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaDownloadButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The view is added by hand when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.smart_info_download_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaDownloadButtonLayoutBinding bind(@NonNull View rootView) {
    // For example, if app_progress_bar is found but download_button is not, missingId still holds
    // "downloadButton" when the break runs. The exception then reads Missing required view with
    // ID: downloadButton.
    String missingId;
    missingView: {
      missingId = "appProgressBar";
      ProgressBar appProgressBar = rootView.findViewById(R.id.app_progress_bar);
      if (appProgressBar == null) {
        break missingView;
      }

      missingId = "downloadButton";
      // findViewById is generic, so its result is assigned straight to DownloadButton. A view with
      // this ID of another class would throw a ClassCastException at this assignment.
      DownloadButton downloadButton = rootView.findViewById(R.id.download_button);
      if (downloadButton == null) {
        break missingView;
      }

      missingId = "downloadIconIv";
      ImageView downloadIconIv = rootView.findViewById(R.id.download_icon_iv);
      if (downloadIconIv == null) {
        break missingView;
      }

      missingId = "downloadIconLayout";
      FrameLayout downloadIconLayout = rootView.findViewById(R.id.download_icon_layout);
      if (downloadIconLayout == null) {
        break missingView;
      }

      return new PrireRaDownloadButtonLayoutBinding((LinearLayout) rootView, appProgressBar,
          downloadButton, downloadIconIv, downloadIconLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
