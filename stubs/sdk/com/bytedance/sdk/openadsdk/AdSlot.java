/* Stand-in for the ByteDance (Pangle) ad SDK: answers every load at once with a fill. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the code ID, user ID, media extra and express size; the other setters drop their
 * arguments, which Pangle's own builder stores in the slot.
 */
public class AdSlot {

    public String codeId;
    public String userId;
    public String mediaExtra;
    public float expressViewWidth;
    public float expressViewHeight;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }

    @Override
    public String toString() {
        return "codeId=" + codeId + " userId=" + userId + " mediaExtra=" + mediaExtra
                + " express=" + expressViewWidth + "x" + expressViewHeight;
    }
}
