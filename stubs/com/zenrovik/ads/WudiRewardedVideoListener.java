// Stand-in for the Wudi ad service's SDK: the rewarded video callbacks.
package com.zenrovik.ads;

public interface WudiRewardedVideoListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoStarted();

    void onRewardedVideoClosed();

    void onRewardedVideoClicked();

    void onRewardedVideoCompleted();
}
