/* Stand-in for the Umeng update SDK's UmengUpdateListener. */
package com.umeng.update;

public interface UmengUpdateListener {

    /** Status 0 = a newer version, 1 = none, 2 = not on wifi, 3 = no answer. */
    void onUpdateReturned(int status, UpdateResponse response);
}
