package ixvelio.app.remove.screen.restyle

import base.BaseActivity

/**
 * The restyle screen, opened by the picker for the picked image. Only a shell so far.
 */
class RestyleActivity : BaseActivity()
