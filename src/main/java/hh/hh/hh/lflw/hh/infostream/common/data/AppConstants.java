package hh.hh.hh.lflw.hh.infostream.common.data;

/**
 * Server domains of the SDK API. Not final: PrireRaStream.init fills them from the string
 * resources smart_info_host_domain and smart_info_host_domain_test, and MakeUrlHelper reads them.
 */
public class AppConstants {
    /**
     * 正式环境域名
     */
    public static String DOMAIN_URL;
    /**
     * 测试环境域名，sdcard 上存在测试开关目录时使用
     */
    public static String TEST_DOMAIN_URL;
}
