/*
 * Builds and shows AlertDialogs from settings collected through chained setters, and keeps at most
 * one live dialog per string key in a static map shared by every instance. A caller fills in
 * title, message, buttons, actions and an optional view, then calls alert, which replaces any
 * showing dialog under the same key, builds the dialog in createAlertDialog, stores it in the map
 * and shows it. The dismiss and cancel listeners take the entry out of the map again, and the
 * static dismiss methods let any code close a dialog by key or close them all. Subclasses can
 * supply the content view and react to button clicks through the overridable hooks.
 */
package hh.hh.hh.lflw.hh.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class for Dialog, help to show Dialog conveniently.
 */
public class BaseDialog {
    private static final String TAG = "BaseDialog";

    public static final String KEY_DOWNLOAD_FILE = "KEY_DOWNLOAD_FILE";

    public static final int UNKNOWN_SCENE = 0;

    /**
     * Registry of live dialogs keyed by mkey. A second alert with the same key replaces the first
     * entry, so every DownloadDialog, sharing KEY_DOWNLOAD_FILE, competes for one slot.
     */
    protected static final HashMap<String, Dialog> sAliveDialogs = new HashMap<String, Dialog>();

    protected String mTitle;
    protected String mMessage;
    protected String mPositive;
    protected String mNegative;
    protected boolean mOnKeyguard = false;
    protected boolean mCanceledOnTouchOutside = true;
    protected boolean mCancelable = true;

    protected View mView;
    protected int mScene;
    /**
     * Key under which alert stores this dialog; the no-argument constructor leaves it null, and
     * HashMap accepts that as a single shared key.
     */
    protected String mkey;

    protected Runnable mPositiveAction;
    protected Runnable mNegativeAction;
    protected Runnable mCancelAction;

    protected BaseDialog() {

    }

    public BaseDialog(final String key) {
        mkey = key;
    }

    public BaseDialog setTitle(final String title) {
        mTitle = title;
        return this;
    }

    public BaseDialog setMessage(final String message) {
        mMessage = message;
        return this;
    }

    public BaseDialog setPositiveButton(final String positive, final Runnable action) {
        mPositive = positive;
        mPositiveAction = action;
        return this;
    }

    /**
     * Unlike setPositiveButton, this keeps the current button label and swaps only the action.
     */
    public BaseDialog setPositiveAction(final Runnable action) {
        mPositiveAction = action;
        return this;
    }

    public BaseDialog setNegativeButton(final String negative, final Runnable action) {
        mNegative = negative;
        mNegativeAction = action;
        return this;
    }

    public BaseDialog setNegativeAction(final Runnable action) {
        mNegativeAction = action;
        return this;
    }

    public BaseDialog setOnKeyguard(final boolean onKeyguard) {
        mOnKeyguard = onKeyguard;
        return this;
    }

