package app.adapter

/**
 * Generic binder interface for list items.
 *
 * Implement this in ViewHolders to bind data to views and optionally handle
 * partial updates via payloads and unbind cleanup.
 *
 * @param T The data type this binder can bind to views.
 */



interface ItemBinder<in T : Any> {

    /** Bind data to the views. */
    fun bind(item: T)

    /** Optional partial update with payloads. */
    fun bind(item: T, payloads: List<Any?>) {}

    /** Optional cleanup when view is unbound. */
    fun unbind() {}

}
