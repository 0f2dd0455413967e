/*
 * Gives the user of the current request. getByToken turns a token's payload back into a
 * SafeAuthUser, and set and clear keep one user per thread, which getRoleIdSet reads. clear must
 * run after each request, or a pooled thread keeps the last user.
 */
package run.iget.security.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollStreamUtil;

import java.util.Objects;
import java.util.Set;

import run.iget.security.bean.RoleValue;
import run.iget.security.bean.SafeAuthUser;

/**
 * 当前请求的登录用户
 *
 */
public class LoginUtils {

    private static final ThreadLocal<SafeAuthUser> LOGIN_USER_LOCAL = new ThreadLocal<>();

    /**
     * @param token TokenUtils.createToken(user) 生成的token
     * @return 登录用户，token 不合法或已过期则返回null
     */
    public static SafeAuthUser getByToken(String token) {
        Object payload = TokenUtils.getDefaultPayloadObject(token);
        return Objects.isNull(payload) ? null : BeanUtil.toBean(payload, SafeAuthUser.class);
    }

    public static void set(SafeAuthUser user) {
        LOGIN_USER_LOCAL.set(user);
    }

    public static void clear() {
        LOGIN_USER_LOCAL.remove();
    }

    /**
     * @return 当前用户的角色id，没有则为空集合
     */
    public static Set<Long> getRoleIdSet() {
        SafeAuthUser user = LOGIN_USER_LOCAL.get();
        // With no user a null collection is passed, and CollStreamUtil.toSet returns an empty set
        // for it. A caller therefore gets {} rather than null, while a user holding role 2 gives
        // {2}.
        return CollStreamUtil.toSet(Objects.isNull(user) ? null : user.getRoles(), RoleValue::getId);
    }

}
