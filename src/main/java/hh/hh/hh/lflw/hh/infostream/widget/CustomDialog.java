/*
 * A bottom-anchored, full-width dialog assembled by its Builder. The setters only record state:
 * title, message or custom content view, up to two buttons with LinearLayout weights and click
 * listeners, cancelability, a key listener and an optional font scale. No view is touched until
 * create(). create() inflates one fixed layout, then fills or hides the title, each button, the
 * button row and the content area from that state and sizes the window. show() is create()
 * followed by Dialog.show(), and each create() call builds a new dialog from the Builder's state
 * at that moment.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * Adds no behavior to Dialog beyond its two constructors and onCreate; create() uses the themed
 * constructor.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private float positiveButtonWeight = 1f;
        private float negativeButtonWeight = 1f;

        /**
         * False by default, so a built dialog cannot be cancelled by the back key or an outside
         * tap unless setCancelable(true) is called.
         */
        private boolean mCancelabler;
        private OnKeyListener mOnKeyListener;
        /**
         * -1 means keep the layout's text sizes; any other value rescales the button and message
         * text in create().
         */
        private float fontScale = -1;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The scale is absolute: 1.0 renders text as if the system font scale were 1.
         */
        public Builder setFontScale(float scale) {
            this.fontScale = scale;
            return this;
        }

        /**
         * getText keeps styled spans, so links in a resource message stay clickable once create()
         * sets LinkMovementMethod.
         */
        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            // getString returns plain text, so any styling in the resource text is dropped.
            this.title = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Each button setter ends in the three-argument form; the shorter ones fix the weight at
         * 1.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            return setPositiveButton(context.getString(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            return setPositiveButton(positiveButtonText, 1f, listener);
        }

        /**
         * The weight becomes the button's LinearLayout weight with zero width, so the buttons
         * split the row by ratio: positive 2 and negative 1 gives the positive button about two
         * thirds.
         */
        public Builder setPositiveButton(String positiveButtonText, float weight,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            this.positiveButtonWeight = weight;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            return setNegativeButton(context.getString(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            return setNegativeButton(negativeButtonText, 1f, listener);
        }

        public Builder setNegativeButton(String negativeButtonText, float weight,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            this.negativeButtonWeight = weight;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.mCancelabler = cancel;
            return this;
        }

        public CustomDialog create() {
            Resources res = context.getResources();
            Configuration cfg = res.getConfiguration();
            // System font scale, needed to strip the system's scaling from the current text sizes
            // before the custom scale is applied.
            float defFontScale = cfg.fontScale;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.smart_info_Dialog);
            // Inflated with no parent; addContentView below gives it one.
            View layout = inflater.inflate(R.layout.smart_info_dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            // The title hides on null or empty text, while the buttons below hide only on null.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // set the confirm button

            TextView tvPositive = (TextView) layout.findViewById(R.id.positiveTextView);
            if (positiveButtonText != null) {
                tvPositive.setText(positiveButtonText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, positiveButtonWeight);
                tvPositive.setLayoutParams(lp);
                // Without a listener the button still shows but a tap does nothing. With one, the
                // dialog is not dismissed on its own; the listener receives the dialog and
                // BUTTON_POSITIVE.
                if (positiveButtonClickListener != null) {
                    tvPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(
                                    dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (fontScale != -1) {
                    // Example: 14sp text at density 2 under system scale 1.5 reports 42px, and 42
                    // / 1.5 * 1.0 gives 28px for fontScale 1.0, the size at scale 1.
                    tvPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvPositive.getTextSize() / defFontScale * fontScale);
                }
            } else {
                // if no confirm button just set the visibility to GONE
                tvPositive.setVisibility(View.GONE);
            }
            // set the cancel button
            TextView tvNegative = (TextView) layout.findViewById(R.id.negativeTextView);
            if (negativeButtonText != null) {
                tvNegative.setText(negativeButtonText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, negativeButtonWeight);
                // Adds a 10dp gap on the negative button's right side.
                lp.rightMargin = ViewUtils.dp2px(context, 10);
                tvNegative.setLayoutParams(lp);

                if (negativeButtonClickListener != null) {
                    tvNegative.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }

                if (fontScale != -1) {
                    tvNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNegative.getTextSize() / defFontScale * fontScale);
                }
            } else {
                // if no cancel button just set the visibility to GONE
                tvNegative.setVisibility(View.GONE);
            }
            LinearLayout btnLayout = (LinearLayout) layout.findViewById(R.id.button_layout);

            // With neither button, the whole button row is hidden.
            if (negativeButtonText == null && positiveButtonText == null) {
                btnLayout.setVisibility(View.GONE);
            } else {
                // Re-measures the row after the buttons' layout params changed.
                btnLayout.requestLayout();
            }

            // A message wins over a content view: the custom view is used only when no message was
            // set, and with neither, the layout's own content stays.
            if (message != null) {
                TextView tvMsg = (TextView) layout.findViewById(R.id.message);
                tvMsg.setText(message);
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                // Color 0 is fully transparent, so tapping a link shows no highlight background.
                tvMsg.setHighlightColor(0);
                if (fontScale != -1) {
                    tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMsg.getTextSize() / defFontScale * fontScale);
                }
            } else if (contentView != null) {
                ViewGroup vp = (ViewGroup) layout.findViewById(R.id.content);
                // Clears the container's inflated children before the custom view is added to fill
                // it.
                vp.removeAllViews();
                vp.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            dialog.setContentView(layout);
            // A null key listener is accepted and means no listener.
            dialog.setCancelable(mCancelabler);
            dialog.setOnKeyListener(mOnKeyListener);

            // Places the window at the bottom of the screen, full width, with its height following
            // the content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            return dialog;
        }

        /**
         * Returns the dialog already showing; dismissing it is left to the caller or a button
         * listener.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
