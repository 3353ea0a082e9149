/*
 * Lists the download states an app ad can be in and maps each one to the label shown on its
 * download button; only the running state shows a percentage.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

/**
 * App下载状态
 *
 */
public enum AppDownStatus {
    Normal, DownSuccessful, DownFailed, Running, InstallSuccessful, DownPaused;

    /**
     * A null status throws NullPointerException at the switch; Running with progress 45 gives
     * 下载45%, and every other state ignores progress.
     */
    public static String getBtnText(AppDownStatus status, int progress){
        String text = "立即下载";
        switch (status){
            case Normal:
                text = "立即下载";
                break;
            case Running:
                text = "下载" + progress + "%";
                break;
            case DownSuccessful:
                text = "点击安装";
                break;
            case InstallSuccessful:
                text = "点击启动";
                break;
            case DownFailed:
                text = "重新下载";
                break;
            case DownPaused:
                text = "继续下载";
                break;
            default:
                text = "立即下载";
                break;
        }
        return text;
    }
}
