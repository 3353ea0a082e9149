// Stand-in for the platform's hidden install observer (removed from the Android API the SDK builds on); only Android 8 and before take this path.
package android.content.pm;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;
}
