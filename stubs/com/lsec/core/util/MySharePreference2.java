/*
 * Stand-in for the framework's preferences helper (com.lsec.core, not in this repository).
 */
package com.lsec.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreference2
{
    private SharedPreferences mPreferences;

    public void init(Context context, String name)
    {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveIntValue(String key, int value)
    {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defValue)
    {
        return mPreferences.getInt(key, defValue);
    }
}
