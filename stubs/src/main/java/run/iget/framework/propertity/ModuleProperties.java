// Stand-in for the framework's ModuleProperties (stubs/): the switch and api path prefix of a module.
package run.iget.framework.propertity;

import lombok.Data;

@Data
public class ModuleProperties {

    private Boolean enable;

    private String apiPathPrefix;

    public boolean notEnabled() {
        return !Boolean.TRUE.equals(enable);
    }
}
