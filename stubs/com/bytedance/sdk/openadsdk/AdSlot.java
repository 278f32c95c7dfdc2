package com.bytedance.sdk.openadsdk;

/**
 * Plain stand-in for the ByteDance (Pangle) ad SDK's AdSlot (the SDK is not served):
 * the code id and ad count of a request.
 */
public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Placeholder ads have no deep links; the value is not used. */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /** Placeholder ads have no images; the size is not used. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
