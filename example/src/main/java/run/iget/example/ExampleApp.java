/*
 * Runs a Spring Boot application with a login endpoint and demo endpoints, each guarded to a
 * different degree by AuthCheck or by path settings. Login asks the injected UserAuthService for
 * the user, wraps that user with a token from TokenUtils and publishes a LoginEvent. Two listeners
 * log that event and the operation-log events published elsewhere in the program.
 */
package run.iget.example;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.event.EventListener;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

import run.iget.framework.event.EventPublishUtils;
import run.iget.security.annotation.AuthCheck;
import run.iget.security.bean.TokenUser;
import run.iget.security.event.LoginEvent;
import run.iget.security.event.SafeAuthOptionLogEvent;
import run.iget.security.req.LoginReq;
import run.iget.security.service.UserAuthService;
import run.iget.security.util.TokenUtils;

/**
 * A host application of the security module, which comes in through its spring.factories.
 */
@SpringBootApplication
@RestController
public class ExampleApp {

    private static final Logger log = LoggerFactory.getLogger(ExampleApp.class);

    @Resource
    private UserAuthService userAuthService;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApp.class, args);
    }

    @PostMapping("/login")
    public TokenUser login(LoginReq loginReq) {
        TokenUser tokenUser = new TokenUser();
        tokenUser.setUser(userAuthService.login(loginReq));
        tokenUser.setToken(TokenUtils.createToken(tokenUser.getUser()));
        EventPublishUtils.publish(new LoginEvent(tokenUser));
        return tokenUser;
    }

    @GetMapping("/public/hello")
    public String hello() {
        return "hello, no check";
    }

    @GetMapping("/user/profile")
    public String profile() {
        return "profile: need-login and need-permissions path";
    }

    @AuthCheck(optionCategory = "user", optionPage = "info", optionContent = "read own info")
    @GetMapping("/user/info")
    public String info() {
        return "info: logged";
    }

    @AuthCheck(safeCheck = true)
    @GetMapping("/user/safe")
    public String safe() {
        return "safe: password accepted";
    }

    @AuthCheck(requiredRoleIds = 1)
    @GetMapping("/admin/role")
    public String role() {
        return "role 1: granted";
    }

    @AuthCheck(requiredRoleIds = 99)
    @GetMapping("/admin/super")
    public String superRole() {
        return "role 99: granted";
    }

    @EventListener
    public void onOptionLog(SafeAuthOptionLogEvent event) {
        log.info("operation log: {}", event.getSource());
    }

    @EventListener
    public void onLogin(LoginEvent event) {
        log.info("login: {}", ((TokenUser) event.getSource()).getUser().getUsername());
    }
}
