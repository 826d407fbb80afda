package epv3connection

/** What the app knows of the earphones' link. */
sealed class Epv3ConnectionState {

    /** Which earbuds the earphones report connected. */
    sealed class Earbuds {
        data object Both : Earbuds()
        data object LeftOnly : Earbuds()
        data object RightOnly : Earbuds()
        data object None : Earbuds()
    }
}
