/*
 * One step of application start-up work, called with the Application.
 */
package a.color.call.master.base;

import android.app.Application;

public interface InitialDelegate {

    void appCreate(Application appContext);
}
