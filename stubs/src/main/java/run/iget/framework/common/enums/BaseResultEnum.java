// Stand-in for the framework's BaseResultEnum (stubs/): the results the module refuses with.
package run.iget.framework.common.enums;

public enum BaseResultEnum {
    ERROR_LOGIN("login required"),
    ERROR_AUTH("no permission"),
    ERROR_AUTH_SAFE("wrong safe password"),
    ;
    private final String message;

    BaseResultEnum(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
