/*
 * Application event that carries the AuthUser who logged out as its source.
 */
package run.iget.security.event;

import run.iget.framework.event.AppEvent;
import run.iget.security.bean.AuthUser;

public class LogoutEvent extends AppEvent {
    public LogoutEvent(AuthUser authUser) {
        super(authUser);
    }
}
