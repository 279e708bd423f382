// Stand-in for the equality check R8 writes for an enum it has unboxed to ints (Firebase In-App
// Messaging's payload case), under its shrunk name.
package u;

public final class h_2 {
    private h_2() {
    }

    public static boolean c(int first, int second) {
        return first == second;
    }
}
