/*
 * Empty interface with no methods.
 */
package org.ixrenix.coingame.model;

public interface Flag {

}
