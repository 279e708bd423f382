// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// CampaignImpressionList::getAlreadySeenCampaignsList, used through its single instance (B).
package l1;

public abstract class z0_2 implements wh.c_2<Object, Object> {
    public static z0_2 B;
}
