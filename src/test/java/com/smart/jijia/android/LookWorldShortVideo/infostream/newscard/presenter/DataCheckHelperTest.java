/*
 * Feeds mixed lists of news beans, built from JSON with Gson, through
 * DataCheckHelper.checkNewsCardInfoData. That method filters the list in place and stamps each
 * survivor with its view type, channel and use scene. The first test pairs most display types with
 * one item that has the content the type needs and one that lacks it. The second test shows that a
 * channel whose cct is video drops non-video items unless they carry the flag.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.bean.BottomBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** List items are checked by display type before they reach the adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCheckHelperTest {

    private static final Gson GSON = new Gson();

    private static InfoStreamNewsBean news(String json) {
        return GSON.fromJson(json, InfoStreamNewsBean.class);
    }

    @Test
    public void keepsItemsWhoseDisplayHasItsContentAndTagsThem() {
        ChannelBean channel = GSON.fromJson("{\"i\":\"c1\"}", ChannelBean.class);
        List<NewsCardItem> list = new ArrayList<>();
        list.add(news("{\"i\":\"k1\",\"d\":1,\"t\":\"text\"}"));
        // "r1" has display 1 but an empty title, so it is dropped even though it has an image.
        list.add(news("{\"i\":\"r1\",\"d\":1,\"t\":\"\",\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"k2\",\"d\":2,\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"k3\",\"d\":3,\"img\":[\"a\",\"b\"]}"));
        // Display 3 is kept with two images ("k3") and dropped with one ("r3"); likewise display 4
        // is kept with three images and dropped with two.
        list.add(news("{\"i\":\"r3\",\"d\":3,\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"k4\",\"d\":4,\"img\":[\"a\",\"b\",\"c\"]}"));
        list.add(news("{\"i\":\"r4\",\"d\":4,\"img\":[\"a\",\"b\"]}"));
        list.add(news("{\"i\":\"k5\",\"d\":5,\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"k6\",\"d\":6,\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"k9\",\"d\":9,\"img\":[\"a\"]}"));
        // "r9" has display 9 but no image list, and "r7" uses display 7, which no kept item has;
        // both are removed.
        list.add(news("{\"i\":\"r9\",\"d\":9,\"t\":\"video\"}"));
        list.add(news("{\"i\":\"r7\",\"d\":7,\"t\":\"x\",\"img\":[\"a\",\"b\",\"c\"]}"));
        // The BottomBean is removed too, leaving only the seven "k" beans, which is why the loop
        // can cast every remaining item.
        list.add(new BottomBean(0));

        // The 5 is the use scene, copied into every kept bean.
        DataCheckHelper.checkNewsCardInfoData(list, channel, 5);

        String[] kept = {"k1", "k2", "k3", "k4", "k5", "k6", "k9"};
        int[] types = {1, 2, 3, 4, 5, 6, 9};
        assertEquals(kept.length, list.size());
        for (int i = 0; i < kept.length; i++) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) list.get(i);
            assertEquals(kept[i], bean.getId());
            // Each kept item's view type equals its d value, for example 4 for "k4".
            assertEquals(types[i], bean.getItemViewType());
            assertSame(channel, bean.getChannelBean());
            assertEquals(5, bean.getUseScene());
        }
    }

    @Test
    public void onlyVideoChannelKeepsAdsAndVideosOnly() {
        ChannelBean channel = GSON.fromJson("{\"i\":\"v\",\"cct\":\"video\"}", ChannelBean.class);
        List<NewsCardItem> list = new ArrayList<>();
        list.add(news("{\"i\":\"video\",\"d\":9,\"img\":[\"a\"]}"));
        list.add(news("{\"i\":\"image\",\"d\":2,\"img\":[\"a\"]}"));
        // With flag 1 this display-2 item survives the video-only filter and keeps view type 2.
        list.add(news("{\"i\":\"ad\",\"d\":2,\"img\":[\"a\"],\"flag\":1}"));

        DataCheckHelper.checkNewsCardInfoData(list, channel, 0);

        assertEquals(2, list.size());
        assertEquals("video", ((InfoStreamNewsBean) list.get(0)).getId());
        assertEquals("ad", ((InfoStreamNewsBean) list.get(1)).getId());
        assertEquals(2, list.get(1).getItemViewType());
    }
}
