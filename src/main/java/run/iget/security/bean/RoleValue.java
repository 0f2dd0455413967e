package run.iget.security.bean;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.FieldDefaults;
import run.iget.framework.common.bean.BaseLongValue;

/**
 * 角色相关数据
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@FieldDefaults(level = AccessLevel.PRIVATE)
public class RoleValue extends BaseLongValue {


}
