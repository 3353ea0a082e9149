/*
 * Lists the app download states that AdSdkNativeAd derives from the SDK status code, and maps each
 * state to its button label.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

public enum AppDownStatus {
    Normal(),  //未下载
    DownSuccessful(),  //下载完成
    DownFailed(), //下载失败
    Running(),  //下载中
    InstallSuccessful(),  // 已安装
    DownPaused();//暂停下载
    /**
     * Only Running uses downProgress, so 42 gives "下载42%"; Normal and any other case get the
     * default label.
     */
    public static String getBtnText(AppDownStatus status, int downProgress) {
        switch (status) {
            case Running:
                return "下载" + downProgress + "%";
            case DownSuccessful:
                return "点击安装";
            case InstallSuccessful:
                return "点击启动";
            case DownFailed:
                return "重新下载";
            case DownPaused:
                return "继续下载";
            default:
                return  "立即下载";
        }
    }
}
