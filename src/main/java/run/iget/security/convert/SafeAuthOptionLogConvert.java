/*
 * Converts a SafeAuthUser into a SafeAuthOptionLog through the shared implementation held in I.
 */
package run.iget.security.convert;

import run.iget.security.bean.SafeAuthOptionLog;
import run.iget.security.bean.SafeAuthUser;

public interface SafeAuthOptionLogConvert {

    SafeAuthOptionLogConvert I = new SafeAuthOptionLogConvertImpl();

    SafeAuthOptionLog to(SafeAuthUser source);

}
