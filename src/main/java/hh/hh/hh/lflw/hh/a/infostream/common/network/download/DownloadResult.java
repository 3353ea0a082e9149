/*
 * Holds a download's outcome and byte counts, plus an interface that lets an exception carry such
 * a result.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.network.download;

public class DownloadResult {
    public boolean success = false;
    public int responseLength = 0;
    public int requestLength = 0;

    public DownloadResult() {}

    public interface ExceptionWithResult {
        void setDownloadResult(DownloadResult result);
        DownloadResult getDownloadResult();
    }
}
