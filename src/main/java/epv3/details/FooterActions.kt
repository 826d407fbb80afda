package epv3.details

/** The two actions of the earphones' brand toolbar: its navigation and its action. */
interface FooterActions {
    fun firstAction()
    fun secondAction()
}
