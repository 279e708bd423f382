// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// CampaignImpression::getCampaignId, used through its single instance (C).
package l1;

public abstract class c1_2 implements wh.c_2<Object, Object> {
    public static c1_2 C;
}
