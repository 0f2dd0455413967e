// Stand-in for the framework's EventPublishUtils (stubs/): publishes through hutool's SpringUtil.
package run.iget.framework.event;

import cn.hutool.extra.spring.SpringUtil;

public class EventPublishUtils {

    public static void publish(AppEvent event) {
        SpringUtil.publishEvent(event);
    }
}
