package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush client's alias/tag result callback: {@link JPushInterface#setAlias}
 * answers it on the main thread, 0 meaning success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
