/*
 * Derives a playback position from a clock. The position is a stored base plus the wall time
 * elapsed since start, scaled by the current speed. Changing parameters while playing first folds
 * the elapsed time into the base. Time already played is therefore not rescaled by the new speed.
 */
package app.dispatch;

public final class PlaybackPositionTracker implements q1.f1 {
   public final n1.b_2 clock;
   public boolean playing;
   public l1.p0_2 playbackParameters;
   public long positionUs;
   public long startTimeMs;

   public PlaybackPositionTracker(n1.b_2 clock) {
      this.clock = clock;
      this.playbackParameters = l1.p0_2.D;
   }

   public void updatePosition(long position) {
      this.positionUs = position;
      if (this.playing) {
         // Restarts elapsed-time measurement so the new base is not counted twice.
         this.startTimeMs = this.clock.a();
      }

   }

   @Override
   public void b(l1.p0_2 parameters) {
      if (this.playing) {
         // Fixes the position reached under the old parameters before switching.
         this.updatePosition(this.m());
      }

      this.playbackParameters = parameters;
   }

   public void start() {
      // Calling start while already playing keeps the original start time.
      if (!this.playing) {
         this.startTimeMs = this.clock.a();
         this.playing = true;
      }

   }

   @Override
   public l1.p0_2 d() {
      return this.playbackParameters;
   }

   @Override
   public long m() {
      long position = this.positionUs;
      if (this.playing) {
         long elapsed = this.clock.a() - this.startTimeMs;
         l1.p0_2 parameters = this.playbackParameters;
         // At speed 1.0 the elapsed time is only converted by n1.z_2.F; otherwise it is multiplied
         // by field C.
         if (parameters.A == 1.0F) {
            position += n1.z_2.F(elapsed);
         } else {
            position += elapsed * parameters.C;
         }
      }

      return position;
   }
}
