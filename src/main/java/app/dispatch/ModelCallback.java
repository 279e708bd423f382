/*
 * Routes callbacks by the kind set at construction. In b, kind 0 forwards info.n to Y, and every
 * other kind passes the target to c0. In onClick, kind 3 goes to the faces controller and every
 * other kind goes to the image picker controller. The target must match the type the chosen branch
 * casts to.
 */
package app.dispatch;

import android.view.View;

import faces.FaceModel;
import faces.FaceView;
import picker.PickerImageModel;
import picker.PickerImageView;
import ixvelio.app.remove.screen.enhance.FacesController;
import ixvelio.app.remove.screen.picker.ImagePickerController;

public final class ModelCallback implements n1.m_2.a_2, com.airbnb.epoxy.OnModelClickListener {
   public final int kind;
   public final Object target;

   public ModelCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void b(Object listener) {
      // Any kind other than 0 takes the c0 branch, including 3.
      switch (this.kind) {
         case 0:
            q1.n1_2 info = (q1.n1_2)this.target;
            ((l1.q0_2.d_2)listener).Y(info.n);
            break;
         default:
            ((r1.b_2)listener).c0(((r1.b_2.a_2)this.target));
      }

   }

   @Override
   public void onClick(com.airbnb.epoxy.EpoxyModel model, Object parentView, View clickedView, int position) {
      // Any kind other than 3 is treated as an image picker click.
      switch (this.kind) {
         case 3:
            FacesController.onFaceClick((FacesController)this.target, (FaceModel)model, (FaceView.Holder)parentView, clickedView, position);
            break;
         default:
            ImagePickerController.onImageClick((ImagePickerController)this.target, (PickerImageModel)model, (PickerImageView.Holder)parentView, clickedView, position);
      }

   }
}
