/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it is ignored.
 */
package cn.jalvalix.driver.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }


}
