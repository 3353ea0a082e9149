/*
 * Mutable download outcome holder; ExceptionWithResult lets an exception carry one of these
 * alongside the error.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.download;

public class DownloadResult {
    public boolean success = false;

    public int responseLength = 0;

    public int requestLength = 0;

    public interface ExceptionWithResult {

        void setDownloadResult(DownloadResult result);

        DownloadResult getDownloadResult();
    }
}
