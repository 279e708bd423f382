// Stand-in for RxJava 2's Flowable (not served; the app's own code uses RxJava 3), under its shrunk
// name: only its default buffer size (A), which RxJava reads from "rx2.buffer-size" (at least 1,
// default 128).
package rh;

public abstract class d_2 {
    public static final int A = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
}
