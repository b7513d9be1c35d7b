/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

/**
 * Only used as a parameter type; the stand-in factory ignores it.
 */
public final class DPWidgetNewsParams {
}
