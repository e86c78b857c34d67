package one.pet.exchange;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * The application: keeps its context for the static helpers and starts xUtils for the config
 * request in MainActivity.
 */
public class BaseLocalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
