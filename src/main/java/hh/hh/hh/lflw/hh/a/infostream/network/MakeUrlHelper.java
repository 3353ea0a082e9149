/*
 * Chooses the API domain on each call, returning the test domain when EnvironmentConfig's
 * test-environment check passes and the production domain otherwise, and holds the FROM
 * client-type value sent with requests.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import hh.hh.hh.lflw.hh.a.infostream.common.data.AppConstants;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
    /**
     * 客户端类型
     */
    public static final int FROM = 8010000;


    public static String getDomainUrl() {
        // 根据环境配置文件，决定哪个网络环境
        String domainUrl = "";
        if (EnvironmentConfig.testEnvironmentFileOnSDisExist()) { //调试测试环境
            domainUrl = AppConstants.TEST_DOMAIN_URL;
        } else {
            domainUrl = AppConstants.DOMAIN_URL;
        }

        return domainUrl;
    }
}
