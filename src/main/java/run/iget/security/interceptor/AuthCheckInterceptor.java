/*
 * Gates Spring MVC handler calls by login token, path permissions, an optional safe key and
 * required roles, and records an operation log for requests that carry an AuthCheck. preHandle
 * takes the AuthCheck from the handler method or its bean type, then weighs the configured
 * needLogin and needPermissions path patterns against that annotation to decide whether a token
 * and a URI check are needed. It then binds the resolved user through LoginUtils. The log built in
 * preHandle waits in a per-thread slot until afterCompletion stamps its timing and status and
 * publishes it as a SafeAuthOptionLogEvent, so both hooks must run on the same thread.
 */
package run.iget.security.interceptor;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

import run.iget.framework.common.enums.BaseResultEnum;
import run.iget.framework.common.util.ExceptionThrowUtils;
import run.iget.framework.common.util.WebUtils;
import run.iget.framework.event.EventPublishUtils;
import run.iget.security.annotation.AuthCheck;
import run.iget.security.bean.SafeAuthOptionLog;
import run.iget.security.bean.SafeAuthUser;
import run.iget.security.config.SecurityProperties;
import run.iget.security.constant.SecurityConst;
import run.iget.security.convert.SafeAuthOptionLogConvert;
import run.iget.security.event.SafeAuthOptionLogEvent;
import run.iget.security.util.LoginUtils;

