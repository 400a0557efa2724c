/*
 * Empty package-private class with no members.
 */
package org.ixrenix.coingame.notification;

class NotificationHelper {

}
