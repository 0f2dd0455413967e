/*
 * Holds who a logged-in user is and what they may reach, through Ant-style permission paths and a
 * list of roles.
 */
package run.iget.security.bean;

import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * 登录用户信息
 *
 */
@Data
public class AuthUser {

    /**
     * 用户所属分区
     */
    private String partition;

    private Long id;

    private String username;

    /**
     * 登录终端
     */
    private String terminal;

    /**
     * 权限路径，Ant 格式，如：/user/**
     */
    private Set<String> permissions;

    /**
     * 拥有的角色
     */
    private List<RoleValue> roles;

}
