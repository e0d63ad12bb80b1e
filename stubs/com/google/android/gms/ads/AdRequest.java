// Stand-in for the mobile ads SDK's AdRequest: a request that carries only its request agent.
package com.google.android.gms.ads;

public class AdRequest {

    public final String requestAgent;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
    }

    public static class Builder {
        String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
