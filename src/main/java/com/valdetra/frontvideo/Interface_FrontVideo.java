/*
 * Listener contract for entries of App_FrontVideo.mInterfaceExDvr, which receive its signal,
 * main-connection, back-car and finish notifications.
 */
package com.valdetra.frontvideo;

public interface Interface_FrontVideo {
    void onSignal();
    void onNoSignal();
    void onSignalNtscOrPal();

    void onConnected_Main();

    void finish();
    boolean isTop();
    void onBackCarStart();
    void onBackCarEnd();
    void handleBrakeState();
    void updateSystemTime();
    void updateOsdTimeEnable();
    void initCamera();
    void shutDown();
}
