/*
 * Starts the application with no fast.auth properties and expects /safe to answer ok even though
 * it demands a safe password.
 */
package run.iget.test;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/**
 * fast.auth.enable unset: no request is checked.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DisabledTest {

    @Resource
    private MockMvc mockMvc;

    @Test
    void noCheckWhenNotEnabled() throws Exception {
        // The request carries neither a token nor a safe password, so any check at all would have
        // refused it.
        mockMvc.perform(get("/safe")).andExpect(content().string("ok"));
    }
}
