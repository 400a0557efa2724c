package org.ixrenix.coingame.popup.back;

/**
 * Declares no members; it serves only as a type.
 */
public interface RewardCallback {
}
