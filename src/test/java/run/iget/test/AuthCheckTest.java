/*
 * Tests the module end to end: each case makes a token for a user from Users, sends it as the
 * token parameter to a TestApp endpoint and checks the reply text. The properties switch the
 * module on, say which paths need login or permissions, and put exception messages into error
 * replies so ERROR_* names can be matched.
 */
package run.iget.test;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;

import run.iget.security.bean.SafeAuthOptionLog;
import run.iget.security.bean.SafeAuthUser;
import run.iget.security.util.LoginUtils;
import run.iget.security.util.TokenUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Against the embedded server, as users call it; through MockMvc where a case needs the request on this thread.
 */
@AutoConfigureMockMvc
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "fast.auth.enable=true", "fast.auth.need-login=/login-only/**,/suffix,/perm/**",
        "fast.auth.need-permissions=/perm/**", "server.error.include-message=always"})
class AuthCheckTest {

    // Has permissions for every guarded TestApp path and, like every user from Users, holds role 2
    // and the safe password pw.
    private static final SafeAuthUser ALL = Users.user("/check", "/perm/**", "/safe", "/role");

    @Resource
    private TestRestTemplate rest;

    @Resource
    private MockMvc mockMvc;

    private String call(String uri, String token) {
        // Joins the token with ? or &, depending on whether uri already has a query. A non-200
        // reply comes back as its status and then its body, so a refused call reads "500 ..." and
        // the checks use startsWith and contains.
        ResponseEntity<String> response = rest.getForEntity(uri + (uri.contains("?") ? "&" : "?") + "token=" + token, String.class);
        return response.getStatusCodeValue() == 200 ? response.getBody() : response.getStatusCodeValue() + " " + response.getBody();
    }

    private String call(String uri, SafeAuthUser user) {
        return call(uri, TokenUtils.createToken(user));
    }

    @Test
    void loginCheck() {
        // A token signed under another key must be refused with ERROR_AUTH, while an empty token
        // gives ERROR_LOGIN.
        String otherKey = Users.tokenUnder("other", ALL);
        // Covers an Ant pattern, a need-login entry matched as a suffix, and the AuthCheck on
        // /check.
        for (String uri : new String[]{"/login-only/ant", "/any/suffix", "/check"}) {
            assertThat(call(uri, "")).startsWith("500").contains("ERROR_LOGIN");
            assertThat(call(uri, otherKey)).startsWith("500").contains("ERROR_AUTH");
            assertThat(call(uri, ALL)).isEqualTo("ok");
        }
    }

    @Test
    void permissionCheck() {
        // Both a pattern set that misses /check and a null set, from user() with no arguments, are
        // refused.
        assertThat(call("/check", Users.user("/other/**"))).contains("ERROR_AUTH");
        assertThat(call("/check", Users.user())).contains("ERROR_AUTH");
        assertThat(call("/perm/needed", Users.user("/check"))).contains("ERROR_AUTH");
        assertThat(call("/perm/needed", ALL)).isEqualTo("ok");
        // /no-uri turns checkUri off, so a user with no permissions passes once the safe password
        // and role 2 are present.
        assertThat(call("/no-uri?safe=pw", Users.user())).isEqualTo("ok");
    }

    @Test
    void safeCheck() {
        assertThat(call("/safe?safe=pw", ALL)).isEqualTo("ok");
        assertThat(call("/safe?safe=bad", ALL)).contains("ERROR_AUTH_SAFE");
        assertThat(call("/safe", ALL)).contains("ERROR_AUTH_SAFE");
        // checkUri off keeps the safe check
        assertThat(call("/no-uri", Users.user())).contains("ERROR_AUTH_SAFE");
        // a refused request leaves no user on the thread (MockMvc runs on this one, with no error dispatch)
        assertThatThrownBy(() -> mockMvc.perform(get("/safe").param("token", TokenUtils.createToken(ALL))))
                .hasMessageContaining("ERROR_AUTH_SAFE");
        // A user ALL left behind on this thread would give {2} here.
        assertThat(LoginUtils.getRoleIdSet()).isEmpty();
    }

    @Test
    void roleCheck() {
        assertThat(call("/role", ALL)).isEqualTo("ok");
        SafeAuthUser noRole = Users.user("/role");
        // With roles null the user holds none of /role's ids 1 and 2, nor /no-uri's id 2, so both
        // calls are refused.
        noRole.setRoles(null);
        assertThat(call("/role", noRole)).startsWith("500").contains("ERROR_AUTH");
        assertThat(call("/no-uri?safe=pw", noRole)).startsWith("500").contains("ERROR_AUTH");
    }

    @Test
    void operationLog() throws Exception {
        // The a=1 parameter marks this request so that its log can be picked out.
        assertThat(call("/check?a=1", ALL)).isEqualTo("ok");
        // logs of other requests may be queued too: take this request's
        SafeAuthOptionLog log = TestApp.LOGS.poll(5, TimeUnit.SECONDS);
        while (log != null && !"1".equals(JSON.parseObject(log.getRequestParams()).getString("a"))) {
            log = TestApp.LOGS.poll(5, TimeUnit.SECONDS);
        }
        assertThat(log.getRequestUri()).isEqualTo("/check");
        assertThat(log.getId()).isEqualTo(7L);
        // The four fields checked are tom, p1, web and admin, all from Users.user().
        assertThat(log.getUsername() + log.getPartition() + log.getTerminal() + log.getSystem()).isEqualTo("tomp1webadmin");
        assertThat(log.getCategory() + log.getPage() + log.getContent()).isEqualTo("catpagecontent");
        assertThat(log.getRequestType()).isEqualTo("GET");
        assertThat(log.getIp()).isEqualTo("127.0.0.1");
        assertThat(log.getResponseCode()).isEqualTo("200");
        assertThat(log.getCastTime()).isNotNull().isNotNegative();

        // /login-only/ant needs login only through configuration and has no AuthCheck, so no log
        // should appear for it. The sleep gives a late log time to arrive.
        assertThat(call("/login-only/ant", ALL)).isEqualTo("ok");
        Thread.sleep(500);
        assertThat(TestApp.LOGS).extracting(SafeAuthOptionLog::getRequestUri).doesNotContain("/login-only/ant");
    }
}
