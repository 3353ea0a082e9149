/*
 * Dialog that wraps a caller-supplied view, built by its Builder. The setters record the view, the
 * cancel flags, a dismiss listener and an optional pixel size. create() applies them to a dialog
 * that uses the same theme as CustomDialog, then sets the window's width and height. show() is
 * create() plus Dialog.show().
 */
package hh.hh.hh.lflw.hh.infostream.widget;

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
        private boolean mCancelable;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnKeyListener mOnKeyListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        @Nullable
        private Size mDialogSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.mCancelable = cancel;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        /**
         * The size is in pixels for the window layout params; null keeps both dimensions at
         * WRAP_CONTENT.
         */
        public Builder setDialogSize(@Nullable Size size) {
            this.mDialogSize = size;
            return this;
        }

        public CustomViewDialog create() {
            // Shares CustomDialog's theme but sets no gravity, so window placement comes from the
            // theme and the window defaults.
            final CustomViewDialog dialog = new CustomViewDialog(context, R.style.smart_info_Dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(mCancelable);
            dialog.setOnKeyListener(mOnKeyListener);
            // Order matters: Dialog.setCanceledOnTouchOutside(true) also turns cancelling on. With
            // the defaults (cancelable false, outside true) the dialog can still be cancelled, so
            // both flags must be false to block cancelling.
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setOnDismissListener(mOnDismissListener);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: a 600x400 Size gives a 600 by 400 pixel window; without a size, the window
            // wraps its content.
            layoutParams.width = mDialogSize != null ? mDialogSize.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = mDialogSize != null ? mDialogSize.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            return dialog;
        }

        public CustomViewDialog show() {
            CustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
