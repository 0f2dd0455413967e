package run.iget.test;

import cn.hutool.core.map.MapUtil;

import org.junit.jupiter.api.Test;

import run.iget.security.bean.SafeAuthUser;
import run.iget.security.constant.SecurityConst;
import run.iget.security.util.LoginUtils;
import run.iget.security.util.TokenUtils;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Checks TokenUtils and LoginUtils.getByToken without starting Spring. A token made from a user
 * decodes back to an equal user. Tokens signed under another key, with a swapped last part, or
 * already expired are rejected.
 */
class TokenUtilsTest {

    @Test
    void tokenGivesTheUserBack() {
        SafeAuthUser user = Users.user("/check");
        String token = TokenUtils.createToken(user);
        assertThat(TokenUtils.verify(token)).isTrue();
        assertThat(LoginUtils.getByToken(token)).isEqualTo(user);
        // The payload can be any object; here it is a one-entry map.
        assertThat(TokenUtils.verify(TokenUtils.createToken(MapUtil.of("a", (Object) 1)))).isTrue();
        assertThat(TokenUtils.getDefaultPayloadObject(" ")).isNull();
    }

    @Test
    void badTokensFail() {
        String other = Users.tokenUnder("other", Users.user());
        String good = TokenUtils.createToken(Users.user());
        // Takes good up to and including its last dot and adds what follows the last dot in other,
        // so only that final part comes from a token under another key.
        String tampered = good.substring(0, good.lastIndexOf('.') + 1) + other.substring(other.lastIndexOf('.') + 1);
        int seconds = SecurityConst.TOKEN_EXPIRE_SECONDS;
        // A lifetime of -10 seconds gives a token that is already expired. The old value is
        // restored at once so later tokens are not affected.
        SecurityConst.TOKEN_EXPIRE_SECONDS = -10;
        String expired = TokenUtils.createToken(Users.user());
        SecurityConst.TOKEN_EXPIRE_SECONDS = seconds;
        for (String token : new String[]{other, tampered, expired}) {
            assertThat(TokenUtils.verify(token)).isFalse();
            assertThat(LoginUtils.getByToken(token)).isNull();
        }
        assertThat(TokenUtils.getDefaultPayloadObject(expired, false)).isNotNull();
    }
}
