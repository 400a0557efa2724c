/*
 * Pairs a SourceWrapper with an optional RxJava Scheduler kept in SchedulerHolder.
 */
package app.rx.operators;

import app.rx.store.SourceWrapper;
import io.reactivex.Scheduler;

public class SourceSchedulerOperator extends SchedulerHolder{

    private final SourceWrapper source;
    public SourceSchedulerOperator(SourceWrapper source){
        // Implicitly runs SchedulerHolder(), so scheduler is null on this path.
        this.source = source;
    }

    public SourceSchedulerOperator(SourceWrapper source,Scheduler scheduler){
        super(scheduler);
        this.source = source;
    }
}
