/*
 * Keeps the token, safe-password and permission-check settings as mutable statics; the tests
 * reassign them and then put them back.
 */
package run.iget.security.constant;

/**
 * 权限模块常量，启动时由 SecurityProperties 按 fast.auth.* 覆盖
 *
 */
public class SecurityConst {

    /**
     * token密钥，也是携带token的请求参数名
     */
    public static String TOKEN_KEY = "token";

    /**
     * 携带安全密码的请求参数名
     */
    public static String SAFE_KEY = "safe";

    public static int TOKEN_EXPIRE_SECONDS = 7200;

    public static boolean DISABLE_PERMISSION_CHECK = false;

}
