package run.iget.example;

import cn.hutool.core.collection.CollUtil;

import org.springframework.stereotype.Service;

import run.iget.framework.common.util.ExceptionThrowUtils;
import run.iget.framework.common.util.PasswordUtils;
import run.iget.security.bean.RoleValue;
import run.iget.security.bean.SafeAuthUser;
import run.iget.security.req.LoginReq;
import run.iget.security.service.UserAuthService;

/**
 * The application's own user lookup: one account, admin / 123456, with role 1.
 */
@Service
public class ExampleUserAuthService implements UserAuthService {

    @Override
    public SafeAuthUser login(LoginReq loginReq) {
        SafeAuthUser user = new SafeAuthUser();
        user.setId(1L);
        user.setUsername("admin");
        user.setSafeSalt("example-salt");
        user.setSafeValue(PasswordUtils.md5("123456", "example-salt"));
        user.setPermissions(CollUtil.newHashSet("/user/**", "/admin/**"));
        RoleValue role = new RoleValue();
        role.setId(1L);
        user.setRoles(CollUtil.newArrayList(role));
        // Unless the name matches and isSafeValue accepts the password, ExceptionThrowUtils.of is
        // called with the message. The equals call runs on the fixed name, so a null request
        // username is a mismatch, not a NullPointerException.
        if (!user.getUsername().equals(loginReq.getUsername()) || !user.isSafeValue(loginReq.getPassword())) {
            ExceptionThrowUtils.of("wrong username or password");
        }
        return user;
    }
}
