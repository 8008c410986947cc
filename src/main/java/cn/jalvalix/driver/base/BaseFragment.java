package cn.jalvalix.driver.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the list fragments. Subclasses call initView, initData and setListener themselves at
 * the end of onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void setListener();

    /**
     * The application context, usable even while the fragment is detached.
     */
    public Context getApplication() {
        return BaseApplication.context();
    }
}
