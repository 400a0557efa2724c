/*
 * Pairs a KeyedSourceBase with an optional RxJava Scheduler kept in SchedulerHolder.
 */
package app.rx.operators;

import app.rx.store.KeyedSourceBase;
import io.reactivex.Scheduler;

public class KeyedSchedulerOperator<T,K> extends SchedulerHolder{
    private final KeyedSourceBase<T,K> source;
    public KeyedSchedulerOperator(KeyedSourceBase<T,K> source){
        // Delegates with a null scheduler, so the inherited scheduler field is null.
        this(source,null);
    }

    public KeyedSchedulerOperator(KeyedSourceBase<T,K> source, Scheduler scheduler){
        super(scheduler);
        this.source = source;
    }
}
