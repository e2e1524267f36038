/*
 * Stand-in for the head-unit service's IPC callback interface (not in this repository): the
 * service calls update on a module's callback for each code the module subscribed.
 */
package com.valdetra.ipc;

public interface IModuleCallback
{
    void update(int code, int[] ints, float[] flts, String[] strs);
}
