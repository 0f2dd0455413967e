// Stand-in for the framework's ApiPathPrefixUtils (stubs/).
package run.iget.framework.propertity;

import cn.hutool.core.util.StrUtil;

import org.springframework.web.method.HandlerTypePredicate;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;

public class ApiPathPrefixUtils {

    /**
     * Prefixes the controllers of basePackage with the module's apiPathPrefix, where it is set
     */
    public static void addApiPathPrefix(ModuleProperties properties, PathMatchConfigurer configurer, String basePackage) {
        if (StrUtil.isNotBlank(properties.getApiPathPrefix())) {
            configurer.addPathPrefix(properties.getApiPathPrefix(), HandlerTypePredicate.forBasePackage(basePackage));
        }
    }
}
