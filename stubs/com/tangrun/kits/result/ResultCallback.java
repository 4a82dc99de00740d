/*
 * Stand-in for the activity-result helper of com.tangrun.kits, which no registry here serves.
 */
package com.tangrun.kits.result;

import android.content.Intent;

public interface ResultCallback {
    void onResult(int resultCode, Intent data);
}
