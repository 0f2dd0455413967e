/*
 * Names the two authentication event kinds, login and logout, each pairing the code string
 * returned by getCode with a Chinese display description.
 */
package run.iget.security.event;

import run.iget.framework.common.enums.BaseEnum;

public enum AuthEventEnums implements BaseEnum<String> {
    LOGIN("login", "登录"),
    LOGOUT("logout", "退出"),
    ;
    private String code;
    private String desc;

    @Override
    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    AuthEventEnums(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }

}
