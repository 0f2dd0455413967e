/*
 * Builds and reads JWTs signed with SecurityConst.TOKEN_KEY as UTF-8 bytes. Both createToken
 * variants start from createJWT, which sets the issue time and an expiry, then add payload claims
 * and sign. verify and getDefaultPayloadObject parse a token with the same key, and validate(0)
 * checks the signature and time claims with zero leeway. A single value is stored under the
 * DEFAULT_PAYLOAD_OBJECT_NAME claim, which getDefaultPayloadObject reads back.
 */
package run.iget.security.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.jwt.JWT;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import run.iget.security.constant.SecurityConst;

public class TokenUtils {

    // 当payload只有一个对象时，使用此key
    private static final String DEFAULT_PAYLOAD_OBJECT_NAME = "dpn";

    /**
     * @param value 创建一个默认名称的Token
     * @return token
     */
    public static String createToken(Object value) {
        JWT jwt = createJWT();
        // The fixed claim name lets getDefaultPayloadObject read the value without being told a
        // name.
        jwt.setPayload(DEFAULT_PAYLOAD_OBJECT_NAME, value);
        return jwt.sign();
    }

    /**
     * @param paramMap 创建一个自定义名称的多个Object
     * @return 生成的token
     */
    public static String createToken(Map<String, Object> paramMap) {
        JWT jwt = createJWT();
        // A null or empty map still yields a signed token carrying only the issue and expiry
        // claims.
        if (CollUtil.isNotEmpty(paramMap)) {
            paramMap.entrySet().forEach(entry -> jwt.setPayload(entry.getKey(), entry.getValue()));
        }
        return jwt.sign();
    }

    private static JWT createJWT() {
        // One timestamp feeds both claims, so expiry lands exactly TOKEN_EXPIRE_SECONDS after
        // issue.
        Date issuedAt = new Date();
        return JWT.create()
                .setIssuedAt(issuedAt)
                .setExpiresAt(DateUtil.offsetSecond(issuedAt, SecurityConst.TOKEN_EXPIRE_SECONDS))
                .setKey(SecurityConst.TOKEN_KEY.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @param token 验证 Token 是否合法
     * @return true-合法，false-不合法
     */
    public static boolean verify(String token) {
        return JWT.of(token)
                .setKey(SecurityConst.TOKEN_KEY.getBytes(StandardCharsets.UTF_8))
                .validate(0);
    }

    /**
     * @param token 解析token，获取默认对象
     * @return 默认对象
     */
    public static Object getDefaultPayloadObject(String token) {
        return getDefaultPayloadObject(token, true);
    }

    /**
     * @param token  解析token，获取默认对象
     * @param verify 是否需要对 token 进行合法性验证
     * @return 默认对象
     */
    public static Object getDefaultPayloadObject(String token, boolean verify) {
        // Blank input returns null before any parsing is attempted.
        if (StrUtil.isBlank(token)) {
            return null;
        }
        JWT jwt = JWT.of(token)
                .setKey(SecurityConst.TOKEN_KEY.getBytes(StandardCharsets.UTF_8));
        // With verify false the claim is read unchecked, so an expired or wrongly signed token
        // still returns its value.
        if (verify) {
            if (!jwt.validate(0)) {
                return null;
            }
        }
        return jwt.getPayload(DEFAULT_PAYLOAD_OBJECT_NAME);
    }

}
