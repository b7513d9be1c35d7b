/* Stand-in for the Baidu novel SDK (not served by any registry): only looked up by name, to tell that the SDK is present. */
package com.baidu.searchbox.novelinterface;

public class NovelAPI {
}
