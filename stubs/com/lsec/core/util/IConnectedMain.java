/*
 * Stand-in for the framework's listener of the main service connection (com.lsec.core, not in
 * this repository).
 */
package com.lsec.core.util;

public interface IConnectedMain
{
    void onConnected_Main();
}
