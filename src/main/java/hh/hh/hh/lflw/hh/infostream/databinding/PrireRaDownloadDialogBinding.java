/*
 * Binds the smart_info_download_dialog layout: a LinearLayout root with four TextViews for a file
 * name, a save path, a network state and the remember option. The inflate overloads build the view
 * tree and pass it to bind. bind checks each child in turn and stores typed references, and any
 * absent child stops binding with a NullPointerException that names it.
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

public final class PrireRaDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadFileName;

  @NonNull
  public final TextView downloadFileSavePath;

  @NonNull
  public final TextView netstate;

  /**
   * This is held as a plain TextView even though it is named like a check box. The lookup assigns
   * it as a TextView, so the layout view must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView rememberCheckBox;

  private PrireRaDownloadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadFileName, @NonNull TextView downloadFileSavePath,
      @NonNull TextView netstate, @NonNull TextView rememberCheckBox) {
    this.rootView = rootView;
    this.downloadFileName = downloadFileName;
    this.downloadFileSavePath = downloadFileSavePath;
    this.netstate = netstate;
    this.rememberCheckBox = rememberCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params. When attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.smart_info_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaDownloadDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labeled block with missingId already naming that view.
    // A complete match returns inside the block, so the throw never runs on success.
    String missingId;
    missingView: {
      missingId = "downloadFileName";
      TextView downloadFileName = rootView.findViewById(R.id.download_file_name);
      if (downloadFileName == null) {
        break missingView;
      }

      missingId = "downloadFileSavePath";
      TextView downloadFileSavePath = rootView.findViewById(R.id.download_file_save_path);
      if (downloadFileSavePath == null) {
        break missingView;
      }

      missingId = "netstate";
      TextView netstate = rootView.findViewById(R.id.netstate);
      if (netstate == null) {
        break missingView;
      }

      missingId = "rememberCheckBox";
      TextView rememberCheckBox = rootView.findViewById(R.id.rememberCheckBox);
      if (rememberCheckBox == null) {
        break missingView;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type fails here with
      // a ClassCastException.
      return new PrireRaDownloadDialogBinding((LinearLayout) rootView, downloadFileName,
          downloadFileSavePath, netstate, rememberCheckBox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
