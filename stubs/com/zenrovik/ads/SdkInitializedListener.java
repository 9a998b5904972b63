// Stand-in for the Wudi ad service's SDK: the init callback.
package com.zenrovik.ads;

public interface SdkInitializedListener {
    void onInitialized();
}