    public BaseDialog setCancelable(final boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(final boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public BaseDialog setView(final View view) {
        mView = view;
        return this;
    }

    public BaseDialog setOnCancelAction(final Runnable action) {
        mCancelAction = action;
        return this;
    }

    public BaseDialog setScene(final int scene){
        mScene = scene;
        return this;
    }

    /**
     * Wrapper whose getApplicationContext returns the wrapped context itself, used by alert when
     * the given context reports a null application context.
     */
    private static class MyContext extends ContextWrapper {
        Context mContext;

        public MyContext(Context base) {
            super(base);
            mContext = base;
        }
        @Override
        public Context getApplicationContext() {
            return mContext;
        }
    }

    /**
     * Dismisses every registered dialog, showing or not, then empties the map in one step rather
     * than removing entries during iteration.
     */
    public static void dismissAllDialog(final Context context, final int type) {
        Iterator<Map.Entry<String, Dialog>> it = sAliveDialogs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Dialog> entry = it.next();
            entry.getValue().dismiss();
        }
        sAliveDialogs.clear();
    }

    /**
     * The entry is removed whether or not the dialog is still on screen; dismiss is called only
     * when it is showing.
     */
    public static void dismissDiaglog(final String key) {
        Dialog dialog = sAliveDialogs.remove(key);
        if (isShowing(dialog)) {
            dialog.dismiss();
        }
    }

    protected void dismissDialog() {
        dismissDiaglog(mkey);
    }

    /**
     * True only when a dialog is registered under this instance's key and that dialog reports
     * itself showing.
     */
    protected boolean isShowing() {
        if (sAliveDialogs.containsKey(mkey)) {
            Dialog dialog = sAliveDialogs.get(mkey);
            return isShowing(dialog);
        }
        return false;
    }

    public static boolean isShowing(final Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook called by alert only while mView is null; the returned view becomes mView and is reused
     * by later alerts on the same instance.
     */
    public View onCreateView(Context context) {
        return null;
    }

    public void onClickNegative(Context context) {
    }

    public void onClickPositive(Context context) {
    }

    /**
     * Builds, registers and shows the dialog. A null context only logs and returns. Button text
     * colours are set after show because AlertDialog creates its buttons when it is shown, and
     * getButton returns null before that.
     */
    public void alert(Context ctx) {
        if (null == ctx) {
            DebugLogUtil.d(TAG, "alert --> context == null.");
            return;
        }
        // Swaps in MyContext so that code asking this context for its application context gets a
        // non-null value.
        if (null != ctx && null == ctx.getApplicationContext()) {
            DebugLogUtil.d(TAG, "alert --> getApplicationContext == null.");
            ctx = new MyContext(ctx);
        }
        DebugLogUtil.d(TAG, "alert dialog --> context : " + ctx);
        final Context context = ctx;
        if (sAliveDialogs.containsKey(mkey)) {
            Dialog exist = sAliveDialogs.get(mkey);
            if (isShowing(exist)) {
                // Clearing the old dialog's dismiss listener keeps its removeAliveDialog call,
                // which Android can deliver later, from deleting the new dialog stored under the
                // same key.
                exist.setOnDismissListener((DialogInterface.OnDismissListener) null);
                dismissDialog();
            }
        }

        if (mView == null) {
            mView = onCreateView(context);
        } else {
            // A reused view may still sit in an earlier dialog's layout; Android allows a view
            // only one parent, so it has to be detached before the builder adds it again.
            CommonUtils.removeFromParent(mView);
        }
        // Each click runs the subclass hook first, then the optional Runnable.
        DialogInterface.OnClickListener onClickNegative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickNegative(context);
                if (mNegativeAction != null) {
                    mNegativeAction.run();
                }
            }
        };
        DialogInterface.OnClickListener onClickPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickPositive(context);
                if (mPositiveAction != null) {
                    mPositiveAction.run();
                }
            }
        };
        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                removeAliveDialog(mkey);
            }
        };
        // The cancel action runs before the entry is removed; Android also dismisses a cancelled
        // dialog, so the dismiss listener removes the key a second time, which has no effect.
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCancelAction != null) {
                    mCancelAction.run();
                }
                removeAliveDialog(mkey);
            }
        };
        AlertDialog dialog = createAlertDialog(context, mTitle, mMessage, mView, mPositive, mNegative,
                onClickPositive, onClickNegative, onCancelListener, onDismiss, mOnKeyguard, mCancelable,
                mCanceledOnTouchOutside);
        // Registered before show so that isShowing and the static dismiss methods can already
        // reach it.
        sAliveDialogs.put(mkey, dialog);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(
                R.color.webplus_color_accent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(
                R.color.webplus_text_color));
    }

    private static void removeAliveDialog(final String key) {
        sAliveDialogs.remove(key);
    }

    /**
     * Applies the collected settings to an AlertDialog.Builder and then changes the created
     * window's layout.
     */
    private AlertDialog createAlertDialog(final Context context, final String title, final String message,
                                          final View contentView, final String positive, final String negative,
                                          final DialogInterface.OnClickListener positiveListener,
                                          final DialogInterface.OnClickListener negativeListener,
                                          final DialogInterface.OnCancelListener onCancelListener,
                                          final DialogInterface.OnDismissListener onDismissListener,
                                          final boolean onKeyguard,
                                          final boolean cancelable,
                                          final boolean cancelableOnTouchOutside) {
        // Sets the theme on the caller's context itself, before the builder reads it, so the
        // caller's context keeps this theme afterwards.
        context.setTheme(R.style.Theme_Ss_Light_NoActionBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setOnCancelListener(onCancelListener);
        builder.setMessage(message);
        builder.setView(contentView);
        builder.setTitle(title);
        AlertDialog dialog = builder.create();

        // Pins the window to the bottom edge at full width, and the null background drops the
        // default window frame.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawable(null);
        return dialog;
    }
}
