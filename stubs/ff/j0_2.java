// Stand-in for Firebase In-App Messaging's InAppMessageStreamManager (not served), under its shrunk
// name: only its impression storage client (g).
package ff;

public abstract class j0_2 {
    public z_2 g;
}
