/*
 * Per-type sampling ratios sent by the server, which Gson parses from the sampling_ratio list.
 */
package app.discover.adapter;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SamplingRules {

    public class Rule {

        @SerializedName("type")
        public String type;

        @SerializedName("ratio")
        public float ratio;

    }

    @SerializedName("sampling_ratio")
    public List<Rule> rules;

}
