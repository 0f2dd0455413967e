// Stand-in for the framework's ExceptionThrowUtils (stubs/): throws a RuntimeException naming the result.
package run.iget.framework.common.util;

import cn.hutool.core.util.StrUtil;

import java.util.Objects;

import run.iget.framework.common.enums.BaseResultEnum;

public class ExceptionThrowUtils {

    public static void of(String message) {
        throw new RuntimeException(message);
    }

    public static void of(BaseResultEnum result) {
        of(result.name() + ": " + result.getMessage());
    }

    public static void ofBlank(String value, BaseResultEnum result) {
        ofNotTrue(StrUtil.isNotBlank(value), result);
    }

    public static void ofNull(Object value, BaseResultEnum result) {
        ofNotTrue(Objects.nonNull(value), result);
    }

    public static void ofNotTrue(boolean value, BaseResultEnum result) {
        if (!value) {
            of(result);
        }
    }

    public static void ofFalse(boolean value, BaseResultEnum result) {
        ofNotTrue(value, result);
    }
}
