/*
 * Holds typed references to the views of a topic item that shows three hot-topic entries. The
 * FrameLayout root contains a RelativeLayout content area, two plain line views, three
 * TopicHotView entries and a LinearLayout named tvMoreHotWords. Both inflate overloads end in
 * bind. bind resolves all seven children in declaration order and throws on the first one missing,
 * so a built binding never has a null field. Callers reach the three entries through separate
 * fields, not through a list.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TopicHotView;

public final class PrireRaRvItemTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  /**
   * Only the plain View type is kept for the line views, so callers get nothing more specific than
   * View methods on them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TopicHotView topicHotView1;

  @NonNull
  public final TopicHotView topicHotView2;

  @NonNull
  public final TopicHotView topicHotView3;

  /**
   * Despite its prefix, this field is a LinearLayout, and bind looks it up with that type.
   */
  @NonNull
  public final LinearLayout tvMoreHotWords;

  private PrireRaRvItemTopicBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull View line1, @NonNull View line2,
      @NonNull TopicHotView topicHotView1, @NonNull TopicHotView topicHotView2,
      @NonNull TopicHotView topicHotView3, @NonNull LinearLayout tvMoreHotWords) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.line1 = line1;
    this.line2 = line2;
    this.topicHotView1 = topicHotView1;
    this.topicHotView2 = topicHotView2;
    this.topicHotView3 = topicHotView3;
    this.tvMoreHotWords = tvMoreHotWords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRvItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root is not yet in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params for
    // that container; addView is a separate step, and with attachToParent true and a null parent
    // it throws.
    View root = inflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemTopicBinding bind(@NonNull View rootView) {
    // id tracks the current resource id alongside missingId, but only missingId reaches the
    // exception message.
    int id;
    String missingId;
    // The seven lookups go contentView, line1, line2, topicHotView1 to topicHotView3, then
    // tvMoreHotWords; if both line2 and topicHotView3 are absent, only "line2" is reported because
    // the block exits at the first failure.
    missingId: {
      id = R.id.contentView;
      missingId = "contentView";
      RelativeLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.line1;
      missingId = "line1";
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      missingId = "line2";
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.topicHotView1;
      missingId = "topicHotView1";
      TopicHotView topicHotView1 = rootView.findViewById(id);
      if (topicHotView1 == null) {
        break missingId;
      }

      id = R.id.topicHotView2;
      missingId = "topicHotView2";
      TopicHotView topicHotView2 = rootView.findViewById(id);
      if (topicHotView2 == null) {
        break missingId;
      }

      id = R.id.topicHotView3;
      missingId = "topicHotView3";
      TopicHotView topicHotView3 = rootView.findViewById(id);
      if (topicHotView3 == null) {
        break missingId;
      }

      id = R.id.tvMoreHotWords;
      missingId = "tvMoreHotWords";
      LinearLayout tvMoreHotWords = rootView.findViewById(id);
      if (tvMoreHotWords == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after every lookup has already passed.
      return new PrireRaRvItemTopicBinding((FrameLayout) rootView, contentView, line1, line2,
          topicHotView1, topicHotView2, topicHotView3, tvMoreHotWords);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
