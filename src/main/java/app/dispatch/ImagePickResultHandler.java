/*
 * Adapts an activity result for an image-pick fragment, and separately forwards a field of its
 * owner to a listener. d routes an OK result with a data URI to onImagePicked. Any other result
 * code routes to onPickCancelled.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;

import imagepick.ImagePickFragment;

public final class ImagePickResultHandler implements n1.m_2.a_2, androidx.activity.result.b_2 {
   public final Object owner;

   public ImagePickResultHandler(Object target) {
      this.owner = target;
   }

   @Override
   public void b(Object listener) {
      q1.n1_2 info = (q1.n1_2)this.owner;
      ((l1.q0_2.d_2)listener).I(info.m);
   }

   @Override
   public void d(Object value) {
      ImagePickFragment fragment = (ImagePickFragment)this.owner;
      androidx.activity.result.a_2 result = (androidx.activity.result.a_2)value;
      int stability = ImagePickFragment.stability;
      mj.j_2.g(fragment, "this$0");
      mj.j_2.g(result, "result");
      // -1 is the platform's RESULT_OK.
      if (result.A == -1) {
         Intent intent = result.B;
         if (intent != null) {
            // The sample flag changes only when an intent is present; otherwise the previous value
            // stays.
            fragment.isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false);
         }

         Intent dataIntent = result.B;
         if (dataIntent != null) {
            Uri data = dataIntent.getData();
            // An OK result with no data URI calls neither onImagePicked nor onPickCancelled.
            if (data != null) {
               fragment.getViewModel().onImagePicked(data);
            }
         }
      } else {
         fragment.getViewModel().onPickCancelled();
      }
   }
}
