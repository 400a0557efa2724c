/*
 * Receives an activity's result code and data intent.
 */
package a.color.call.master.base;

import android.content.Intent;

public interface ActivityCallback {

   void onActivityResult(int resultCode,Intent data);
}
