/*
 * Kotlin extension that gives callers a named-argument way to close an ItemMenuFragment; it always
 * forwards to k0(false, false).
 */
package app.dialog

/**
 * Closes the item menu. ViewClickHandler calls it with named arguments, which Kotlin allows only
 * for Kotlin functions; neither flag changes how the menu closes.
 */
fun ItemMenuFragment.dismissMenu(toTV: Boolean, showmenu: Boolean) {
    k0(false, false)
}
