/*
 * Gives each background-list item model a second name ending in an underscore, so code written
 * against the underscored names compiles to these same classes. The aliases create no new types
 * and add no behaviour.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import app.photo.ui.AddColorItemViewModel
import app.photo.ui.AddPhotoItemViewLargeModel
import app.photo.ui.AddPhotoItemViewModel
import app.photo.ui.ColorItemModel
import app.photo.ui.PhotoItemViewModel
import app.photo.ui.Space8dpModel

// The names Epoxy gives the generated models of the background list's items (app/photo/ui).
typealias AddColorItemViewModel_ = AddColorItemViewModel
typealias AddPhotoItemViewLargeModel_ = AddPhotoItemViewLargeModel
typealias AddPhotoItemViewModel_ = AddPhotoItemViewModel
typealias ColorItemModel_ = ColorItemModel
typealias PhotoItemViewModel_ = PhotoItemViewModel
typealias Space8dpModel_ = Space8dpModel
