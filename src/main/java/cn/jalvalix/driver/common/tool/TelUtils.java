/*
 * Reads the phone number stored for a SIM slot through hidden telephony methods called by
 * reflection. The constructor must run first, because it fills the static TelephonyManager and
 * SubscriptionManager that both lookups use. getMsisdn maps the slot to its first subscription id
 * and then asks TelephonyManager for that subscription's line-1 number.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelUtils {

    /**
     * Static, but reassigned by every constructor call, so the most recently built TelUtils
     * decides the managers every instance uses.
     */
    private static TelephonyManager mTelephonyManager;
    private static Context mContext;
    private static SubscriptionManager mSubscriptionManager;
    private ConnectivityManager mConnMngr;

    public TelUtils(Context context) {
        mContext = context;
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            // Thrown as an Error rather than an Exception, so catch (Exception) blocks in callers
            // do not stop it.
            throw new Error("telephony manager is null");
        }

        mConnMngr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The reflective getSubId call in getSubId is invoked on this instance.
        mSubscriptionManager = SubscriptionManager.from(mContext);
    }


    /**
     * get msisdn
     *
     * @return msisdn String, null if it can not be read.
     */
    public String getMsisdn(int slotNo) {
        return getLine1NumberForSubscriber(getSubIdForSlotId(slotNo));
    }

    private int getSubIdForSlotId(int slotId) {
        // -1 marks no usable subscription: no array, an empty array, or a negative first id. For
        // example, {3} gives 3 and {-2} gives -1.
        int phoneid = -1;
        int[] sub = getSubId(slotId);
        if (sub != null && sub.length >= 1) {
            phoneid = sub[0] >= 0 ? sub[0] : -1;
        }
        return phoneid;
    }

    private static int[] getSubId(int slotId) {
        Object obj = null;
        int[] subId = null;

        try {
            // getSubId(int) is hidden in SubscriptionManager, so it is found by a declared-method
            // lookup and made accessible before invoking.
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");

            Method m = clazz.getDeclaredMethod("getSubId", Integer.TYPE);

            m.setAccessible(true);
            subId = (int[]) m.invoke(mSubscriptionManager, slotId);

            // obj is set only after invoke succeeds, so any caught failure leaves it null and the
            // method returns null.
            obj = m;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (null == obj) {
            return null;
        }

        return subId;
    }

    /**
     * Receives a subscription id from getSubIdForSlotId. Null when the hidden method returns null
     * (no stored line number) or reflection fails.
     */
    private String getLine1NumberForSubscriber(int slotId) {
        try {
            // The method is looked up on the runtime class of the manager, which getMethod
            // searches for public members, inherited ones included.
            Method m = mTelephonyManager
                    .getClass()
                    .getMethod("getLine1NumberForSubscriber", Integer.TYPE);

            m.setAccessible(true);
            return (String) m.invoke(mTelephonyManager, slotId);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
