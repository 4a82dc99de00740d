/*
 * Stand-in for the BeiZi ad SDK (com.beizi.fusion), which is not rebuilt: what a splash ad tells
 * its screen.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdTick(long millisUnitFinished);

    void onAdClosed();
}
