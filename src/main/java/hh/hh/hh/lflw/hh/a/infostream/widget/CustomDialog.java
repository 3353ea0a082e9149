/*
 * Builds a dialog pinned to the bottom of the screen at full width, from a fixed layout that holds
 * a title, a message or a custom view, and up to two weighted buttons. The Builder setters only
 * record values. create inflates the layout, hides each part whose value is missing, wires button
 * clicks to listeners that receive the dialog and its button constant, and sizes the window. An
 * optional font scale resizes button and message text relative to the system font scale.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
        /**
         * Minus one means keep the text sizes from the layout; any other value makes create
         * rescale the button and message text.
         */
        private float fontScale = -1f;
        private Context context;
        private String title;
        /**
         * Kept as a CharSequence so styled spans and links survive; when set, it takes precedence
         * over contentView.
         */
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Both weights default to 1, so two buttons split the row equally.
         */
        private float positiveButtonWeight = 1;
        private float negativeButtonWeight = 1;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Defaults to false, so the dialog is not cancelable unless setCancelable(true) is called.
         */
        private boolean mCancelabler;


        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setFontScale(float fontScale) {
            this.fontScale = fontScale;
            return this;
        }

        public Builder setMessage(int message) {
            // getText keeps styled spans such as links, which create makes tappable with
            // LinkMovementMethod.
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

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Resolves the string resource and passes it to the text overload, which uses weight
            // 1.
            return setPositiveButton(context.getString(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveButtonText, 1, listener);
        }

        /**
         * The weight is applied to a zero-width button, so it sets the button's share of the row:
         * weights 2 and 1 give the positive button about two thirds of the width, before margins.
         */
        public Builder setPositiveButton(String positiveButtonText, float positiveButtonWeight,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            this.positiveButtonWeight = positiveButtonWeight;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeButtonText, 1, listener);
        }

        /**
         * Same as the positive overload; this weight shares the row with the positive button's
         * weight.
         */
        public Builder setNegativeButton(String negativeButtonText, float negativeButtonWeight, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            this.negativeButtonWeight = negativeButtonWeight;
            return this;

        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelabler = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog, and the click handlers capture that dialog, so listeners
         * receive the instance they can dismiss.
         */
        public CustomDialog create() {
            Resources res = context.getResources();
            Configuration cfg = res.getConfiguration();
            // The system font scale is read once here so each rescale below can divide it out.
            float defFontScale = cfg.fontScale;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.smart_info_Dialog);
            View layout = inflater.inflate(R.layout.smart_info_dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            TextView tvTitle = ((TextView) layout.findViewById(R.id.title));
            // A null or empty title hides the title view instead of leaving a blank line.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // set the positive button
            TextView tvPositive = ((TextView) layout
                    .findViewById(R.id.positiveTextView));
            if (positiveButtonText != null) {
                tvPositive.setText(positiveButtonText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, positiveButtonWeight);

                tvPositive.setLayoutParams(lp);
                // Without a listener the button is shown, but tapping it does nothing, not even
                // dismissing the dialog; a listener has to call dismiss itself.
                if (positiveButtonClickListener != null) {
                    tvPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (fontScale != -1) {
                    // Divides out the system scale and applies the chosen one: 30px at system
                    // scale 1.5 with fontScale 1.0 becomes 20px.
                    tvPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvPositive.getTextSize() / defFontScale * fontScale);
                }
            } else {
                // if no confirm button just set the visibility to GONE
                tvPositive.setVisibility(View.GONE);
            }

            // set the negative button
            TextView tvNegative = ((TextView) layout
                    .findViewById(R.id.negativeTextView));
            if (negativeButtonText != null) {
                tvNegative.setText(negativeButtonText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, negativeButtonWeight);
                // Only the negative button gets a 10dp right margin.
                lp.rightMargin = ViewUtils.dp2px(context, 10);
                tvNegative.setLayoutParams(lp);
                if (negativeButtonClickListener != null) {
                    tvNegative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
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

            LinearLayout btnLayout = layout.findViewById(R.id.button_layout);
            // With neither button set, the whole button row is hidden.
            if (negativeButtonText == null && positiveButtonText == null) {
                btnLayout.setVisibility(View.GONE);
            } else {
                btnLayout.requestLayout();
            }
            // set the content message
            if (message != null) {
                TextView tvMsg = (TextView) layout.findViewById(R.id.message);
                tvMsg.setText(message);
                // LinkMovementMethod makes clickable spans respond to taps, and the transparent
                // highlight keeps a tapped link from being painted with a highlight colour.
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                tvMsg.setHighlightColor(Color.TRANSPARENT);
                if (fontScale != -1) {
                    tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMsg.getTextSize() / defFontScale * fontScale);
                }
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ViewGroup vp = (ViewGroup) layout.findViewById(R.id.content);
                // Clears whatever the layout placed in the content container, so the custom view
                // fills it alone.
                vp.removeAllViews();
                vp.addView(contentView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // Cancelable state and key listener come from the builder; a null key listener leaves
            // key events to the default handling.
            dialog.setCancelable(this.mCancelabler);
            dialog.setOnKeyListener(this.mOnKeyListener);
            Window window = dialog.getWindow();
            // Bottom gravity, match-parent width and wrap-content height make the dialog a
            // full-width sheet sized to its content.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            return dialog;
        }

        /**
         * Returns the dialog already showing, so the caller can dismiss it later.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
