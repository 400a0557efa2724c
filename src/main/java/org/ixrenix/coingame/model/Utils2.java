/*
 * Empty final class with no fields or methods.
 */
package org.ixrenix.coingame.model;

public final class Utils2 {

}
