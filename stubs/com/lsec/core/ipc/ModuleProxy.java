/*
 * Stand-in for a remote module of the head-unit service (the service is not in this repository):
 * it keeps the codes each callback subscribed, records every command the app sends, and lets a
 * run or a test report a code as the service would.
 */
package com.lsec.core.ipc;

import com.valdetra.ipc.IModuleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class ModuleProxy
{
    /** What the app sent, one entry a call: the code (or request), then the values. */
    public final ArrayList<String> mSent = new ArrayList<String>();

    /** The subscribed callbacks by code, in the order the codes were first subscribed. */
    public final LinkedHashMap<Integer, ArrayList<IModuleCallback>> mSubscribers = new LinkedHashMap<Integer, ArrayList<IModuleCallback>>();

    /** Subscribes callback to code; the app always passes flag 1. */
    public void register(IModuleCallback callback, int code, int flag)
    {
        ArrayList<IModuleCallback> list = mSubscribers.get(code);
        if (list == null)
        {
            list = new ArrayList<IModuleCallback>();
            mSubscribers.put(code, list);
        }
        if (!list.contains(callback))
        {
            list.add(callback);
        }
    }

    public void cmd(int code, int... ints)
    {
        cmd(code, ints, null, null);
    }

    public void cmd(int code, int[] ints, float[] flts, String[] strs)
    {
        record(String.valueOf(code), ints, flts, strs);
    }

    public void record(String what, int[] ints, float[] flts, String[] strs)
    {
        String line = what + " " + Arrays.toString(ints);
        if (flts != null)
        {
            line += " " + Arrays.toString(flts);
        }
        if (strs != null)
        {
            line += " " + Arrays.toString(strs);
        }
        mSent.add(line);
    }

    /** The service's side: reports code with its values to the callbacks subscribed to it. */
    public void report(int code, int[] ints, float[] flts, String[] strs)
    {
        ArrayList<IModuleCallback> list = mSubscribers.get(code);
        if (list != null)
        {
            for (IModuleCallback callback : new ArrayList<IModuleCallback>(list))
            {
                callback.update(code, ints, flts, strs);
            }
        }
    }
}
