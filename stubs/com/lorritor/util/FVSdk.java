package com.lorritor.util;

/**
 * Stand-in for the LianLian liveness action types, each with the value the engine and the
 * server know it by.
 */
public class FVSdk {
    public enum FVLivingType {
        FVLivingBlink(1), FVLivingSmile(2), FVLivingShake(3), FVLivingFaceToLeft(4), FVLivingFaceToRight(5);

        private final int faceValue;

        FVLivingType(int faceValue) {
            this.faceValue = faceValue;
        }

        /** The value sent to the server. */
        public int getFaceValue() {
            return faceValue;
        }

        /** The value the liveness engine (FaceAr.setType) takes. */
        public int valueOf() {
            return getFaceValue();
        }
    }
}
