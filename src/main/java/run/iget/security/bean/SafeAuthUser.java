/*
 * Carries a logged-in user's login details on top of AuthUser: the salted password value and its
 * salt, the system logged into, and the client IP and its location. isSafeValue checks a candidate
 * password against the stored pair.
 */
package run.iget.security.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;

import lombok.Data;
import run.iget.framework.common.util.PasswordUtils;

/**
 * 一个相对安全的登录用户信息对象
 *
 */
@Data
public class SafeAuthUser extends AuthUser {

    /**
     * 登录时提交的密码值，为登录密码的盐混淆值
     */
    private String safeValue;

    /**
     * 盐值，用于判断登录密码
     */
    private String safeSalt;

    /**
     * 登录系统，如：云服务、服务端管理后台、客户端管理后台
     */
    private String system;

    /**
     * 当前登录ip，如：192.168.1.1
     */
    private String ip;

    /**
     * 当前登录ip属地，如：广东省东莞市
     */
    private String ipAddress;

    //<editor-fold desc="value method">
    @JsonIgnore
    public boolean isSafeValue(final String password){
        // Passes the candidate and the stored salt to PasswordUtils.md5 and compares the result
        // with safeValue; Objects.equals accepts a null safeValue without throwing.
        return Objects.equals(safeValue, PasswordUtils.md5(password, safeSalt));
    }
    //</editor-fold>

}
