/*
 * Exposes the common library's IMEI helper under this package without adding members.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

public class GetIMEIHelper extends com.smart.system.commonlib.GetIMEIHelper {

}
