// Stand-in for Baidu's content SDK marker class BDAdConfig: CpuManager probes for it by name to know the SDK is present (written from the project's callers).
package com.baidu.mobads.sdk.api;

public class BDAdConfig {
}
