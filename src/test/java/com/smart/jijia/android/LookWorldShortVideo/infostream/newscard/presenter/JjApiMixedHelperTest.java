package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.InfoStreamPort;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** News from the channel's API source are mixed into an SDK page after the acr-th news items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JjApiMixedHelperTest {

    private static final Gson GSON = new Gson();

    private static InfoStreamNewsBean item(String id, int flag) {
        return GSON.fromJson("{\"i\":\"" + id + "\",\"d\":2,\"img\":[\"a\"],\"flag\":" + flag + "}", InfoStreamNewsBean.class);
    }

    private static List<String> ids(List<NewsCardItem> list) {
        List<String> ids = new ArrayList<>();
        for (NewsCardItem item : list) {
            ids.add(((InfoStreamNewsBean) item).getId());
        }
        return ids;
    }

    @Test
    public void insertsCachedApiNewsAfterTheIndexedNewsUntilTheCacheRunsOut() throws Exception {
        MultiChannel channel = new MultiChannel();
        channel.addChannel(GSON.fromJson("{\"i\":\"c\",\"at\":1}", ChannelBean.class));
        channel.addChannel(GSON.fromJson("{\"i\":\"c\",\"at\":0}", ChannelBean.class));
        channel.setJjApiNewsIndex(Arrays.asList(1, 3, 9));
        // The API source answers with two items: fewer than the three slots.
        final AtomicReference<Thread> refill = new AtomicReference<>();
        JjApiMixedHelper helper = new JjApiMixedHelper(channel, new DataSourcePortContext(new InfoStreamPort() {
            @Override
            public InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String channelParam, int refreshNumber, int startPos) {
                refill.set(Thread.currentThread());
                return new InfoStreamResult(Result.Success, new ArrayList<NewsCardItem>(Arrays.asList(item("A1", 0), item("A2", 0))));
            }

            @Override
            public List<MultiChannel> getChannel(Context context, String pid) {
                return null;
            }
        }));

        // The refill runs on its own thread and hands the items to the UI thread.
        helper.reqMoreIfNeed(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && refill.get() == null; i++) {
            Thread.sleep(10);
        }
        refill.get().join(10000);
        ShadowLooper.idleMainLooper();

        List<NewsCardItem> page = new ArrayList<NewsCardItem>(Arrays.asList(item("N1", 0), item("AD", 1), item("N2", 0), item("N3", 0)));
        helper.addJjApiNews(page);
        // Slot 1 follows N1, slot 3 follows N3 (the ad is not counted), slot 9 is past the page;
        // the cached news go in in reverse order ("反转资讯的顺序").
        assertEquals(Arrays.asList("N1", "A2", "AD", "N2", "N3", "A1"), ids(page));

        // The cache is used up: the next page stays as it is.
        List<NewsCardItem> next = new ArrayList<NewsCardItem>(Arrays.asList(item("N4", 0), item("N5", 0)));
        helper.addJjApiNews(next);
        assertEquals(Arrays.asList("N4", "N5"), ids(next));
    }
}
