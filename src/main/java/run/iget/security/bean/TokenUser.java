/*
 * Pairs a logged-in user with the token issued for that user.
 */
package run.iget.security.bean;

import lombok.Data;

/**
 * 登录用户及其token
 *
 */
@Data
public class TokenUser {

    private String token;

    private SafeAuthUser user;

}
