/*
 * Chained initializer: each link runs its own onAppCreate, then passes the Application to the next
 * link. Order follows the constructor nesting, and a null next ends the chain.
 */
package a.color.call.master.base;

import android.app.Application;

public abstract class DelegateInitializer implements InitialDelegate {

  private final InitialDelegate mNext;


    @Override
    public void appCreate(Application appContext){
        this.onAppCreate(appContext);
        if (mNext != null) {
            mNext.appCreate(appContext);
        }
    }

    public DelegateInitializer() {
        this(null);
    }

    protected abstract void onAppCreate( Application appContext);

    public DelegateInitializer(InitialDelegate next) {
        this.mNext = next;
    }
}
