package syvatix.com.syvatix_android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.SensorUtil;

/**
 * Robolectric's runner, with the backend replacement kept outside the sandboxes so that every test talks to one server,
 * and a fresh install per test: the sandbox outlives a test, and the app's singletons would keep the last test's
 * application and screens.
 */
public class AppRunner extends RobolectricTestRunner {

    /** Static fields and the values a newly started app has in them. */
    private static final Object[][] FRESH_INSTALL = {
            {CommonUtil.class, "util", null}, {SensorUtil.class, "util", null}, {EventBus.class, "defaultInstance", null},
            {Contants.class, "updateDripInside", false}, {Contants.class, "updateDripOut", false},
            {DebouncingOnClickListener.class, "enabled", true}};

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        for (Object[] fresh : FRESH_INSTALL) {
            Field field = sandbox.bootstrappedClass((Class<?>) fresh[0]).getDeclaredField((String) fresh[1]);
            field.setAccessible(true);
            field.set(null, fresh[2]);
        }
    }
}
