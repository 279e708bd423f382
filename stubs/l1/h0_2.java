// Stand-in for a media3 event value passed to a Player.Listener callback (not served), under its
// shrunk name.
package l1;

public abstract class h0_2 {
}
