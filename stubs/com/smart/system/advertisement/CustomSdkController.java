// Stand-in for the maker's ad SDK: a host-supplied controller for custom ad SDKs, which the project only stores (written from the project's callers).
package com.smart.system.advertisement;

public interface CustomSdkController {
}
