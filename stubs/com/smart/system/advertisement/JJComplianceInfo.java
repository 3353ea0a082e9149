// Stand-in for the maker's ad SDK: an app-download ad's compliance info, supplied by a native ad (written from the project's callers).
package com.smart.system.advertisement;

public abstract class JJComplianceInfo {

    public abstract String getDeveloperName();

    public abstract String getAppVersion();

    public abstract String getPrivacyUr();

    public abstract String getPermissionUrl();
}
