/*
 * Plain stand-in for the QR scanner library org.dync.zxinglibrary (see ScanManager): where decoded
 * codes go.
 */
package org.dync.zxinglibrary.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {
    void scanResult(Result rawResult, Bundle bundle);

    void scanError(Exception e);
}
