// Stand-in for the framework's WebUtils (stubs/): request values through hutool's ServletUtil.
package run.iget.framework.common.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.servlet.ServletUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WebUtils {

    /**
     * The current request's parameter of that name, else its header
     */
    public static String getParameter(String name) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        return StrUtil.blankToDefault(request.getParameter(name), request.getHeader(name));
    }

    public static String getClientIp(HttpServletRequest request) {
        return ServletUtil.getClientIP(request);
    }

    public static Map<String, String> getParameterMap(HttpServletRequest request) {
        return ServletUtil.getParamMap(request);
    }
}
