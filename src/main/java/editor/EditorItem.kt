package editor

/**
 * One result model offered on the anime result screen (layoutResultModels). EditorState keeps the
 * list and the selected one; the image result fragment steps through them.
 */
class EditorItem
