/*
 * Pairs a name with a message's content as an immutable data-class value.
 */
package a.color.call.master.ui.sms

data class Sms(val name:String,val content:String)
