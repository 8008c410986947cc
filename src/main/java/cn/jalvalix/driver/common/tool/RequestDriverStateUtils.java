/*
 * Asks the server for the driver's working state and hands it to a listener asynchronously. The
 * response handler reads the listener field only when the reply arrives, so a listener set with
 * setOnGetDriverState after the request but before the reply still receives the state.
 */
package cn.jalvalix.driver.common.tool;

import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.interf.OnGetDriverStateInterface;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDriverStateUtils {

    public OnGetDriverStateInterface getDriverStateInterface;
    public void setOnGetDriverState(OnGetDriverStateInterface getDriverStateInterface){
        this.getDriverStateInterface = getDriverStateInterface;
    }

    public void queryDriverState(){
        DriverApi.queryDriverWorkingState(new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                JSONObject obj;
                try {
                    obj = new JSONObject(responseString);
                    // Only a reply whose success flag is true is passed on; a false or missing
                    // flag, a failed request and malformed JSON all leave the listener uncalled.
                    if (obj.optBoolean("success")) {
                        String state = obj.optString("wrkin");
                        if (getDriverStateInterface != null) getDriverStateInterface.getState(state);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {

            }
        });
    }

    public String getDriverState(){
        // The state reaches callers only through the listener; this call only starts the request
        // and returns before any reply.
        queryDriverState();
        return null;
    }
}
