// Stand-in for TalkingData's player account; it keeps no server and logs the account it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public static void setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "account " + accountId);
    }
}
