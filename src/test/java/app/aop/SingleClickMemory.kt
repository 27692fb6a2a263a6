package app.aop

/**
 * Forgets the last guarded call. Robolectric restarts the clock for every test while the aspect's
 * memory lives on, so a test that counts on a first call going through starts with this.
 */
fun forgetLastSingleClick() {
    SingleClickAspect::class.java.getDeclaredField("lastTag").apply { isAccessible = true }.set(null, null)
}
