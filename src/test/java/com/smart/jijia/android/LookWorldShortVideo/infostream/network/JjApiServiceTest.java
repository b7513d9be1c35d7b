package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1: every API request carries the common query, signed with s = upper-case MD5 of u&v&m&d&t&aid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JjApiServiceTest {

    private static Map<String, String> query(BaseService<?> service) {
        Map<String, String> map = new HashMap<>();
        for (NameValuePair pair : service.getQuery()) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    private static String expectedSign(Map<String, String> q) throws Exception {
        String joined = q.get("u") + "&" + q.get("v") + "&" + q.get("m") + "&" + q.get("d") + "&" + q.get("t") + "&" + q.get("aid");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void queryCarriesTheFieldsAndTheirSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataCache.setAppId("app1");
        DataCache.setChannel("ch1");
        Map<String, String> first = query(new InfoStreamConfigGetService(app));

        for (String key : new String[]{"aid", "ch", "u", "v", "m", "d", "t", "s", "av", "f", "lan", "mcc", "n"}) {
            assertTrue(key, first.containsKey(key));
        }
        assertEquals("app1", first.get("aid"));
        assertEquals("ch1", first.get("ch"));
        assertEquals("1.29.2", first.get("av"));
        assertEquals("8010000", first.get("f"));
        assertEquals(expectedSign(first), first.get("s"));

        DataCache.setAppId("app2");
        Map<String, String> second = query(new InfoStreamConfigGetService(app));
        assertEquals("app2", second.get("aid"));
        assertEquals(expectedSign(second), second.get("s"));
        assertNotEquals(first.get("s"), second.get("s"));
    }
}
