package recyclermodel

/**
 * An item of a recycler list, as the list's callbacks (caltarex/) receive it with its view holder.
 * The callbacks read nothing of it.
 */
interface ItemState
