/*
 * Picks the API domain: the test domain when EnvironmentConfig finds its test file on storage,
 * otherwise the production one; FROM is sent as the request-source parameter.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import hh.hh.hh.lflw.hh.infostream.common.data.AppConstants;
import hh.hh.hh.lflw.hh.infostream.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
    
    public static final int FROM = 8010000;

    public static String getDomainUrl() {
        String domainUrl = "";
        if (EnvironmentConfig.testEnvironmentFileOnSDisExist()){
            domainUrl = AppConstants.TEST_DOMAIN_URL;
        }else {
            domainUrl = AppConstants.DOMAIN_URL;
        }
        return domainUrl;
    }

}
