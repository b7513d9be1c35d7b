/* Stand-in for the Baidu novel SDK (not served by any registry): plain data about a novel being read. */
package com.baidu.searchbox.novelinterface.info;

public class NovelInfo {

    public String novelName;

    public long readerDuration;
}
