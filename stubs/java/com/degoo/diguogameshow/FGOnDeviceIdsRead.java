// Stand-in for the house-ad service's device-id callback.
package com.degoo.diguogameshow;

public interface FGOnDeviceIdsRead {
    void onGoogleAdIdRead(String id);
}
