package app.discover.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommitmentInfo {

    // Reads the commitment payment counts; getInt throws if the first one is missing.
    CommitmentInfo(JSONObject json) throws JSONException {
        json.getInt("commitmentPaymentsCount");
        json.optInt("subsequentCommitmentPaymentsCount");
    }
}
