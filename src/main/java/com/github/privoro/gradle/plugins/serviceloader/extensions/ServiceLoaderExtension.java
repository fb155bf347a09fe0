/*
 * Holds the fully qualified service interface names to generate provider files for.
 */
package com.github.privoro.gradle.plugins.serviceloader.extensions;

import java.util.List;

public class ServiceLoaderExtension {
    /**
     * Defaults to an unmodifiable empty list, so callers replace it rather than add.
     */
    private List<String> serviceInterfaces = List.of();

    public List<String> getServiceInterfaces() {
        return serviceInterfaces;
    }

    public void setServiceInterfaces(List<String> serviceInterfaces) {
        this.serviceInterfaces = serviceInterfaces;
    }
}
