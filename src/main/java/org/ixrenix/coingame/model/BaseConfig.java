/*
 * Empty base class; ButtonStyle extends it and MissionConfig holds one.
 */
package org.ixrenix.coingame.model;

public class BaseConfig {

}
