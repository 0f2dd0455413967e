package run.iget.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限需求注解，只有能获取会话的接口才有权限，且需要登录通过
 *
 *
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthCheck {

    /**
     * 是否开启权限检查，默认开启
     */
    boolean enable() default true;

    /**
     * 权限是否检查对应接口权限，默认开启
     */
    boolean checkUri() default true;

    /**
     * 安全校验，默认关闭，标注后将启用安全码校验
     */
    boolean safeCheck() default false;

    /**
     * 接口要求的角色id，必须包括其中之一
     */
    long[] requiredRoleIds() default {};

    /**
     * 接口要求的分区，非指定分区则将拒绝登录
     */
    String partition() default "";

    /**
     * 接口需要记录的日志模块
     */
    String optionCategory() default "";

    /**
     * 接口需要记录的日志页
     */
    String optionPage() default "";

    /**
     * 接口操作日志模板
     */
    String optionContent() default "";

}
