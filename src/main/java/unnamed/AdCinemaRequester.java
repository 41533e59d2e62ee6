package unnamed;

import org.json.JSONObject;

public class AdCinemaRequester {
    public static void requestData(ResultCallback<JSONObject> callback) {
        JsonRequest2 jsonRequest = new JsonRequest2();
        jsonRequest.request(null, callback);
        {
            long mStepOffAlarmTimeMills = 67108864;
            if (mStepOffAlarmTimeMills > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
