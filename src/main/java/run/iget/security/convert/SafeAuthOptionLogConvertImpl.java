/*
 * Builds an operation-log entry from a logged-in user. It copies the identity and login-context
 * fields and stamps the start time.
 */
package run.iget.security.convert;

import java.util.Date;

import run.iget.security.bean.SafeAuthOptionLog;
import run.iget.security.bean.SafeAuthUser;

public class SafeAuthOptionLogConvertImpl implements SafeAuthOptionLogConvert {

    @Override
    public SafeAuthOptionLog to(SafeAuthUser source) {
        if (source == null) {
            // A null user gives a null log instead of throwing.
            return null;
        }

        SafeAuthOptionLog safeAuthOptionLog = new SafeAuthOptionLog();

        safeAuthOptionLog.setPartition( source.getPartition() );
        safeAuthOptionLog.setId( source.getId() );
        safeAuthOptionLog.setUsername( source.getUsername() );
        safeAuthOptionLog.setTerminal( source.getTerminal() );
        safeAuthOptionLog.setSystem( source.getSystem() );
        safeAuthOptionLog.setIp( source.getIp() );
        safeAuthOptionLog.setIpAddress( source.getIpAddress() );
        // The start time is the moment of conversion, not the user's login time.
        safeAuthOptionLog.setStartTime( new Date() );

        return safeAuthOptionLog;
    }
}
