/*
 * Carries the username and plain password sent when logging in.
 */
package run.iget.security.req;

import lombok.Data;

/**
 * 登录请求
 *
 */
@Data
public class LoginReq {

    private String username;

    private String password;

}
