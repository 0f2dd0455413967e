/*
 * Application event that carries one SafeAuthOptionLog operation record as its source for
 * listeners.
 */
package run.iget.security.event;

import run.iget.framework.event.AppEvent;
import run.iget.security.bean.SafeAuthOptionLog;

public class SafeAuthOptionLogEvent extends AppEvent {
    public SafeAuthOptionLogEvent(SafeAuthOptionLog source) {
        super(source);
    }
}
