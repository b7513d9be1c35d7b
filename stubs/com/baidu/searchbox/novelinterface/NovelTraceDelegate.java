/* Stand-in for the Baidu novel SDK (not served by any registry): the reader trace callback type. */
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {

    void enterReader(NovelInfo novelInfo);

    void quitReader(NovelInfo novelInfo);

    void feedShow(long time);

    void feedQuit(long time);

    void feedDuration(float duration);
}
