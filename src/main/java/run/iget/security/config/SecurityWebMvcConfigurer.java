/*
 * Registers the security module's web-layer setup. Spring only creates it when the
 * fast.auth.enable property is present and not false. It applies the module's API path prefix to
 * the security controllers and adds the auth-check interceptor. Both steps use the same
 * SecurityProperties bean.
 */
package run.iget.security.config;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import run.iget.framework.propertity.ApiPathPrefixUtils;
import run.iget.security.interceptor.AuthCheckInterceptor;

/**
 * 权限WEB层配置
 *
 */
@Configuration
@ConditionalOnProperty(prefix = "fast.auth", value = "enable")
public class SecurityWebMvcConfigurer implements WebMvcConfigurer {

    @Resource
    private SecurityProperties properties;

    /**
     * 配置api路径前缀
     */
    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        // Passes the module properties and the controller package name to ApiPathPrefixUtils,
        // which applies the prefix to that package.
        ApiPathPrefixUtils.addApiPathPrefix(properties, configurer, "run.iget.framework.security.controller");
    }

    /**
     * 添加权限拦截器
     */
    @Override
    public void addInterceptors(final InterceptorRegistry registry) {
        // No path patterns are added, so Spring runs this interceptor for every mapped request.
        registry.addInterceptor(new AuthCheckInterceptor(properties));
    }
}
