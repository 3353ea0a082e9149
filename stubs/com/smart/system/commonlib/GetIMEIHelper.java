// Stand-in for the maker's common library: the device-id helper, which the project only extends (written from the project's callers).
package com.smart.system.commonlib;

public class GetIMEIHelper {
}
