/*
 * Download confirmation dialog built on BaseDialog under the shared KEY_DOWNLOAD_FILE key, so
 * showing one replaces any download dialog already on screen. The constructor fills in the title
 * and button labels from string resources, and the setters hold the file name and folder that
 * onCreateView writes into the inflated layout when alert runs.
 */
package hh.hh.hh.lflw.hh.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * Dialog confirming a file download, showing the file name and save path.
 */
public class DownloadDialog extends BaseDialog {

    private String mFileName = null;
    private String mFileDir = null;

    public DownloadDialog(final Context context) {
        this(context, false);
    }

    /**
     * The flag only chooses between two title strings; the button labels are the same either way.
     */
    public DownloadDialog(final Context context, final boolean hasSilentInstallConfig) {
        super(KEY_DOWNLOAD_FILE);

        if (hasSilentInstallConfig) {
            mTitle = context.getString(R.string.smart_info_download_dialog_and_silentinstall_title);
        } else {
            mTitle = context.getString(R.string.smart_info_download_dialog_title);
        }

        mPositive = context.getString(R.string.smart_info_download_dialog_confirm);
        mNegative = context.getString(R.string.smart_info_download_dialog_cancel);
    }

    /**
     * Must be called before the first alert; once alert stores the created view, later alerts
     * reuse it and this value is no longer read.
     */
    public DownloadDialog setFileName(final String name) {
        mFileName = name;
        return this;
    }

    public DownloadDialog setFileDir(final String dir) {
        mFileDir = dir;
        return this;
    }

    @Override
    public View onCreateView(Context context) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.smart_info_download_dialog, (ViewGroup) null);
        TextView nameView = (TextView) view.findViewById(R.id.download_file_name);
        TextView locationView = (TextView) view.findViewById(R.id.download_file_save_path);
        // Empty or null values leave whatever text the layout defines in place.
        if (!TextUtils.isEmpty(mFileName)) {
            nameView.setText(mFileName);
        }
        if (!TextUtils.isEmpty(mFileDir)) {
            locationView.setText(mFileDir);
        }
        return view;

    }

    /**
     * Closes whichever download dialog is registered, from any instance or none.
     */
    public static void dismiss() {
        dismissDiaglog(KEY_DOWNLOAD_FILE);
    }

}
