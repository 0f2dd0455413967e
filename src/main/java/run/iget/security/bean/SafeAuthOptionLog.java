/*
 * Records one operation: who made the request and from where, when it ran and how long it took,
 * the AuthCheck labels, and the request's URI, parameters and method.
 */
package run.iget.security.bean;

import java.util.Date;

import lombok.Data;

/**
 * 操作日志
 *
 */
@Data
public class SafeAuthOptionLog {

    private String partition;

    private Long id;

    private String username;

    private String terminal;

    private String system;

    private String ip;

    private String ipAddress;

    private Date startTime;

    private Date endTime;

    /**
     * 耗时，单位：毫秒
     */
    private Long castTime;

    private String responseCode;

    /**
     * 日志模块、页、内容，取自 AuthCheck
     */
    private String category;

    private String page;

    private String content;

    private String requestUri;

    private String requestParams;

    private String requestType;

}
