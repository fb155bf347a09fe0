/*
 * Writes META-INF/services provider files for the main source set. For each configured interface
 * it scans the compiled classes through a loader over the runtime classpath, then writes the
 * concrete implementations' names, one per line, to a file named after the interface. The list
 * must be set before the action runs.
 */
package com.github.privoro.gradle.plugins.serviceloader.tasks;

import groovy.lang.GroovyClassLoader;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.SourceSet;
import org.gradle.api.tasks.SourceSetContainer;
import org.gradle.api.tasks.TaskAction;

public class ServiceLoaderTask extends DefaultTask {
    private List<String> serviceInterfaces;

    public void setServiceInterfaces(List<String> serviceInterfaces) {
        this.serviceInterfaces = serviceInterfaces;
    }

    @TaskAction
    public void write() throws Exception {
        final SourceSet main = ((SourceSetContainer) getProject().property("sourceSets")).getByName("main");
        // The platform parent means project classes resolve only from the added classpath entries.
        final GroovyClassLoader loader = new GroovyClassLoader(ClassLoader.getPlatformClassLoader());
        main.getRuntimeClasspath().forEach(entry -> loader.addClasspath(entry.getPath()));
        final File classesDir = main.getJava().getOutputDir();
        for (final String name : serviceInterfaces) {
            final Class<?> service = loader.loadClass(name);
            final List<String> lines = new ArrayList<>();
            // Every file is treated as a class, so com/x/Foo.class loads as com.x.Foo.
            for (final File file : getProject().fileTree(classesDir)) {
                final String path = classesDir.toURI().relativize(file.toURI()).getPath();
                final Class<?> type = loader.loadClass(path.replace(".class", "").replace('/', '.'));
                // isAbstract is also true for interfaces, so the interface itself is skipped.
                if (service.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    lines.add(type.getName());
                }
            }
            // Existing files are overwritten, and an empty list still writes an empty file.
            Files.write(Files.createDirectories(main.getOutput().getResourcesDir().toPath().resolve("META-INF/services"))
                    .resolve(name), lines);
        }
    }
}
