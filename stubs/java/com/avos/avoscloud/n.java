/* Stand-in for the LeanCloud SDK's internal request (obfuscated as n), as far as z.java uses it. */
package com.avos.avoscloud;

class n {
    boolean d;
    String e_2;
}
