/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * Context, such as ApiClient, can reach it. Its static helpers wrap SharedPreferenceHelper reads
 * and writes of the customer id, OTP and payment id. MultiDex is installed when the base context
 * is attached, before onCreate initializes Fresco and registers the lifecycle logger.
 */
package app.dallaren.online.core;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;

public class DallaRenApplication extends Application {

    /**
     * This is assigned only as the last step of onCreate, so getInstance and the preference
     * helpers see null before then, and also if an earlier step throws.
     */
    private static DallaRenApplication instance;

    public static synchronized DallaRenApplication getInstance() {
        return instance;
    }

    public static int getCustomerId() {
        // Callers get 0 until setCustomerId has stored a value.
        return app.dallaren.online.util.SharedPreferenceHelper.getInt(instance, "customerID", 0);
    }

    public static int getOtp() {
        return app.dallaren.online.util.SharedPreferenceHelper.getInt(instance, "otp", 0);
    }

    public static int getPaymentId() {
        return app.dallaren.online.util.SharedPreferenceHelper.getInt(instance, "payment_id", 0);
    }

    public static void setCustomerId(int customerId) {
        app.dallaren.online.util.SharedPreferenceHelper.setInt(instance, "customerID", customerId);
    }

    public static void setOtp(int otp) {
        app.dallaren.online.util.SharedPreferenceHelper.setInt(instance, "otp", otp);
    }

    public static void setPaymentId(int paymentId) {
        app.dallaren.online.util.SharedPreferenceHelper.setInt(instance, "payment_id", paymentId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Any Throwable is caught and printed, so the app keeps running, but every step after the
        // failing one, including setting instance, is skipped.
        try {
            super.onCreate();
            Fresco.initialize(this);
            registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
            instance = this;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
