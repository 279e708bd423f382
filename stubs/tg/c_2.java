// Stand-in for Firebase In-App Messaging's ThickContent proto (not served), under its shrunk name:
// getIsTestCampaign = I, getPayloadCase = J (enum unboxed to its number), getVanillaPayload = M,
// getExperimentalPayload = H; each payload's getCampaignId = G.
package tg;

public abstract class c_2 {
    public abstract boolean I();

    public abstract int J();

    public abstract Payload M();

    public abstract Payload H();

    /** A campaign payload. */
    public abstract static class Payload {
        public abstract String G();
    }
}
