/*
 * Immutable value for one wheel sector. The weighted draw reads weight, so a slot with weight 3
 * counts three times as much as one with weight 1. type is 0 or 1 by convention and is not checked
 * here.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

/**
 * One sector of the wheel: type 0 is a gift slot, 1 a coin slot; weight is its share in the
 * weighted draw.
 */
public class PanSlot {

    private final int type;
    private final String label;
    private final int weight;

    public PanSlot(int type, String label, int weight) {
        this.type = type;
        this.label = label;
        this.weight = weight;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }
}
