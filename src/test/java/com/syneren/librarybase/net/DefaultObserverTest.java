/*
 * Verifies how DefaultObserver turns a response into callbacks, and that it finishes the refresh
 * layout before each one. A local BackendServer answers getUserInfo. A valid token leads to
 * onSuccess, an expired token to onFail with the server's message, and a stopped server to
 * onException with CONNECT_ERROR. The RefreshLayout is a dynamic proxy that writes each called
 * method's name into the same list as the callbacks, so one list captures both the order and the
 * content.
 */
package com.syneren.librarybase.net;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.login.UserInfoEntity;
import com.syneren.librarybase.util.ParamsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DefaultObserverTest {
    private final List<String> calls = new ArrayList<>();

    private final RefreshLayout refreshLayout = (RefreshLayout) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{RefreshLayout.class}, (proxy, method, args) -> {
                // Every RefreshLayout method, whatever its name, is recorded here instead of
                // acting on a real layout.
                calls.add(method.getName());
                return proxy;
            });

    private final DefaultObserver<SuccessEntity<UserInfoEntity>> observer = new DefaultObserver<SuccessEntity<UserInfoEntity>>(refreshLayout) {
        @Override
        public void onSuccess(SuccessEntity<UserInfoEntity> entity) {
            calls.add("onSuccess " + entity.getContent().getStaffCode());
        }

        @Override
        public void onFail(SuccessEntity<UserInfoEntity> entity) {
            calls.add("onFail " + entity.getMessage());
        }

        @Override
        public void onException(ExceptionReason reason) {
            calls.add("onException " + reason);
        }
    };

    private void requestUser(String token) {
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        params.put("token", token);
        // build signs the params for this path. blockingSubscribe delivers on the calling thread,
        // so calls is complete when requestUser returns.
        IdeaApi.getApiService().getUserInfo(ParamsUtil.getInstance().build(params, "/ump/user/front/getUserInfo")).blockingSubscribe(observer);
    }

    @Test
    public void routesSuccessFailureAndNetworkErrorAndFinishesTheRefresh() throws Exception {
        BackendServer server = BackendServer.start(0);
        // IdeaApi reads the server address from the BASE_URL preference, so the requests reach the
        // local server on whatever port it was given.
        SPUtils.getInstance().put("BASE_URL", server.getUrl(), true);

        requestUser("token-2019001");
        requestUser("expired");
        // Stopping the server turns the third request, which is otherwise identical to the first,
        // into a connection failure.
        server.stop();
        requestUser("token-2019001");

        List<String> expected = new ArrayList<>();
        // Each outcome is preceded by finishRefresh and then finishLoadMore, so the observer must
        // close the layout before dispatching any result, failures included.
        for (String result : new String[]{"onSuccess 2019001", "onFail 登录已失效，请重新登录", "onException CONNECT_ERROR"}) {
            expected.add("finishRefresh");
            expected.add("finishLoadMore");
            expected.add(result);
        }
        assertEquals(expected, calls);
    }
}
