/* Stand-in for the Baidu union SDK (not served by any registry): only looked up by name, to tell that the SDK is present. */
package com.baidu.mobads.sdk.api;

public class BDAdConfig {
}
