/*
 * Makes the common library helper of the same name available under this package, adding nothing.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

public class GetIMEIHelper extends com.smart.system.commonlib.GetIMEIHelper {

}
