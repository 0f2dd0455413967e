// Stand-in for the framework's PasswordUtils (stubs/): hutool's MD5 over password and salt.
package run.iget.framework.common.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

public class PasswordUtils {

    public static String md5(String password, String salt) {
        return SecureUtil.md5(StrUtil.nullToEmpty(password) + StrUtil.nullToEmpty(salt));
    }
}
