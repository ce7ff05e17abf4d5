/* Stand-in for the Umeng update SDK's UmengUpdateListener (obfuscated as k). */
package com.umeng.update;

public interface k {

    /** onUpdateReturned: status 0 = a newer version, 1 = none, 2 = not on wifi, 3 = no answer. */
    void a(int status, UpdateResponse response);
}
