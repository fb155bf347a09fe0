/*
 * Adds a serviceLoader extension and a serviceLoaderBuild task that runs after classes and before
 * jar, applying the Java plugin so that both of those tasks exist.
 */
package com.github.privoro.gradle.plugins.serviceloader;

import com.github.privoro.gradle.plugins.serviceloader.extensions.ServiceLoaderExtension;
import com.github.privoro.gradle.plugins.serviceloader.tasks.ServiceLoaderTask;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.plugins.JavaPlugin;

/**
 * Plugin entry point
 */
public class ServiceLoaderPlugin implements Plugin<Project> {
    @Override
    public void apply(@Nonnull Project target) {
        final ServiceLoaderExtension serviceLoaderExtension = target.getExtensions()
                .create("serviceLoader", ServiceLoaderExtension.class);

        // Must come before the task lookups below, since without it there is no jar task and
        // requireNonNull throws.
        target.getPlugins().apply(JavaPlugin.class);

        final ServiceLoaderTask serviceLoaderTask = target.getTasks().create("serviceLoaderBuild", ServiceLoaderTask.class);

        serviceLoaderTask.dependsOn(target.getTasks().findByName("classes"));

        Objects.requireNonNull(target.getTasks().findByName("jar"), "project task jar not find")
                .dependsOn(serviceLoaderTask);

        // Deferred until evaluation so the interfaces set in the build script reach the task.
        target.afterEvaluate(project -> serviceLoaderTask.setServiceInterfaces(serviceLoaderExtension.getServiceInterfaces()));
    }
}
