package run.iget.test;

import cn.hutool.core.collection.CollUtil;

import run.iget.framework.common.util.PasswordUtils;
import run.iget.security.bean.RoleValue;
import run.iget.security.bean.SafeAuthUser;
import run.iget.security.constant.SecurityConst;
import run.iget.security.util.TokenUtils;

/**
 * Builds test users and tokens. user gives the same fixed identity each time, with only the
 * permissions varying. tokenUnder makes a token while SecurityConst.TOKEN_KEY is briefly switched
 * to another key.
 */
class Users {

    /**
     * A user with safe password "pw", role 2 and the given permission patterns
     */
    static SafeAuthUser user(String... permissions) {
        SafeAuthUser user = new SafeAuthUser();
        user.setId(7L);
        user.setUsername("tom");
        user.setPartition("p1");
        user.setTerminal("web");
        user.setSystem("admin");
        user.setSafeSalt("salt");
        user.setSafeValue(PasswordUtils.md5("pw", "salt"));
        // Called with no arguments, this gives null permissions rather than an empty set; the
        // tests use that as a user with none.
        user.setPermissions(permissions.length == 0 ? null : CollUtil.newHashSet(permissions));
        RoleValue role = new RoleValue();
        role.setId(2L);
        user.setRoles(CollUtil.newArrayList(role));
        return user;
    }

    static String tokenUnder(String key, Object value) {
        String tokenKey = SecurityConst.TOKEN_KEY;
        SecurityConst.TOKEN_KEY = key;
        try {
            return TokenUtils.createToken(value);
        } finally {
            SecurityConst.TOKEN_KEY = tokenKey;
        }
    }
}
