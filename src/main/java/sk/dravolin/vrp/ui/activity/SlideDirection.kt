package sk.dravolin.vrp.ui.activity

/** The side a fragment is shown on: LEFT goes to frameLayoutContentLeft, anything else to the right (dual-pane layouts). */
enum class SlideDirection {
    LEFT,
    RIGHT
}
