/*
 * Callback a cover uses to report its result code and an optional extra bundle.
 */
package com.dorratec.cover;

import android.os.Bundle;

public interface CoverResultListener
{
    public void onCoverResult(int resultCode,Bundle addBundle);
}
