/*
 * Serves the endpoints the tests call. Each returns ok, and each sets AuthCheck differently so
 * that one kind of check can be tried at a time. The listener puts every published operation log
 * into LOGS for AuthCheckTest to read.
 */
package run.iget.test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.event.EventListener;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import run.iget.security.annotation.AuthCheck;
import run.iget.security.bean.SafeAuthOptionLog;
import run.iget.security.event.SafeAuthOptionLogEvent;

/**
 * A host application outside run.iget.security: the module comes in through its spring.factories.
 */
@SpringBootApplication
@RestController
public class TestApp {

    /**
     * A blocking queue lets the test wait with a timeout for a log added on another thread.
     * Entries stay until they are polled, so a reader must pick out its own.
     */
    static final BlockingQueue<SafeAuthOptionLog> LOGS = new LinkedBlockingQueue<>();

    @EventListener
    public void onLog(SafeAuthOptionLogEvent event) {
        LOGS.add((SafeAuthOptionLog) event.getSource());
    }

    @GetMapping({"/login-only/ant", "/any/suffix", "/perm/needed"})
    public String open() {
        return "ok";
    }

    @AuthCheck(optionCategory = "cat", optionPage = "page", optionContent = "content")
    @GetMapping("/check")
    public String check() {
        return "ok";
    }

    @AuthCheck(checkUri = false, safeCheck = true, requiredRoleIds = 2)
    @GetMapping("/no-uri")
    public String noUri() {
        return "ok";
    }

    @AuthCheck(safeCheck = true)
    @GetMapping("/safe")
    public String safe() {
        return "ok";
    }

    @AuthCheck(requiredRoleIds = {1, 2})
    @GetMapping("/role")
    public String role() {
        return "ok";
    }
}
