// Stand-in for play-services-tasks' OnFailureListener (not served), under its shrunk name: onFailure = j.
package tb;

public interface e_2 {
    void j(Exception exception);
}
