// Stand-in for the framework's AppEvent (stubs/): a Spring ApplicationEvent.
package run.iget.framework.event;

import org.springframework.context.ApplicationEvent;

public class AppEvent extends ApplicationEvent {

    public AppEvent(Object source) {
        super(source);
    }
}
