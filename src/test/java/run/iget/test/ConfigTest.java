/*
 * Starts the module with every fast.auth setting changed and checks that the new values reach
 * SecurityConst and steer request handling. SecurityConst is static and shared across test classes
 * in the JVM, so restore puts back the defaults once this class ends.
 */
package run.iget.test;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import run.iget.security.constant.SecurityConst;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

@SpringBootTest(properties = {"fast.auth.enable=true", "fast.auth.token-key=k2", "fast.auth.safe-key=s2",
        "fast.auth.token-expire-seconds=60", "fast.auth.disable-permission-check=true"})
@AutoConfigureMockMvc
class ConfigTest {

    @Resource
    private MockMvc mockMvc;

    @AfterAll
    static void restore() {
        // These must equal SecurityConst's initial values, or later test classes would run with
        // k2, s2, 60 and the permission check turned off.
        SecurityConst.TOKEN_KEY = "token";
        SecurityConst.SAFE_KEY = "safe";
        SecurityConst.TOKEN_EXPIRE_SECONDS = 7200;
        SecurityConst.DISABLE_PERMISSION_CHECK = false;
    }

    @Test
    void settingsReachSecurityConst() throws Exception {
        // The three values join as "k2" + "s2" + 60 into "k2s260".
        assertThat(SecurityConst.TOKEN_KEY + SecurityConst.SAFE_KEY + SecurityConst.TOKEN_EXPIRE_SECONDS).isEqualTo("k2s260");
        // the token travels in the parameter named by token-key; a user with no permissions passes
        mockMvc.perform(get("/check").param("k2", Users.tokenUnder("k2", Users.user())))
                .andExpect(content().string("ok"));
    }
}
