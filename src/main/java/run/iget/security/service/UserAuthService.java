/*
 * Login contract whose default login reports it is unimplemented through ExceptionThrowUtils and
 * returns null, so implementations must supply the real login.
 */
package run.iget.security.service;

import run.iget.framework.common.util.ExceptionThrowUtils;
import run.iget.security.bean.SafeAuthUser;
import run.iget.security.req.LoginReq;

public interface UserAuthService {

    default SafeAuthUser login(LoginReq loginReq) {
        ExceptionThrowUtils.of("登录接口未做实现");
        return null;
    }

}
