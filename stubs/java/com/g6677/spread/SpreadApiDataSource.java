// Stand-in for the cross-promotion data source.
package com.g6677.spread;

import com.g6677.spread.data.NormalAlertDO;

public interface SpreadApiDataSource {
    boolean isReadyToShowAlert();
    NormalAlertDO getNormalAlertDO();
}
