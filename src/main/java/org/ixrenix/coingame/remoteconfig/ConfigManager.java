/*
 * Single entry point for fetching remote config. On first use it registers parsers by module id,
 * collects those ids and, if the app context is available, creates a ConfigFetchManager whose
 * callback is a RefreshCallback; otherwise fetch creates it later. RefreshCallback reads
 * fetchStore and parsers back from this object to record failures and to hand each module's JSON
 * to its parsers.
 */
package org.ixrenix.coingame.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.android.upgrade.fetch.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.constant.ConfigModuleIds;

public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Shared with RefreshCallback, which reads and writes the error flag and retry count here.
     */
    ConfigFetchStore fetchStore = ServiceFactory.create(ConfigFetchStore.class);

    ConfigFetchManager fetchManager;

    /**
     * Maps each module id to its parsers; RefreshCallback walks it to find the response keys.
     */
    SparseArray<List<ConfigParser>> parsers = new SparseArray<>();

    private ConfigManager() {
        registerParsers();
        // SparseArray keeps keys unique and ascending, so an id registered with two parsers
        // appears once here.
        int[] moduleIds = new int[parsers.size()];
        for (int i = 0; i < parsers.size(); i++) {
            moduleIds[i] = parsers.keyAt(i);
        }
        Context context = CoinGameSdk.INSTANCE.getAppContext();
        // Without an app context, fetchManager is created later, on the first fetch with a context.
        if (context != null) {
            fetchManager = new ConfigFetchManager(context, new ConfigAction("APP_REMOTE_CONFIG", moduleIds, new RefreshCallback(this)));
        }
    }

    public synchronized static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private void registerParsers() {
        addParser(ConfigModuleIds.SCRATCH_CARD, new ScratchCardParser());
        addParser(ConfigModuleIds.SCRATCH_PROBABILITY, new ProbabilityParser());
        addParser(ConfigModuleIds.TURNTABLE_PROBABILITY, new TurntableProbabilityParser());
        addParser(ConfigModuleIds.WIN_INFO, new WinInfoParser());
        addParser(ConfigModuleIds.IDIOM_DATA, new IdiomDataParser());
        addParser(ConfigModuleIds.FUNCTION_BACK, new FunctionBackParser());
        addParser(ConfigModuleIds.BACK_RED_PACKAGE, new BackRedPackageParser());
        addParser(ConfigModuleIds.LOTTERY_PHONE, new LotteryPhoneParser());
        addParser(ConfigModuleIds.ENTER_FUNCTION_TIP, new EnterFunctionTipParser());
        addParser(ConfigModuleIds.LOTTERY_PHONE_WIN_INFO, new LotteryPhoneWinInfoParser());
        addParser(ConfigModuleIds.IDIOM_AID, new IdiomAidParser());
    }

    @SuppressLint("CheckResult")
    public void fetch() {
        // Guards lazy creation so two fetch calls cannot each build a manager with its own
        // receivers; the fetch itself runs after the lock is released.
        synchronized (this) {
            if (fetchManager == null) {
                Context context = CoinGameSdk.INSTANCE.getAppContext();
                if (context == null) {
                    return;
                }
                int[] moduleIds = new int[parsers.size()];
                for (int i = 0; i < parsers.size(); i++) {
                    moduleIds[i] = parsers.keyAt(i);
                }
                fetchManager = new ConfigFetchManager(context, new ConfigAction("APP_REMOTE_CONFIG", moduleIds, new RefreshCallback(this)));
            }
        }
        fetchManager.fetchConfig();
    }

    private void addParser(int moduleId, ConfigParser parser) {
        // An id of 0 is never registered, so it is left out of the requested ids and of response
        // parsing.
        if (moduleId == 0) {
            return;
        }
        List<ConfigParser> list = parsers.get(moduleId);
        // A repeated id appends to its existing list, so every parser for that id runs on the same
        // payload.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(parser);
        parsers.put(moduleId, list);
    }
}
