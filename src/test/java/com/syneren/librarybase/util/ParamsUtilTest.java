/*
 * Checks that ParamsUtil.build signs a request the BackendServer accepts, and that it drops
 * parameters whose value is null. Each test gets a fresh server and cleared preferences, pointing
 * IdeaApi at the local base URL. The signed getApplicationUrl call must succeed and return a
 * ticket, a redirect URL built from that ticket, and the INTRANET visit way.
 */
package com.syneren.librarybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.GetIntentUrlEntity;
import com.syneren.librarybase.net.entity.SuccessEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ParamsUtilTest {
    private static final String PATH = "/ump/officeHall/getApplicationUrl";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put("BASE_URL", server.getUrl(), true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Map<String, Object> request(String applicationCode) {
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        params.put("applicationCode", applicationCode);
        // build must leave this null entry out of the map it returns, which the first assertion
        // checks.
        params.put("cardContent", null);
        return params;
    }

    @Test
    public void signedRequestIsAcceptedWithoutItsNullValues() {
        Map<String, Object> signed = ParamsUtil.getInstance().build(request("UIVx60"), PATH);

        // blockingFirst waits on this thread for the single response.
        SuccessEntity<GetIntentUrlEntity> entity = IdeaApi.getApiService().getApplicationUrl(signed).blockingFirst();

        assertFalse(signed.containsKey("cardContent"));
        assertTrue(entity.getMessage(), entity.getSuccess());
        // The redirect URL is the server's /files/sign.html followed by ?ticket= and the ticket
        // the same response carries.
        assertEquals(server.getUrl() + "/files/sign.html?ticket=" + entity.getContent().getTicket(), entity.getContent().getRedirectUrl());
        assertEquals("INTRANET", entity.getContent().getVisitWay());
    }
}
