// Stand-in for the app framework's EventBus marker annotation (package
// common.event.app.core.bus.annotation, not served by Maven Central): a class carrying it is
// registered with EventBus by BaseActivity / BaseFragment.
package common.event.app.core.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresEventBus {
}
