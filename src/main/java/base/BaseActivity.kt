package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's settings screens (VideoSettings): an AppCompatActivity, so AppCompat
 * widgets and dialogs such as AlertDialogStyle work in it.
 */
open class BaseActivity : AppCompatActivity()
