package hh.hh.hh.lflw.hh.a.infostream;

/**
 * 该类定义SDK相关的常量字段
 *
 */
public class PrireRaConstants {

    /**
     * SDK的缓存总文件夹
     */
    public static final String SMART_INFO_CACHE_PATH = "/prireRa";

    /**
     * SDK的图片缓存文件夹
     */
    public static final String IMAGE_CACHE_PATH = SMART_INFO_CACHE_PATH + "/imageCache";

    /**
     * SDK的下载路径
     */
    public static final String DOWNLOAD_PATH = IMAGE_CACHE_PATH;

}
