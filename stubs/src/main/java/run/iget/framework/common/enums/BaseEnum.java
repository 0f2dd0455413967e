// Stand-in for the framework's BaseEnum (stubs/).
package run.iget.framework.common.enums;

public interface BaseEnum<T> {

    T getCode();

}
