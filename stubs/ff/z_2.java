// Stand-in for Firebase In-App Messaging's ImpressionStorageClient (not served), under its shrunk
// name: getAllImpressions = a.
package ff;

public abstract class z_2 {
    public abstract rh.h_2 a();
}
