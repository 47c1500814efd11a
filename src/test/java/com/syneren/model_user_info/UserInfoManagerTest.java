/*
 * Tests the sign-in path of UserInfoManager against a local BackendServer. A token is stored in
 * the account entity, requestUserInfo asks the backend for that user, and the user lands in the
 * local store. Clearing the local user data or logging out removes that user, and logout also
 * empties the collected-applications table. An unknown token stores nobody.
 */
package com.syneren.model_user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.syneren.librarybase.net.entity.login.CheckAccountEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal;
import com.syneren.librarybase.sqlite.litepal.user.UserInfo;
import com.syneren.librarybase.util.LogoutUtils;
import com.syneren.model_mine.data.local.LocalUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.andy.mvvmhabit.base.BaseViewModel;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SPUtils.getInstance().put("BASE_URL", server.getUrl(), true);
        // Trampoline schedulers run the Rx work on the calling thread, so requestUserInfo has
        // finished by the time it returns and the store can be read at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the trampoline schedulers out of later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
    }

    /**
     * Only the token is set on the account. The result is whatever user the store holds after the
     * request, or null when none is stored.
     */
    private static UserInfo signIn(String token) {
        CheckAccountEntity account = new CheckAccountEntity();
        account.setContent(new CheckAccountEntity.ContentBean());
        account.getContent().setToken(token);
        UserInfoManager.getInstance().setCheckAccountEntity(account);
        // An identity transformer stands in for lifecycle binding, so the request is never cut
        // short.
        ObservableTransformer<Object, Object> lifecycle = upstream -> upstream;
        UserInfoManager.getInstance().requestUserInfo(lifecycle, new BaseViewModel(RuntimeEnvironment.getApplication()));
        return UserInfoDao.getInstance().getUserInfo();
    }

    @Test
    public void signInStoresTheUserAndSignOutClearsIt() {
        UserInfo user = signIn("token-2019001");
        assertEquals("2019001", user.getStaffCode());
        assertEquals("TEACHER", user.getUserType());
        LocalUserData.clear();
        // Clearing the local user data removes the stored user.
        assertNull(UserInfoDao.getInstance().getUserInfo());

        signIn("token-2021088");
        // A row is saved before logout to show that logout also empties the collected-applications
        // table.
        new CollectApplicationListLitePal().save();
        LogoutUtils.onLogout();
        assertNull(UserInfoDao.getInstance().getUserInfo());
        assertTrue(LitePal.where().find(CollectApplicationListLitePal.class).isEmpty());
    }

    @Test
    public void unknownTokenSignsNobodyIn() {
        // The backend does not accept this token, so no user is stored.
        assertNull(signIn("expired"));
    }
}
