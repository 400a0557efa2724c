package a.color.call.master.dao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import a.color.call.master.CallerApplication;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.bean.VideoItemBeanDao;
import a.color.call.master.event.SetSpecifyCallShowEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

public final class DbManager {

    /**
     * Static field, so every access shares this one set.
     */
    private static HashSet<String> specifiesSet;

    public static final DbManager INSTANCE = new DbManager();

    private DbManager() {

    }

    static {
        // Runs on class load; static initializers run in textual order, so INSTANCE is already
        // assigned here.
        INSTANCE.initSpecifyMap();
    }

    private void initSpecifyMap() {
        // Reads the database on the io scheduler and assigns the result on the main thread; until
        // then getSpecifiesSet returns null.
        Observable.<HashSet<String>>create(it -> {
            List<CallShowPresent> callShowPresentList = DbController.Companion.getInstance(CallerApplication.Companion.getContext()).getCallShowPresentDao().loadAll();
            HashSet<String> hashSet = new HashSet<>();
            for (CallShowPresent callShowPresent : callShowPresentList) {
                VideoItemBean unique = DbController.Companion.getInstance(CallerApplication.Companion.getContext()).getVideoItemBeanDao().queryBuilder().where(VideoItemBeanDao.Properties.Id.eq(callShowPresent.getCallShowId())).build().unique();
                // The set collapses duplicates when several presents point to the same video. A
                // present whose video isn't stored (a DIY picture) has no mark.
                if (unique != null) {
                    hashSet.add(unique.getId());
                }
            }
            it.onNext(hashSet);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(hashSet -> {
            setSpecifiesSet(hashSet);
            // The home grid reads the set as it binds, so it redraws once the set has arrived.
            EventBus.getDefault().post(new SetSpecifyCallShowEvent());
        }, e -> e.printStackTrace());
    }

    public final HashSet<String> getSpecifiesSet() {
        return specifiesSet;
    }

    public final void setSpecifiesSet(HashSet<String> hashSet) {
        specifiesSet = hashSet;
    }
}
