/*
 * Binds the fast.auth settings and, once Spring has set them, copies each supplied value into the
 * static fields of SecurityConst, where other code reads them. Code that reads SecurityConst
 * before this bean is initialised sees the constants' own starting values instead.
 */
package run.iget.security.config;

import cn.hutool.core.util.StrUtil;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

import run.iget.framework.propertity.ModuleProperties;
import run.iget.security.constant.SecurityConst;

/**
 * 权限模块配置属性
 *
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "fast.auth")
public class SecurityProperties extends ModuleProperties implements InitializingBean {

    /**
     * token密钥，用于混淆生成token
     */
    private String tokenKey;

    /**
     * 盐密钥，用于混淆生成盐值
     */
    private String safeKey;

    /**
     * token过期时间，单位：秒
     */
    private Integer tokenExpireSeconds;

    /**
     * 不校验权限，默认关闭
     */
    private Boolean disablePermissionCheck;

    /**
     * 是否关闭token自动续期
     */
    private Boolean disableAutoRenewed;

    /**
     * 需要登录的接口路径
     */
    private List<String> needLogin;

    /**
     * 需要用户权限的接口路径
     */
    private List<String> needPermissions;

    /**
     * Runs after property binding, so the fields below already hold the configured values.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // A null or blank key leaves the existing SecurityConst value in place rather than
        // clearing it.
        if (StrUtil.isNotBlank(tokenKey)) {
            SecurityConst.TOKEN_KEY = tokenKey;
        }
        if (StrUtil.isNotBlank(safeKey)) {
            SecurityConst.SAFE_KEY = safeKey;
        }
        // Only a configured expiry replaces the static one; an absent setting keeps it.
        if (Objects.nonNull(tokenExpireSeconds)) {
            SecurityConst.TOKEN_EXPIRE_SECONDS = tokenExpireSeconds;
        }
        // Boolean.TRUE.equals treats null as false, so a missing setting cannot throw here.
        if (Boolean.TRUE.equals(disablePermissionCheck)) {
            // The flag can only be switched on here; false or null never resets it.
            SecurityConst.DISABLE_PERMISSION_CHECK = true;
        }
    }

}
