/*
 * Shows a caller-supplied view in a dialog that uses the smart_info_Dialog theme. The builder only
 * records settings; create applies them to a new dialog. It sizes the window from an optional Size
 * and falls back to wrap-content in both directions. Unlike CustomDialog, it adds no layout of its
 * own around the view.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hh.hh.hh.lflw.hh.infostream.R;

@SuppressWarnings("FieldCanBeLocal")
public class CustomViewDialog extends Dialog {

    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public CustomViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private DialogInterface.OnKeyListener mOnKeyListener;
        private boolean mCancelable;
        private DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * Null means wrap-content for both width and height.
         */
        private @Nullable
        Size mDialogSize;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel){
            this.mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setDialogSize(Size dialogSize) {
            this.mDialogSize = dialogSize;
            return this;
        }

        /**
         * Each call builds a new dialog around the same content view.
         */
        public CustomViewDialog create() {

            // instantiate the dialog with the custom Theme
            final CustomViewDialog dialog = new CustomViewDialog(context,
                    R.style.smart_info_Dialog);
            dialog.setContentView(this.contentView);
            dialog.setCancelable(this.mCancelable);
            dialog.setOnKeyListener(this.mOnKeyListener);
            // Setting cancel-on-outside-touch to true also makes an Android dialog cancelable.
            // With the builder defaults the dialog therefore ends up cancelable even though
            // mCancelable is false, which holds only while this call comes after setCancelable.
            dialog.setCanceledOnTouchOutside(this.mCanceledOnTouchOutside);
            dialog.setOnDismissListener(this.mOnDismissListener);

            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Size values are used as window pixels: Size(600, 400) gives a window 600 wide and
            // 400 high.
            layoutParams.width = mDialogSize != null ? mDialogSize.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = mDialogSize != null ? mDialogSize.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            return dialog;
        }

        /**
         * Creates and shows in one step, returning the dialog already showing.
         */
        public CustomViewDialog show() {
            CustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }


}
