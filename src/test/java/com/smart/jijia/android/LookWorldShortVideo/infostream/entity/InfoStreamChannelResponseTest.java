package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1: the channel list groups data sources by channel id "i", in order of first appearance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoStreamChannelResponseTest {

    @Test
    public void groupsDataSourcesByIdInOrderOfFirstAppearance() {
        String json = "{\"ver\":7,\"code\":0,\"data\":["
                + "{\"i\":\"b\",\"n\":\"Video\",\"s\":2,\"at\":1,\"ac\":33,\"pid\":\"P\",\"acr\":[2,4]},"
                + "{\"i\":\"a\",\"n\":\"News\",\"s\":1,\"at\":1,\"ac\":14,\"pid\":\"P\"},"
                + "{\"i\":\"b\",\"n\":\"Other\",\"s\":9,\"at\":0,\"pid\":\"P\"},"
                + "{\"i\":\"c\",\"n\":\"Else\",\"s\":3,\"at\":1,\"pid\":\"Q\"}]}";
        InfoStreamChannelResponse response = new Gson().fromJson(json, InfoStreamChannelResponse.class);
        response.transformMultiChannel(RuntimeEnvironment.getApplication());

        List<MultiChannel> all = response.getAllChannels();
        assertEquals(3, all.size());
        MultiChannel b = all.get(0);
        assertEquals("b", b.getId());
        assertEquals("a", all.get(1).getId());
        assertEquals("c", all.get(2).getId());

        // A channel takes its shown values from its first source and keeps every source in order.
        assertEquals("Video", b.getName());
        assertEquals(2, b.getSort());
        assertEquals(Arrays.asList(2, 4), b.getJjApiNewsIndex());
        assertEquals(2, b.getChannelSize());
        assertEquals(33, b.getChildChannel().get(0).getAccessCp());
        assertTrue(b.getChildChannel().get(1).isAccessTypeApi());
        // A channel with an API source shows the library's own list; a Baidu SDK one does not.
        assertTrue(b.isNativeContent());
        assertFalse(all.get(1).isNativeContent());

        assertEquals(2, response.getChannelsByPosId("P").size());
    }
}
