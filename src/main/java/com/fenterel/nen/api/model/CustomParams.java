package com.fenterel.nen.api.model;

import android.content.res.Resources;

/**
 * The package whose R holds the SDK's styleables, and the resources the SDK's screens use.
 */
public class CustomParams {
    private final String packageName;
    private final Resources resources;

    public CustomParams(String packageName, Resources resources) {
        this.packageName = packageName;
        this.resources = resources;
    }

    public String getPackageName() {
        return packageName;
    }

    public Resources getResources() {
        return resources;
    }
}
