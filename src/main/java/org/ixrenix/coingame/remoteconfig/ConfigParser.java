/*
 * Receives one module's JSON text from a successful config fetch.
 */
package org.ixrenix.coingame.remoteconfig;

public interface ConfigParser {

    void parse(String s);
}
