/*
 * Checks SignUtils.signParams. It adds appKey, a 13-character nonce and a numeric timestamp to the
 * map. It then signs the path plus every param in key order, with appSecret appended last. The
 * expected string is rebuilt by hand, so any change to ordering or format breaks the sign
 * comparison.
 */
package com.syneren.librarybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void signsTheParamsInKeyOrderWithTheSecretLast() {
        // A TreeMap keeps keys sorted, and the signed string follows that order: appKey, b, nonce,
        // timestamp, z.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("z", "last");

        SignUtils.signParams(params, "/ump/news/list", "K", "S");

        assertEquals("K", params.get("appKey"));
        assertEquals(13, params.get("nonce").toString().length());
        assertTrue(params.get("timestamp").toString().matches("\\d+"));
        String signed = "/ump/news/list?appKey=K&b=2&nonce=" + params.get("nonce")
                + "&timestamp=" + params.get("timestamp") + "&z=last&appSecret=S";
        assertEquals(DigestUtil.digest(signed), params.get("sign"));
        // The sign is 64 lowercase hex characters, the length of a 256-bit digest.
        assertTrue(params.get("sign").toString().matches("[0-9a-f]{64}"));
    }
}
