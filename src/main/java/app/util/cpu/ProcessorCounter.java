/*
 * Returns the JVM's current count of available processors, which can differ between calls.
 */
package app.util.cpu;

public abstract class ProcessorCounter {

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
