/*
 * Event posted when the extra-rewards page is destroyed; exit is true after exitPage.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

public class ExitEvent {

    public ExitEvent(boolean exit) {
        this.exit = exit;
    }

    private boolean exit;

    public boolean getExit() {
        return exit;
    }

}
