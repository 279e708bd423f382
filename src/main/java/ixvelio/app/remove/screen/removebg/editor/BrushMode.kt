/*
 * Only two values exist, and the editor's default state starts in ERASE.
 */
package ixvelio.app.remove.screen.removebg.editor

/**
 * What the brush does to the mask. The order is the order of the editor's tabs.
 */
enum class BrushMode {
    ERASE,
    RESTORE
}
