package com.yqtech.common.run;

/**
 * A Runnable carrying one int (a pay way, a chosen option ...), set before run() is called.
 */
public abstract class IntRunnable implements Runnable {

    /**
     * Not volatile, so set it on the same thread that calls run().
     */
    public int data;
}
