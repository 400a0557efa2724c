/*
 * reset() clears process-wide state by reflection: get and set read and write static fields by
 * name, private ones included, on classes loaded by name. A renamed class or field therefore
 * throws from reset and fails the test at its @Before step. Most singletons are nulled so the app
 * builds them again, while a few are emptied or replaced in place.
 */
package a.color.call.master;

import com.config.server.ConfigServer;
import com.config.request.ConfigRequester;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import prefs.proxy.core.SpProxy;

/**
 * Robolectric runs all test classes in one JVM and keeps static fields from test to test, while the
 * app builds its singletons once per process. Tests that start the app's init call reset() in @Before
 * so they begin as a new process would: no singletons from earlier tests (bound to their
 * Application), no subscribers left on the default EventBus, no config server setting.
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        System.clearProperty(ConfigServer.URL_PROPERTY);
        // The requester singleton is kept, and only its URL is reset, unlike the singletons nulled
        // below.
        ConfigRequester.getInstance().setServerUrl(null);
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        Class<?> jobManager = Class.forName("com.evernote.android.job.JobManager");
        // When an instance exists, its declared destroy method is invoked rather than the field
        // nulled; when none exists, this step is skipped.
        Object jobs = get(jobManager, "instance");
        if (jobs != null) {
            Method destroy = jobManager.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(jobs);
        }
        set("a.color.call.master.statistic.StatisticSdkHelper", "sInit", false);
        set("lib.stat.statistic.StatisticManager", "sInstance", null);
        set("com.common.db.StatisticDatabase", "instance", null);
        ((Map<?, ?>) get(Class.forName("lib.stat.common.util.AbPreferenceStore"), "sStores")).clear();
        set("com.android.upgrade.UpgradeManager", "instance", null);
        set("com.android.upgrade.fetch.config.UpgradeConfigManager", "instance", null);
        set("com.android.upgrade.fetch.ServiceFactory", "proxy",
                new SpProxy.Builder(RuntimeEnvironment.getApplication()).build());
        set("a.color.call.master.dao.DbController", "mDbController", null);
        // The config client asks for each config id at most once in two minutes per process.
        a.color.call.master.net.NetConfigManager.Companion.setNetConfigManager(null);
    }

    private static Object get(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver means only static fields can be read here.
        return field.get(null);
    }

    private static void set(String owner, String name, Object value) throws Exception {
        Field field = Class.forName(owner).getDeclaredField(name);
        field.setAccessible(true);
        // Field.set unboxes the false passed for a primitive boolean field such as sInit.
        field.set(null, value);
    }
}
