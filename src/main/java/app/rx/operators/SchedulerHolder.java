/*
 * Base class holding one Scheduler, which is null when built with the no-argument constructor.
 */
package app.rx.operators;

import io.reactivex.Scheduler;

class SchedulerHolder {
    protected final Scheduler scheduler;

    SchedulerHolder(){
        scheduler = null;
    }

    SchedulerHolder(Scheduler scheduler){
        this.scheduler = scheduler;
    }

}
