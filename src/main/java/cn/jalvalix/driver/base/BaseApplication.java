package cn.jalvalix.driver.base;

import android.app.Application;

import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.tool.MyImageLoader;
import cn.jalvalix.driver.module.LoginResponse;

/**
 * Holds the application instance and the logged-in rider, and starts the HTTP client and the
 * image loader.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Null until a login, and again after logout.
     */
    private LoginResponse loginResponse;

    public static BaseApplication context() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiHttpClient.init(this);
        MyImageLoader.initImageLoader(this);
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
