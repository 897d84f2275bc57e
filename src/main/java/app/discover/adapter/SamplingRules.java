package app.discover.adapter;

import java.util.List;

public class SamplingRules {

    public class Rule {

        @JsonField(name = "type")
        public String type;

        @JsonField(name = "ratio")
        public float ratio;

    }

    @JsonField(name = "sampling_ratio")
    public List<Rule> rules;

}
