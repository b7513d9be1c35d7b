/*
 * Builds an InfoStreamConfigGetService after the app core is initialised and checks its common
 * query. The test requires all thirteen keys to be present, requires fixed values for aid, av and
 * f, and requires ch to match the application's channel. It also recomputes the s value from the
 * other parameters. query() flattens the NameValuePair list into a map, so a name that appears
 * twice keeps only its last value.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.market.video.MyApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every API request carries the common query, with the app's id and channel from its manifest, signed with
 * s = upper-case MD5 of u&v&m&d&t&aid.
 */
@RunWith(RobolectricTestRunner.class)
public class JjApiServiceTest {

    private static Map<String, String> query(BaseService<?> service) {
        Map<String, String> map = new HashMap<>();
        for (NameValuePair pair : service.getQuery()) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    /**
     * Recomputes the signature by joining u, v, m, d, t and aid with '&', hashing the UTF-8 bytes
     * with MD5 and writing two upper-case hex digits per byte, which gives 32 characters for the
     * 16-byte digest.
     */
    private static String expectedSign(Map<String, String> q) throws Exception {
        String joined = q.get("u") + "&" + q.get("v") + "&" + q.get("m") + "&" + q.get("d") + "&" + q.get("t") + "&" + q.get("aid");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void queryCarriesTheAppsIdAndChannelAndTheirSignature() throws Exception {
        // Records privacy consent and then initialises the app core, both before the service is
        // created and its query is read.
        PrivacyPolicyHelper.setUserAuthorized();
        MyApplication.getInstance().initCore();
        Map<String, String> first = query(new InfoStreamConfigGetService(RuntimeEnvironment.getApplication()));

        for (String key : new String[]{"aid", "ch", "u", "v", "m", "d", "t", "s", "av", "f", "lan", "mcc", "n"}) {
            assertTrue(key, first.containsKey(key));
        }
        assertEquals("lookworldshortvideo", first.get("aid"));
        assertEquals(MyApplication.getChannel(), first.get("ch"));
        assertEquals("1.29.2", first.get("av"));
        assertEquals("8010000", first.get("f"));
        // The expected value is a hash of the query's own values, so the check holds whatever u,
        // m, d and t the environment gives.
        assertEquals(expectedSign(first), first.get("s"));
    }
}
