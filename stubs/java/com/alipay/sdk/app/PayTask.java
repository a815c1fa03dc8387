/*
 * STAND-IN, not the Alipay SDK. Alipay is an outside billing service and its SDK is not served by
 * any package registry, so this class takes the SDK's place with the members the app calls.
 * It takes no payment and never reports one: pay() always answers "unpaid" (resultStatus 4000,
 * which zfb.PayResult reads as neither 9000 "paid" nor 8000 "being confirmed"), and shows that
 * answer on the paying screen.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.widget.Toast;

public class PayTask {

    /** The answer of every pay() call: unpaid. */
    static final String UNPAID_RESULT = "resultStatus={4000};memo={支付宝支付未接入（替身），未支付};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called on a worker thread with the signed order string. Nothing is sent anywhere; the answer
     * is always unpaid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "支付宝支付未接入（替身）：未支付", Toast.LENGTH_LONG).show();
                }
            });
        }
        return UNPAID_RESULT;
    }
}
