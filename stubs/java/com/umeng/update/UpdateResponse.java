/* Stand-in for the Umeng update SDK's UpdateResponse: the newer version the update server offers. */
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public String updateLog;

    public String path;
}
