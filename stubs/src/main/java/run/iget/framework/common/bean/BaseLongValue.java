// Stand-in for the framework's BaseLongValue (stubs/): only the id that the module reads.
package run.iget.framework.common.bean;

import lombok.Data;

@Data
public class BaseLongValue {

    private Long id;

}
