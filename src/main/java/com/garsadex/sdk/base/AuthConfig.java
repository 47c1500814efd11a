/*
 * Holds the login server options and the domain list given at construction. The getters return the
 * same list references that were passed in, so a caller that changes a returned list changes this
 * object's state.
 */
package com.garsadex.sdk.base;

import java.util.List;

public class AuthConfig {
    /** 登录服务器列表 */
    private List<AuthServerInfo> authServerInfoList;
    /** 域名列表 */
    private List<String>         domains;

    public AuthConfig(List<AuthServerInfo> authServerInfoList, List<String> domains) {
        this.authServerInfoList = authServerInfoList;
        this.domains = domains;
    }

    public List<AuthServerInfo> getAuthServerInfoList() {
        return authServerInfoList;
    }

    public List<String> getDomains() {
        return domains;
    }
}
