/*
 * Wraps the view tree of the smart_info_activity_cpu_video layout and exposes its crystal-ball
 * view and two inner frame containers as fields. inflate builds the tree from the resource and
 * hands it to bind. bind searches the tree once per child and constructs the holder only when all
 * three lookups succeed. Otherwise it throws, naming the first view it could not find.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.ui.crystalball.SmallVideoCrystalBallView;

public final class PrireRaActivityCpuVideoBinding implements ViewBinding {
  /**
   * Named rootLayout because the public field rootView holds the child whose id is rootView.
   * getRoot returns this outer FrameLayout, not that child.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final SmallVideoCrystalBallView ballView;

  @NonNull
  public final FrameLayout newsRootView;

  /**
   * findViewById also matches the view it is called on. If the outer FrameLayout itself carries
   * this id, this field is the same object as rootLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  private PrireRaActivityCpuVideoBinding(@NonNull FrameLayout rootLayout,
      @NonNull SmallVideoCrystalBallView ballView, @NonNull FrameLayout newsRootView,
      @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.ballView = ballView;
    this.newsRootView = newsRootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrireRaActivityCpuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityCpuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it.
    // Attaching happens next only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_activity_cpu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityCpuVideoBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Checks run in field order, and a miss jumps past the return to the throw. For example, if
    // ballView and newsRootView are found but rootView is not, the message ends with "rootView".
    missingId: {
      missingId = "ballView";
      SmallVideoCrystalBallView ballView = rootView.findViewById(R.id.ballView);
      if (ballView == null) {
        break missingId;
      }

      missingId = "newsRootView";
      FrameLayout newsRootView = rootView.findViewById(R.id.newsRootView);
      if (newsRootView == null) {
        break missingId;
      }

      missingId = "rootView";
      // Named rootView2 because the parameter rootView, the tree being searched, already takes
      // that name.
      FrameLayout rootView2 = rootView.findViewById(R.id.rootView);
      if (rootView2 == null) {
        break missingId;
      }

      return new PrireRaActivityCpuVideoBinding((FrameLayout) rootView, ballView, newsRootView,
          rootView2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