public class AuthCheckInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AuthCheckInterceptor.class);
    private SecurityProperties properties;
    private final AntPathMatcher pathMatcher = new AntPathMatcher();
    /**
     * Holds one request's log from preHandle to afterCompletion on the same thread; pushOptionLog
     * removes it so a pooled thread does not carry a stale record into its next request.
     */
    private final ThreadLocal<SafeAuthOptionLog> SAFE_AUTH_OPTION_LOG_LOCAL = new ThreadLocal<>();

    public AuthCheckInterceptor(SecurityProperties properties) {
        this.properties = properties;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object controller) throws Exception {
        // With null or disabled properties every request passes with no token check, no log and no
        // bound user; afterCompletion then finds nothing to publish.
        if (Objects.isNull(properties) || properties.notEnabled()) {
            return true;
        }
        AuthCheck authCheck = getResourceAuth(controller);
        // A request that matches no needLogin pattern and has no enabled AuthCheck passes here
        // without a user being bound.
        if (!needCheckToken(request, authCheck)) {
            return true;
        }
        String token = WebUtils.getParameter(SecurityConst.TOKEN_KEY);
        ExceptionThrowUtils.ofBlank(token, BaseResultEnum.ERROR_LOGIN);
        SafeAuthUser loginUser = LoginUtils.getByToken(token);
        ExceptionThrowUtils.ofNull(loginUser, BaseResultEnum.ERROR_AUTH);
        // Binds the user to this thread before the checks below; afterCompletion, or the catch on a refusal, clears it.
        LoginUtils.set(loginUser);
        try {
            // 生成记录
            genOptionLog(request, authCheck, loginUser);
            // The log is built even when no URI check follows; an enabled AuthCheck with checkUri off
            // still gets its safe key and role checks.
            boolean needCheckUri = needCheckUri(request, authCheck);
            // Example: no matching needPermissions pattern and no AuthCheck means the request
            // passes once a valid token is found. With DISABLE_PERMISSION_CHECK set, every
            // token-checked request leaves here, skipping the safe key and role checks as well.
            if (SecurityConst.DISABLE_PERMISSION_CHECK || !needCheckUri && (Objects.isNull(authCheck) || !authCheck.enable())) {
                return true;
            }

            // 检测健安全秘钥
            if (Objects.nonNull(authCheck) && authCheck.enable() && authCheck.safeCheck()) {
                String password = WebUtils.getParameter(SecurityConst.SAFE_KEY);
                ExceptionThrowUtils.ofNotTrue(loginUser.isSafeValue(password), BaseResultEnum.ERROR_AUTH_SAFE);
            }

            boolean hasAuth = !needCheckUri || hasAuth(request, loginUser.getPermissions());
            ExceptionThrowUtils.ofFalse(hasAuth, BaseResultEnum.ERROR_AUTH);
            // 检测必须拥有的角色
            Set<Long> roleIds = LoginUtils.getRoleIdSet();
            long[] requiredRoleIds = Objects.nonNull(authCheck) ? authCheck.requiredRoleIds() : null;
            // An absent or empty requiredRoleIds skips this check; otherwise any one match is
            // enough, e.g. required {1, 3} with roles {3, 5} passes.
            if (Objects.nonNull(requiredRoleIds) && requiredRoleIds.length > 0) {
                boolean hasRole = Arrays.stream(requiredRoleIds).anyMatch(item -> roleIds.contains(item));
                ExceptionThrowUtils.ofFalse(hasRole, BaseResultEnum.ERROR_AUTH);
            }
            return true;
        } catch (Exception e) {
            // A refused request gets no afterCompletion: release this thread's log and user here.
            SAFE_AUTH_OPTION_LOG_LOCAL.remove();
            LoginUtils.clear();
            throw e;
        }
    }


    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // Publishes before the user is cleared; this runs only for requests whose preHandle
        // returned true.
        pushOptionLog(response);
        LoginUtils.clear();
    }

    /**
     * 获取资源认证要求
     *
     * @param handler 请求的 handler
     * @return 资源权限认证要求，未配置则返回null
     */
    private AuthCheck getResourceAuth(Object handler) {
        // A handler that is not a HandlerMethod has no annotation to read, so only needLogin
        // patterns can demand a token for it.
        if (!(handler instanceof HandlerMethod)) {
            return null;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        // The method-level annotation wins; the type-level one is used only when the method has
        // none, and the two are never merged.
        AuthCheck resourceAuth = handlerMethod.getMethod().getAnnotation(AuthCheck.class);
        if (Objects.isNull(resourceAuth)) {
            resourceAuth = handlerMethod.getClass().getAnnotation(AuthCheck.class);
        }
        if (Objects.isNull(resourceAuth)) {
            resourceAuth = handlerMethod.getBeanType().getAnnotation(AuthCheck.class);
        }
        return resourceAuth;
    }

    private boolean needCheckToken(HttpServletRequest request, AuthCheck authCheck) {
        boolean needCheckToken = false;
        if (CollUtil.isNotEmpty(properties.getNeedLogin())) {
            needCheckToken = properties.getNeedLogin().stream().anyMatch(path ->
                    pathMatcher.match(path, request.getRequestURI()) || request.getRequestURI().endsWith(path)
            );
        }
        return needCheckToken || (Objects.nonNull(authCheck) && authCheck.enable());
    }

    /**
     * 初始化操作日志
     */
    private void genOptionLog(HttpServletRequest request, AuthCheck authCheck, SafeAuthUser authUser) {
        // Without an AuthCheck no log is built, so requests gated only by needLogin publish
        // nothing in afterCompletion.
        if (Objects.isNull(request) || Objects.isNull(authUser) || Objects.isNull(authCheck)) {
            return;
        }
        SafeAuthOptionLog safeAuthOptionLog = SafeAuthOptionLogConvert.I.to(authUser);
        safeAuthOptionLog.setCategory(authCheck.optionCategory());
        safeAuthOptionLog.setPage(authCheck.optionPage());
        safeAuthOptionLog.setContent(authCheck.optionContent());
        safeAuthOptionLog.setRequestUri(request.getRequestURI());
        safeAuthOptionLog.setIp(WebUtils.getClientIp(request));
        safeAuthOptionLog.setRequestParams(JSON.toJSONString(WebUtils.getParameterMap(request)));
        safeAuthOptionLog.setRequestType(request.getMethod());
        SAFE_AUTH_OPTION_LOG_LOCAL.set(safeAuthOptionLog);
    }

    /**
     * 发布操作日志
     */
    private void pushOptionLog(HttpServletResponse response) {
        // The slot is removed before the null check, so it is emptied on every completion,
        // including those that have no log.
        SafeAuthOptionLog safeAuthOptionLog = SAFE_AUTH_OPTION_LOG_LOCAL.get();
        SAFE_AUTH_OPTION_LOG_LOCAL.remove();
        if (Objects.isNull(safeAuthOptionLog)) {
            return;
        }
        safeAuthOptionLog.setEndTime(new Date());
        // castTime is endTime minus startTime in milliseconds; startTime is never set in this
        // class, only taken from the converted record.
        safeAuthOptionLog.setCastTime(DateUtil.betweenMs(safeAuthOptionLog.getStartTime(), safeAuthOptionLog.getEndTime()));
        // Records the final HTTP status as text, e.g. "200".
        safeAuthOptionLog.setResponseCode(String.valueOf(response.getStatus()));
        EventPublishUtils.publish(new SafeAuthOptionLogEvent(safeAuthOptionLog));
    }


    private boolean needCheckUri(HttpServletRequest request, AuthCheck authCheck) {
        if (SecurityConst.DISABLE_PERMISSION_CHECK) {
            return false;
        }
        boolean needCheck = false;
        // needPermissions entries match only as Ant patterns, with no suffix fallback, unlike
        // needLogin.
        if (CollUtil.isNotEmpty(properties.getNeedPermissions())) {
            needCheck = properties.getNeedPermissions().stream().anyMatch(path ->
                    pathMatcher.match(path, request.getRequestURI())
            );
        }
        // Example: an enabled AuthCheck with checkUri true forces the URI check even when no
        // needPermissions pattern matches.
        return needCheck || (Objects.nonNull(authCheck) && authCheck.enable() && authCheck.checkUri());
    }


    /**
     * 是否拥有权限
     */
    private boolean hasAuth(HttpServletRequest request, Set<String> permissions) {
        // A user with a null or empty permission set is denied any URI check.
        if (CollUtil.isEmpty(permissions)) {
            return false;
        }
        return permissions.stream().anyMatch(path -> {
            return pathMatcher.match(path, request.getRequestURI());
        });
    }

}
