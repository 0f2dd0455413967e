/*
 * Wraps a TokenUser as the source of an AppEvent, passed straight to the superclass.
 */
package run.iget.security.event;

import run.iget.framework.event.AppEvent;
import run.iget.security.bean.TokenUser;

public class LoginEvent extends AppEvent {
    public LoginEvent(TokenUser tokenUser) {
        super(tokenUser);
    }
}
