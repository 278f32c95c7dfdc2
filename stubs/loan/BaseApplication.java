package loan;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the loan base library's BaseApplication (the library is not served): keeps the
 * application for code that needs a context anywhere.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
