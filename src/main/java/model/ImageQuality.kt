/*
 * Three caps on the long side, smallest first. Int.MAX_VALUE means BEST never shrinks a photo.
 */
package model

/**
 * The qualities of the editor's download: each caps the photo's long side (Best keeps it whole).
 * A quality is offered when the photo is larger than the one below it.
 */
enum class ImageQuality(val maxSide: Int) {
    STANDARD(720),
    HIGH(1440),
    BEST(Int.MAX_VALUE),
}
