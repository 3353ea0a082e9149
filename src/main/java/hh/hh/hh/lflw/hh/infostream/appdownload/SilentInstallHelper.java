package hh.hh.hh.lflw.hh.infostream.appdownload;

import android.Manifest;
import android.content.Context;
import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.ReflectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SilentInstallHelper {

    private static final String TAG = "SilentInstallHelper";

    /**
     * install apk file, before P and from P on are different.
     *
     * @param context      context
     * @param apkPath      apk path
     * @param callback     install callback
     * @return true or false
     */
    public static boolean installApk(
        Context context, String apkPath, InstallCallback callback) {
        // 先检查是否有安装权限
        if (PackageManager.PERMISSION_GRANTED
            != ActivityCompat.checkSelfPermission(context, Manifest.permission.INSTALL_PACKAGES)) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                installPackageForOreoAndBefore(context, apkPath, callback);
            } else {
                installPackageForPieAndLater(context, apkPath, callback);
            }
        } catch (Exception e) {
            Log.d(TAG, "install apk exception");
            return false;
        }
        return true;
    }

    private static void installPackageForOreoAndBefore(
        Context context, String apkPath, InstallCallback callback) {
        Uri mPackageUri = Uri.fromFile(new File(apkPath));
        IPackageInstallObserver mObserver = new IPackageInstallObserver() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void packageInstalled(String packageName, int rc) throws RemoteException {
                callback.onPackageInstalled(packageName, rc);
            }
        };
        PackageManager pm = context.getPackageManager();
        // installPackage is hidden and gone from newer platforms: it is called by reflection
        new ReflectUtils.ReflectionDelegate(PackageManager.class.getName(), pm).invoke("installPackage",
            new Class<?>[]{Uri.class, IPackageInstallObserver.class, int.class, String.class},
            new Object[]{mPackageUri, mObserver, PackageManager.INSTALL_REPLACE_EXISTING, null});
    }

    private static void installPackageForPieAndLater(
        Context context, String apkPath, InstallCallback callback) {
        File file = new File(apkPath);
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
            PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(file.length());
        String packageName = null;
        try {
            PackageParser.PackageLite pkgLite = PackageParser.parsePackageLite(file, 0);
            params.setAppPackageName(pkgLite.packageName);
            packageName = pkgLite.packageName;
            DebugLogUtil.d(TAG, String.format("install package path:%s packageName:%s, installLocation:%s",
                apkPath, pkgLite.packageName, pkgLite.installLocation));
        } catch (PackageParser.PackageParserException e) {
            DebugLogUtil.e(TAG, "Cannot parse package " + file);
        }
        int sessionId = -1;
        try {
            sessionId = packageInstaller.createSession(params);
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "create session exception " + e);
        }
        DebugLogUtil.d(TAG, String.format("install package sessionId:%d", sessionId));
        if (sessionId == -1
            || PackageManager.PERMISSION_GRANTED
            != ContextCompat.checkSelfPermission(context, Manifest.permission.INSTALL_PACKAGES)) {
            processInstallCallback(callback, packageName, -110);
            return;
        }
        PackageInstaller.SessionInfo sessionInfo = packageInstaller.getSessionInfo(sessionId);
        if (sessionInfo != null && !sessionInfo.isActive()) {
            LocalIntentReceiver localReceiver = new LocalIntentReceiver(callback);
            InstallingAsyncTask task = new InstallingAsyncTask(
                packageInstaller, localReceiver, sessionId, file, packageName);
            task.execute();
        } else {
            DebugLogUtil.d(TAG, String.format("SessionInfo[%d] is null or isActive", sessionId));
            processInstallCallback(callback, packageName, -110);
        }
    }

    private static final class InstallingAsyncTask extends AsyncTask<Void, Void,
            PackageInstaller.Session> {
        private int sessionId;
        private PackageInstaller packageInstaller;
        private LocalIntentReceiver intentSender;
        private String packageName;
        private File file;

        public InstallingAsyncTask(
            PackageInstaller packageInstaller, LocalIntentReceiver intentSender, int sessionId,
            File file, String packageName) {
            this.sessionId = sessionId;
            this.packageInstaller = packageInstaller;
            this.intentSender = intentSender;
            this.packageName = packageName;
            this.file = file;
        }

        @Override
        protected PackageInstaller.Session doInBackground(Void... params) {
            PackageInstaller.Session session = null;
            try {
                session = packageInstaller.openSession(sessionId);
            } catch (IOException e) {
                return null;
            }
            session.setStagingProgress(0);

            try (InputStream apkStream = new FileInputStream(file)) {
                final long sizeBytes = file.length();
                try (OutputStream out = session.openWrite("base.apk", 0, sizeBytes)) {
                    byte[] buffer = new byte[1048576];
                    int numRead = 0;
                    float curValue = 0.0f;
                    while (true) {
                        numRead = apkStream.read(buffer);
                        if (numRead == -1) {
                            session.fsync(out);
                            break;
                        }
                        if (isCancelled()) {
                            session.close();
                            break;
                        }
                        out.write(buffer, 0, numRead);
                        if (sizeBytes > 0) {
                            float fraction = ((float) numRead / (float) sizeBytes);
                            curValue += fraction;
                            DebugLogUtil.d(TAG, String.format(
                                "session[%d] openWrite progress[%.2f]", sessionId, curValue));
                            session.addProgress(fraction);
                        }
                    }
                }
                return session;
            } catch (IOException | SecurityException e) {
                DebugLogUtil.e(TAG, "Could not write package", e);
                session.close();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PackageInstaller.Session session) {
            if (session != null) {
                session.commit(intentSender.getIntentSender());
            } else {
                packageInstaller.abandonSession(sessionId);
                if (!isCancelled()) {
                    processInstallCallback(intentSender.callback, packageName, -110);
                }
            }
        }
    }

    private static class LocalIntentReceiver {

        private final InstallCallback callback;

        public LocalIntentReceiver(InstallCallback callback) {
            this.callback = callback;
        }

        private IIntentSender.Stub mLocalSender = new IIntentSender.Stub() {

            @SuppressWarnings("unusedLocal")
            public void send(
                int code, Intent intent, String resolvedType, IIntentReceiver finishedReceiver,
                String requiredPermission, Bundle options) {
                processInstallResult(intent);

            }

            @Override
            public void send(
                int code, Intent intent, String resolvedType, IBinder whitelistToken, IIntentReceiver
                finishedReceiver, String requiredPermission, Bundle options) {
                DebugLogUtil.d(TAG, "send code:" + code + " intent " + intent.toUri(0));
                processInstallResult(intent);
            }
        };

        private void processInstallResult(Intent intent) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_LEGACY_STATUS, 0);
            int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
            int pmStatus = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_FAILURE);
            String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
            DebugLogUtil.d(TAG, String.format(
                "processInstallResult sessionId:%s, status:%d, legacyStatus:%d, packageName:%s,"
                    + " message:%s", sessionId, pmStatus, status, packageName, statusMessage));
            processInstallCallback(callback, packageName, status);
        }

        private IntentSender getIntentSender() {
            return new IntentSender((IIntentSender) mLocalSender);
        }
    }

    private static void processInstallCallback(
        InstallCallback callback, String packageName, int returnCode) {
        if (callback != null) {
            callback.onPackageInstalled(packageName, returnCode);
        }
    }

    public interface InstallCallback {
        /**
         * notify result callback.
         * @param packageName package name.
         * @param returnCode install result.
         */
        void onPackageInstalled(String packageName, int returnCode);
    }
}
