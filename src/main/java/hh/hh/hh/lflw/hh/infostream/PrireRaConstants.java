/*
 * Path fragments for the module's cache folders; downloads share the image cache folder.
 */
package hh.hh.hh.lflw.hh.infostream;

public class PrireRaConstants {

    //缓存目录
    public static final String IMAGE_CACHE_PATH = "/prireRa/imageCache";

    public static final String SMART_INFO_CACHE_PATH = "/prireRa";

    //下载路径
    public static final String DOWNLOAD_PATH = IMAGE_CACHE_PATH;
}
